// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class Accessrightxcontainer implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accessrightxcontainerPK;

    public String getAccessrightxcontainerPK() {
        return accessrightxcontainerPK;
    }

    public void setAccessrightxcontainerPK(String accessrightxcontainerPK) {
        this.accessrightxcontainerPK = accessrightxcontainerPK;
    }
}
