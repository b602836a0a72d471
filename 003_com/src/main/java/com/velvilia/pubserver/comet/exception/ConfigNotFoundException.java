package com.velvilia.pubserver.comet.exception;

/**
 * A class providing a CometException for the case that a configuration element could not be
 *  located.
 */
public class ConfigNotFoundException extends CometException {
	
	private static final long serialVersionUID = 3411652674977768189L;

	/**
	 * Creates a CometException with the generic error code {@link #GENERIC_ERROR} and
	 *  the specified message.
	 * 
	 * @param message
	 *            The message to send.
	 */
	public ConfigNotFoundException(Object caller, String message) {
		// A two-argument CometException constructor whose error code is GENERIC_ERROR, -1;
		// ErrorMap lists code 5 for this class, but that mapping is used only when the exception
		// is a wrapped cause.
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
	public ConfigNotFoundException(Object caller, Throwable cause) {
		// The code comes from the cause's class, so wrapping an unmapped exception gives
		// VELVILIA_GENERIC_ERROR.
		super(caller, cause);
	}
}
