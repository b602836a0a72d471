package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * base exception type for connectors
 *
 */
public class ConnectorException extends PubServerException {

    /**
     * ConnectorException and NotImplementedException use the same serialization id value; each
     * class keeps its own stream identity.
     */
    private static final long   serialVersionUID = 7964336904089825280L;
    private static final String PREFIX           = "CONNECTOR: ";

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
    public ConnectorException(Object caller, int errorNr, String errorMessage, Throwable cause, String... parameter) {
        // The parameter-array constructors go to a different super constructor and do not add the
        // CONNECTOR prefix to the message.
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
    public ConnectorException(Object caller, int errorNr, String errorMessage, String... parameter) {
        super(caller, errorNr, errorMessage, null, parameter);
    }

    /**
     * Message-based constructors prepend "CONNECTOR: ", so "timeout" is stored as "CONNECTOR:
     * timeout".
     */
    public ConnectorException(Object caller, int errorNr, String message, Throwable cause) {
        super(PREFIX + message, cause, errorNr, caller);
    }

    public ConnectorException(Object caller, int errorNr, String message) {
        super(PREFIX + message, null, errorNr, caller);
    }

    /**
     * Without an explicit error number the code passed on is 0.
     */
    public ConnectorException(Object caller, String message, Throwable cause) {
        super(PREFIX + message, cause, 0, caller);
    }

    public ConnectorException(Object caller, String message) {
        super(PREFIX + message, null, 0, caller);
    }

}
