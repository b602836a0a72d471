// Stands in for the planning server (PlanningFacade): its texts bean, on the entity data of the
// PubServer entity manager.
package com.velmedex.planning.ejb.texts;

import com.velmedex.server.utils.CometServer4ServiceLocator;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.ejb.Stateless;

@Stateless
public class TextsBean implements TextsLocal {

    @Override
    public List<Text> getTextsByIdentifier(String sessionId, String entityModelId, String identifier, String entityId,
            Context context, String searchStr) throws EntityManagerException {
        return CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getEntityManager(sessionId)
                .getEntityTextsByIdentifier(sessionId, entityModelId, entityId, identifier, context, searchStr);
    }

    /**
     * The parameters "entity" (text entity identifier) and "label" (search text) of the planning
     * client.
     */
    @Override
    public List<Text> searchTexts(String sessionId, String entityModelId, Map<String, Object> parameters)
            throws EntityManagerException {
        return CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getEntityManager(sessionId).getTexts(sessionId,
                entityModelId, Objects.toString(parameters.get("entity"), ""), Objects.toString(parameters.get("label"), ""));
    }

}
