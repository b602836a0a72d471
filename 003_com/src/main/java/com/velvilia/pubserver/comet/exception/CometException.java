package com.velvilia.pubserver.comet.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * Provides an exception class for Comet that allows setting an error code according to the VELVILIAServerFacade
 * error code specifications.
 */
public class CometException extends PubServerException {

	private static final long serialVersionUID = -3396403374047751794L;
	/** The Comet ErrorResourceBundle */
	public final static String ERROR_CONTEXT = "com.velvilia.pubserver.comet.config.CometConfiguration";

	/** The error code for unidentifiable errors. */
	public final static int GENERIC_ERROR = -1;

	/**
	 * The cause is kept in a field of its own and returned by getCause, so it is independent of
	 * what the superclass stores.
	 */
	final Throwable cause;

	/**
	 * @deprecated Don't use this.
	 */
	public CometException() {
		// Here the context constant is passed in the message position and the error code is zero.
		super(ERROR_CONTEXT, null, 0, null);
		this.cause = null;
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
	public CometException(int errorCode, Object caller, String errorMessage) {
		super(errorMessage, null, errorCode, caller);
		this.cause = null;
	}
	
	/**
	 * Creates an error with the given specifications. The error code will be a general error.
	 * 
	 * @param caller
	 *            The exception occurring class.
	 * @param errorMessage
	 *            The trigger for this exception
	 */
	public CometException(Object caller, String errorMessage) {
		// The caller's simple class name is passed as a String, which selects the deprecated
		// constructor, so the message becomes, for example, "MyService: text".
		this(GENERIC_ERROR, caller.getClass().getSimpleName(), errorMessage);
	}

	/**
	 * @deprecated Use
	 *             {@linkplain CometException#CometException(int, Object, String)}
	 */
	public CometException(int errorCode, String serverModule, String errorMessage) {
		// Prefixes the module name to the message and always passes ERROR_CONTEXT as the caller.
		super(serverModule + ": " + errorMessage, null, errorCode, ERROR_CONTEXT);
		this.cause = null;
	}

	/**
	 * Creates a (wrapping) CometException.
	 * 
	 * @param cause
	 *            The cause, normally an exception or error.
	 */
	public CometException(int errorCode, Object caller, Throwable cause) {
		// Reads cause.getMessage() at once, so a null cause throws NullPointerException.
		super(cause.getMessage(), cause, errorCode, caller);
		this.cause = cause;
	}

	/**
	 * Creates a (wrapping) CometException.
	 * 
	 * @param caller
	 *            The exception occurring class.
	 * @param cause
	 *            The cause, normally an exception or error.
	 */
	public CometException(Object caller, Throwable cause) {
		super(cause.getMessage(), cause, ErrorCodes.getErrorCodeByExceptionClass(cause), caller);
		this.cause = cause;
	}
	
	/**
	 * Creates a (wrapping) CometException with an own message.
	 * 
	 * @param caller
	 *            The exception occurring class.
	 * @param message
	 *            The equivalent message (different from the causes). The causes message will be included within ()
	 * @param cause
	 *            The cause, normally an exception or error.
	 */
	public CometException(Object caller, String message, Throwable cause) {
		// No space is put before "(caused by:", so "Load failed" with cause "timeout" reads "Load
		// failed(caused by: timeout)".
		super(message + "(caused by: " + cause.getMessage() + ")", cause, ErrorCodes.getErrorCodeByExceptionClass(cause), caller);
		this.cause = cause;
	}
	
	/**
	 * Creates a (wrapping) CometException with the error code derived from the cause.
	 * 
	 * @param cause
	 *            The cause, normally an exception or error.
	 */
	public CometException(Throwable cause) {
		super(cause.getMessage(), cause, ErrorCodes.getErrorCodeByExceptionClass(cause), CometException.class);
		this.cause = cause;
	}

	@Override
	public Throwable getCause() {
		// Returns the cause set by the constructor, which stays null for the message-only
		// constructors.
		return this.cause;
	}
	
}
