package com.velvilia.pubserver.comet.exception;

/**
 * A CometException for the case that dependencies could not be resolved.
 */
public class UnresolvedDependenciesException extends CometException {

	private static final long serialVersionUID = -1885558296842078672L;

	/**
	 * @deprecated Don't use this.
	 */
	public UnresolvedDependenciesException() {
		// Leaves the error code at 0, the same value as SUCCESS.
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
	public UnresolvedDependenciesException(int errorCode, Object caller, String errorMessage) {
		// Code, caller and message are passed on unchanged, and no cause is set.
		super(errorCode, caller, errorMessage);
	}
	
	/**
	 * Creates an error with the given specifications. The error code will be a general error.
	 * 
	 * @param caller
	 *            The exception occurring class.
	 * @param errorMessage
	 *            The trigger for this exception
	 */
	public UnresolvedDependenciesException(Object caller, String errorMessage) {
		// This leaves GENERIC_ERROR, -1, and records the caller's simple class name as a module
		// prefix of the message.
		super(caller, errorMessage);
	}

	/**
	 * @deprecated Use
	 *             {@linkplain CometException#CometException(int, Object, String)}
	 */
	public UnresolvedDependenciesException(int errorCode, String serverModule, String errorMessage) {
		// The module name becomes a prefix of the message.
		super(errorCode, serverModule, errorMessage);
	}

	/**
	 * Creates a wrapping CometException with the error code derived from the given cause.
	 * 
	 * @param caller
	 *            The Exception caller.
	 * @param cause
	 *            The cause, normally an exception or error.
	 */
	public UnresolvedDependenciesException(Object caller, Throwable cause) {
		// The error code comes from the cause's class, and a null cause throws
		// NullPointerException.
		super(caller, cause);
	}
	
	/**
	 * Creates a wrapping CometException with an own message.
	 * 
	 * @param caller
	 *            The Exception caller.
	 * @param message
	 *            The equivalent message (different from the causes). The causes message will be included within ()
	 * @param cause
	 *            The cause, normally an exception or error.
	 */
	public UnresolvedDependenciesException(Object caller, String message, Throwable cause) {
		// The cause's message is appended in parentheses, and a null cause throws
		// NullPointerException.
		super(caller, message, cause);
	}

}
