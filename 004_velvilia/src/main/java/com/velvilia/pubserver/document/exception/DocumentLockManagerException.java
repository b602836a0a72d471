package com.velvilia.pubserver.document.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * Represents an exception thrown by the DocumentLockManager.
 */
public class DocumentLockManagerException extends PubServerException
{
	/**
	 * Prefix prepended to every message.
	 */
	private static final String PREFIX = "DOCUMENTLOCKMANAGER: ";
	
	/**
	 * Version identifier for serialization.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor.
	 * @param module	A Generic object that identifies from which module the exception is thrown. 
	 * @param errorCode	to differentiate the kind of error
	 * @param message	the error message
	 * @param throwable	the embedded exception
	 */	
	public DocumentLockManagerException(Object module, int errorCode, String message, Throwable throwable)
	{	
		// The prefix is applied here, so callers pass the bare message; a null message yields the
		// prefix followed by "null".
		super(PREFIX + message, throwable, errorCode, module);
	}
	
	/**
	 * Constructor.
	 * @param module	A Generic object that identifies from which module the exception is thrown. 
	 * @param errorCode	to differentiate the kind of error
	 * @param message	the error message
	 */	
	public DocumentLockManagerException(Object module, int errorCode, String message)
	{
		// Passes a null cause, so getCause() is null unless initCause is called later.
		super(PREFIX + message, null, errorCode, module);
	}
	
	/**
	 * Constructor.
	 * @param module	A String that identifies from which module the exception is thrown. 
	 * @param message	the error message
	 */	
	public DocumentLockManagerException(String module, String message)
	{	
		// A string module gets error code 0, which callers cannot tell apart from an explicit code
		// of 0.
		super(PREFIX + message, null, 0, module);
	}
}
