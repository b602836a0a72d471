// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.exception;

/**
 * The session id is unknown to the comet server or is not a normal (logged in) session.
 */
public class InvalidSessionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String serverModule;

    public InvalidSessionException(Object caller, String message) {
        super(message);
        if (caller == null) {
            this.serverModule = getClass().getSimpleName();
        } else if (caller instanceof String) {
            this.serverModule = (String) caller;
        } else if (caller instanceof Class) {
            this.serverModule = ((Class<?>) caller).getSimpleName();
        } else {
            this.serverModule = caller.getClass().getSimpleName();
        }
    }

    public String getServerModule() {
        return serverModule;
    }
}
