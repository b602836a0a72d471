package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

/**
 * JAX-WS maps a SOAP fault with a PubServerException detail element in this namespace to this
 * type.
 */
@WebFault(name = "PubServerException", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class PubServerException_Exception extends Exception {

    /**
	 * Java type that goes as soapenv:Fault detail element.
	 * 
	 */
    private PubServerException faultInfo;

    /**
	 * 
	 * @param message
	 * @param faultInfo
	 */
    public PubServerException_Exception(String message, PubServerException faultInfo) {
	super(message);
	// The fault bean is stored as given and may be null.
	this.faultInfo = faultInfo;
    }

    /**
	 * 
	 * @param message
	 * @param faultInfo
	 * @param cause
	 */
    public PubServerException_Exception(String message, PubServerException faultInfo, Throwable cause) {
	super(message, cause);
	// The cause is kept for the stack trace.
	this.faultInfo = faultInfo;
    }

    /**
	 * 
	 * @return returns fault bean: com.velvilia.pubserver.webservices.ison.PubServerException
	 */
    public PubServerException getFaultInfo() {
	return faultInfo;
    }

}
