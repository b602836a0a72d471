// Stands in for the planning server (PlanningFacade): its buckets bean, on the entity data of the
// PubServer entity manager.
package com.velmedex.planning.ejb.buckets;

import com.velmedex.server.utils.CometServer4ServiceLocator;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.ejb.Stateless;

@Stateless
public class BucketsBean implements BucketsLocal {

    /**
     * The parameters "entity" (entity identifier, empty for every bucket entity of the model) and
     * "label" (search string) of the planning client.
     */
    @Override
    public List<Bucket> searchBuckets(String sessionId, String entityModelId, Map<String, Object> parameters)
            throws EntityManagerException {
        return CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getEntityManager(sessionId).getBuckets(sessionId,
                entityModelId, Objects.toString(parameters.get("entity"), ""), Objects.toString(parameters.get("label"), ""));
    }

    @Override
    public List<Bucket> setEntityBuckets(String sessionId, String entityModelId, String searchStr, List<Bucket> buckets)
            throws EntityManagerException {
        return CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getEntityManager(sessionId)
                .setEntityBuckets(sessionId, entityModelId, searchStr, buckets);
    }

}
