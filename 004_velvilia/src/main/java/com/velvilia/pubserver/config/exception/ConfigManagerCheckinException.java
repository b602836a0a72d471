/*
 * Signals a failed configuration check-in. Every message gets a fixed tag in front before it goes
 * to PubServerException.
 */
package com.velvilia.pubserver.config.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * XML configuration manager exception being thrown if failed to check-in a configuration.
 */
public class ConfigManagerCheckinException extends PubServerException {

	private static final long serialVersionUID = 1L; 
	
	/**
	 * Added to the front of each caller's message, so "no lock" becomes "CONFIGMANAGER: Check-in
	 * failed: no lock".
	 */
	private static final String PREFIX = "CONFIGMANAGER: Check-in failed: ";

	public ConfigManagerCheckinException(Object caller, int errorCode, String errorMessage, Throwable cause) {
		super(PREFIX + errorMessage, cause, errorCode, caller);
	}	
	
	public ConfigManagerCheckinException(Object caller, int errorCode, String errorMessage) { 
		super(PREFIX + errorMessage, null, errorCode, caller);
	}
	
	/**
	 * Takes a module name in place of a caller object and passes error code 0 with no cause.
	 */
	public ConfigManagerCheckinException(String module, String errorMessage) {
		super(PREFIX + errorMessage, null, 0, module);
	}		
	
}
