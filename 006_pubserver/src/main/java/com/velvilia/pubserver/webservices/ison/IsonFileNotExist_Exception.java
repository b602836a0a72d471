/*
 * Checked exception wrapping an IsonFileNotExist bean; the message constructor argument and the
 * bean's own message field are separate values, and both are kept.
 */
package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

@WebFault(name = "IsonFileNotExist", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class IsonFileNotExist_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private IsonFileNotExist faultInfo;

    public IsonFileNotExist_Exception(String message, IsonFileNotExist faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Adds cause to the exception chain; the fault bean is stored exactly as in the two-argument
     * constructor.
     */
    public IsonFileNotExist_Exception(String message, IsonFileNotExist faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.velvilia.pubserver.webservices.ison.IsonFileNotExist
     */
    public IsonFileNotExist getFaultInfo() {
        return faultInfo;
    }

}
