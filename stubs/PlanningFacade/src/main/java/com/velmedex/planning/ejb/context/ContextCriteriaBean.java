// Stands in for the planning server (PlanningFacade): its context criteria bean, reading the context
// definitions of the entities of the PubServer entity models.
package com.velmedex.planning.ejb.context;

import com.velmedex.server.utils.CometServer4ServiceLocator;
import com.velvilia.pubserver.entity.ContextDefinition;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;

import java.util.Collections;
import java.util.List;

import javax.ejb.Stateless;

@Stateless
public class ContextCriteriaBean implements ContextCriteriaLocal {

    /**
     * Empty when the model or the entity is unknown.
     */
    @Override
    public List<ContextDefinition> getContextCriteriaForEntity(String entityModelId, String entityIdentifier) {
        EntityManagerLocal entityManager = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE
                .getEntityManager(PluginControlDefault.getSessionId());
        EntityModel entityModel = entityManager.getEntityModel(entityModelId);
        Entity entity = entityModel == null ? null : entityManager.getEntity(entityModel, entityIdentifier, Entity.class);
        return entity == null ? Collections.emptyList() : entity.getContextDefinitions();
    }

}
