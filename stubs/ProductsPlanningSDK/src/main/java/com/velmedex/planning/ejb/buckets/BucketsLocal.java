// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.buckets;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * Buckets bean of the planning server
 * (java:global/PlanningFacade/BucketsBean!com.velmedex.planning.ejb.buckets.BucketsLocal).
 */
@Local
public interface BucketsLocal {

    /**
     * Buckets of the entity model that match the search parameters of the planning client.
     */
    List<Bucket> searchBuckets(String sessionId, String entityModelId, Map<String, Object> parameters)
            throws EntityManagerException;

    /**
     * Persists the buckets and returns them as stored.
     */
    List<Bucket> setEntityBuckets(String sessionId, String entityModelId, String searchStr, List<Bucket> buckets)
            throws EntityManagerException;

}
