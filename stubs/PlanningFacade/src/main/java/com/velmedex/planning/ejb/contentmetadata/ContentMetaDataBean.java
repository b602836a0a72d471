// Stands in for the planning server (PlanningFacade): its content meta data bean, on the entity
// data of the PubServer entity manager.
package com.velmedex.planning.ejb.contentmetadata;

import com.velmedex.server.utils.CometServer4ServiceLocator;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;

import javax.ejb.Stateless;

@Stateless
public class ContentMetaDataBean implements ContentMetaDataLocal {

    @Override
    public List<ContentMetaData> getEntityMetadataOfPlanning(String sessionId, String entityModelId, String entityId,
            String parentPlanningId, String resultEntityId, Context context, String record)
            throws EntityManagerException {
        return CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getEntityManager(sessionId)
                .getEntityMetadataOfPlanning(sessionId, entityModelId, entityId, parentPlanningId, resultEntityId, context, record);
    }

    @Override
    public List<ContentMetaData> setEntityContentMetaData(String sessionId, String entityModelId,
            List<ContentMetaData> contentMetaData) throws EntityManagerException {
        return CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getEntityManager(sessionId)
                .setEntityContentMetaData(sessionId, entityModelId, "", contentMetaData);
    }

}
