// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class RightPub implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private RightPubPK rightPubPK;
    private int readRight;
    private int writeRight;
    private int deleteRight;
    private int workflowRight;

    public RightPub() {
    }

    public RightPub(RightPubPK rightPubPK, int readRight, int writeRight, int deleteRight, int workflowRight) {
        this.rightPubPK = rightPubPK;
        this.readRight = readRight;
        this.writeRight = writeRight;
        this.deleteRight = deleteRight;
        this.workflowRight = workflowRight;
    }

    public RightPubPK getRightPubPK() {
        return rightPubPK;
    }

    public void setRightPubPK(RightPubPK rightPubPK) {
        this.rightPubPK = rightPubPK;
    }

    public int getReadRight() {
        return readRight;
    }

    public void setReadRight(int readRight) {
        this.readRight = readRight;
    }

    public int getWriteRight() {
        return writeRight;
    }

    public void setWriteRight(int writeRight) {
        this.writeRight = writeRight;
    }

    public int getDeleteRight() {
        return deleteRight;
    }

    public void setDeleteRight(int deleteRight) {
        this.deleteRight = deleteRight;
    }

    public int getWorkflowRight() {
        return workflowRight;
    }

    public void setWorkflowRight(int workflowRight) {
        this.workflowRight = workflowRight;
    }
}
