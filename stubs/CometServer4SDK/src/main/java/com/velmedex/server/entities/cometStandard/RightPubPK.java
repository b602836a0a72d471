// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import javax.persistence.Embeddable;

@Embeddable
public class RightPubPK implements Serializable {

    private static final long serialVersionUID = 1L;

    private String publicationID;
    private String teamID;
    private String personID;

    public RightPubPK() {
    }

    public RightPubPK(String publicationID, String teamID, String personID) {
        this.publicationID = publicationID;
        this.teamID = teamID;
        this.personID = personID;
    }

    public String getPublicationID() {
        return publicationID;
    }

    public void setPublicationID(String publicationID) {
        this.publicationID = publicationID;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getPersonID() {
        return personID;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }
}
