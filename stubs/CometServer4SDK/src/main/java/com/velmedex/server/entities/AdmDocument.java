// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class AdmDocument implements Serializable {

    private static final long serialVersionUID = 1L;

    private String documentID;
    private String openedon;
    private String filename;
    private String path;
    @Id
    private String id;
    private String dataset;
    private int status;
    private String openedby;
    private String ownersession;

    public String getDocumentID() {
        return documentID;
    }

    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    public String getOpenedon() {
        return openedon;
    }

    public void setOpenedon(String openedon) {
        this.openedon = openedon;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDataset() {
        return dataset;
    }

    public void setDataset(String dataset) {
        this.dataset = dataset;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOpenedby() {
        return openedby;
    }

    public void setOpenedby(String openedby) {
        this.openedby = openedby;
    }

    public String getOwnersession() {
        return ownersession;
    }

    public void setOwnersession(String ownersession) {
        this.ownersession = ownersession;
    }
}
