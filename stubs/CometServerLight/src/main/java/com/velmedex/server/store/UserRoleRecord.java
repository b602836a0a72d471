// Stands in for the comet server: one row of its table srv_userxrole.
package com.velmedex.server.store;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "srv_userxrole")
public class UserRoleRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String login;

    private String roleName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
