// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class PucFile implements Serializable {

    private static final long serialVersionUID = 1L;

    private String filepath;
    private String filename;
    private String masterfilename;
    private String masterfilepath;
    @Id
    private String id;
    private String label;
    private String description;
    private String filetype;
    private String createdon;
    private String updatedon;
    private String createdby;
    private String updatedby;
    private String foreignsystemkey;
    @ManyToOne
    private PucDocument documentId;
    private int pageCount;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getMasterfilename() {
        return masterfilename;
    }

    public void setMasterfilename(String masterfilename) {
        this.masterfilename = masterfilename;
    }

    public String getMasterfilepath() {
        return masterfilepath;
    }

    public void setMasterfilepath(String masterfilepath) {
        this.masterfilepath = masterfilepath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getForeignsystemkey() {
        return foreignsystemkey;
    }

    public void setForeignsystemkey(String foreignsystemkey) {
        this.foreignsystemkey = foreignsystemkey;
    }

    public PucDocument getDocumentId() {
        return documentId;
    }

    public void setDocumentId(PucDocument documentId) {
        this.documentId = documentId;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
