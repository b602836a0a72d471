// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.config;

import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.PlanningConfiguration;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Local;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Plug-in that gives the planning server its planning configuration and stores what the planning
 * client saves. Unless a plug-in saves in its own way, buckets, cords and texts go unchanged to the
 * session's entity manager.
 */
@Local
public interface PlanningPluginLocal {

    /**
     * The planning configuration of the default client.
     */
    PlanningConfiguration getPlanningConfiguration();

    /**
     * Persists the buckets planned on the document and returns them as stored.
     */
    default List<Bucket> saveBuckets(String sessionId, String entityModelIdentifier, String searchStr,
            List<Bucket> buckets, String documentId) throws EntityManagerException {
        return getEntityManager(sessionId).setEntityBuckets(sessionId, entityModelIdentifier, searchStr, buckets);
    }

    /**
     * Persists the cords and returns them as stored.
     */
    default List<Cord> saveCords(String sessionId, String entityModelIdentifier, String searchStr, List<Cord> cords)
            throws EntityManagerException {
        return getEntityManager(sessionId).setEntityCords(sessionId, entityModelIdentifier, searchStr, cords);
    }

    /**
     * Persists the texts.
     */
    default void saveTexts(String sessionId, String entityModelIdentifier, String searchStr, List<Text> texts)
            throws EntityManagerException {
        getEntityManager(sessionId).setEntityTexts(sessionId, entityModelIdentifier, searchStr, texts);
    }

    /**
     * The "EntityManager" plug-in for the session, or null when the plug-in manager can't be looked
     * up.
     */
    default EntityManagerLocal getEntityManager(final String sessionId) {
        try {
            PluginManagerLocal pluginManager = (PluginManagerLocal) new InitialContext()
                    .lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
            return pluginManager.lookupPlugin("EntityManager", sessionId, EntityManagerLocal.class);
        } catch (NamingException e) {
            Logger.getLogger(PlanningPluginLocal.class.getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            return null;
        }
    }

}
