// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.keyvalues;

import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;

import javax.ejb.Local;

/**
 * Key values bean of the planning server
 * (java:global/PlanningFacade/KeyValuesBean!com.velmedex.planning.ejb.keyvalues.KeyValuesLocal).
 */
@Local
public interface KeyValuesLocal {

    /**
     * Key values with the given identifier of the given entity, in the given context.
     */
    List<KeyValue> getEntityKeyValuesByIdentifier(String sessionId, String entityModelId, String identifier,
            String entityId, Context context) throws EntityManagerException;

    /**
     * Persists the key values and returns them as stored.
     */
    List<KeyValue> setEntityKeyValues(String sessionId, String entityModelId, String searchStr,
            List<KeyValue> keyValues) throws EntityManagerException;

}
