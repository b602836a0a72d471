/*
 * Extends Exception, so callers must catch or declare it; the caller argument reaches neither the
 * message nor the superclass.
 */
package com.velvilia.pubserver.plugin.exception;

public class PluginRuntimeException extends Exception {

    private static final long serialVersionUID = 1L;


    public PluginRuntimeException(String caller, String message, Throwable cause) {
        super(message, cause);
    }


}
