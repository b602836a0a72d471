// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import javax.persistence.Embeddable;

@Embeddable
public class AccessrightxcontainerPK implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rightcontainerID;

    public String getRightcontainerID() {
        return rightcontainerID;
    }

    public void setRightcontainerID(String rightcontainerID) {
        this.rightcontainerID = rightcontainerID;
    }
}
