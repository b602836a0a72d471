/*
 * Exception for a session that has not been authenticated. It has the same four constructors as
 * InvalidSessionException: caller first, then an optional error code, the message and an optional
 * cause.
 */
package com.velvilia.pubserver.exception;

public class SessionNotAuthenticated extends PubServerException {
    private static final long serialVersionUID = -8345835839202584179L;

    public SessionNotAuthenticated(final Object caller, final int errorCode,
            final String errorMessage, final Throwable cause) {
        super(errorMessage, cause, errorCode, caller);
    }

    public SessionNotAuthenticated(final Object caller, final int errorCode,
            final String errorMessage) {
        super(errorMessage, null, errorCode, caller);
    }

    /**
     * Without an error code the value 0 is passed, and without a cause null is passed.
     */
    public SessionNotAuthenticated(final Object caller,
            final String errorMessage, final Throwable cause) {
        super(errorMessage, cause, 0, caller);
    }

    public SessionNotAuthenticated(final Object caller,
            final String errorMessage) {
        super(errorMessage, null, 0, caller);
    }

}
