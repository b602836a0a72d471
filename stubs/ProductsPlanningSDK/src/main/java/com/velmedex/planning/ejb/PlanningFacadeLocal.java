// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb;

import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;

import javax.ejb.Local;

/**
 * Main bean of the planning server
 * (java:global/PlanningFacade/PlanningFacadeBean!com.velmedex.planning.ejb.PlanningFacadeLocal).
 */
@Local
public interface PlanningFacadeLocal {

    /**
     * Key values of a bucket in the given context.
     */
    List<KeyValue> getEntityKeyValuesOfBucket(String sessionId, String entityModelId, String bucketId,
            String entityBucketId, Context context) throws EntityManagerException;

    /**
     * Login of the user of the session.
     */
    String getUser(String sessionId);

    /**
     * Persists the texts in the entity model.
     */
    List<Text> setTexts(String sessionId, String entityModelId, List<Text> texts) throws EntityManagerException;

}
