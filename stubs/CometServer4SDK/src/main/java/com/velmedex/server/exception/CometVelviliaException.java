// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.exception;

/**
 * Error of the comet server's velvilia interface, given as module, code and message.
 */
public class CometVelviliaException extends ServerException {

    private static final long serialVersionUID = 1L;

    public CometVelviliaException(Object caller, int errorCode, String message) {
        super(errorCode, caller, message);
    }
}
