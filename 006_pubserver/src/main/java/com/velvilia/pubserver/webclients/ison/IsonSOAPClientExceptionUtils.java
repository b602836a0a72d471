/*
 * Turns the generated webservice fault wrappers (the *_Exception types) into the server's own
 * exception types. Each static method pulls the fault bean out of the wrapper with getFaultInfo
 * and builds a new local exception from the bean's fields, such as message, code, module, path or
 * lockedBy. The methods share no state and can be called in any order. The methods differ in how
 * they keep the cause: some pass the SOAP wrapper as cause, one attaches it afterwards, one passes
 * the wrapper's own cause, and the rest keep no cause at all.
 */
package com.velvilia.pubserver.webclients.ison;

import com.velvilia.pubserver.config.exception.ConfigManagerCheckoutException;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataProviderException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.webclient.exception.IsonCheckinFailed;
import com.velvilia.pubserver.webclient.exception.IsonDeletionFailed;
import com.velvilia.pubserver.webclient.exception.IsonFileAlreadyLocked;
import com.velvilia.pubserver.webclient.exception.IsonFileNotExist;
import com.velvilia.pubserver.webclient.exception.IsonFileNotLocked;
import com.velvilia.pubserver.webclient.exception.IsonInvalidConfigFileProperties;
import com.velvilia.pubserver.webclient.exception.IsonReloadPluginFailed;
import com.velvilia.pubserver.webservices.ison.ConfigManagerCheckoutException_Exception;
import com.velvilia.pubserver.webservices.ison.ConnectorException_Exception;
import com.velvilia.pubserver.webservices.ison.DataProviderException_Exception;
import com.velvilia.pubserver.webservices.ison.DocumentLockManagerException;
import com.velvilia.pubserver.webservices.ison.DocumentLockManagerException_Exception;
import com.velvilia.pubserver.webservices.ison.DocumentManagerException_Exception;
import com.velvilia.pubserver.webservices.ison.EntityManagerException_Exception;
import com.velvilia.pubserver.webservices.ison.InvalidSessionException_Exception;
import com.velvilia.pubserver.webservices.ison.IsonCheckinFailed_Exception;
import com.velvilia.pubserver.webservices.ison.IsonDeletionFailed_Exception;
import com.velvilia.pubserver.webservices.ison.IsonFileAlreadyLocked_Exception;
import com.velvilia.pubserver.webservices.ison.IsonFileNotExist_Exception;
import com.velvilia.pubserver.webservices.ison.IsonFileNotLocked_Exception;
import com.velvilia.pubserver.webservices.ison.IsonInvalidConfigFileProperties_Exception;
import com.velvilia.pubserver.webservices.ison.IsonReloadPluginFailed_Exception;
import com.velvilia.pubserver.webservices.ison.PubServerException_Exception;

import java.net.URL;

public class IsonSOAPClientExceptionUtils 
{	
	/**
	 * The private constructor means the class is only used through its static methods.
	 */
	private IsonSOAPClientExceptionUtils(){}	
	
	public static IsonFileNotExist convertToIsonFileNotExist(IsonFileNotExist_Exception e)
	{
		com.velvilia.pubserver.webservices.ison.IsonFileNotExist fault = e.getFaultInfo();
		IsonFileNotExist res = new IsonFileNotExist(fault.getMessage());
		
		// The IsonFileNotExist constructor used here takes only the message, so the SOAP wrapper
		// is attached afterwards with initCause to keep its stack trace in the chain.
		res.initCause(e);
		
		return res;
	}		

	public static IsonClientNotConnectedException getIsonClientNotConnectedException(URL endpoint, Throwable cause )
	{
		// A null endpoint is printed as "<NULL>" instead of causing a failure while the message is
		// built.
		return new IsonClientNotConnectedException("SOAP Client is not connected to " + (endpoint != null ? endpoint.toString() : "<NULL>") + " endpoint! Try to reconnect or check your access data.", cause);
	}
	
	public static IsonFileNotLocked convertToIsonFileNotLocked(IsonFileNotLocked_Exception e)
	{
		com.velvilia.pubserver.webservices.ison.IsonFileNotLocked fault = e.getFaultInfo();	
		// Only the fault message is copied; the SOAP exception is not set as the cause.
		return new IsonFileNotLocked(fault.getMessage());
	}

	public static IsonFileAlreadyLocked convertToIsonFileAlreadyLocked(IsonFileAlreadyLocked_Exception e)
	{
		com.velvilia.pubserver.webservices.ison.IsonFileAlreadyLocked fault = e.getFaultInfo();	
		// Builds the result from the locked path and the lock holder in the fault bean, not from a
		// message.
		return new IsonFileAlreadyLocked(fault.getPath(), fault.getLockedBy());
	}
	
	public static InvalidSessionException convertToInvalidSessionException(InvalidSessionException_Exception e)
	{
		com.velvilia.pubserver.webservices.ison.InvalidSessionException fault = e.getFaultInfo();	
		// Copies the module and the message; no cause is attached.
		return new InvalidSessionException(fault.getModule(), fault.getMessage());
	}
	
	public static ConfigManagerCheckoutException convertToConfigManagerCheckoutException(ConfigManagerCheckoutException_Exception e)
	{
		com.velvilia.pubserver.webservices.ison.ConfigManagerCheckoutException fault = e.getFaultInfo();	
		// For code 5 and message "busy" the text becomes "Ison SOAP Service [5] busy"; the SOAP
		// exception is passed as the cause, together with 0.
		return new ConfigManagerCheckoutException(IsonSOAPClient.class.getName(), 0, "Ison SOAP Service [" + fault.getCode() + "] " + fault.getMessage(), e);
	}
	
	public static IsonDeletionFailed convertToIsonDeletionFailed(IsonDeletionFailed_Exception e)
	{
		com.velvilia.pubserver.webservices.ison.IsonDeletionFailed fault = e.getFaultInfo();	
		// Like the other conversions that copy only the message, this one attaches no cause.
		return new IsonDeletionFailed(fault.getMessage());
	}
	
	public static IsonReloadPluginFailed convertToIsonReloadPluginFailed(IsonReloadPluginFailed_Exception e)
	{
		com.velvilia.pubserver.webservices.ison.IsonReloadPluginFailed fault = e.getFaultInfo();	
		return new IsonReloadPluginFailed(fault.getMessage());
	}
	
	public static IsonCheckinFailed convertToIsonCheckinFailed(IsonCheckinFailed_Exception e)
	{
		com.velvilia.pubserver.webservices.ison.IsonCheckinFailed fault = e.getFaultInfo();	
		return new IsonCheckinFailed(fault.getMessage());
	}
	
	public static IsonInvalidConfigFileProperties convertToIsonInvalidConfigFileProperties(IsonInvalidConfigFileProperties_Exception e)
	{
		com.velvilia.pubserver.webservices.ison.IsonInvalidConfigFileProperties fault = e.getFaultInfo();	
		return new IsonInvalidConfigFileProperties(fault.getMessage());
	}
	
	public static DocumentManagerException getDocumentManagerException(DocumentManagerException_Exception dme)
	{
		com.velvilia.pubserver.webservices.ison.DocumentManagerException fault = dme.getFaultInfo();
		// Uses the same "[code] message" prefix as the checkout conversion, but no cause is
		// passed.
		return new DocumentManagerException(IsonSOAPClient.class.getName(), "Ison SOAP Service [" + fault.getCode() + "] " + fault.getMessage());
	}
	
	public static DocumentManagerException getDocumentLockManagerException(DocumentLockManagerException_Exception dlme)
	{
		DocumentLockManagerException fault = dlme.getFaultInfo();
		// Lock-manager faults also become DocumentManagerException, told apart only by
		// "DocumentLockManagerException" in the message, so a handler that catches
		// DocumentManagerException receives both kinds.
		return new DocumentManagerException(IsonSOAPClient.class.getName(), "Ison SOAP Service DocumentLockManagerException [" + fault.getCode() + "] " + fault.getMessage());
	}
	
	public static EntityManagerException convertToEntityManagerException(EntityManagerException_Exception e)
	{
		com.velvilia.pubserver.webservices.ison.EntityManagerException fault = e.getFaultInfo();	
		// Copies only the module and the message from the fault bean.
		return new EntityManagerException(fault.getModule(), fault.getMessage());		
	}
	
	public static PubServerException convertToPubServerException(PubServerException_Exception e)
	{
		com.velvilia.pubserver.webservices.ison.PubServerException fault = e.getFaultInfo();	
		// Passes e.getCause(), the wrapper's own cause, rather than e, so the SOAP wrapper itself
		// is not in the new chain; the arguments go in the order message, cause, code, module.
		return new SoapPubServerException(fault.getMessage(), e.getCause(), fault.getCode(), fault.getModule());	
	}
	
	public static ConnectorException convertToConnectorException(ConnectorException_Exception e)
	{
		com.velvilia.pubserver.webservices.ison.ConnectorException fault = e.getFaultInfo();	
		// Copies module, code and message, and keeps the SOAP exception as the cause.
		return new ConnectorException(fault.getModule(), fault.getCode(), fault.getMessage(), e);		
	}
	
	public static DataProviderException convertToDataProviderException(DataProviderException_Exception e)
	{
		com.velvilia.pubserver.webservices.ison.DataProviderException fault = e.getFaultInfo();	
		// Same mapping as the connector conversion: module, code, message, with the SOAP exception
		// as the cause.
		return new DataProviderException(fault.getModule(), fault.getCode(), fault.getMessage(), e);
	}
}
