// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.amf.result;

import java.io.Serializable;

public class AMFElement implements Serializable {

    private static final long serialVersionUID = 1L;

    private int x;
    private Integer parents_spreadID;
    private int chainNext;
    private int chainPrevious;
    private String oversetChars;
    private boolean chainHasOverset;
    private int parents_groupID;
    private boolean oversetInTables;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public Integer getParents_spreadID() {
        return parents_spreadID;
    }

    public void setParents_spreadID(Integer parents_spreadID) {
        this.parents_spreadID = parents_spreadID;
    }

    public int getChainNext() {
        return chainNext;
    }

    public void setChainNext(int chainNext) {
        this.chainNext = chainNext;
    }

    public int getChainPrevious() {
        return chainPrevious;
    }

    public void setChainPrevious(int chainPrevious) {
        this.chainPrevious = chainPrevious;
    }

    public String getOversetChars() {
        return oversetChars;
    }

    public void setOversetChars(String oversetChars) {
        this.oversetChars = oversetChars;
    }

    public boolean isChainHasOverset() {
        return chainHasOverset;
    }

    public void setChainHasOverset(boolean chainHasOverset) {
        this.chainHasOverset = chainHasOverset;
    }

    public int getParents_groupID() {
        return parents_groupID;
    }

    public void setParents_groupID(int parents_groupID) {
        this.parents_groupID = parents_groupID;
    }

    public boolean hasOversetInTables() {
        return oversetInTables;
    }

    public void setOversetInTables(boolean oversetInTables) {
        this.oversetInTables = oversetInTables;
    }
}
