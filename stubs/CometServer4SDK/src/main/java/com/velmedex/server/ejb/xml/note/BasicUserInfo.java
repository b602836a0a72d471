// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.note;

import java.io.Serializable;

public class BasicUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String on;
    private String role;
    private String user;

    public String getOn() {
        return on;
    }

    public void setOn(String on) {
        this.on = on;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setuser(String user) {
        this.user = user;
    }
}
