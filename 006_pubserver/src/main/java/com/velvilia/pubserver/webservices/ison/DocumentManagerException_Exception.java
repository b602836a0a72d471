/*
 * Wraps a DocumentManagerException fault bean in a checked exception. Both constructors pass the
 * message to Exception and store the bean as given.
 */
package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

@WebFault(name = "DocumentManagerException", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class DocumentManagerException_Exception extends Exception {

	private DocumentManagerException faultInfo;

	/**
	 * 
	 * @param faultInfo
	 * @param message
	 */
	public DocumentManagerException_Exception(String message, DocumentManagerException faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @param faultInfo
	 * @param cause
	 * @param message
	 */
	public DocumentManagerException_Exception(String message, DocumentManagerException faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @return returns fault bean: com.velvilia.pubserver.webservices.ison.
	 *         DocumentManagerException
	 */
	public DocumentManagerException getFaultInfo() {
		// Returns the same bean instance that was passed to the constructor, not a copy, so
		// changes to it are seen by every holder of this exception.
		return faultInfo;
	}

}
