/*
 * Wraps a DeploymentManagerException fault bean in a checked exception. The message and optional
 * cause go to Exception, and the bean, with its code and message stacks, comes back unchanged from
 * getFaultInfo.
 */
package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

/**
 * JAX-WS matches a SOAP fault to this class by this element name and namespace.
 */
@WebFault(name = "DeploymentManagerException", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class DeploymentManagerException_Exception extends Exception {

	private DeploymentManagerException faultInfo;

	/**
	 * 
	 * @param faultInfo
	 * @param message
	 */
	public DeploymentManagerException_Exception(String message, DeploymentManagerException faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @param faultInfo
	 * @param cause
	 * @param message
	 */
	public DeploymentManagerException_Exception(String message, DeploymentManagerException faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @return returns fault bean: com.velvilia.pubserver.webservices.ison.
	 *         DeploymentManagerException
	 */
	public DeploymentManagerException getFaultInfo() {
		return faultInfo;
	}

}
