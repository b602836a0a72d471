package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

/**
 * ISON datastructure (Intermediate serialization object notation.
 * ISON is the intermediate serialization format which is being used to send
 * objects in Soap from and to the publisher plugins and all serverside plugins.  
 * 
 */
@WebFault(name = "ConfigManagerCheckoutException", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class ConfigManagerCheckoutException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private ConfigManagerCheckoutException faultInfo;

    /**
     * The fault bean carries the SOAP fault detail and is stored as given; null is not rejected.
     */
    public ConfigManagerCheckoutException_Exception(String message, ConfigManagerCheckoutException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Keeps the underlying cause alongside the fault detail for chained stack traces.
     */
    public ConfigManagerCheckoutException_Exception(String message, ConfigManagerCheckoutException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.velvilia.pubserver.webservices.ison.ConfigManagerCheckoutException
     */
    public ConfigManagerCheckoutException getFaultInfo() {
        // Returns the stored fault detail, which may be null if it was built with null.
        return faultInfo;
    }

}
