/*
 * Authentication exception built the same way as its siblings: every constructor forwards message,
 * cause, error code and calling object to PubServerException, using 0 for a missing code and null
 * for a missing cause.
 */
package com.velvilia.pubserver.exception;

public class PubServerAuthenticationException extends PubServerException {

    public PubServerAuthenticationException(Object caller, int errorcode, String errormessage, Throwable throwable) {
        super(errormessage, throwable, errorcode, caller);
    }

    public PubServerAuthenticationException(Object caller, int errorcode, String errormessage) {
        super(errormessage, null, errorcode, caller);
    }

    public PubServerAuthenticationException(Object caller, String errormessage, Throwable throwable) {
        super(errormessage, throwable, 0, caller);
    }

    public PubServerAuthenticationException(Object caller, String errormessage) {
        super(errormessage, null, 0, caller);
    }

    private static final long serialVersionUID = 1L;
}
