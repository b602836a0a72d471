/*
 * Reports a locked configuration file. Unlike the other manager exceptions it has four
 * constructors, adding a module-string form that carries both an error code and a cause.
 */
package com.velvilia.pubserver.config.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * XML configuration manager exception being thrown if an attempt occurred to
 * check-out a configuration locked by another user.
 */
public class ConfigManagerFileIsAlreadyLocked extends PubServerException {
	private static final long serialVersionUID = 1L;
	
	private static final String PREFIX = "CONFIGMANAGER: File is locked: ";
	
	public ConfigManagerFileIsAlreadyLocked(Object caller, int errorCode, String errorMessage, Throwable cause) {
		super(PREFIX + errorMessage, cause, errorCode, caller);
	}	
	
	public ConfigManagerFileIsAlreadyLocked(Object caller, int errorCode, String errorMessage) { 
		super(PREFIX + errorMessage, null, errorCode, caller);
	}
	
	/**
	 * Lets code that knows only a module name still report a specific error code and the
	 * underlying cause.
	 */
	public ConfigManagerFileIsAlreadyLocked(String module, int errorCode, String errorMessage, Throwable cause) {
		super(PREFIX + errorMessage, cause, errorCode, module);
	}	
	
	/**
	 * Sets the error code to 0 and passes no cause.
	 */
	public ConfigManagerFileIsAlreadyLocked(String module, String errorMessage) {
		super(PREFIX + errorMessage, null, 0, module);
	}	
	
}
