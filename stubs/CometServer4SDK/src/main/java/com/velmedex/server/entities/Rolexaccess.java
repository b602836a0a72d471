// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class Rolexaccess implements Serializable {

    private static final long serialVersionUID = 1L;

    private String execRight;
    private String createRight;
    private String deleteRight;
    private String updateRight;
    private String readRight;
    private RolexaccessPK rolexaccessPK;

    public RolexaccessPK getRolexaccessPK() {
        return rolexaccessPK;
    }

    public void setRolexaccessPK(RolexaccessPK rolexaccessPK) {
        this.rolexaccessPK = rolexaccessPK;
    }

    public String getReadRight() {
        return readRight;
    }

    public void setReadRight(String readRight) {
        this.readRight = readRight;
    }

    public String getUpdateRight() {
        return updateRight;
    }

    public void setUpdateRight(String updateRight) {
        this.updateRight = updateRight;
    }

    public String getDeleteRight() {
        return deleteRight;
    }

    public void setDeleteRight(String deleteRight) {
        this.deleteRight = deleteRight;
    }

    public String getCreateRight() {
        return createRight;
    }

    public void setCreateRight(String createRight) {
        this.createRight = createRight;
    }

    public String getExecRight() {
        return execRight;
    }

    public void setExecRight(String execRight) {
        this.execRight = execRight;
    }
}
