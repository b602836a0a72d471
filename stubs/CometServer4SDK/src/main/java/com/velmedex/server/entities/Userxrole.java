// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class Userxrole implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userxrolePK;

    public Userxrole() {
    }

    public Userxrole(String login, String name) {
    }

    public String getUserxrolePK() {
        return userxrolePK;
    }

    public void setUserxrolePK(String userxrolePK) {
        this.userxrolePK = userxrolePK;
    }
}
