/*
 * PubServerException subclass whose constructors pass message, cause, error code and caller
 * through unchanged, with no prefix added.
 */
package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

public class ErrorCodeNotFoundException extends PubServerException{

	private static final long serialVersionUID = -3942680558048333568L;

	public ErrorCodeNotFoundException(String errorMessage, Throwable cause,
			int errorCode, Object caller) {
		super(errorMessage, cause, errorCode, caller);
	}
	
	/**
	 * This shorter form passes error code 0 and a null caller.
	 */
	public ErrorCodeNotFoundException(String errorMessage, Throwable cause) {
		super(errorMessage, cause, 0, null);
	}

}
