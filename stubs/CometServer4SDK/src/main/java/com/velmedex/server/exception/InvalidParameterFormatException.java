// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.exception;

public class InvalidParameterFormatException extends ServerException {

    private static final long serialVersionUID = 1L;


    public InvalidParameterFormatException(int errorCode, Object caller, String message) {
        super(errorCode, caller, message);
    }
}
