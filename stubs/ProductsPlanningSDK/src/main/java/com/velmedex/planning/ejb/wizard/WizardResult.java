// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.wizard;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.EntityData;

import java.io.Serializable;
import java.util.List;

/**
 * What a wizard method hands back to the planning client: the changed data and the buckets it saved.
 */
public class WizardResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<EntityData> data;
    private List<Bucket> dataListOfBuckets;

    public List<EntityData> getData() {
        return data;
    }

    public void setData(List<EntityData> data) {
        this.data = data;
    }

    public List<Bucket> getDataListOfBuckets() {
        return dataListOfBuckets;
    }

    public void setDataListOfBuckets(List<Bucket> dataListOfBuckets) {
        this.dataListOfBuckets = dataListOfBuckets;
    }

}
