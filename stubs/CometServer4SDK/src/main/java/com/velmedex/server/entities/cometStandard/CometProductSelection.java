// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class CometProductSelection implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private String recordStringid;
    private Integer templateId;
    private String label;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecordStringid() {
        return recordStringid;
    }

    public void setRecordStringid(String recordStringid) {
        this.recordStringid = recordStringid;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
