// Stands in for the comet server: one row of its table srv_note (a note of a document, as XML).
package com.velmedex.server.store;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

@Entity
@Table(name = "srv_note")
public class NoteRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String documentId;

    @Lob
    @Column(name = "xml")
    private String xml;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }
}
