/*
 * Checked exception pairing a plain message with an IsonDeletionFailed bean; the message goes to
 * the Exception superclass while the bean is kept separately for getFaultInfo.
 */
package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

@WebFault(name = "IsonDeletionFailed", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class IsonDeletionFailed_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private IsonDeletionFailed faultInfo;

    public IsonDeletionFailed_Exception(String message, IsonDeletionFailed faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public IsonDeletionFailed_Exception(String message, IsonDeletionFailed faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.velvilia.pubserver.webservices.ison.IsonDeletionFailed
     */
    public IsonDeletionFailed getFaultInfo() {
        // Returns the same bean reference given to the constructor, so changes made through it are
        // seen by anything else holding that bean.
        return faultInfo;
    }

}
