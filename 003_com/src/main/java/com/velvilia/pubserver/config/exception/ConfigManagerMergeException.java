/*
 * Signals a failed configuration merge by putting a fixed marker before the message and passing
 * message, cause, error code and caller on to the base exception.
 */
package com.velvilia.pubserver.config.exception;

import com.velvilia.pubserver.exception.PubServerException;

public class ConfigManagerMergeException extends PubServerException {
    private static final long serialVersionUID = 1L;

    private static final String PREFIX = "CONFIGMANAGER: Merge failed: ";

    public ConfigManagerMergeException(final String message, final Throwable cause, final int errorCode,
            final Object caller) {
        super(PREFIX + message, cause, errorCode, caller);
    }
}
