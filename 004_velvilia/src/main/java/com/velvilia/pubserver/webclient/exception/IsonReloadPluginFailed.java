/*
 * Checked exception whose message appends the given text to a fixed ISON plugin-reload-failure
 * prefix.
 */
package com.velvilia.pubserver.webclient.exception;

public class IsonReloadPluginFailed extends Exception {

    private static final long serialVersionUID = 1L;

    public IsonReloadPluginFailed(String errorMessage) {
        super("ISON: Reload config files of plugin failed: " + errorMessage);
    }
}
