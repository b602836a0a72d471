// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.config.complexwizard;

import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;

import java.io.Serializable;
import java.util.Set;

/**
 * Content meta data the complex wizard wants saved.
 */
public class MetaDataInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Set<ContentMetaData> metaDataToSave;

    public Set<ContentMetaData> getMetaDataToSave() {
        return metaDataToSave;
    }

    public void setMetaDataToSave(Set<ContentMetaData> metaDataToSave) {
        this.metaDataToSave = metaDataToSave;
    }

}
