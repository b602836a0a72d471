package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * Error while Deployment Manager extension
 */
public class DeploymentManagerException extends PubServerException {

    private static final long serialVersionUID = 5125209698440560354L;

    /**
     * Constructor
     *
     * @param message
     *            error message
     * @param cause
     *            Throwable of the error
     * @param errorCode
     *            error code
     * @param caller
     *            source of this error
     */
    public DeploymentManagerException(String message, Throwable cause, int errorCode, Object caller) {
        // No prefix is added here; the message is passed on unchanged.
        super(message, cause, errorCode, caller);
    }

    /**
     * Constructor
     *
     * @param message
     *            error message
     * @param cause
     *            Throwable of the error
     */
    public DeploymentManagerException(String message, Throwable cause) {
        // Uses error code 0 and passes no caller, so the caller seen by the base class is null.
        super(message, cause, 0, null);
    }
}
