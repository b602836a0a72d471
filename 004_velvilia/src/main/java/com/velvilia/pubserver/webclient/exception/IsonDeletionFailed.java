/*
 * Checked exception whose message is a fixed ISON prefix followed by the given error text.
 */
package com.velvilia.pubserver.webclient.exception;

public class IsonDeletionFailed extends Exception {

    private static final long serialVersionUID = 1L;

    public IsonDeletionFailed(String errorMessage) {
        super("ISON: File is not locked: " + errorMessage);
    }
}
