// Stands in for the comet server: one row of its table srv_rightpub.
package com.velmedex.server.store;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "srv_rightpub")
public class RightPubRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String publicationId;

    private String personId;

    private String teamId;

    private boolean readRight;

    private boolean writeRight;

    private boolean deleteRight;

    private boolean workflowRight;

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

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public boolean getReadRight() {
        return readRight;
    }

    public void setReadRight(boolean readRight) {
        this.readRight = readRight;
    }

    public boolean getWriteRight() {
        return writeRight;
    }

    public void setWriteRight(boolean writeRight) {
        this.writeRight = writeRight;
    }

    public boolean getDeleteRight() {
        return deleteRight;
    }

    public void setDeleteRight(boolean deleteRight) {
        this.deleteRight = deleteRight;
    }

    public boolean getWorkflowRight() {
        return workflowRight;
    }

    public void setWorkflowRight(boolean workflowRight) {
        this.workflowRight = workflowRight;
    }
}
