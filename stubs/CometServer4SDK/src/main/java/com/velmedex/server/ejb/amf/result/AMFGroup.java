// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private Integer parents_spreadID;
    private int x;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getParents_spreadID() {
        return parents_spreadID;
    }

    public void setParents_spreadID(Integer parents_spreadID) {
        this.parents_spreadID = parents_spreadID;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }
}
