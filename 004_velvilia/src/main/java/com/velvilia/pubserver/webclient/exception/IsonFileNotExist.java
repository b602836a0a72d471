/*
 * Checked exception whose message appends the given path to a fixed ISON file-not-in-repository
 * text.
 */
package com.velvilia.pubserver.webclient.exception;

public class IsonFileNotExist extends Exception {

    private static final long serialVersionUID = 1L;

    public IsonFileNotExist(String path) {
        super("ISON: File doesn't exist in the repository: " + path);
    }
}
