// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class PucParamDropdownValue implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Integer id;
    private String iValue;
    private String iValue2;
    private String iValue3;
    @ManyToOne
    private PucParamDropdown pucParamDropdown;
    private int sort;
    private String createdby;
    private String createdon;
    private String updatedby;
    private String updatedon;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIValue() {
        return iValue;
    }

    public void setIValue(String iValue) {
        this.iValue = iValue;
    }

    public String getIValue2() {
        return iValue2;
    }

    public void setIValue2(String iValue2) {
        this.iValue2 = iValue2;
    }

    public String getIValue3() {
        return iValue3;
    }

    public void setIValue3(String iValue3) {
        this.iValue3 = iValue3;
    }

    public PucParamDropdown getPucParamDropdown() {
        return pucParamDropdown;
    }

    public void setPucParamDropdown(PucParamDropdown pucParamDropdown) {
        this.pucParamDropdown = pucParamDropdown;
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
}
