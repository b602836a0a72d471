// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class PucPublicationtypexparam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sort;
    private PucPublicationtype pucPublicationtype;
    @Id
    private String id;
    private String paramID;

    public String getParamID() {
        return paramID;
    }

    public void setParamID(String paramID) {
        this.paramID = paramID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PucPublicationtype getPucPublicationtype() {
        return pucPublicationtype;
    }

    public void setPucPublicationtype(PucPublicationtype pucPublicationtype) {
        this.pucPublicationtype = pucPublicationtype;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
