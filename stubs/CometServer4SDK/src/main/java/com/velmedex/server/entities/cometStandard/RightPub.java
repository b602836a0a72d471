// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class RightPub implements Serializable {

    private static final long serialVersionUID = 1L;

    private int workflowRight;
    private int deleteRight;
    private int writeRight;
    private int readRight;
    private String rightPubPK;

    public RightPub() {
    }

    public RightPub(RightPubPK pk, int number, int number2, int number3, int number4) {
    }

    public String getRightPubPK() {
        return rightPubPK;
    }

    public void setRightPubPK(String rightPubPK) {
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
