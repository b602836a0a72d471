// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class PucPublicationParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;
    private String value2;
    private String value3;
    private int paramDropDownValueID;
    private String name;
    private String groupname;
    private String identifier;
    private String entityID;
    private String entityModel;
    private String recordstringID;
    @ManyToOne
    private PucParam paramID;
    private int sort;
    @ManyToOne
    private PucPublication pucPublication;
    @Id
    private int id;
    private String createdby;
    private String createdon;
    private String updatedby;
    private String updatedon;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public int getParamDropDownValueID() {
        return paramDropDownValueID;
    }

    public void setParamDropDownValueID(int paramDropDownValueID) {
        this.paramDropDownValueID = paramDropDownValueID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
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

    public PucParam getParamID() {
        return paramID;
    }

    public void setParamID(PucParam paramID) {
        this.paramID = paramID;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public PucPublication getPucPublication() {
        return pucPublication;
    }

    public void setPucPublication(PucPublication pucPublication) {
        this.pucPublication = pucPublication;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
