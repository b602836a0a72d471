/*
 * Exception for user-manager failures that hands its message, cause, error code and caller
 * unchanged to PubServerException.
 */
package com.velvilia.pubserver.plugin.authentication;

import com.velvilia.pubserver.exception.PubServerException;

public class UserManagerException extends PubServerException {
	private static final long serialVersionUID = 1L;

	public UserManagerException(String message, Throwable cause, int errorCode, Object caller)
	{
		super(message, cause, errorCode, caller);
	}

	public UserManagerException(String message, Throwable cause)
	{
		// Uses error code 0 and a null caller when neither is given.
		super(message, cause, 0, null);
	}
}
