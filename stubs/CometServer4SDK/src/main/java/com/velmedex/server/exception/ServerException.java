// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.exception;

import com.velvilia.pubserver.exception.PubServerException;

/**
 * Error of the comet server: an error code and the module (class, class name or object) that raised it.
 */
public class ServerException extends PubServerException {

    private static final long serialVersionUID = 1L;

    public ServerException(int errorCode, Object caller, String message) {
        super(message, null, errorCode, caller);
    }

    public ServerException(int errorCode, Object caller, String message, Throwable cause) {
        super(message, cause, errorCode, caller);
    }

    public int getErrorCode() {
        return getCode();
    }

    public String getServerModule() {
        return getModule();
    }
}
