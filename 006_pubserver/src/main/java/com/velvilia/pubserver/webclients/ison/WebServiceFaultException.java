/*
 * Checked exception that IsonWebservice methods throw for failed web service calls, optionally
 * carrying the SOAPFault that caused the failure.
 */
package com.velvilia.pubserver.webclients.ison;

import javax.xml.soap.SOAPFault;

public class WebServiceFaultException extends Exception {
    private static final long serialVersionUID = 2167592168212886398L;

    /**
     * Transient, so the fault is dropped on serialization and a deserialized instance returns
     * null.
     */
    private final transient SOAPFault soapFault;

    /**
     * Only constructor that keeps a fault; every other constructor sets it to null, so
     * getSoapFault returns null for them.
     */
    public WebServiceFaultException( final SOAPFault soapFault, final String message ) {
        super(message);
        this.soapFault = soapFault;
    }

    public WebServiceFaultException() {
        super();
        this.soapFault = null;
    }

    public WebServiceFaultException( String message ) {
        super(message);
        this.soapFault = null;
    }

    public WebServiceFaultException( Throwable cause ) {
        super(cause);
        this.soapFault = null;
    }

    public WebServiceFaultException( String message, Throwable cause ) {
        super(message, cause);
        this.soapFault = null;
    }

    public WebServiceFaultException( final String message,
            final Throwable cause,
            final boolean enableSuppression,
            final boolean writableStackTrace ) {
        super(message, cause, enableSuppression, writableStackTrace);
        this.soapFault = null;
    }

    public SOAPFault getSoapFault() {
        return soapFault;
    }
}
