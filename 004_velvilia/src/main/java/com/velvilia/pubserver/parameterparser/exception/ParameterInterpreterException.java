package com.velvilia.pubserver.parameterparser.exception;

import com.velvilia.pubserver.exception.PubServerException;

public class ParameterInterpreterException extends PubServerException {

	/**
	 * Error codes passed to PubServerException; 0 is used where no specific code applies.
	 */
	public static final int EXCEPTION_IN_INVOKED_METHOD = 0x01;
	public static final int EXCEPTION_IN_CONTEXT_LOOKUP = 0x02;
	public static final int METHOD_NOT_FOUND = 0x03;
	public static final int BEAN_NOT_FOUND = 0x04;
	public static final int NO_PARSER_RESULT = 0x05;
	public static final int METHOD_ARGUMENT_CAST_FAILED = 0x06;
	public static final int NULL_ARGUMENT = 0x07;

	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor
	 * 
	 * @param caller
	 *            will be used to generate a caller context
	 * @param errorMessage
	 */
	public ParameterInterpreterException(Object caller, String errorMessage, Throwable cause) {
		// Sets code 0; every message is prefixed so that interpreter failures can be recognized in
		// logs.
		super("INTERPRETER: Invoking Method failed: " + errorMessage, cause, 0, caller);
	}

	/**
	 * Constructor with error code, may make sense to use a specific error code for a
	 * specific case type
	 * 
	 * @param caller
	 *            will be used to generate a caller context
	 * @param errorCode
	 * @param errorMessage
	 */
	public ParameterInterpreterException(Object caller, int errorCode, String errorMessage, Throwable cause) {
		super("INTERPRETER: Invoking Method failed: " + errorMessage, cause, errorCode, caller);
	}

	/**
	 * Getter for the formatted error message
	 * 
	 */
	public String getErrorMessage() {
		// Delegates to the PubServerException formatting of the prefixed message.
		return super.getFormattedMessage();
	}

	/**
	 * @return the errorCode
	 */
	public int getErrorCode() {
		return super.getCode();
	}

}
