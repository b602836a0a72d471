// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData.result;

import com.velmedex.server.entities.cometStandard.PucDocument;
import java.io.Serializable;

public class ChangeStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private PucDocument document;
    private String description;

    public PucDocument getDocument() {
        return document;
    }

    public void setDocument(PucDocument document) {
        this.document = document;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
