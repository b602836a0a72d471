/*
 * Checked exception with the same fixed ISON prefix before the given text in both constructors;
 * one of them also keeps an underlying cause for chaining.
 */
package com.velvilia.pubserver.webclient.exception;

public class IsonMultiCheckOutFailed extends Exception {

    private static final long serialVersionUID = 1L;

    public IsonMultiCheckOutFailed(String errorMessage, Throwable cause) {
        super("ISON: File checkin failed: " + errorMessage, cause);
    }

    public IsonMultiCheckOutFailed(String errorMessage) {
        super("ISON: File checkin failed: " + errorMessage);
    }
}
