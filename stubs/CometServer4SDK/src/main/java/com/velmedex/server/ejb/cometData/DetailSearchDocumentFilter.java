// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData;

import java.io.Serializable;

public class DetailSearchDocumentFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    private String documentIds;
    private String documentName;
    private boolean or;
    private Boolean recursively;
    private boolean useIDs;

    public String getDocumentIds() {
        return documentIds;
    }

    public void setDocumentIds(String documentIds) {
        this.documentIds = documentIds;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public boolean isOr() {
        return or;
    }

    public void setOr(boolean or) {
        this.or = or;
    }

    public Boolean getRecursively() {
        return recursively;
    }

    public void setRecursively(Boolean recursively) {
        this.recursively = recursively;
    }

    public boolean isUseIDs() {
        return useIDs;
    }

    public void setUseIDs(boolean useIDs) {
        this.useIDs = useIDs;
    }
}
