/*
 * Checked exception wrapping an IsonCheckinFailed bean, which the @WebFault annotation maps to the
 * fault's detail element, so callers read the structured detail through getFaultInfo.
 */
package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

@WebFault(name = "IsonCheckinFailed", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class IsonCheckinFailed_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private IsonCheckinFailed faultInfo;

    public IsonCheckinFailed_Exception(String message, IsonCheckinFailed faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Passes cause to Exception so the lower-level error stays reachable through getCause.
     */
    public IsonCheckinFailed_Exception(String message, IsonCheckinFailed faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.velvilia.pubserver.webservices.ison.IsonCheckinFailed
     */
    public IsonCheckinFailed getFaultInfo() {
        return faultInfo;
    }

}
