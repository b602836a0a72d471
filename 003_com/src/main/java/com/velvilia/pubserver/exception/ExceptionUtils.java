package com.velvilia.pubserver.exception;

import com.velvilia.pubserver.errorcode.ErrorCodeInfo;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ErrorCodeManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.util.Constants;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class to create each kind of exception.
 */
public class ExceptionUtils {

    private static final Logger LOG = LoggerFactory.getLogger(ExceptionUtils.class);

    /**
     * Default constructor.
     */
    private ExceptionUtils() {
    }

    /**
     * Creates a new data source exception.
     * 
     * @param caller
     * @param errorCode
     * @param parameters
     * @return
     */
    public static DataSourceException newDataSourceException(final Object caller, final int errorCode, final String... parameters) {
    	
    	return newDataSourceException(caller, errorCode, null, parameters);
    }
    
    /**
     * Creates a new data source exception.
     * 
     * @param caller
     * @param errorCode
     * @param cause
     * @param parameters
     * @return
     */
    public static DataSourceException newDataSourceException(final Object caller, final int errorCode, final Throwable cause, final String... parameters) {
    	
        // read the error message
        String message = readErrorMessage(errorCode, "EN", parameters);
        
        // create the new exception
        DataSourceException exception = new DataSourceException(caller, errorCode, message, cause, parameters);
        
        // return created exception
        return exception;
    }

    /**
     * Creates a new not implemented exception.
     * 
     * @param caller
     * @param errorCode
     * @param parameters
     * @return
     */
    public static NotImplementedException newNotImplementedException(final Object caller, final int errorCode, final String... parameters) {
        
    	return newNotImplementedException(caller, errorCode, null, parameters);
    }
    
    /**
     * Creates a new not implemented exception.
     * 
     * @param caller
     * @param errorCode
     * @param cause
     * @param parameters
     * @return
     */
    public static NotImplementedException newNotImplementedException(final Object caller, final int errorCode, final Throwable cause, final String... parameters) {
        
        // read the error message
        String message = readErrorMessage(errorCode, "EN", parameters);
        
        // create the new exception
        NotImplementedException exception = new NotImplementedException(caller, errorCode, message, cause, parameters);
        
        // return created exception
        return exception;
    }
    
    /**
     * Creates a new null argument exception.
     * 
     * @param caller
     * @param errorCode
     * @param parameters
     * @return
     */
    public static NullArgumentException newNullArgumentException(final Object caller, final int errorCode, final String... parameters) {
        
    	return newNullArgumentException(caller, errorCode, null, parameters);
    }
    
    /**
     * Creates a new null argument exception.
     * 
     * @param caller
     * @param errorCode
     * @param cause
     * @param parameters
     * @return
     */
    public static NullArgumentException newNullArgumentException(final Object caller, final int errorCode, final Throwable cause, final String... parameters) {
        
        // read the error message
        String message = readErrorMessage(errorCode, "EN", parameters);
        
        // create the new exception
        NullArgumentException exception = new NullArgumentException(caller, errorCode, message, cause, parameters);
        
        // return created exception
        return exception;
    }

    /**
     * Creates a new plugin exception.
     * 
     * @param caller
     * @param errorCode
     * @param parameters
     * @return
     */
    public static PluginException newPluginException(final Object caller, final int errorCode, final String... parameters) {
    	
    	return newPluginException(caller, errorCode, null, parameters);
    }
    
    /**
     * Creates a new plugin exception.
     * 
     * @param caller
     * @param errorCode
     * @param cause
     * @param parameters
     * @return
     */
    public static PluginException newPluginException(final Object caller, final int errorCode, final Throwable cause, final String... parameters) {
    	
        // read the error message
        String message = readErrorMessage(errorCode, "EN", parameters);
        
        // create the new exception
        PluginException exception = new PluginException(caller, errorCode, message, cause, parameters);
        
        // return created exception
        return exception;
    }
    
    /**
     * Create a {@link EntityManagerException}.
     * 
     * @param caller
     * @param errorCode
     * @param parameters
     * @return
     */
    public static EntityManagerException newEntityManagerException(final Object caller, final int errorCode, final String... parameters) {
    	
    	return newEntityManagerException(caller, errorCode, null, parameters);
    }
    
    /**
     * Create a {@link EntityManagerException}.
     * 
     * @param caller
     * @param errorCode
     * @param cause
     * @param parameters
     * @return
     */
    public static EntityManagerException newEntityManagerException(final Object caller, final int errorCode, final Throwable cause, final String... parameters) {
    	
        // read the error message
        String message = readErrorMessage(errorCode, "EN", parameters);
        
        // create the new exception
        EntityManagerException exception = new EntityManagerException(caller, errorCode, message, cause, parameters);
        
        // return created exception
        return exception;
    }

    /**
     * Create a {@link ConnectorException}.
     * 
     * @param caller
     * @param errorCode
     * @param parameters
     * @return
     */
    public static ConnectorException newConnectorException(final Object caller, final int errorCode, final String... parameters) {
    	
    	return newConnectorException(caller, errorCode, null, parameters);
    }
    
    /**
     * Create a {@link ConnectorException}.
     * 
     * @param caller
     * @param errorCode
     * @param cause
     * @param parameters
     * @return
     */
    public static ConnectorException newConnectorException(final Object caller, final int errorCode, final Throwable cause, final String... parameters) {
    	
        // read the error message
        String message = readErrorMessage(errorCode, "EN", parameters);
        
        // create the new exception
        ConnectorException exception = new ConnectorException(caller, errorCode, message, cause, parameters);
        
        // return created exception
        return exception;
    }

    /**
	 * Logs the exception and traces its message.
	 * 
	 * @param e
	 *            exception
	 */
	public static void logMessage(Exception e, Logger logger, Tracer tracer) {
		// A null exception is ignored so callers can pass whatever they caught without checking
		// first.
		if (null == e) {
			return;
		}

		if (null != logger) {
			// write exception to log
			logger.error("{}", e.getMessage(), e);
		}
		
		// is trace available?
		if (null != tracer) {
			// The tracer gets only the message, not the stack trace the logger receives.
			tracer.error("", "", e.getMessage());
		}
	}

	/**
	 * @param partnerNo
	 *            0-99
	 * @param moduleNo
	 *            0-9999
	 * @param errorNo
	 *            0-999
	 * @return combined error code
	 */
	public static int createErrorCode(int partnerNo, int moduleNo, int errorNo) {
		// For example partner 12, module 345, error 6 gives 120345006. A partner above 214
		// overflows int.
		return partnerNo * 10000000 + moduleNo * 1000 + errorNo;
	}

    /**
     * Adds the error messages and stores the error message of the exceptions into the errorsStack.
     * 
     * @param exception
     */
    public static List<ErrorStackInfo> retrieveExceptionsStack(Exception exception)
    {
        // The result starts with the given exception and then follows each getCause() in order; a
        // null exception throws at getMessage().
        List<ErrorStackInfo> result = new ArrayList<ErrorStackInfo>();

        // add first exception
        Throwable tmp = exception;
        ErrorStackInfo errorInfo = retrieveErrorStackInfo(tmp, exception.getMessage(), -1, "");
        result.add(errorInfo);
        // add all other exceptions which are chained in here
        while (tmp.getCause() != null)
        {
            String msg = tmp.getCause().getMessage();
            int code = -1;
            String module = "";
            // Causes that are not PubServerException keep code -1 and an empty module.
            ErrorStackInfo info = retrieveErrorStackInfo(tmp.getCause(), msg, code, module);
            
            // store the error message to stack list
            result.add(info);
            
            // move to next cause
            tmp = tmp.getCause();
        }
        
        return result;
    }

    /**
     * @param error
     * @param msg
     * @param code
     * @param module
     * @return
     */
    private static ErrorStackInfo retrieveErrorStackInfo(Throwable error, String msg, int code,
            String module)
    {
        if (error instanceof PubServerException) {
            // valid PubServerException granted?
            PubServerException exception = (PubServerException) error;
            
            // retrieve the detail error information
            msg = exception.getMessage();
            code = exception.getCode();
            module = exception.getModule();
        }
        
        return new ErrorStackInfo(module, code, msg);
    }
    
    /**
     * Gets the ErrorCodeManager by using a EJB lookup.
     * 
     * @return
     */
	public static ErrorCodeManagerLocal getErrorCodeManager() {
		ErrorCodeManagerLocal result = null;

		// outside of an application server there is no possibility to look up an
		// ErrorCodeManager. So in these cases null is returned.

		try {
			// Without an instance name the code is taken to run outside a server, so no JNDI
			// lookup is made and null is returned.
			if (Constants.PUBSERVER_INSTANCE_NAME == null) {
				LOG.warn("ErrorCode manager cannot be called outside of an application server.");
			}
			else {
				InitialContext ctx = new InitialContext();
				result = (ErrorCodeManagerLocal) ctx.lookup("java:global/ErrorCodeManager/ErrorCodeManager!com.velvilia.pubserver.plugin.interfaces.ErrorCodeManagerLocal");
			}
		}
		catch (NamingException e) {
			// A failed lookup is logged and gives null, so callers fall back to an empty
			// ErrorCodeInfo.
			LOG.error("{}", e.getMessage(), e);
		}

		return result;
	}
	
	public static String readErrorMessage(int code, String language, String... parameters) {
		// The language argument is not passed on; the lookup always uses "EN".
		ErrorCodeInfo info = readErrorCodeInfo(code, "EN");
		// Neither helper returns null here, so this call cannot fail on a missing info.
		return info.getErrorMessage(parameters);
	}
    
	public static ErrorCodeInfo readErrorCodeInfo(int code, String language) {

		ErrorCodeInfo result = null;

		try {

			// get ErrorCodeManager
			ErrorCodeManagerLocal manager = getErrorCodeManager();

			if (null != manager) {
				result = manager.decodeErrorCodeWithLang(code, language);
			}
			else {
				// Without a manager the message is empty, so getErrorMessage returns "" and the
				// parameters are dropped.
				result = createErrorCodeInfoEmpty(code, language);
			}

		}
		catch (Exception e) {
			// Any failure in the lookup becomes an ErrorCodeInfo with error number -1 whose
			// message carries the exception text, so this method does not throw.
			result = createErrorCodeInfoError(language, e);
		}

		return result;
	}

    private static ErrorCodeInfo createErrorCodeInfoEmpty(int code,
            String language)
    {
        ErrorCodeInfo result;
        result = new ErrorCodeInfo();
        result.setErrorNo(code);
        result.setErrorLanguage(language);
        result.setErrorMessage("");
        result.setContactPerson("");
        result.setContactPersonEmail("");
        result.setModuleConfigFile("");
        result.setModuleDescription("");
        result.setModuleName("");
        result.setPartnerName("");
        return result;
    }

    /**
     * The requested code is replaced by -1 so a failed lookup can be told apart from a real entry.
     */
    private static ErrorCodeInfo createErrorCodeInfoError(String language,
            Exception e)
    {
        ErrorCodeInfo result;
        result = new ErrorCodeInfo();
        result.setErrorNo(-1);
        result.setErrorLanguage(language);
        result.setErrorMessage("ErrorCodeManager exception->" + e.getMessage());
        result.setContactPerson("");
        result.setContactPersonEmail("");
        result.setModuleConfigFile("");
        result.setModuleDescription("");
        result.setModuleName("");
        result.setPartnerName("");
        return result;
    }
    
}
