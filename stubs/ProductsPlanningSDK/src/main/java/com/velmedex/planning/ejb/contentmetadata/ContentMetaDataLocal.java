// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.contentmetadata;

import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;

import javax.ejb.Local;

/**
 * Content meta data bean of the planning server
 * (java:global/PlanningFacade/ContentMetaDataBean!com.velmedex.planning.ejb.contentmetadata.ContentMetaDataLocal).
 */
@Local
public interface ContentMetaDataLocal {

    /**
     * Content meta data of a planning record.
     */
    List<ContentMetaData> getEntityMetadataOfPlanning(String sessionId, String entityModelId, String entityId,
            String parentPlanningId, String resultEntityId, Context context, String record)
            throws EntityManagerException;

    /**
     * Persists the content meta data and returns it as stored.
     */
    List<ContentMetaData> setEntityContentMetaData(String sessionId, String entityModelId,
            List<ContentMetaData> contentMetaData) throws EntityManagerException;

}
