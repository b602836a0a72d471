// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class Userxdataset implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userxdatasetPK;

    public Userxdataset() {
    }

    public Userxdataset(String login, String jdbcResource) {
    }

    public String getUserxdatasetPK() {
        return userxdatasetPK;
    }

    public void setUserxdatasetPK(String userxdatasetPK) {
        this.userxdatasetPK = userxdatasetPK;
    }
}
