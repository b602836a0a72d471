package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

/**
 * ISON datastructure (Intermediate serialization object notation.
 * ISON is the intermediate serialization format which is being used to send
 * objects in Soap from and to the publisher plugins and all serverside plugins.  
 * 
 */
@WebFault(name = "ConnectorException", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class ConnectorException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private ConnectorException faultInfo;

    /**
     * Stores the fault detail object as passed; null is not rejected.
     */
    public ConnectorException_Exception(String message, ConnectorException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Also records the cause for exception chaining.
     */
    public ConnectorException_Exception(String message, ConnectorException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.velvilia.pubserver.webservices.ison.ConnectorException
     */
    public ConnectorException getFaultInfo() {
        // May be null when no detail was supplied.
        return faultInfo;
    }

}
