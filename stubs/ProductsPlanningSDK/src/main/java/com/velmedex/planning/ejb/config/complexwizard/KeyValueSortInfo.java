// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.config.complexwizard;

import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;

import java.io.Serializable;

/**
 * A new sort order of a key value: either sort meta data or the sequence of the key value.
 */
public class KeyValueSortInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private KeyValue keyValue;
    private ContentMetaData sortMetaData;

    public KeyValue getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(KeyValue keyValue) {
        this.keyValue = keyValue;
    }

    public ContentMetaData getSortMetaData() {
        return sortMetaData;
    }

    public void setSortMetaData(ContentMetaData sortMetaData) {
        this.sortMetaData = sortMetaData;
    }

}
