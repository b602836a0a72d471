/*
 * Signals a failed configuration check-out. Each constructor joins a fixed prefix to the message
 * and passes the message, cause, code and caller to PubServerException.
 */
package com.velvilia.pubserver.config.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * XML configuration manager exception being thrown if failed to check-out a configuration.
 */
public class ConfigManagerCheckoutException extends PubServerException {

	private static final long serialVersionUID = 1L; 
	
	private static final String PREFIX = "CONFIGMANAGER: Check-out failed: ";

	public ConfigManagerCheckoutException(Object caller, int errorCode, String errorMessage, Throwable cause) {
		super(PREFIX + errorMessage, cause, errorCode, caller);
	}	
	
	/**
	 * Works like the four-argument form but passes a null cause.
	 */
	public ConfigManagerCheckoutException(Object caller, int errorCode, String errorMessage) { 
		super(PREFIX + errorMessage, null, errorCode, caller);
	}
	
	/**
	 * Module-string form: the error code is always 0 and the cause is null.
	 */
	public ConfigManagerCheckoutException(String module, String errorMessage) {
		super(PREFIX + errorMessage, null, 0, module);
	}		
	
}
