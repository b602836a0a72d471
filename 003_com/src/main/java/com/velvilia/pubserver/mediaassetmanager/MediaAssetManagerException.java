package com.velvilia.pubserver.mediaassetmanager;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * Represents an exception thrown by the MediaAssetManager while making previews of media assets.
 */
public class MediaAssetManagerException extends PubServerException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * @param message	the error message
	 * @param cause	the embedded exception
	 * @param errorCode	to differentiate the kind of error
	 * @param caller	identifies from which module the exception is thrown; null takes the class name
	 */
	public MediaAssetManagerException(String message, Throwable cause, int errorCode, Object caller)
	{
		// All four values pass on unchanged. The errorCode is not checked here, so any int is
		// kept.
		super(message, cause, errorCode, caller);
	}
}
