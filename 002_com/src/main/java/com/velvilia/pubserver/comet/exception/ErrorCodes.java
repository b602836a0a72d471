/*
 * Turns exceptions into numeric error codes and turns codes back into readable messages. An
 * exception goes through getErrorCodeByExceptionClass, which scans the ErrorMap entries and falls
 * back to the generic code. A code goes through getDefaultMessageByErrorCode. There, a switch
 * builds a translated message with getTranslationOrDefault, and any other code is looked up in
 * ErrorMap before the method settles on a fixed unknown-error text. None of these methods changes
 * any field, so they can be called in any order.
 */
package com.velvilia.pubserver.comet.exception;

import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.util.TranslationUtils;

public class ErrorCodes {
	// @TODO: ErrorCodes are mixed, Declare a context
	// General
	public static final int SUCCESS = 0;

	// Generics
	public static final int VELVILIA_GENERIC_ERROR = 0x0001;
	// if you use the API in remote, you may receive this code
	public static final int VELVILIA_INVALID_SESSION = 0x0002;
	/**
	 * These codes run in one sequence from the generic error onward. Every value used as a case
	 * label in getDefaultMessageByErrorCode must stay distinct, because duplicate case labels in a
	 * switch do not compile.
	 */
	public static final int VELVILIA_UNKNOWN_DOC = 0x0003;
	public static final int VELVILIA_ILLEGAL_DOCSTATE = 0x0004;
	public static final int VELVILIA_TRANSPORT_FAILURE = 0x0005;

	public static final int VELVILIA_SERVERFS_WRITE_FAILURE = 0x0006;
	public static final int VELVILIA_SERVERFS_READ_FAILURE = 0x0007;
	public static final int VELVILIA_SERVERFS_ZIP_FAILURE = 0x0008;
	public static final int VELVILIA_SERVERFS_FAILURE = 0x0009;

	public static final int VELVILIA_DATA_FAILURE = 0x000A;
	public static final int VELVILIA_DATA_MISSING = 0x000B;

	public static final int VELVILIA_ILLEGAL_REQUESTOR = 0x000C;
	public static final int OFFLINE_ERROR = 0x000D;
	/**
	 * Written as 0x0E, this has the same value as 0x000E and continues the sequence after
	 * OFFLINE_ERROR.
	 */
	public static final int VELVILIA_CLIENTADRESS_CONFLICT = 0x0E;

	public static final int DOCUMENT_CHECKIN_NETWORK_ERROR = 0x4E3;
	public static final int DOCUMENT_CHECKIN_CONNECTOR_ERROR = 0x4E4;

	public static final int DOCUMENT_CHECKOUT_NETWORK_ERROR = 0x4E5;
	public static final int DOCUMENT_CHECKOUT_CONNECTOR_ERROR = 0x4E6;

	/**
	 * This value lies well outside the other ranges but still fits in an int, so it can serve as a
	 * switch label.
	 */
	public static final int SQLEXEC_ERROR = 0x83721;

	public static final int NO_DATABASE_CONNECTION = 0x4D7;

	public static final int ILLEGAL_SOAP_GETLIST_METHOD = 0x4E7;
	public static final int ILLEGAL_SOAP_CALL_METHOD = 0x4E8;

	
	/**
	 * Links each exception class to a numeric code and a fallback message. Codes here are not
	 * unique to the map: VELVILIA_ILLEGAL_DOCSTATE and VELVILIA_TRANSPORT_FAILURE are also handled by
	 * the switch, which answers first.
	 */
	public enum ErrorMap{
		/**
		 * The class lookup returns the first entry whose class matches. Each class appears once
		 * here, so entry order does not change any result, but a later entry for an already-listed
		 * class would never be reached.
		 */
		INVALIDSESSION(VELVILIA_INVALID_SESSION, InvalidSessionException.class, "The session is invalid or has expired"), 
		/**
		 * OperationUnsupportedException and ConfigNotFoundException are not imported, so they
		 * resolve from this package.
		 */
		UNSUPPORTEDOPERATION(VELVILIA_ILLEGAL_DOCSTATE, OperationUnsupportedException.class, "This operation isn't supported. Either it is illegal in a PublishingServer environment or it is not yet implemented."),
		CONFIGNOTFOUNDEXCEPTION(VELVILIA_TRANSPORT_FAILURE, ConfigNotFoundException.class, "The requested configuration item could not be found.");
		
		/**
		 * The constructor assigns these fields, and nothing in this file reassigns them
		 * afterwards.
		 */
		int errorCode;
		Class<? extends Throwable> exceptionClass;
		String defaultMessage;
		
		private ErrorMap(int errorCode, Class<? extends Throwable> exceptionClass, String defaultMessage){
			this.errorCode = errorCode;
			this.exceptionClass = exceptionClass;
			this.defaultMessage = defaultMessage;
		}
		
		public int getErrorCode(){
			return errorCode;
		}
		
		public Class<? extends Throwable> getExceptionClass(){
			return exceptionClass;
		}
		
		public String getDefaultMessage(){
			return defaultMessage;
		}
	}
	
	
	/**
	 * A null throwable yields VELVILIA_GENERIC_ERROR instead of failing on getClass().
	 */
	public static int getErrorCodeByExceptionClass(Throwable e){
		// getClass() yields the runtime class, so the thrown type is matched, not the declared
		// type of the variable.
		if(e!=null)
			return getErrorCodeByExceptionClass(e.getClass());
		else
			return VELVILIA_GENERIC_ERROR;
	}
	
	/**
	 * Matches by exact class identity, not by instanceof, so a subclass of a mapped exception
	 * falls through to VELVILIA_GENERIC_ERROR. A null class also reaches that fallback, since no
	 * entry holds null.
	 */
	public static int getErrorCodeByExceptionClass(Class<? extends Throwable> exceptionClass){
		for(ErrorMap error : ErrorMap.values()){
			// The == test compares Class object identity, so only a class that appears in an entry
			// matches.
			if(exceptionClass==error.getExceptionClass()){
				return error.getErrorCode();
			}
		}
		return VELVILIA_GENERIC_ERROR;
	}

	/**
	 * Both a null result and an echoed key fall back to defaultMessage. Every caller passes a
	 * literal default, so this returns non-null text in practice.
	 */
	private static String getTranslationOrDefault(final String translationKey, final String defaultMessage){
		String result = TranslationUtils.getTranslation(translationKey);
		//if translation is equal to translation key there is no translation at all
		if(result == null || result.equals(translationKey)){
			return defaultMessage;
		}
		else
			return result;
	}
	
	
	public static String getDefaultMessageByErrorCode(int errorCode) {
		// For example, code 0x0002 hits the VELVILIA_INVALID_SESSION case and returns the
		// translation of "idDesktopInvalidSession". If that key has no translation, it returns
		// "Session is invalid or has expired" instead, and the ErrorMap default is not consulted.
		switch (errorCode) {
		// The success text is returned as fixed English, with no translation lookup.
		case SUCCESS:
			return "Soap Service: No Error";
		case VELVILIA_GENERIC_ERROR:
			return getTranslationOrDefault("idDesktopGenericError", "Generic error");
		case VELVILIA_INVALID_SESSION:
			return getTranslationOrDefault("idDesktopInvalidSession", "Session is invalid or has expired");
		case VELVILIA_UNKNOWN_DOC:
			return getTranslationOrDefault("idDesktopUnknownDocument", "The document requested is unknown");										
		case VELVILIA_ILLEGAL_DOCSTATE:
			return getTranslationOrDefault("idDesktopIllegalDocstate", "You cannot checkin the document at the moment. Probably it has been unlocked while you we were working on it. Please create a local backup of this document, delete the copy in the working directory and try to checkout again.");
		case VELVILIA_TRANSPORT_FAILURE:
			return getTranslationOrDefault("idDesktopTransportFailure", "The request sent is corrupt or has been chopped up along the way. Most probably this is caused by network problems");
		case VELVILIA_SERVERFS_WRITE_FAILURE:
			return getTranslationOrDefault("idDesktopWriteFailure", "An error occured while writing on the server filesystem.");
		case VELVILIA_SERVERFS_READ_FAILURE:
			return getTranslationOrDefault("idDesktopRwadFailure", "An error occured while reading from the server filesystem.");
		case VELVILIA_SERVERFS_ZIP_FAILURE:
			return getTranslationOrDefault("idDesktopZipFailure", "An error occured while zipping or unzipping a file on the server filesystem.");
		case VELVILIA_SERVERFS_FAILURE:
			return getTranslationOrDefault("idDesktopFSFailure", "An error occured while accessing the server filesystem.");
		case VELVILIA_DATA_FAILURE:
			return getTranslationOrDefault("idDesktopDataFailure", "An error occured while updating data on the server.");
		case VELVILIA_DATA_MISSING:
			return getTranslationOrDefault("idDesktopDataMissing", "The request sent is corrupt, essential parameters are undefined.");				
		case NO_DATABASE_CONNECTION:
			return getTranslationOrDefault("idDesktopNDatabaseConnection", "Server cannot connect to the database. Please check the server logfile.");
		case DOCUMENT_CHECKIN_NETWORK_ERROR:
			return getTranslationOrDefault("idDesktopNetworkError", "Network error during checkin. Please try again later.");									
		case DOCUMENT_CHECKIN_CONNECTOR_ERROR:
			return getTranslationOrDefault("idDesktopCheckinError", "You cannot check in this document, the document has been unlocked or checked out by someone else. Please create a local backup of this document, delete the copy in the working directory and try to checkout again.");
		case DOCUMENT_CHECKOUT_NETWORK_ERROR:
			return getTranslationOrDefault("idDesktopCheckoutNetworkError", "Network error during checkout. Please try again later.");
		case DOCUMENT_CHECKOUT_CONNECTOR_ERROR:
			return getTranslationOrDefault("idDesktopCheckoutError", "You cannot check out this document, please try again later.");										
		case VELVILIA_ILLEGAL_REQUESTOR:
			return getTranslationOrDefault("idDesktopIllegalRequestor", "You cannot checkin the document at the moment. Probably it has been unlocked while you we were working on it. Please create a local backup of this document, delete the copy in the working directory and try to checkout again.");									
		case ILLEGAL_SOAP_GETLIST_METHOD:
			return getTranslationOrDefault("idDesktopIllegalSoapGetList", "Illegal method name in getList().");									
		case ILLEGAL_SOAP_CALL_METHOD:
			return getTranslationOrDefault("idDesktopIllegalSoapCall", "Illegal method name in call().");									
		case SQLEXEC_ERROR:
			return getTranslationOrDefault("idDesktopSqlError", "SQL error. Please check the server logfile.");																				
		default:
			// This loop is reached only for codes without a case above. It returns the
			// untranslated defaultMessage of the first ErrorMap entry with that code, in
			// declaration order.
			for (final ErrorMap error : ErrorMap.values()) {
				if (error.getErrorCode() == errorCode)
					return error.getDefaultMessage();
			}
			// Codes such as OFFLINE_ERROR and VELVILIA_CLIENTADRESS_CONFLICT have no case and no
			// ErrorMap entry, so they end here.
			return  "Unknown error";
		}
	}
}
