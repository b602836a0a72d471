// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData.result;

import java.io.Serializable;

public class SimpleDuplicateResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String newID;

    public String getNewID() {
        return newID;
    }

    public void setNewID(String newID) {
        this.newID = newID;
    }
}
