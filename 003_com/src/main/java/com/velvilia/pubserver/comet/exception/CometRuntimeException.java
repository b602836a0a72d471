/*
 * An unchecked Comet exception that sits outside the CometException hierarchy, so callers need not
 * declare it. Each constructor passes its arguments to the matching RuntimeException constructor.
 */
package com.velvilia.pubserver.comet.exception;

/**
 * The Comet runtime exception; to be thrown if any unspecified exception appears.
 */
public class CometRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 573609152987097350L;
	
	public CometRuntimeException() { super(); }
	
	public CometRuntimeException(String message) { super(message); }
	
	public CometRuntimeException(Throwable cause) { super(cause); }
	
	public CometRuntimeException(String message, Throwable cause) { super(message, cause); }
	
	/**
	 * Passing false for enableSuppression drops suppressed exceptions. Passing false for
	 * writableStackTrace skips filling in the stack trace.
	 */
	public CometRuntimeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
