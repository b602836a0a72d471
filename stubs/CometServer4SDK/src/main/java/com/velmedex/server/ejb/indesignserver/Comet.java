// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.indesignserver;

import java.io.Serializable;

public class Comet implements Serializable {

    private static final long serialVersionUID = 1L;


}
