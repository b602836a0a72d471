// Stands in for the planning server (PlanningFacade): its main bean, on the entity data of the
// PubServer entity manager.
package com.velmedex.planning.ejb;

import com.velmedex.server.utils.CometServer4ServiceLocator;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;

import javax.ejb.Stateless;

import org.apache.shiro.subject.Subject;

@Stateless
public class PlanningFacadeBean implements PlanningFacadeLocal {

    @Override
    public List<KeyValue> getEntityKeyValuesOfBucket(String sessionId, String entityModelId, String bucketId,
            String entityBucketId, Context context) throws EntityManagerException {
        return CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getEntityManager(sessionId)
                .getEntityKeyValuesOfBucket(sessionId, entityModelId, entityBucketId, bucketId, "", context, "");
    }

    @Override
    public String getUser(String sessionId) {
        return (String) new Subject.Builder().sessionId(sessionId).buildSubject().getPrincipal();
    }

    @Override
    public List<Text> setTexts(String sessionId, String entityModelId, List<Text> texts) throws EntityManagerException {
        return CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getEntityManager(sessionId)
                .setEntityTexts(sessionId, entityModelId, "", texts);
    }

}
