// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.timer.jobs;

import java.io.Serializable;
import java.util.HashMap;

public class BackgroundJob implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionId;
    private HashMap<String, Object> parameters;
    private String mappedName;

    public BackgroundJob() {
    }

    public BackgroundJob(String sessionId, HashMap<String, Object> parameters, String mappedName) {
        this.sessionId = sessionId;
        this.parameters = parameters;
        this.mappedName = mappedName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public HashMap<String, Object> getParameters() {
        return parameters;
    }

    public void setParameters(HashMap<String, Object> parameters) {
        this.parameters = parameters;
    }

    public String getMappedName() {
        return mappedName;
    }

    public void setMappedName(String mappedName) {
        this.mappedName = mappedName;
    }
}
