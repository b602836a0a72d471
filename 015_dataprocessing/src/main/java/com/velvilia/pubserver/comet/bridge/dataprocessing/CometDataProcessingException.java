/*
 * Exception type for the data processing plugins in this package, built on the server's base
 * exception; the two-argument constructor fills in error code 0 and no caller.
 */
package com.velvilia.pubserver.comet.bridge.dataprocessing;

import com.velvilia.pubserver.exception.PubServerException;

public class CometDataProcessingException extends PubServerException
{
   private static final long serialVersionUID = -6007125613082969213L;

   public CometDataProcessingException( String message, Throwable cause, int errorCode, Object caller )
   {
      super( message, cause, errorCode, caller );
   }

   public CometDataProcessingException( final String message, final Throwable cause )
   {
      this( message, cause, 0, null );
   }
}
