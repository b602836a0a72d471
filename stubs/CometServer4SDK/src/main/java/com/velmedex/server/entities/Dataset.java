// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class Dataset implements Serializable {

    private static final long serialVersionUID = 1L;


    public Dataset() {
    }

    public Dataset(String jdbcResource, String value) {
    }
}
