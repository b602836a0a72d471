/*
 * Unchecked counterpart of PubServerException: it extends IllegalArgumentException, so setters
 * such as those in TestCase can throw it without declaring it. It still carries an error code, a
 * module, message parameters, and an error stack and error code info that are filled only on
 * demand. ExceptionUtils builds it with a message read for the code, while the short constructors
 * build a plain "name must not be null" message instead.
 */
package com.velvilia.pubserver.exception;

import com.velvilia.pubserver.errorcode.ErrorCodeInfo;

import java.util.List;

public class NullArgumentException extends IllegalArgumentException {
    private static final long serialVersionUID = 1L;

    private static final int MODULE_MAX_LENGTH = 200;
    
	private final int code;
    private final String module;
    private List<ErrorStackInfo> errorsStack;
    private ErrorCodeInfo errorCodeInfo;
    private final String[] parameters;
    
    public NullArgumentException(final Object caller, final int errorCode, final String message, final Throwable cause, final String... parameters) {
    	
        super(message, cause);
        
        // store the code
        this.code = errorCode;
        
        // store the message parameters
        this.parameters = parameters;
        
        // has caller a name?
        if (caller == null) {
            // Without a caller the module becomes the class name minus "Exception", here
            // "NullArgument".
            this.module = getClass().getSimpleName().replace("Exception", "");
        }
        else {
            if (caller instanceof String) {
                String tmpModul = String.valueOf(caller);
                
                // Restrict module to max 200
                if (tmpModul.length() > MODULE_MAX_LENGTH) {
                    // String callers longer than 200 characters are cut to their first 200.
                    this.module = tmpModul.substring(0, MODULE_MAX_LENGTH);
                }
                else {
                    this.module = tmpModul;
                }
            }
            else if (caller instanceof Class) {
                Class clazz = (Class) caller;
                this.module = clazz.getSimpleName();
            }
            else {
                this.module = caller.getClass().getSimpleName();
            }
        }
    }
    
    public NullArgumentException() {
        // Produces the message "something must not be null".
        this("something");
    }
    public NullArgumentException(final String variableName) {
        this(variableName, "must not be null");
    }
    /**
     * These constructors set code 0, an empty module, no parameters and no cause; e.g. "TestCase
     * group" gives "TestCase group must not be null".
     */
    public NullArgumentException(final String variableName, final String message) {
        super(variableName + " " + message);
        this.code = 0;
        this.module = "";
        this.parameters = new String[0];
    }


    /**
     * Returns the error code
     * 
     * @return int
     */
    public int getCode() {
        return this.code;
    }


    /**
     * Returns the module, which throws the exception
     * 
     * @return String
     */
    public String getModule() {
        return this.module;
    }
    
    /**
     * Gets the errorsStack
     * @return the errorsStack
     */
    public List<ErrorStackInfo> getErrorsStack()
    {
        return errorsStack;
    }
    
    public void retrieveErrorsStack() {
        // This class is not a PubServerException, so the first stack entry gets code -1 and an
        // empty module, while causes that are PubServerExceptions keep their own values.
        this.errorsStack = ExceptionUtils.retrieveExceptionsStack(this);
    }
    
    /**
     * @return the errorCodeInfo
     */
    public ErrorCodeInfo getErrorCodeInfo()
    {
        return errorCodeInfo;
    }

    public void retrieveErrorCodeInfo(){
        // The getter returns null until this runs; readErrorCodeInfo catches lookup failures and
        // returns placeholder info instead of throwing.
        this.errorCodeInfo = ExceptionUtils.readErrorCodeInfo(getCode(), "en");
    }
    
	/**
	 * Gets the parameters
	 * 
	 * @return the parameters
	 */
	public String[] getParameters() {
		return parameters;
	}
}
