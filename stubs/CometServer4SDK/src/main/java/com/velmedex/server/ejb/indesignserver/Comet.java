// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.indesignserver;

public class Comet {

    public static final String DEFAULT_PDF_PROFILE = null;
}
