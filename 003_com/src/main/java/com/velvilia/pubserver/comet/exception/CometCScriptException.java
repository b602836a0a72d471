package com.velvilia.pubserver.comet.exception;

/**
 * This is a special CometException for CScript related problems.
 */
public class CometCScriptException extends CometException {

	private static final long serialVersionUID = 8779253537731093483L;

	/**
	 * Creates a CometCScriptException with a default error code of {@link ErrorCodes#VELVILIA_GENERIC_ERROR} and the supplied
	 * message.
	 * 
	 * @param errorCause
	 *            The trigger for this exception
	 */
	public CometCScriptException(String errorCause) {
		// The error code here is VELVILIA_GENERIC_ERROR, which is 1, not GENERIC_ERROR, which is -1,
		// so the two message constructors differ.
		super(ErrorCodes.VELVILIA_GENERIC_ERROR, CometCScriptException.class, errorCause);
	}
	
	/**
	 * Creates an error with the given specifications.
	 * 
	 * @param errorCode
	 *            The internal error code.
	 * @param errorCause
	 *            The trigger for this exception
	 */
	public CometCScriptException(int errorCode, String errorCause) {
		super(errorCode, CometCScriptException.class, errorCause);
	}
	
	/**
	 * Creates a CometCScriptException with the cause.
	 * 
	 * @param cause
	 *            The cause, normally an exception or error.
	 */
	public CometCScriptException(Throwable cause) {
		// Goes through the single-cause constructor, so the error code comes from the cause's
		// class and a null cause throws NullPointerException.
		super(cause);
	}

}
