/*
 * Checked exception that turns the IsonFileNotLocked fault detail into a Java exception; the bean
 * sits in a private field with no setter, so it cannot be replaced after construction.
 */
package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

@WebFault(name = "IsonFileNotLocked", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class IsonFileNotLocked_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private IsonFileNotLocked faultInfo;

    public IsonFileNotLocked_Exception(String message, IsonFileNotLocked faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public IsonFileNotLocked_Exception(String message, IsonFileNotLocked faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.velvilia.pubserver.webservices.ison.IsonFileNotLocked
     */
    public IsonFileNotLocked getFaultInfo() {
        // Returns null when the constructor was given null.
        return faultInfo;
    }

}
