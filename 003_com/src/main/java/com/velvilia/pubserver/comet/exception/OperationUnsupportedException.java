package com.velvilia.pubserver.comet.exception;

/**
 * A class providing a CometException for the case that a function has been called which is not yet
 *  implemented.
 */
public class OperationUnsupportedException extends CometException {
	
	private static final long serialVersionUID = 3411652674977768189L;

	/**
	 * Creates a CometException with the generic error code {@link #GENERIC_ERROR} and
	 *  the specified message.
	 * 
	 * @param message
	 *            The message to send.
	 */
	public OperationUnsupportedException(Object caller, String message) {
		// A two-argument CometException constructor whose error code is GENERIC_ERROR, -1, not the
		// 4 listed in ErrorMap.
		super(caller, message);
	}
	
	/**
	 * Creates a wrapping CometException with the error code derived from the given cause.
	 * 
	 * @param caller
	 *            The Exception caller.
	 *            
	 * @param cause
	 *            The original exception/error/...
	 */
	public OperationUnsupportedException(Object caller, Throwable cause) {
		// The code comes from the cause's class, not from this exception's class.
		super(caller, cause);
	}
}
