/*
 * Wraps a DocumentLockManagerException fault bean in a checked exception, so lock-service faults
 * reach callers as Java exceptions whose structured details stay reachable through getFaultInfo.
 */
package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

@WebFault(name = "DocumentLockManagerException", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class DocumentLockManagerException_Exception extends Exception {

	private DocumentLockManagerException faultInfo;

	/**
	 * 
	 * @param faultInfo
	 * @param message
	 */
	public DocumentLockManagerException_Exception(String message, DocumentLockManagerException faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @param faultInfo
	 * @param cause
	 * @param message
	 */
	public DocumentLockManagerException_Exception(String message, DocumentLockManagerException faultInfo, Throwable cause) {
		// The cause is chained through Exception, while the fault bean is stored separately and is
		// null if the caller passes none.
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @return returns fault bean: com.velvilia.pubserver.webservices.ison.
	 *         DocumentLockManagerException
	 */
	public DocumentLockManagerException getFaultInfo() {
		return faultInfo;
	}

}
