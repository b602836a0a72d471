// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.cas.server;

import java.io.Serializable;

public class Result implements Serializable {

    private static final long serialVersionUID = 1L;



    /** 0 when the call succeeded, else the error code. */
    public int resultCode;
}
