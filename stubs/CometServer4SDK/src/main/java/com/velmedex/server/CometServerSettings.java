// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server;

/**
 * Marks the comet server's client library: the PubServer reads the version of the library from the
 * manifest of the archive holding this class.
 */
public final class CometServerSettings {

    private CometServerSettings() {
    }
}
