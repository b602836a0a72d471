// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.document;

import java.io.Serializable;
import javax.activation.DataHandler;
import javax.ejb.Remote;
import javax.xml.bind.annotation.XmlMimeType;

@Remote
public interface DocumentRemote {

    /**
     * A document file with its name, server path and id, as exchanged by checkout, upload and
     * download.
     */
    class ServerDocument implements Serializable {

        private static final long serialVersionUID = 1L;

        private DataHandler content;
        private String filename;
        private String path;
        private String documentID;

        @XmlMimeType("application/octet-stream")
        public DataHandler getContent() {
            return content;
        }

        public void setContent(DataHandler content) {
            this.content = content;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getDocumentID() {
            return documentID;
        }

        public void setDocumentID(String documentID) {
            this.documentID = documentID;
        }
    }
}
