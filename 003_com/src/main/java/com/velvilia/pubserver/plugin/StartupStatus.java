package com.velvilia.pubserver.plugin;

/**
 * The outcome of a plug-in library's start-up: success, or failure with its message.
 */
public final class StartupStatus {

    private final boolean success;
    private final String message;

    /**
     * Private, so instances come only from ok() and failed().
     */
    private StartupStatus(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /**
     * Success carries no message, so getMessage() returns null.
     */
    public static StartupStatus ok() {
        return new StartupStatus(true, null);
    }

    public static StartupStatus failed(String message) {
        return new StartupStatus(false, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
