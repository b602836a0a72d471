// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.document;

import com.velmedex.server.entities.AdmDocument;
import java.io.Serializable;

public class DocumentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String filename;
    private AdmDocument document;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public AdmDocument getDocument() {
        return document;
    }

    public void setDocument(AdmDocument document) {
        this.document = document;
    }
}
