package com.velvilia.pubserver.comet.exception;

import com.velvilia.pubserver.exception.InvalidSessionException;

/**
 * A collection of error codes as provided by the VELVILIAServerFacade interface.
 * 
 * TODO: Implement this as enum.
 */
public class ErrorCodes {
	
	/** The status error code for successful operations. */
	public final static int SUCCESS = 0;
	/** The generic error code. */
	public final static int VELVILIA_GENERIC_ERROR = 1;
	/**
	 * Invalid session; used by {@link SessionInvalidOrExpiredException}.
	 */
	public final static int VELVILIA_INVALID_SESSION = 2;
	/** Unknown document. */
	public final static int VELVILIA_UNKNOWN_DOC = 3;
	/** Illegal document state. */
	public final static int VELVILIA_ILLEGAL_DOCSTATE = 4;
	/** Transport fault. */
	public final static int VELVILIA_TRANSPORT_FAILURE = 5;
	/** ServerFS writing failure. */
	public final static int VELVILIA_SERVERFS_WRITE_FAILURE = 6;
	/** ServerFS reading failure. */
	public final static int VELVILIA_SERVERFS_READ_FAILURE = 7;
	/** ServerFS zipping failure. */
	public final static int VELVILIA_SERVERFS_ZIP_FAILURE = 8;
	/** A generic ServerFS failure. */
	public final static int VELVILIA_SERVERFS_FAILURE = 9;
	/** A generic data failure. */
	public final static int VELVILIA_DATA_FAILURE = 10;
	/** A required data element was not found. */
	public final static int VELVILIA_DATA_MISSING = 11;
	/** This subject is not allowed to access the target object. */
	public final static int VELVILIA_ILLEGAL_REQUESTOR = 12;
	/** The coupling to the Comet application server has failed. */
	public final static int OFFLINE_ERROR = 13;
	/** The client-sent port/address and the actual sender address could not be approved equal and the corresponding policy is enforcing stricter behavior. */
	public final static int VELVILIA_CLIENTADRESS_CONFLICT = 14;
	
	/**
	 * Provides further error code information.
	 */
	public enum ErrorMap {
		/**
		 * The codes in this map do not match the constants above: 4 and 5 here mean unsupported
		 * operation and missing configuration, while the constants give 4 and 5 other meanings.
		 */
		INVALIDSESSION(VELVILIA_INVALID_SESSION, InvalidSessionException.class, "The session is invalid or has expired"), //$NON-NLS-1$
		UNSUPPORTEDOPERATION(4, OperationUnsupportedException.class, "This operation isn't supported. Either it is illegal in a PublishingServer environment or it is not yet implemented."), //$NON-NLS-1$
		CONFIGNOTFOUNDEXCEPTION(5, ConfigNotFoundException.class, "The requested configuration item could not be found."); //$NON-NLS-1$
		
		/** The error code. */
		int errorCode;
		/** The automatically translated Exception class. */
		Class<? extends Throwable> exceptionClass;
		/** The default message for the relating error. */
		String defaultMessage;
		
		ErrorMap(int errorCode, Class<? extends Throwable> exceptionClass, String defaultMessage) {
			this.errorCode = errorCode;
			this.exceptionClass = exceptionClass;
			this.defaultMessage = defaultMessage;
		}

		/**
		 * @return The error code.
		 */
		public int getErrorCode() {
			return this.errorCode;
		}
		
		/**
		 * @return The automatically translated Exception class.
		 */
		public Class<? extends Throwable> getExceptionClass() {
			return this.exceptionClass;
		}
		
		/**
		 * @return The default message for the relating error.
		 */
		public String getDefaultMessage() {
			return this.defaultMessage;
		}
	}
	
	/**
	 * Provides the error code for the given exception.
	 * 
	 * @param cause
	 *            The original exception.
	 * @return The error code or {@link #VELVILIA_GENERIC_ERROR} if no assignment is possible.
	 */
	public static int getErrorCodeByExceptionClass(Throwable cause) {
		// A null cause gives VELVILIA_GENERIC_ERROR instead of throwing.
		return cause == null ? ErrorCodes.VELVILIA_GENERIC_ERROR : getErrorCodeByExceptionClass(cause.getClass());
	}
	 
	/**
	 * Provides the error code for the given exception.
	 * 
	 * @param exceptionClass
	 *            The original exception.
	 * @return The error code or {@link #VELVILIA_GENERIC_ERROR} if no assignment is possible.
	 */
	public static int getErrorCodeByExceptionClass(Class<? extends Throwable> exceptionClass) {
		// Check each error code map.
		for (ErrorMap error : ErrorMap.values())
			if (exceptionClass == error.getExceptionClass())
				return error.getErrorCode();
		// Classes are compared with ==, so a subclass of a mapped exception gets no code of its
		// own and falls through to the generic one.
		return VELVILIA_GENERIC_ERROR;
	}

	/**
	 * Provides the default message for the given error code.
	 * 
	 * @param errorCode
	 *            The error code.
	 * @return The default message for the error, or "Unknown error" if the error code has no assignment.
	 */
	public static String getDefaultMessageByErrorCode(int errorCode) {
		// Get the single error.
		for (ErrorMap error : ErrorMap.values())
			if (error.getErrorCode() == errorCode)
				return error.getDefaultMessage();
		// -- EXIT POINT --
		return "Unknown error";
	}
}
