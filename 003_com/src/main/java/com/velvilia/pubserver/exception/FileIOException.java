/*
 * Checked PubServerException for file input and output failures; the constructors without an
 * errorCode use code 0, none pass message parameters, and the module is derived from the caller by
 * PubServerException.
 */
package com.velvilia.pubserver.exception;

public class FileIOException extends PubServerException {
	private static final long serialVersionUID = -8345835839202584178L;
	
    public FileIOException(final Object caller, final int errorCode, final String errorMessage, final Throwable cause) {
    	        
        super(errorMessage, cause, errorCode, caller);
    }
    
    public FileIOException(final Object caller, final int errorCode, final String errorMessage) {
    	
        super(errorMessage, null, errorCode, caller);
    }
    
    public FileIOException(final Object caller, final String errorMessage, final Throwable cause) {
    	        
        super(errorMessage, cause, 0, caller);
    }
    
    public FileIOException(final Object caller, final String errorMessage) {
    	
        super(errorMessage, null, 0, caller);
    }
}
