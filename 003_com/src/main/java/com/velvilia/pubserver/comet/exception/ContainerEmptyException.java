package com.velvilia.pubserver.comet.exception;

/**
 * A CometException for the case that a container is empty.
 */
public class ContainerEmptyException extends CometException {

	/** The generated serial version UID. */
	private static final long serialVersionUID = 6029806564431111759L;

	/**
	 * Creates an error with the error code 0.
	 */
	public ContainerEmptyException() {
		// The inherited no-argument constructor leaves the error code at 0, the same value as
		// SUCCESS.
		super();
	}

	/**
	 * Creates an error with the given specifications.
	 * 
	 * @param errorCode
	 *            The internal error code.
	 * @param caller
	 *            The exception occurring class.
	 * @param errorMessage
	 *            The trigger for this exception
	 */
	public ContainerEmptyException(int errorCode, Object caller, String errorMessage) {
		// Code, caller and message are passed on unchanged, and no cause is set.
		super(errorCode, caller, errorMessage);
	}

	/**
	 * Creates an error with the given specifications. The error code is set to {@link #GENERIC_ERROR}.
	 * 
	 * @param caller
	 *            The exception occurring class.
	 * @param errorMessage
	 *            The trigger for this exception
	 */
	public ContainerEmptyException(Object caller, String errorMessage) {
		// This leaves GENERIC_ERROR, -1, and records the caller's simple class name as a module
		// prefix of the message.
		super(caller, errorMessage);
	}

	/**
	 * @deprecated Use {@linkplain ContainerEmptyException#ContainerEmptyException(int, Object, String)}
	 */
	public ContainerEmptyException(int errorCode, String serverModule, String errorMessage) {
		// The module name becomes a prefix of the message.
		super(errorCode, serverModule, errorMessage);
	}

	/**
	 * Creates a (wrapping) ContainerEmptyException.
	 * 
	 * @param caller
	 *            The exception occurring class.
	 * @param cause
	 *            The cause, normally an exception or error.
	 */
	public ContainerEmptyException(Object caller, Throwable cause) {
		// The error code comes from the cause's class, and a null cause throws
		// NullPointerException.
		super(caller, cause);
	}
	
	/**
	 * Creates a (wrapping) ContainerEmptyException with an own message.
	 * 
	 * @param caller
	 *            The exception occurring class.
	 * @param message
	 *            The equivalent message (different from the causes). The causes message will be included within ()
	 * @param cause
	 *            The cause, normally an exception or error.
	 */
	public ContainerEmptyException(Object caller, String message, Throwable cause) {
		// The cause's message is appended in parentheses, and a null cause throws
		// NullPointerException.
		super(caller, message, cause);
	}

}
