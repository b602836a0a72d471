// Stands in for the comet server: one row of its table srv_productselection.
package com.velmedex.server.store;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "srv_productselection")
public class ProductSelectionRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String documentId;

    private String recordStringid;

    private int templateId;

    private String label;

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

    public String getRecordStringid() {
        return recordStringid;
    }

    public void setRecordStringid(String recordStringid) {
        this.recordStringid = recordStringid;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
