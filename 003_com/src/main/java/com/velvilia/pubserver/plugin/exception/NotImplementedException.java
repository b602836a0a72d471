package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * method is not implemented exception
 *
 */
public class NotImplementedException extends PubServerException {

    /**
     * Same serialization id value as ConnectorException; the two classes are still separate for
     * serialization.
     */
    private static final long   serialVersionUID     = 7964336904089825280L;
    /**
     * Shared default message that callers can pass in when a method is not supported.
     */
    public static final String NOT_IMPLEMENTED_YET  = "This method is not yet implemented.";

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
    public NotImplementedException(Object caller, int errorNr, String errorMessage, Throwable cause, String... parameter) {
        super(caller, errorNr, errorMessage, cause, parameter);
    }

    public NotImplementedException(Object caller, int errorNr, String message, Throwable cause) {
        // No prefix is added in any constructor of this class; the message is passed on as given.
        super(message, cause, errorNr, caller);
    }

    public NotImplementedException(Object caller, int errorNr, String message) {
        super(message, null, errorNr, caller);
    }

    /**
     * Constructors without an error number pass 0 as the code.
     */
    public NotImplementedException(Object caller, String message, Throwable cause) {
        super(message, cause, 0, caller);
    }

    public NotImplementedException(Object caller, String message) {
        super(message, null, 0, caller);
    }

}
