// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard.report.workflow;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class WfmTeamxperson implements Serializable {

    private static final long serialVersionUID = 1L;

    private String teamId;
    @ManyToOne
    private WfmPerson personId;
    @Id
    private String id;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public WfmPerson getPersonId() {
        return personId;
    }

    public void setPersonId(WfmPerson personId) {
        this.personId = personId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
