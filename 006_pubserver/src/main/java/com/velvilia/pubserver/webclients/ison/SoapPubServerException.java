/*
 * Passes a message, cause, numeric error code and calling object unchanged to the
 * PubServerException constructor.
 */
package com.velvilia.pubserver.webclients.ison;

import com.velvilia.pubserver.exception.PubServerException;

public class SoapPubServerException extends PubServerException {
    private static final long serialVersionUID = 1L;

    public SoapPubServerException( final String message,
            final Throwable cause,
            final int errorCode,
            final Object caller ) {
        super(message, cause, errorCode, caller);
    }

}
