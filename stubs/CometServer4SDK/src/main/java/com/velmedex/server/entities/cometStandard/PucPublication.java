// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import java.util.Collection;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class PucPublication implements Serializable {

    private static final long serialVersionUID = 1L;

    @ManyToOne
    private PucPublication publicationId;
    @Id
    private String id;
    private int sort;
    private String label;
    private String publicationtypeId;
    private String statusId;
    @OneToMany(mappedBy = "publicationId")
    private Collection<PucDocument> pucDocumentCollection;
    @OneToMany(mappedBy = "publicationId")
    private Collection<PucPublication> pucPublicationCollection;
    private String description;
    private String foreignsystemkey;
    private String projectId;
    private int active;
    private int deleted;
    private String documentId;
    private String placeholderHistory;
    private String createdon;
    private String updatedon;
    private String createdby;
    private String updatedby;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPublicationtypeId() {
        return publicationtypeId;
    }

    public void setPublicationtypeId(String publicationtypeId) {
        this.publicationtypeId = publicationtypeId;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public Collection<PucDocument> getPucDocumentCollection() {
        return pucDocumentCollection;
    }

    public void setPucDocumentCollection(Collection<PucDocument> pucDocumentCollection) {
        this.pucDocumentCollection = pucDocumentCollection;
    }

    public Collection<PucPublication> getPucPublicationCollection() {
        return pucPublicationCollection;
    }

    public void setPucPublicationCollection(Collection<PucPublication> pucPublicationCollection) {
        this.pucPublicationCollection = pucPublicationCollection;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getForeignsystemkey() {
        return foreignsystemkey;
    }

    public void setForeignsystemkey(String foreignsystemkey) {
        this.foreignsystemkey = foreignsystemkey;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getPlaceholderHistory() {
        return placeholderHistory;
    }

    public void setPlaceholderHistory(String placeholderHistory) {
        this.placeholderHistory = placeholderHistory;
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

    /** The status id; "" for one stored without a status, which matches no status. */
    public String getStatusID() {
        return statusID == null ? "" : statusID;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }
}
