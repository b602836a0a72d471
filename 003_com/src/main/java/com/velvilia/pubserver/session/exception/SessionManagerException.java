/*
 * Session manager failures as PubServerException, with every message starting with
 * "SESSIONMANAGER: ". Each constructor adds the prefix before delegating.
 */
package com.velvilia.pubserver.session.exception;

import com.velvilia.pubserver.exception.PubServerException;

public class SessionManagerException extends PubServerException{
	
	
	private static final String PREFIX = "SESSIONMANAGER: ";

	private static final long serialVersionUID = 1L;

	public SessionManagerException(Object caller, int errorCode, String errorMessage, Throwable cause) {
		super(PREFIX + errorMessage,cause,errorCode,caller);
	}
	
	public SessionManagerException(Object caller, int errorCode, String errorMessage) {
		super(PREFIX + errorMessage,null,errorCode,caller);
	}
	
	/**
	 * The module string fills the caller slot, with a null cause and error code 0.
	 */
	public SessionManagerException(String module, String errorMessage) {
		super(PREFIX + errorMessage,null,0,module);
	}
	

}
