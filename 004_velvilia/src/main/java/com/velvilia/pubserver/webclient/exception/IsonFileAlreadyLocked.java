/*
 * Checked exception that keeps the path and lock holder passed in, exposes them through getters,
 * and joins both into its message after a fixed ISON prefix.
 */
package com.velvilia.pubserver.webclient.exception;

public class IsonFileAlreadyLocked extends Exception {

    private static final long serialVersionUID = 1L;
    private String path;
    private String lockedBy;

    public IsonFileAlreadyLocked(String path, String lockedBy) {
        super("ISON: File is already locked: " + path + "   User: " + lockedBy);
        this.path = path;
        this.lockedBy = lockedBy;
    }

    public String getLockedBy() {
        return this.lockedBy;
    }

    public String getPath() {
        return this.path;
    }
}
