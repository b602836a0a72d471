package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * Exception type for this plugin that carries the PubServer error code and caller fields.
 */
public class VelviliaPlannerPluginException extends PubServerException {

    private static final long serialVersionUID = 4624759530551257497L;

    /**
     * The constructor to create a top level exception for application.
     * @param message message for exception
     * @param cause a cause of exception
     * @param errorCode application internal error code for exception
     * @param caller the caller for exception
     */
    public VelviliaPlannerPluginException(String message, Throwable cause, int errorCode, Object caller) {
        super(message, cause, errorCode, caller);
    }

    /**
     * The constructor to create exception.
     * @param message the message for exception.
     * @param cause the cause of exception.
     */
    public VelviliaPlannerPluginException(String message, Throwable cause) {
        // The short form fixes the error code at 0 and sets no caller.
        super(message, cause, 0, null);
    }
}
