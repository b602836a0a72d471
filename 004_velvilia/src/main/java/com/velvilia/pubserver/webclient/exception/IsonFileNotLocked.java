/*
 * Checked exception whose message appends the given path to a fixed ISON not-locked text.
 */
package com.velvilia.pubserver.webclient.exception;

public class IsonFileNotLocked extends Exception {

    private static final long serialVersionUID = 1L;

    public IsonFileNotLocked(String path) {
        super("ISON: File is not locked: " + path);
    }
}
