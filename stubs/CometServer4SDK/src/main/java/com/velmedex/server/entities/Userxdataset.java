// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Userxdataset implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private UserxdatasetPK userxdatasetPK;

    public Userxdataset() {
    }

    public Userxdataset(String login, String dataset) {
        this.userxdatasetPK = new UserxdatasetPK(login, dataset);
    }

    public UserxdatasetPK getUserxdatasetPK() {
        return userxdatasetPK;
    }

    public void setUserxdatasetPK(UserxdatasetPK userxdatasetPK) {
        this.userxdatasetPK = userxdatasetPK;
    }
}
