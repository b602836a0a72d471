// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Persistenceproperty implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String jdbcResource;
    private String persistenceResource;

    public String getJdbcResource() {
        return jdbcResource;
    }

    public void setJdbcResource(String jdbcResource) {
        this.jdbcResource = jdbcResource;
    }

    public String getPersistenceResource() {
        return persistenceResource;
    }

    public void setPersistenceResource(String persistenceResource) {
        this.persistenceResource = persistenceResource;
    }
}
