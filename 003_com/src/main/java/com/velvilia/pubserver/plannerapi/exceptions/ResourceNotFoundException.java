/*
 * Exception that passes every construction on to PubServerException. The shorter constructors fill
 * in an error code of 0 and a null caller object.
 */
package com.velvilia.pubserver.plannerapi.exceptions;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * The Class ResourceNotFoundException.
 */
public class ResourceNotFoundException extends PubServerException {

	private static final long serialVersionUID = 6682871335359782969L;
	
	public ResourceNotFoundException(String message, Throwable rootCause,
			int errorCode, Object callerObject) {
		
		super(message, rootCause, errorCode, callerObject);
	}

	public ResourceNotFoundException(String message, Throwable rootCause) {
		super(message, rootCause, 0, null);
	}

	public ResourceNotFoundException() {
		// The no-argument form also leaves the message and root cause null.
		super(null, null, 0, null);
	}

}
