/*
 * Abstract base for exceptions that cause the container transaction to be rolled back.
 */
package com.velvilia.pubserver.exception;

import java.io.Serializable;

import javax.ejb.ApplicationException;

/**
 * As an EJB application exception it reaches the client unwrapped, and rollback=true makes the
 * container roll back the current transaction.
 */
@ApplicationException(rollback = true)
public abstract class PubServerRolledbackException extends PubServerException
        implements Serializable {
    private static final long serialVersionUID = 1L;

    public PubServerRolledbackException(final Object caller,
            final int errorCode, final String errorMessage, final Throwable cause) {
        super(errorMessage, cause, errorCode, caller);
    }
}
