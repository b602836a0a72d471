/*
 * Password policy exception that forwards message, cause, error code and caller to
 * PubServerException in that order, defaulting the code to 0 and the cause to null when a
 * constructor omits them.
 */
package com.velvilia.pubserver.exception;

public class PasswordPolicyViolation extends PubServerException {

    public PasswordPolicyViolation(Object caller, int errorcode, String errormessage, Throwable throwable) {
        super(errormessage, throwable, errorcode, caller);
    }

    public PasswordPolicyViolation(Object caller, int errorcode, String errormessage) {
        super(errormessage, null, errorcode, caller);
    }

    public PasswordPolicyViolation(Object caller, String errormessage, Throwable throwable) {
        super(errormessage, throwable, 0, caller);
    }

    public PasswordPolicyViolation(Object caller, String errormessage) {
        super(errormessage, null, 0, caller);
    }

    private static final long serialVersionUID = 1L;
}
