// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.config.complexwizard;

import java.io.Serializable;

/**
 * What the complex wizard hands over for one change: exactly one of its parts is set.
 */
public class ComplexWizardInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private LinkedBucketInfo linkedBucketInfo;
    private LinkedKeyValueInfo linkedKeyValueInfo;
    private MetaDataInfo metaDataInfo;
    private KeyValueSortInfo keyValueSortInfo;

    public LinkedBucketInfo getLinkedBucketInfo() {
        return linkedBucketInfo;
    }

    public void setLinkedBucketInfo(LinkedBucketInfo linkedBucketInfo) {
        this.linkedBucketInfo = linkedBucketInfo;
    }

    public LinkedKeyValueInfo getLinkedKeyValueInfo() {
        return linkedKeyValueInfo;
    }

    public void setLinkedKeyValueInfo(LinkedKeyValueInfo linkedKeyValueInfo) {
        this.linkedKeyValueInfo = linkedKeyValueInfo;
    }

    public MetaDataInfo getMetaDataInfo() {
        return metaDataInfo;
    }

    public void setMetaDataInfo(MetaDataInfo metaDataInfo) {
        this.metaDataInfo = metaDataInfo;
    }

    public KeyValueSortInfo getKeyValueSortInfo() {
        return keyValueSortInfo;
    }

    public void setKeyValueSortInfo(KeyValueSortInfo keyValueSortInfo) {
        this.keyValueSortInfo = keyValueSortInfo;
    }

}
