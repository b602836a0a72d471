// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData.result;

import java.io.Serializable;

public class ImportFileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileName;
    private String id;
    private String name;
    private ImportFileInfo.Type type;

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

    public ImportFileInfo.Type getType() {
        return type;
    }

    public void setType(ImportFileInfo.Type type) {
        this.type = type;
    }


    /**
     * Kind of data an import file holds.
     */
    public enum Type {
        ENTITYDATA,
        PUBLICATIONTYPE,
        RIGHTS,
        USER,
        WORKFLOW
    }
}
