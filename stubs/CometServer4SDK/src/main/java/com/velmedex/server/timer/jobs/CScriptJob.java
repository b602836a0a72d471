// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.timer.jobs;

import com.velmedex.server.exception.ServerException;
import java.io.Serializable;

public class CScriptJob implements Serializable {

    private static final long serialVersionUID = 1L;


    public static ServerException generateExceptionFromResultString(String result) {
        return null;
    }
}
