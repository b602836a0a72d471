/*
 * Holds the Master list and the MasterOverride list together; W2MLDocument keeps one instance
 * under its masters element.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;
import java.util.List;

public interface Masters extends Serializable {

    public List<Master> getMaster();
    public void setMaster(List<Master> master);

    public List<MasterOverride> getOverrides();
    public void setOverrides(List<MasterOverride> overrides);
}
