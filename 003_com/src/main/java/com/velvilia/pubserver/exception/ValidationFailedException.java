/*
 * Checked exception carrying only a message, with code 0, no cause and module "ValidationFailed".
 */
package com.velvilia.pubserver.exception;

public class ValidationFailedException extends PubServerException{

    private static final long serialVersionUID = 1L;

    public ValidationFailedException(String message) {
		super(null, 0, message, null);
	}
}
