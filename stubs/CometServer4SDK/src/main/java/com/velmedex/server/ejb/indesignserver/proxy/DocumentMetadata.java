// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.indesignserver.proxy;

import com.velmedex.server.ejb.document.DocumentInfo;
import java.io.Serializable;

public class DocumentMetadata implements Serializable {

    private static final long serialVersionUID = 1L;

    private String metadataPath;
    private String spreadsXML;

    public DocumentMetadata() {
    }

    public DocumentMetadata(String metaPath, String documentID, Boolean flag) {
    }

    public boolean openAll() {
        return false;
    }

    public String getSpreadsXML() {
        return spreadsXML;
    }

    public void setSpreadsXML(String spreadsXML) {
        this.spreadsXML = spreadsXML;
    }

    public static DocumentMetadata getDocumentMetadata(String metadataPath, String documentId, boolean flag) {
        return null;
    }

    public void open() {
    }

    public int documentGetPageCount() {
        return 0;
    }

    public static DocumentMetadata getDocumentMetadata(DocumentInfo info) {
        return null;
    }

    public String getMetadataPath() {
        return metadataPath;
    }

    public void setMetadataPath(String metadataPath) {
        this.metadataPath = metadataPath;
    }

    public byte[] getSpreadPreview(int spreadIndex) {
        return null;
    }
}
