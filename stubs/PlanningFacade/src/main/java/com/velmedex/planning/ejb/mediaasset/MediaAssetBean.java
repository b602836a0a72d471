// Stands in for the planning server (PlanningFacade): its media asset bean, on the entity data of
// the PubServer entity manager.
package com.velmedex.planning.ejb.mediaasset;

import com.velmedex.server.utils.CometServer4ServiceLocator;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;

import javax.ejb.Stateless;

@Stateless
public class MediaAssetBean implements MediaAssetLocal {

    @Override
    public List<MediaAsset> getMediaAssets(String sessionId, String entityModelId, String entityIdentifier,
            String searchString) throws EntityManagerException {
        return CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getEntityManager(sessionId)
                .getMediaAssets(sessionId, entityModelId, entityIdentifier, searchString);
    }

}
