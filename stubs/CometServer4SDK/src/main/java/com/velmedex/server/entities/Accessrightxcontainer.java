// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Accessrightxcontainer implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private AccessrightxcontainerPK accessrightxcontainerPK;

    public AccessrightxcontainerPK getAccessrightxcontainerPK() {
        return accessrightxcontainerPK;
    }

    public void setAccessrightxcontainerPK(AccessrightxcontainerPK accessrightxcontainerPK) {
        this.accessrightxcontainerPK = accessrightxcontainerPK;
    }
}
