// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class PucPublicationtypexparam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ManyToOne
    private PucParam paramID;
    @Id
    private int id;
    @ManyToOne
    private PucPublicationtype pucPublicationtype;
    private Integer sort;

    public PucParam getParamID() {
        return paramID;
    }

    public void setParamID(PucParam paramID) {
        this.paramID = paramID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PucPublicationtype getPucPublicationtype() {
        return pucPublicationtype;
    }

    public void setPucPublicationtype(PucPublicationtype pucPublicationtype) {
        this.pucPublicationtype = pucPublicationtype;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
