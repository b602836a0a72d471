// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.context;

import com.velvilia.pubserver.entity.ContextDefinition;

import java.util.List;

import javax.ejb.Local;

/**
 * Context criteria bean of the planning server
 * (java:global/PlanningFacade/ContextCriteriaBean!com.velmedex.planning.ejb.context.ContextCriteriaLocal).
 */
@Local
public interface ContextCriteriaLocal {

    /**
     * Context definitions configured for an entity of the entity model.
     */
    List<ContextDefinition> getContextCriteriaForEntity(String entityModelId, String entityIdentifier);

}
