// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.precheck;

import java.io.Serializable;

/**
 * Outcome of a check method run before a planning action, with a message for the user.
 */
public class PrecheckResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Status of a check.
     */
    public enum PrecheckStatus {
        OK, WARNING
    }

    private PrecheckStatus precheckStatus;
    private String message;

    public PrecheckStatus getPrecheckStatus() {
        return precheckStatus;
    }

    public void setPrecheckStatus(PrecheckStatus precheckStatus) {
        this.precheckStatus = precheckStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
