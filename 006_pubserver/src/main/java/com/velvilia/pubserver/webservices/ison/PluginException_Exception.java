package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

/**
 * JAX-WS maps a SOAP fault whose detail element is PluginException in this namespace to this
 * exception type.
 */
@WebFault(name = "PluginException", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class PluginException_Exception extends Exception {

    /**
	 * Java type that goes as soapenv:Fault detail element.
	 * 
	 */
    private PluginException faultInfo;

    /**
	 * 
	 * @param message
	 * @param faultInfo
	 */
    public PluginException_Exception(String message, PluginException faultInfo) {
	super(message);
	// The fault bean is kept as given and may be null; getFaultInfo returns it unchanged.
	this.faultInfo = faultInfo;
    }

    /**
	 * 
	 * @param message
	 * @param faultInfo
	 * @param cause
	 */
    public PluginException_Exception(String message, PluginException faultInfo, Throwable cause) {
	// The cause is passed on so the underlying failure stays in the stack trace.
	super(message, cause);
	this.faultInfo = faultInfo;
    }

    /**
	 * 
	 * @return returns fault bean: com.velvilia.pubserver.webservices.ison.
	 *         PluginException
	 */
    public PluginException getFaultInfo() {
	return faultInfo;
    }

}
