// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Userxrole implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private UserxrolePK userxrolePK;

    public Userxrole() {
    }

    public Userxrole(String login, String rolename) {
        this.userxrolePK = new UserxrolePK(login, rolename);
    }

    public UserxrolePK getUserxrolePK() {
        return userxrolePK;
    }

    public void setUserxrolePK(UserxrolePK userxrolePK) {
        this.userxrolePK = userxrolePK;
    }
}
