/*
 * Checked exception whose message prefixes the caller's error text with a fixed ISON check-in
 * label.
 */
package com.velvilia.pubserver.webclient.exception;

public class IsonCheckinFailed extends Exception {

    private static final long serialVersionUID = 1L;

    public IsonCheckinFailed(String errorMessage) {
        super("ISON: File checkin failed: " + errorMessage);
    }
}
