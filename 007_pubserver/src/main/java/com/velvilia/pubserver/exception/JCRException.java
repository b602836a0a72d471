/*
 * Exception for repository errors that hands its message, optional cause, numeric error code and
 * calling object to PubServerException; constructors without a code pass 0, and those without a
 * cause pass null.
 */
package com.velvilia.pubserver.exception;

public class JCRException extends PubServerException {

    private static final long serialVersionUID = 1L;

    public JCRException(Object caller, int errorcode, String errormessage, Throwable throwable) {
        super(errormessage, throwable, errorcode, caller);
    }

    public JCRException(Object caller, int errorcode, String errormessage) {
        super(errormessage, null, errorcode, caller);
    }

    public JCRException(Object caller, String errormessage, Throwable throwable) {
        super(errormessage, throwable, 0, caller);
    }

    public JCRException(Object caller, String errormessage) {
        super(errormessage, null, 0, caller);
    }
}
