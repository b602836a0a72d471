// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.mediaasset;

import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;

import javax.ejb.Local;

/**
 * Media asset bean of the planning server
 * (java:global/PlanningFacade/MediaAssetBean!com.velmedex.planning.ejb.mediaasset.MediaAssetLocal).
 */
@Local
public interface MediaAssetLocal {

    /**
     * Media assets of the given entity that match the search string.
     */
    List<MediaAsset> getMediaAssets(String sessionId, String entityModelId, String entityIdentifier,
            String searchString) throws EntityManagerException;

}
