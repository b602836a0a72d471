// Stands in for the planning server (PlanningFacade): its key values bean, on the entity data of
// the PubServer entity manager.
package com.velmedex.planning.ejb.keyvalues;

import com.velmedex.server.utils.CometServer4ServiceLocator;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;

import javax.ejb.Stateless;

@Stateless
public class KeyValuesBean implements KeyValuesLocal {

    @Override
    public List<KeyValue> getEntityKeyValuesByIdentifier(String sessionId, String entityModelId, String identifier,
            String entityId, Context context) throws EntityManagerException {
        return CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getEntityManager(sessionId)
                .getEntityKeyValuesByIdentifier(sessionId, entityModelId, entityId, identifier, context, "");
    }

    @Override
    public List<KeyValue> setEntityKeyValues(String sessionId, String entityModelId, String searchStr,
            List<KeyValue> keyValues) throws EntityManagerException {
        return CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getEntityManager(sessionId)
                .setEntityKeyValues(sessionId, entityModelId, searchStr, keyValues);
    }

}
