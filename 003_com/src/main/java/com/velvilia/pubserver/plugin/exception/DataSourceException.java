package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * base exception type for datasources
 *
 */
public class DataSourceException extends PubServerException {

    private static final long   serialVersionUID = 1L;
    private static final String PREFIX           = "DATASOURCE: ";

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
    public DataSourceException(Object caller, int errorNr, String errorMessage, Throwable cause, String... parameter) {
        // This constructor does not add the DATASOURCE prefix; only the message-based ones below
        // do.
        super(caller, errorNr, errorMessage, cause, parameter);
    }

    /**
     * Prepends "DATASOURCE: " to the message, so "no rows" becomes "DATASOURCE: no rows".
     */
    public DataSourceException(Object caller, int errorNr, String message, Throwable cause) {
        super(PREFIX + message, cause, errorNr, caller);
    }

    public DataSourceException(Object caller, int errorNr, String message) {
        super(PREFIX + message, null, errorNr, caller);
    }

    /**
     * Constructors without an error number pass 0 as the code.
     */
    public DataSourceException(Object caller, String message, Throwable cause) {
        super(PREFIX + message, cause, 0, caller);
    }

    public DataSourceException(Object caller, String message) {
        super(PREFIX + message, null, 0, caller);
    }

}
