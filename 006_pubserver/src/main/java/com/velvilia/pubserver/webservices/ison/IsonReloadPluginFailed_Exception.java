/*
 * Checked exception wrapping an IsonReloadPluginFailed bean as fault detail, letting the fault
 * surface to Java callers as a thrown exception with its structured data attached.
 */
package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

@WebFault(name = "IsonReloadPluginFailed", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class IsonReloadPluginFailed_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private IsonReloadPluginFailed faultInfo;

    public IsonReloadPluginFailed_Exception(String message, IsonReloadPluginFailed faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Chains cause through Exception's constructor; faultInfo is assigned afterward because the
     * super call must come first.
     */
    public IsonReloadPluginFailed_Exception(String message, IsonReloadPluginFailed faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: com.velvilia.pubserver.webservices.ison.IsonReloadPluginFailed
     */
    public IsonReloadPluginFailed getFaultInfo() {
        return faultInfo;
    }

}
