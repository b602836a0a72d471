// Stands in for the comet server: one row of its table srv_rolexaccess.
package com.velmedex.server.store;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "srv_rolexaccess")
public class RoleAccessRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String roleName;

    private String keyname;

    private Integer readRight;

    private Integer updateRight;

    private Integer deleteRight;

    private Integer createRight;

    private Integer execRight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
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
}
