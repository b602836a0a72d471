// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.utils;

import java.io.Serializable;

public class CometServer4ServiceLocator implements Serializable {

    private static final long serialVersionUID = 1L;


}
