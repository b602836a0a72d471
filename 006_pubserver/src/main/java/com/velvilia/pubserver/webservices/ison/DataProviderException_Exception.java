package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

/**
 * The fault element name and namespace must match the WSDL, or JAX-WS cannot map the SOAP fault to
 * this exception.
 */
@WebFault(name = "DataProviderException", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class DataProviderException_Exception
        extends
        Exception {

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private DataProviderException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public DataProviderException_Exception(String message, DataProviderException faultInfo) {
        super(message);
        // The fault bean is stored as given, including null, and getFaultInfo returns it as is.
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public DataProviderException_Exception(String message, DataProviderException faultInfo, Throwable cause) {
        // The cause is passed to Exception for stack traces. The SOAP detail is carried by the
        // fault bean.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return returns fault bean: com.velvilia.pubserver.webservices.ison.DataProviderException
     */
    public DataProviderException getFaultInfo() {
        return faultInfo;
    }

}
