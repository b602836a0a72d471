/*
 * Checked exception whose message appends the given path to a fixed ISON invalid-configuration
 * text.
 */
package com.velvilia.pubserver.webclient.exception;

public class IsonInvalidConfigFileProperties extends Exception {

    private static final long serialVersionUID = 1L;

    public IsonInvalidConfigFileProperties(String path) {
        super("ISON: Invalid configFileProperties: " + path);
    }
}
