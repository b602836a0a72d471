// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.amf.input;

import java.io.Serializable;

public class StatusObjectInputAMF implements Serializable {

    private static final long serialVersionUID = 1L;

    private String keyname;
    private String keynameOfObject;
    private String objectID;

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    public String getKeynameOfObject() {
        return keynameOfObject;
    }

    public void setKeynameOfObject(String keynameOfObject) {
        this.keynameOfObject = keynameOfObject;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }
}
