// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import java.util.Objects;
import javax.persistence.Embeddable;

@Embeddable
public class RolexaccessPK implements Serializable {

    private static final long serialVersionUID = 1L;

    private String keyname;
    private String roleName;

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RolexaccessPK && Objects.equals(keyname, ((RolexaccessPK) other).keyname)
                && Objects.equals(roleName, ((RolexaccessPK) other).roleName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyname, roleName);
    }
}
