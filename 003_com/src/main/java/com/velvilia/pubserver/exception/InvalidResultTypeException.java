/*
 * Exception for an invalid result type; the short constructor passes no cause and error code 0.
 */
package com.velvilia.pubserver.exception;

public class InvalidResultTypeException extends PubServerException {

    private static final long serialVersionUID = -6130483160423448743L;

    /**
     * Passes its arguments on to PubServerException in the order message, cause, code, caller.
     */
    public InvalidResultTypeException(final String message,
            final Throwable cause, final int errorCode, final Object caller) {
        super(message, cause, errorCode, caller);
    }

    public InvalidResultTypeException(final String message, final Object caller) {
        this(message, null, 0, caller);
    }
}
