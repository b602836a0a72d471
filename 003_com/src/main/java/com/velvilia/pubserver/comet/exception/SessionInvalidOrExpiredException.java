package com.velvilia.pubserver.comet.exception;

/**
 * A class providing a CometException for the case that a session was inaccessible for a specific user.
 */
public class SessionInvalidOrExpiredException extends CometException {
	
	private static final long serialVersionUID = 3411652674977768189L;

	/**
	 * Creates a CometException with the error code {@link ErrorCodes#VELVILIA_INVALID_SESSION} and
	 *  the specified message.
	 * 
	 * @param message
	 *            The message to send.
	 */
	public SessionInvalidOrExpiredException(Object caller, String message) {
		// Always VELVILIA_INVALID_SESSION, whatever the message.
		super(ErrorCodes.VELVILIA_INVALID_SESSION, caller, message);
	}
	
	/**
	 * Creates a wrapping CometException with the error code
	 *  {@link ErrorCodes#VELVILIA_INVALID_SESSION} based on the given cause.
	 * 
	 * @param caller
	 *            The Exception caller.
	 *            
	 * @param cause
	 *            The original exception/error/...
	 */
	public SessionInvalidOrExpiredException(Object caller, Throwable cause) {
		// Keeps VELVILIA_INVALID_SESSION even when the cause would map to another code, and a null
		// cause throws NullPointerException.
		super(ErrorCodes.VELVILIA_INVALID_SESSION, caller, cause);
	}
}
