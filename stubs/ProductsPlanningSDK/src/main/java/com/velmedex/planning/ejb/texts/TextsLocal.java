// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.texts;

import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * Texts bean of the planning server
 * (java:global/PlanningFacade/TextsBean!com.velmedex.planning.ejb.texts.TextsLocal).
 */
@Local
public interface TextsLocal {

    /**
     * Texts with the given identifier of the given entity, in the given context.
     */
    List<Text> getTextsByIdentifier(String sessionId, String entityModelId, String identifier, String entityId,
            Context context, String searchStr) throws EntityManagerException;

    /**
     * Texts of the entity model that match the search parameters of the planning client.
     */
    List<Text> searchTexts(String sessionId, String entityModelId, Map<String, Object> parameters)
            throws EntityManagerException;

}
