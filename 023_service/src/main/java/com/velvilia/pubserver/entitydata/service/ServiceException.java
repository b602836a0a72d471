package com.velvilia.pubserver.entitydata.service;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * Exception in the service module
 */
public class ServiceException extends PubServerException {

	/** Default serial version UID. */
	private static final long serialVersionUID = 8236553123525463738L;

	/**
	 * Instantiates a new service exception without any parameters.
	 */
	ServiceException() {
		// Message, cause and caller are all null and the error code is 0. Package-private, so only
		// this package can build an exception with no detail.
		super(null, null, 0, null);
	}

	/**
	 * Instantiates a new service exception with the given parameters
	 *
	 * @param message
	 *            the message
	 * @param cause
	 *            the cause
	 * @param errorCode
	 *            the error code
	 * @param caller
	 *            the calling object
	 */
	public ServiceException(String message, Throwable cause, int errorCode, Object caller) {
		super(message, cause, errorCode, caller);
	}

	/**
	 * Instantiates a new service exception with the minimal set of parameters
	 *
	 * @param message
	 *            the message
	 * @param cause
	 *            the cause
	 */
	public ServiceException(String message, Throwable cause) {
		// The error code defaults to 0 and the caller to null.
		super(message, cause, 0, null);
	}
}
