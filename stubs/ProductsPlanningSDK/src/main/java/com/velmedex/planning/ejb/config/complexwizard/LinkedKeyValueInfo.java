// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.config.complexwizard;

import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;

import java.io.Serializable;
import java.util.List;

/**
 * A key value linked to (or removed from) the selected master records.
 */
public class LinkedKeyValueInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private KeyValue keyValue;
    private String identifier;
    private String createdKeyValueEntity;
    private ContentMetaData sortMetaData;
    private List<MasterRecord> masterRecords;
    private boolean selected;
    private boolean newLink;
    private boolean deleted;

    public KeyValue getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(KeyValue keyValue) {
        this.keyValue = keyValue;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getCreatedKeyValueEntity() {
        return createdKeyValueEntity;
    }

    public void setCreatedKeyValueEntity(String createdKeyValueEntity) {
        this.createdKeyValueEntity = createdKeyValueEntity;
    }

    public ContentMetaData getSortMetaData() {
        return sortMetaData;
    }

    public void setSortMetaData(ContentMetaData sortMetaData) {
        this.sortMetaData = sortMetaData;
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
