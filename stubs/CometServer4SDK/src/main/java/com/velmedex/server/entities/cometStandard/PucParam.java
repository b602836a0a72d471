// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class PucParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private Integer pucparamdropdownID;
    private String identifier;
    @Id
    private int id;
    private String name;
    private String defaultTextValue;
    private String defaultTextValue2;
    private String defaultTextValue3;
    private int mountofTextfields;
    private Integer defaultCheckbox;
    private int pucparamDefaultDDValueID;
    private String groupname;
    private int height;
    private int width;
    private String helptext;
    private String entityID;
    private String entityModel;
    private String recordstringID;
    private int sort;
    private String createdby;
    private String createdon;
    private String updatedby;
    private String updatedon;
    private int deleted;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getPucparamdropdownID() {
        return pucparamdropdownID;
    }

    public void setPucparamdropdownID(Integer pucparamdropdownID) {
        this.pucparamdropdownID = pucparamdropdownID;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultTextValue() {
        return defaultTextValue;
    }

    public void setDefaultTextValue(String defaultTextValue) {
        this.defaultTextValue = defaultTextValue;
    }

    public String getDefaultTextValue2() {
        return defaultTextValue2;
    }

    public void setDefaultTextValue2(String defaultTextValue2) {
        this.defaultTextValue2 = defaultTextValue2;
    }

    public String getDefaultTextValue3() {
        return defaultTextValue3;
    }

    public void setDefaultTextValue3(String defaultTextValue3) {
        this.defaultTextValue3 = defaultTextValue3;
    }

    public int getMountofTextfields() {
        return mountofTextfields;
    }

    public void setMountofTextfields(int mountofTextfields) {
        this.mountofTextfields = mountofTextfields;
    }

    public Integer getDefaultCheckbox() {
        return defaultCheckbox;
    }

    public void setDefaultCheckbox(Integer defaultCheckbox) {
        this.defaultCheckbox = defaultCheckbox;
    }

    public int getPucparamDefaultDDValueID() {
        return pucparamDefaultDDValueID;
    }

    public void setPucparamDefaultDDValueID(int pucparamDefaultDDValueID) {
        this.pucparamDefaultDDValueID = pucparamDefaultDDValueID;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getHelptext() {
        return helptext;
    }

    public void setHelptext(String helptext) {
        this.helptext = helptext;
    }

    public String getEntityID() {
        return entityID;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public String getEntityModel() {
        return entityModel;
    }

    public void setEntityModel(String entityModel) {
        this.entityModel = entityModel;
    }

    public String getRecordstringID() {
        return recordstringID;
    }

    public void setRecordstringID(String recordstringID) {
        this.recordstringID = recordstringID;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
