/*
 * Checked exception wrapping an IsonInvalidConfigFileProperties bean; @WebFault names the fault
 * element and namespace under which the bean is sent, and the two constructors differ only in
 * whether a cause is chained.
 */
package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

@WebFault(name = "IsonInvalidConfigFileProperties", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class IsonInvalidConfigFileProperties_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private IsonInvalidConfigFileProperties faultInfo;

    /**
     * The message goes to Exception.getMessage; the bean is kept for getFaultInfo and is not
     * checked for null.
     */
    public IsonInvalidConfigFileProperties_Exception(String message, IsonInvalidConfigFileProperties faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public IsonInvalidConfigFileProperties_Exception(String message, IsonInvalidConfigFileProperties faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.velvilia.pubserver.webservices.ison.IsonInvalidConfigFileProperties
     */
    public IsonInvalidConfigFileProperties getFaultInfo() {
        return faultInfo;
    }

}
