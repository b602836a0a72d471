// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard.report.workflow;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class WfmStatustype implements Serializable {

    private static final long serialVersionUID = 1L;

    private String notShowInStatusOverView;
    private String groupName;
    private String shortName;
    private String keynameOfEntity;
    private String name;
    private String statustype;
    @Id
    private String id;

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

    public String getNotShowInStatusOverView() {
        return notShowInStatusOverView;
    }

    public void setNotShowInStatusOverView(String notShowInStatusOverView) {
        this.notShowInStatusOverView = notShowInStatusOverView;
    }
}
