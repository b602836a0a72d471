/*
 * Holds the pieces of a '#'-separated placeholder string id as plain strings, which
 * Utils.getPlaceholderStringId fills in and callers read back through the getters. The full
 * original string is kept alongside the split fields so it can still be logged or compared.
 * showIds writes the values to the info log for diagnostics.
 */
package com.velvilia.pubserver.plugin.businessrules.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlaceholderStringId {
    
    /**
     * Shared by all instances and used only by showIds.
     */
    private static final Logger logger = LoggerFactory.getLogger(PlaceholderStringId.class);

    private String stringId;
    private String id;
    private String groupId;
    private String entityId;
    private String entityClass;
    /**
     * Of the parent fields, only parentId is filled from a five-part string id; the other three
     * need the eight-part form.
     */
    private String parentId;
    private String parentGroupId;
    private String parentEntityId;
    private String parentEntityClass;

    /**
     * Every field starts as an empty string, so fields the parser leaves unset read back as ""
     * rather than null.
     */
    public PlaceholderStringId() {
        stringId = "";
        id = "";
        groupId = "";
        entityId = "";
        entityClass = "";
        parentId = "";
        parentGroupId = "";
        parentEntityId = "";
        parentEntityClass = "";
    }

    public String getStringId() {
        return stringId;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(String parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public String getParentEntityId() {
        return parentEntityId;
    }

    public void setParentEntityId(String parentEntityId) {
        this.parentEntityId = parentEntityId;
    }

    public String getEntityClass() {
        return entityClass;
    }

    public void setEntityClass(String entityClass) {
        this.entityClass = entityClass;
    }

    public String getParentEntityClass() {
        return parentEntityClass;
    }

    public void setParentEntityClass(String parentEntityClass) {
        this.parentEntityClass = parentEntityClass;
    }

    /**
     * Builds one line of labelled values and logs it at info level; the two entity class fields
     * are not included. The isInfoEnabled check guards only the log call, and the string is built
     * either way.
     */
    public void showIds() {
        StringBuilder sb = new StringBuilder();
        sb.append(">>>>> PlaceholderStringId: ");
        sb.append(this.stringId);
        sb.append(">>>>> id: ");
        sb.append(this.id);
        sb.append(">>>>> groupId: ");
        sb.append(this.groupId);
        sb.append(">>>>> EntityId: ");
        sb.append(this.entityId);
        sb.append(">>>>> ParentId: ");
        sb.append(this.parentId);
        sb.append(">>>>> ParentGroupId: ");
        sb.append(this.parentGroupId);
        sb.append(">>>>> ParentEntityId: ");
        sb.append(this.parentEntityId);
        if (logger.isInfoEnabled()) logger.info(sb.toString());
    }

}
