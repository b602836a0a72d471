// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class RightPubPK implements Serializable {

    private static final long serialVersionUID = 1L;


    public RightPubPK() {
    }

    public RightPubPK(String publicationID, String teamID, String personID) {
    }
}
