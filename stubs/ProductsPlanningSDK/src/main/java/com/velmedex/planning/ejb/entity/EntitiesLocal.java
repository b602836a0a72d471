// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.entity;

import com.velvilia.pubserver.entity.Entity;

import java.util.List;

import javax.ejb.Local;

/**
 * Entities bean of the planning server
 * (java:global/PlanningFacade/EntitiesBean!com.velmedex.planning.ejb.entity.EntitiesLocal).
 */
@Local
public interface EntitiesLocal {

    /**
     * Entity definitions of the entity model with the given ids and of the given kind (for example
     * EntityBucket, EntityText, EntityCord).
     */
    List<Entity> getEntities(String entityModelId, List<String> entityIds, Class<? extends Entity> entityClass);

}
