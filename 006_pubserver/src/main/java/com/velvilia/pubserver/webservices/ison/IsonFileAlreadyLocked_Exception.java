/*
 * Checked exception carrying an IsonFileAlreadyLocked bean as fault detail; callers can read its
 * lockedBy and path values from getFaultInfo instead of parsing the message text.
 */
package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

@WebFault(name = "IsonFileAlreadyLocked", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class IsonFileAlreadyLocked_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private IsonFileAlreadyLocked faultInfo;

    /**
     * faultInfo is stored unchanged, including when it is null.
     */
    public IsonFileAlreadyLocked_Exception(String message, IsonFileAlreadyLocked faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public IsonFileAlreadyLocked_Exception(String message, IsonFileAlreadyLocked faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.velvilia.pubserver.webservices.ison.IsonFileAlreadyLocked
     */
    public IsonFileAlreadyLocked getFaultInfo() {
        return faultInfo;
    }

}
