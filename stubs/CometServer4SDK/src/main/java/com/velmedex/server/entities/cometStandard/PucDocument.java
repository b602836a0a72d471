// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import java.util.Collection;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class PucDocument implements Serializable {

    private static final long serialVersionUID = 1L;

    @ManyToOne
    private PucPublication publicationId;
    @Id
    private String id;
    private int sort;
    private String label2;
    private String description;
    private String masterDocument;
    private String sourcedocumentId;
    private int deleted;
    private String label;
    @OneToMany(mappedBy = "documentId")
    private Collection<PucDocumentParam> pucDocumentParamCollection;
    private String foreignsystemkey;
    private String createdby;
    private String createdon;
    private String updatedby;
    private String updatedon;
    private int active;
    private String containerId;
    private String masterPage;
    private String statusID;

    public PucPublication getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(PucPublication publicationId) {
        this.publicationId = publicationId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMasterDocument() {
        return masterDocument;
    }

    public void setMasterDocument(String masterDocument) {
        this.masterDocument = masterDocument;
    }

    public String getSourcedocumentId() {
        return sourcedocumentId;
    }

    public void setSourcedocumentId(String sourcedocumentId) {
        this.sourcedocumentId = sourcedocumentId;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Collection<PucDocumentParam> getPucDocumentParamCollection() {
        return pucDocumentParamCollection;
    }

    public void setPucDocumentParamCollection(Collection<PucDocumentParam> pucDocumentParamCollection) {
        this.pucDocumentParamCollection = pucDocumentParamCollection;
    }

    public String getForeignsystemkey() {
        return foreignsystemkey;
    }

    public void setForeignsystemkey(String foreignsystemkey) {
        this.foreignsystemkey = foreignsystemkey;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getMasterPage() {
        return masterPage;
    }

    public void setMasterPage(String masterPage) {
        this.masterPage = masterPage;
    }

    /** The status id; "" for one stored without a status, which matches no status. */
    public String getStatusID() {
        return statusID == null ? "" : statusID;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }
}
