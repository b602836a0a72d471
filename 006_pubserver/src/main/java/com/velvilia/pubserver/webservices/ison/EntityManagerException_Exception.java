/*
 * Checked exception that carries an EntityManagerException bean as its fault detail, so that a
 * JAX-WS fault of that name reaches Java callers with its structured error data attached.
 */
package com.velvilia.pubserver.webservices.ison;

import javax.xml.ws.WebFault;

@WebFault(name = "EntityManagerException", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/")
public class EntityManagerException_Exception extends Exception {
    
    /**
     * Set once by either constructor and not replaced afterwards; it holds whatever was passed in,
     * including null.
     */
    private com.velvilia.pubserver.webservices.ison.EntityManagerException faultInfo;

    public EntityManagerException_Exception(String message, com.velvilia.pubserver.webservices.ison.EntityManagerException entityManagerException) {
        super(message);
        this.faultInfo = entityManagerException;
    }

    public EntityManagerException_Exception(String message, com.velvilia.pubserver.webservices.ison.EntityManagerException entityManagerException, Throwable cause) {
        // Keeps the underlying throwable as the standard cause, reachable through getCause.
        super(message, cause);
        this.faultInfo = entityManagerException;
    }

    public com.velvilia.pubserver.webservices.ison.EntityManagerException getFaultInfo() {
        return this.faultInfo;
    }
}
