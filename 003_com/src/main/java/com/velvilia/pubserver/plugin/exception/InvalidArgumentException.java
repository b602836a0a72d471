/*
 * Signals input arguments that fail a check. Four constructors forward to PubServerException in
 * (message, cause, error code, caller) order, filling a missing cause with null and a missing
 * error code with 0.
 */
package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * 
 * The Exception indicates that the input arguments don't meet the requirements.
 *
 */
public class InvalidArgumentException extends PubServerException{

	private static final long serialVersionUID = 6610071868683693853L;

	
	/**
	 * Arguments arrive caller-first and are reordered for the superclass call.
	 */
	public InvalidArgumentException(Object caller, int errorCode,
			String errorMessage, Throwable cause) {
		super(errorMessage, cause, errorCode, caller);
	}
	
	public InvalidArgumentException(Object caller, int errorCode, String errorMessage) {
		super(errorMessage, null, errorCode, caller);
	}
	
	public InvalidArgumentException(Object caller, String errorMessage,
			Throwable cause) {
		super(errorMessage, cause, 0, caller);
	}
	
	public InvalidArgumentException(Object caller, String errorMessage) {
		super(errorMessage, null, 0, caller);
	}

}
