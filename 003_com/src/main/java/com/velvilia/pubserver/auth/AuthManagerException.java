/*
 * Exception for the auth manager that passes a message, an optional cause, an error code and the
 * caller or module on to PubServerException. The module-only constructor uses error code 0.
 */
package com.velvilia.pubserver.auth;

import com.velvilia.pubserver.exception.PubServerException;

public class AuthManagerException extends PubServerException {
	private static final long serialVersionUID = 1L;
	private static final String PREFIX = "";
	public AuthManagerException(Object caller, int errorCode, String errorMessage, Throwable cause) {
		super(PREFIX + errorMessage, cause, errorCode, caller);

	}
	
	public AuthManagerException(Object caller, int errorCode, String errorMessage) {
		super(PREFIX + errorMessage, null, errorCode, caller);

	}	
	public AuthManagerException(String module, String errorMessage) {
		super(PREFIX + errorMessage, null, 0, module);

	}

}
