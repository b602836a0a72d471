// Stands in for the comet server: one row of its table srv_dataset.
package com.velmedex.server.store;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "srv_dataset")
public class DatasetRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String name;

    private String jdbcResource;

    private String active;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJdbcResource() {
        return jdbcResource;
    }

    public void setJdbcResource(String jdbcResource) {
        this.jdbcResource = jdbcResource;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
