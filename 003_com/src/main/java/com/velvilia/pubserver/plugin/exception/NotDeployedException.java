/*
 * Reports a plugin or method that is not deployed. Its constructors forward to PubServerException
 * and use a null cause and error code 0 when either is omitted.
 */
package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

public class NotDeployedException extends PubServerException {

	private static final long serialVersionUID = 222040848468295695L;
	
	/**
	 * Shared message text callers can pass as errorMessage; no constructor applies it by itself.
	 */
	public static final String NOT_DEPLOYED = "This Plugin or method is not deployed.";

	public NotDeployedException(Object caller, int errorCode, String errorMessage, Throwable cause) {
		super(errorMessage, cause, errorCode, caller);
	}
	
	public NotDeployedException(Object caller, int errorCode, String errorMessage) {
		super(errorMessage, null, errorCode, caller);
	}

	public NotDeployedException(Object caller, String errorMessage, Throwable cause) {
		super(errorMessage, cause, 0, caller);
	}
	
	public NotDeployedException(Object caller, String errorMessage) {
		super(errorMessage, null, 0, caller);
	}
	
}
