// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData.result;

import java.io.Serializable;

public class ImportFileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String id;
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
