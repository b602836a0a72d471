// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import javax.persistence.Embeddable;

@Embeddable
public class UserxrolePK implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rolename;
    private String login;

    public UserxrolePK(String login, String rolename) {
        this.login = login;
        this.rolename = rolename;
    }

    public UserxrolePK() {
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
