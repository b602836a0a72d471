// Stands in for the planning server (PlanningFacade): its entities bean, on the entity models of the
// PubServer entity manager.
package com.velmedex.planning.ejb.entity;

import com.velmedex.server.utils.CometServer4ServiceLocator;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;

@Stateless
public class EntitiesBean implements EntitiesLocal {

    /**
     * Ids that the model does not hold as an entity of the given kind are left out.
     */
    @Override
    public List<Entity> getEntities(String entityModelId, List<String> entityIds, Class<? extends Entity> entityClass) {
        EntityManagerLocal entityManager = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE
                .getEntityManager(PluginControlDefault.getSessionId());
        EntityModel entityModel = entityManager.getEntityModel(entityModelId);
        List<Entity> result = new ArrayList<>();
        for (String entityId : entityIds) {
            Entity entity = entityModel == null ? null : entityManager.getEntity(entityModel, entityId, entityClass);
            if (entity != null) {
                result.add(entity);
            }
        }
        return result;
    }

}
