/*
 * Abstract checked base for the server's exceptions. Each instance carries a numeric error code, a
 * module name derived from the caller, and the parameters used to format its message. The
 * formatting methods render this exception and its cause chain as a one-line, numbered or listed
 * text. The error stack and error code info are filled only on demand through ExceptionUtils.
 */
package com.velvilia.pubserver.exception;

import com.velvilia.pubserver.errorcode.ErrorCodeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.ApplicationException;

/**
 * As an EJB application exception it reaches the client as thrown rather than wrapped by the
 * container, and rollback = false means throwing it does not by itself mark the transaction for
 * rollback.
 */
@ApplicationException(rollback = false)
public abstract class PubServerException extends Exception implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private static final int MODULE_MAX_LENGTH = 200;
	private static final String EXCEPTION = "Exception";
	
    private final int code;
    private final String module;
    private List<ErrorStackInfo> errorsStack;
    private ErrorCodeInfo errorCodeInfo;
    private final String[] parameters;
    
    public PubServerException(final Object caller, final int errorCode, final String message, final Throwable cause, final String... parameters) {
    	
    	this(message, cause, errorCode, caller, parameters);
    }
    
    public PubServerException(final String message, final Throwable cause, final int errorCode, final Object caller) {
        // This path stores an empty parameter array rather than null.
        this(message, cause, errorCode, caller, new String[0]);
    }
    
    public PubServerException(final String message, final Throwable cause, final int errorCode, final Object caller, final String... parameters) {
    	    	
        super(message, cause);
        
        // store the code
        this.code = errorCode;
        
        // store the message parameters
        this.parameters = parameters;
        
        // has caller a name?
        if (caller == null) {
        	// replace removes every occurrence, so a subclass such as XMLException gets the module
        	// "XML".
        	this.module = getClass().getSimpleName().replace(EXCEPTION, "");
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
                // Any other object contributes the simple name of its runtime class.
                this.module = caller.getClass().getSimpleName();
            }
        }
    }


    /**
     * Returns the error code
     * 
     * @return int
     */
	public final int getCode() {
        return this.code;
    }

	/**
     * Returns the module, which throws the exception
     * 
     * @return String
     */
	public final String getModule() {
        return this.module;
    }
    
	/**
	 * Creates and returns the formatted message.
	 * 
	 * @return the formatted message
	 */
    public final String getFormattedMessage() {
    	// %05d pads to at least five digits: module "Parser", code 42 and an XMLException with
    	// message "bad" give "Parser:00042 <XML> bad"; code 10002003 prints in full, and -1 prints
    	// as "-0001".
    	return getModule() + ":" + String.format("%05d", getCode())
			+ " <" + this.getClass().getSimpleName().replace(EXCEPTION, "") + ">"
			+ " " + super.getMessage();
	}
    
    /**
     * Returns a detailed version of the message.
     */
	public final String getFormattedMessageTrace() {
	
		StringBuilder sb = new StringBuilder();
		
		int i = 0;
		Throwable t = this;

		// Walks the cause chain, numbering entries from [1] and separating them with newlines,
		// with no newline after the last entry.
		while (true) {
			i++;
			sb.append("[" + i + "] ");
			
			if (t instanceof PubServerException) {
				
				PubServerException e = (PubServerException) t;
				
				sb.append(e.getModule() + ":" + String.format("%05d", e.getCode())
						+ " <" + e.getClass().getSimpleName().replace(EXCEPTION, "") + ">"
        				+ " " + e.getMessage());
			}
			else {
				// Causes outside this hierarchy show their simple and fully qualified class names
				// instead of a module.
				sb.append(t.getClass().getSimpleName() + ":" + code
						+ " <" + t.getClass().getName() + ">" +
        				" " + t.getMessage());
			}
			
			t = t.getCause();
			if (t == null)
				break;
			
			sb.append("\n");
		}
		
		return sb.toString();
	}
    
    public final List<String> getMessageStack() {
    	
    	List<String> stack = new ArrayList<String>();
    	
    	// first the own message
    	getFormattedMessage(stack, this);
    	
    	// then  messages of cause
    	Throwable cause = getCause();
    	// Entries run from this exception down to the deepest cause, each as "caused by: full
    	// class name : message".
    	while (cause != null) {
    		
    		getFormattedMessage(stack, cause);
    		
    		cause = cause.getCause();
    	}
    	
    	return stack;
    }
    
    private void getFormattedMessage(List<String> stack, Throwable cause) {
    	
    	stack.add("caused by: " + cause.getClass().getName() + " : " + cause.getMessage());
    }
    
	/**
	 * Builds the list recursively, one call per chain link, starting from the given throwable
	 * rather than from this one.
	 */
	public List<Throwable> getExceptionsStack(Throwable exception) {

		List<Throwable> result = new ArrayList<Throwable>();
		// add first exception
		result.add(exception);

		// add all other exceptions, which are within the exception tree
		if (exception.getCause() != null) {
			List<Throwable> causeList = getExceptionsStack(exception.getCause());
			if (causeList != null) {
				result.addAll(causeList);
			}
		}

		return result;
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
        // The getter returns null until this runs; the result has one entry per chain link, with
        // code -1 and an empty module for links that are not PubServerExceptions.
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
        // Looks up this exception's code with language "en"; if the lookup fails, ExceptionUtils
        // returns info with errorNo -1 and a message naming the failure instead of throwing.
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
