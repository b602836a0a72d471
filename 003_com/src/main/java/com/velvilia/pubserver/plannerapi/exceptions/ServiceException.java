package com.velvilia.pubserver.plannerapi.exceptions;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * The Class ServiceException.
 */
public class ServiceException extends PubServerException {

	/**
	 * Keep this value fixed so serialized instances stay compatible across builds.
	 */
	private static final long serialVersionUID = 8236553123525463738L;

	/**
	 * Instantiates a new service exception.
	 *
	 * @param message the message
	 * @param rootCause the root cause
	 * @param errorCode the error code
	 * @param callerObject the caller object
	 */
	public ServiceException(String message, Throwable rootCause, int errorCode,
			Object callerObject) {
		
		// Passes all four values unchanged to PubServerException.
		super(message, rootCause, errorCode, callerObject);
	}

	/**
	 * Instantiates a new service exception.
	 */
	ServiceException() {
		// This constructor is package-private, so only code in this package can create an
		// exception with no message, cause or caller, and error code 0.
		super(null, null, 0, null);
	}

	/**
	 * Instantiates a new service exception.
	 *
	 * @param message the message
	 * @param rootCause the root cause
	 */
	public ServiceException(String message, Throwable rootCause) {
		// Defaults the error code to 0 and leaves the caller object null.
		super(message, rootCause, 0, null);
	}

}
