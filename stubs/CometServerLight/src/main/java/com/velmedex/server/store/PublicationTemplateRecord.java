// Stands in for the comet server: one row of its table srv_publicationxtemplate.
package com.velmedex.server.store;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "srv_publicationxtemplate")
public class PublicationTemplateRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String publicationId;

    private String templateId;

    private String kind;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(String publicationId) {
        this.publicationId = publicationId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
