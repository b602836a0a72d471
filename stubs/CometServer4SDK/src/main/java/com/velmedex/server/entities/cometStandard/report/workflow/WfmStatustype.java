// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard.report.workflow;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class WfmStatustype implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private String statustype;
    private String name;
    private String keynameOfEntity;
    private String shortName;
    private String groupName;
    private int notShowInStatusOverView;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatustype() {
        return statustype;
    }

    public void setStatustype(String statustype) {
        this.statustype = statustype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeynameOfEntity() {
        return keynameOfEntity;
    }

    public void setKeynameOfEntity(String keynameOfEntity) {
        this.keynameOfEntity = keynameOfEntity;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getNotShowInStatusOverView() {
        return notShowInStatusOverView;
    }

    public void setNotShowInStatusOverView(int notShowInStatusOverView) {
        this.notShowInStatusOverView = notShowInStatusOverView;
    }
}
