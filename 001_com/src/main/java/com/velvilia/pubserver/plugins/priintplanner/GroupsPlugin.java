package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless(mappedName = GroupsPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class GroupsPlugin extends PluginControlDefault {

    /**
     * Identifier for EJB lookup.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.GroupsPlugin";

    @EJB
    private ServiceLocator serviceLocator;

    /**
     * Persist given entity buckets for entity dependent - Model level
     *
     * @param sessionId Session id
     * @param entityModelIdentifier Entity model identifier
     * @param searchString A search string
     * @param buckets list of buckets
     * @param documentId string identifier for document
     * @return List of persisted buckets.
     * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException
     * thrown in case of any entity manager problem
     */
    public List<Bucket> saveBuckets(String sessionId, String entityModelIdentifier, String searchString,
            List<Bucket> buckets, String documentId) throws EntityManagerException {
        // The document id is accepted but not used; buckets are stored at model level through the
        // session's entity manager.
        return serviceLocator.getEntityManager(sessionId).setEntityBuckets(sessionId, entityModelIdentifier,
                searchString, buckets);
    }

    /**
     * Persist given entity cords for entity dependent - Model level
     *
     * @param sessionId Session id
     * @param entityModelIdentifier Entity model identifier
     * @param searchString A search string
     * @param cords cords to be persist
     * @param documentId string identifier for document
     * @return List of persisted Cords.
     * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException
     * thrown in case of any entity manager problem
     */
    public List<Cord> saveCords(String sessionId, String entityModelIdentifier, String searchString, List<Cord> cords,
            String documentId) throws EntityManagerException {
        // The document id is ignored here as well; cords are stored at model level.
        return serviceLocator.getEntityManager(sessionId).setEntityCords(sessionId, entityModelIdentifier,
                searchString, cords);
    }

    /**
     * Persist given entity texts for entity dependent - Model level
     *
     * @param sessionId Session id
     * @param entityModelIdentifier Entity model identifier
     * @param searchString A search string
     * @param texts Texts to be persist
     * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException
     * thrown in case of any entity manager problem
     */
    public void saveTexts(String sessionId, String entityModelIdentifier, String searchString, List<Text> texts) throws EntityManagerException {
        // Texts are stored at model level through the session's entity manager.
        serviceLocator.getEntityManager(sessionId).setEntityTexts(sessionId, entityModelIdentifier, searchString, texts);
    }
}
