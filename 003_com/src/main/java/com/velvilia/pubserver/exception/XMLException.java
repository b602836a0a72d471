package com.velvilia.pubserver.exception;

public class XMLException extends PubServerException {
        private static final long serialVersionUID = -7501545398172741763L;

    public XMLException(String message, Throwable cause, int errorCode, Object caller) {
        super(message, cause, errorCode, caller);
    }
    
    /**
     * The message puts the cause's simple class name first, then the position. The cause must not
     * be null, since its class and message are read.
     */
    public XMLException(final Throwable cause, final int lineNumber, final int colNumber) {
    	
        super("(" + cause.getClass().getSimpleName() + ") Line number " + lineNumber + ", column number " + colNumber + ": " + cause.getMessage(),
              cause, 0, null);
    }
    
    public XMLException(final Throwable cause) {
    	
        super("(" + cause.getClass().getSimpleName() + "): " + cause.getMessage(),
              cause, 0, null);
    }
}
