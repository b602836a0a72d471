package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * base exception type for entitymanagers
 *
 */
public class EntityManagerException extends PubServerException {

    private static final long   serialVersionUID = 1L;
    private static final String PREFIX           = "ENTITYMANAGER: ";

    /**
     * Kann genutzt werden um weitere Parameter in der Ausnahme zu speichern.
     *
     * @param caller
     *            Aufrufendes Objekt
     * @param errorNr
     *            Fehlernummer
     * @param errorMessage
     *            Fehlermeldung
     * @param cause
     *            da kann eine Objekt die ausloesende Ausnahme uebergeben werden.
     * @param parameter
     *            kann Parameter enthalten
     */
    public EntityManagerException(Object caller, int errorNr, String errorMessage, Throwable cause, String... parameter) {
        // The parameter-array constructors pass the message without the ENTITYMANAGER prefix.
        super(caller, errorNr, errorMessage, cause, parameter);
    }

    /**
     * Kann genutzt werden um weitere Parameter in der Ausnahme zu speichern.
     *
     * @param caller
     *            Aufrufendes Objekt
     * @param errorNr
     *            Fehlernummer
     * @param errorMessage
     *            Fehlermeldung
     * @param parameter
     *            kann Parameter enthalten
     */
    public EntityManagerException(Object caller, int errorNr, String errorMessage, String... parameter) {
        super(caller, errorNr, errorMessage, null, parameter);
    }

    /**
     * Prepends "ENTITYMANAGER: " to the message before it is passed up.
     */
    public EntityManagerException(Object caller, int errorNr, String message, Throwable cause) {
        super(PREFIX + message, cause, errorNr, caller);
    }

    public EntityManagerException(Object caller, int errorNr, String message) {
        super(PREFIX + message, null, errorNr, caller);
    }

    /**
     * Unlike the other exception classes, this takes the caller as a String, so a call with an
     * arbitrary caller object and a message does not resolve to it.
     */
    public EntityManagerException(String caller, String message) {
        super(PREFIX + message, null, 0, caller);
    }

}
