package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * base exception type for plugins
 *
 */
public final class PluginException extends PubServerException {

    /**
     * The class is final, so it cannot be subclassed the way the other exception types can.
     */
    private static final long   serialVersionUID = 1L;
    private static final String PREFIX           = "PLUGIN: ";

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
     *            Kann Parameter enthalten
     */
    public PluginException(Object caller, int errorNr, String errorMessage, Throwable cause, String... parameter) {
        // The parameter-array constructors do not add the PLUGIN prefix.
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
    public PluginException(Object caller, int errorNr, String errorMessage, String... parameter) {
        super(caller, errorNr, errorMessage, null, parameter);
    }

    /**
     * Prepends "PLUGIN: " to the message, so "load failed" becomes "PLUGIN: load failed".
     */
    public PluginException(Object caller, int errorNr, String message, Throwable cause) {
        super(PREFIX + message, cause, errorNr, caller);
    }

    public PluginException(Object caller, int errorNr, String message) {
        super(PREFIX + message, null, errorNr, caller);
    }

    /**
     * Takes the caller as a String, and the error code is 0.
     */
    public PluginException(String caller, String message) {
        super(PREFIX + message, null, 0, caller);
    }

}
