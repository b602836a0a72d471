/*
 * Server exception for data provider failures. Each constructor adds the "DATAPROVIDER: " prefix
 * to the message before passing it to PubServerException.
 */
package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

public class DataProviderException extends PubServerException{
	
	private static final long serialVersionUID = 1L;
	private static final String PREFIX = "DATAPROVIDER: ";

	public DataProviderException(Object caller, int errorCode, String errorMessage, Throwable cause) {
		super(PREFIX + errorMessage,cause,errorCode,caller);
	}
	
	/**
	 * The module name fills the caller slot, with a null cause and error code 0.
	 */
	public DataProviderException(String module, String errorMessage) {
		super(PREFIX + errorMessage,null,0,module);
	}

}
