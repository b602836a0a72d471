// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.document;

import java.io.Serializable;

/**
 * State of a document that the planning server reads to choose its status icon, for example
 * whether the document file exists.
 */
public class DocumentStatusInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean exist;

    public Boolean getExist() {
        return exist;
    }

    public void setExist(Boolean exist) {
        this.exist = exist;
    }

}
