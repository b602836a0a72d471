/*
 * Unchecked exception holding only a message and an optional cause; it extends RuntimeException
 * instead of PubServerException.
 */
package com.velvilia.pubserver.plugin.exception;

public class LifeCycleException extends RuntimeException {

	private static final long serialVersionUID = -1L;

	public LifeCycleException(String errorMessage) {
		super(errorMessage);
	}

	public LifeCycleException(String errorMessage, Throwable cause) {
		super(errorMessage, cause);
	}

}
