// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import java.util.Objects;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Rolexaccess implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private RolexaccessPK rolexaccessPK;
    private Integer readRight;
    private Integer updateRight;
    private Integer deleteRight;
    private Integer createRight;
    private Integer execRight;

    public RolexaccessPK getRolexaccessPK() {
        return rolexaccessPK;
    }

    public void setRolexaccessPK(RolexaccessPK rolexaccessPK) {
        this.rolexaccessPK = rolexaccessPK;
    }

    public Integer getReadRight() {
        return readRight;
    }

    public void setReadRight(Integer readRight) {
        this.readRight = readRight;
    }

    public Integer getUpdateRight() {
        return updateRight;
    }

    public void setUpdateRight(Integer updateRight) {
        this.updateRight = updateRight;
    }

    public Integer getDeleteRight() {
        return deleteRight;
    }

    public void setDeleteRight(Integer deleteRight) {
        this.deleteRight = deleteRight;
    }

    public Integer getCreateRight() {
        return createRight;
    }

    public void setCreateRight(Integer createRight) {
        this.createRight = createRight;
    }

    public Integer getExecRight() {
        return execRight;
    }

    public void setExecRight(Integer execRight) {
        this.execRight = execRight;
    }

    /** The rights of the same role on the same access right are the same row. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Rolexaccess && Objects.equals(rolexaccessPK, ((Rolexaccess) other).rolexaccessPK);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(rolexaccessPK);
    }
}
