/*
 * General configuration-manager failure. Its prefix holds only the manager tag and names no
 * operation, unlike the check-in, check-out and delete exceptions.
 */
package com.velvilia.pubserver.config.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * XML configuration manager exception.
 */
public class ConfigManagerException extends PubServerException {

	private static final long serialVersionUID = 1L; 
	
	private static final String PREFIX = "CONFIGMANAGER: ";

	public ConfigManagerException(Object caller, int errorCode, String errorMessage, Throwable cause) {
		super(PREFIX + errorMessage, cause, errorCode, caller);
	}	
	
	public ConfigManagerException(Object caller, int errorCode, String errorMessage) { 
		super(PREFIX + errorMessage, null, errorCode, caller);
	}
	
	/**
	 * Passes the module string as the caller argument, with error code 0.
	 */
	public ConfigManagerException(String module, String errorMessage) {
		super(PREFIX + errorMessage, null, 0, module);
	}		
	
}
