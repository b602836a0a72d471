/*
 * Checked exception that carries an InvalidSessionException bean as its fault detail, so a web
 * service fault reaches Java callers as a thrown exception holding both a text message and the
 * structured fault data.
 */
package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

@WebFault(name = "InvalidSessionException", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class InvalidSessionException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private InvalidSessionException faultInfo;

    /**
     * Stores the bean exactly as given; null is not rejected, so getFaultInfo may return null.
     */
    public InvalidSessionException_Exception(String message, InvalidSessionException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public InvalidSessionException_Exception(String message, InvalidSessionException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.velvilia.pubserver.webservices.ison.InvalidSessionException
     */
    public InvalidSessionException getFaultInfo() {
        return faultInfo;
    }

}
