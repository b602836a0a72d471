// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.timer.jobs;

import java.io.Serializable;

public class BackgroundJob implements Serializable {

    private static final long serialVersionUID = 1L;


}
