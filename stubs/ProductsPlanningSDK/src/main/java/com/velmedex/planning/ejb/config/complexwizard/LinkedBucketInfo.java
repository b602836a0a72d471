// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.config.complexwizard;

import com.velvilia.pubserver.plugin.entitydata.Bucket;

import java.io.Serializable;
import java.util.List;

/**
 * A bucket linked to (or unlinked from) the selected master records by a cord.
 */
public class LinkedBucketInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Bucket bucket;
    private String cordEntityId;
    private List<MasterRecord> masterRecords;
    private boolean selected;
    private boolean newLink;
    private boolean deleted;

    public Bucket getBucket() {
        return bucket;
    }

    public void setBucket(Bucket bucket) {
        this.bucket = bucket;
    }

    public String getCordEntityId() {
        return cordEntityId;
    }

    public void setCordEntityId(String cordEntityId) {
        this.cordEntityId = cordEntityId;
    }

    public List<MasterRecord> getMasterRecords() {
        return masterRecords;
    }

    public void setMasterRecords(List<MasterRecord> masterRecords) {
        this.masterRecords = masterRecords;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isNew() {
        return newLink;
    }

    public void setNew(boolean newLink) {
        this.newLink = newLink;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

}
