/*
 * Looks up local EJB interfaces of the planning, comet and pub-server kernel modules through JNDI
 * and hands them to callers. Most getters share one pattern: if the cached field is null, they
 * look the bean up by its java:global name through the shared context from getInitialContext,
 * store it and return it. A NamingException is logged at SEVERE and leaves the field null, so the
 * caller gets null and the next call tries again. The key-values and planning-facade getters go
 * through getEJBRef, which returns the lookup result without storing it, and the entity manager
 * comes from the plugin manager rather than from a direct lookup.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velmedex.planning.ejb.PlanningFacadeLocal;
import com.velmedex.planning.ejb.buckets.BucketsLocal;
import com.velmedex.planning.ejb.comettoc.CometTocLocal;
import com.velmedex.planning.ejb.contentmetadata.ContentMetaDataLocal;
import com.velmedex.planning.ejb.context.ContextCriteriaLocal;
import com.velmedex.planning.ejb.document.DocumentLocal;
import com.velmedex.planning.ejb.document.DocumentStatusIconLocal;
import com.velmedex.planning.ejb.entity.EntitiesLocal;
import com.velmedex.planning.ejb.keyvalues.KeyValuesLocal;
import com.velmedex.planning.ejb.mediaasset.MediaAssetLocal;
import com.velmedex.planning.ejb.publication.PublicationsLocal;
import com.velmedex.planning.ejb.texts.TextsLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * As a stateless bean with a no-interface view, the container may pool several instances and give
 * each call any of them, so each instance builds its own cache of context and references and these
 * fields are not shared between instances.
 */
@Stateless
@LocalBean
public class ServiceLocator {

    /**
     * Global JNDI names give the bean name, then "!" and the local interface it exposes; only
     * these two are kept as constants, and the other getters write their names inline.
     */
    private static final String PLANNING_FACADE_JNDI = "java:global/PlanningFacade/PlanningFacadeBean!com.velmedex.planning.ejb.PlanningFacadeLocal";
    private static final String KEY_VALUES_BEAN_JNDI = "java:global/PlanningFacade/KeyValuesBean!com.velmedex.planning.ejb.keyvalues.KeyValuesLocal";
    /**
     * Created on first use by getInitialContext and reused for every lookup; it stays null if
     * creation fails.
     */
    private InitialContext ctx;
    /**
     * Each reference field caches one bean once a lookup succeeds; null means it has not been
     * looked up yet or the last attempt failed.
     */
    private CometTocLocal cometTocDataProviderLocal;
    private CometBridgeLocal cometBridgeLocal;
    private BucketsLocal bucketsLocal;
    private TextsLocal textsLocal;
    private MediaAssetLocal mediaAssetsLocal;
    private DocumentLocal documentLocal = null;
    private PublicationsLocal publicationsLocal = null;
    private CometDataLocal cometDataLocal = null;
    private EntityManagerLocal entityManager;
    private EntitiesLocal entitiesLocal;
    private ClientManagerLocal clientManagerLocal;
    private DocumentStatusIconLocal documentStatusLocal;
    /**
     * Read by getFacadeLocal but never assigned in this class, so it stays null and a lookup
     * happens on every call; keyValuesLocal behaves the same way.
     */
    private PlanningFacadeLocal planningFacadeLocal;
    private ContentMetaDataLocal contentMetaDataLocal;
    private KeyValuesLocal keyValuesLocal;
    private ContextCriteriaLocal contextCriteriaLocal;
    private PublishingPlannerFacadeLocal publishingPlannerFacadeLocal;

    public PublishingPlannerFacadeLocal getPublishingPlannerFacadeLocal() {
        if (null == this.publishingPlannerFacadeLocal) {
            try {
                // This bean sits under the CometServerLight/CometServer path, not under
                // PlanningFacade like most beans here.
                this.publishingPlannerFacadeLocal = (PublishingPlannerFacadeLocal) getInitialContext().lookup("java:global/CometServerLight/CometServer/PublishingPlannerFacade!com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal");
            } catch (NamingException e) {
                // The field stays null, so this call returns null and the next call retries the
                // lookup.
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return this.publishingPlannerFacadeLocal;
    }

    public KeyValuesLocal getKeyValuesLocal() {
        // The lookup result is returned but not stored, so each call performs a new JNDI lookup.
        return getEJBRef(this.keyValuesLocal, KEY_VALUES_BEAN_JNDI);
    }

    public PlanningFacadeLocal getFacadeLocal() {
        return getEJBRef(this.planningFacadeLocal, PLANNING_FACADE_JNDI);
    }

    // Returns the given reference, or looks the bean up by its JNDI name if it is null.
    private <T> T getEJBRef(T ejbRef, String jndi) {
        // A non-null reference passed in is returned as is, with no lookup.
        T result = ejbRef;
        if (result == null) {
            Context context;
            try {
                context = getInitialContext();
                // getInitialContext returns null when the context could not be created; the lookup
                // is then skipped and null is returned.
                if (null != context) {
                    // The cast is unchecked, so a bean of another type is not caught here; it
                    // fails as a ClassCastException where the caller assigns the result.
                    result = (T) context.lookup(jndi);
                }
            } catch (NamingException e) {
                // Uses a logger named after this class rather than getClass(); after logging, the
                // method returns null.
                Logger.getLogger(ServiceLocator.class.getName()).log(Level.SEVERE, e.getMessage(), e);
            }
        }
        return result;
    }

    public DocumentStatusIconLocal getDocumentStatusIconLocal() {
        if (null == this.documentStatusLocal) {
            try {
                this.documentStatusLocal = (DocumentStatusIconLocal) getInitialContext().lookup("java:global/PlanningFacade/DocumentStatusIcon!com.velmedex.planning.ejb.document.DocumentStatusIconLocal");
            } catch (NamingException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return documentStatusLocal;
    }

    public EntitiesLocal getEntitiesLocal() {
        if (null == this.entitiesLocal) {
            try {
                this.entitiesLocal = (EntitiesLocal) getInitialContext().lookup("java:global/PlanningFacade/EntitiesBean!com.velmedex.planning.ejb.entity.EntitiesLocal");
            } catch (NamingException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return entitiesLocal;
    }

    public EntityManagerLocal getEntityManager(final String sessionId) {
        // The first reference obtained is kept for this instance, so later calls with a different
        // sessionId get the manager looked up for the first session.
        if (entityManager == null) {
            try {
                // The plugin manager itself is not cached and is looked up again whenever
                // entityManager is still null.
                final PluginManagerLocal pluginManager = (PluginManagerLocal) getInitialContext().lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
                // If lookupPlugin returns null, the field stays null and the next call repeats
                // both lookups.
                this.entityManager = pluginManager.lookupPlugin("EntityManager", sessionId, EntityManagerLocal.class);
            } catch (NamingException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return entityManager;
    }

    public CometDataLocal getCometDataLocal() {
        if (null == this.cometDataLocal) {
            try {
                // Like the publishing planner facade, this bean is found under
                // CometServerLight/CometServer.
                this.cometDataLocal = (CometDataLocal) getInitialContext().lookup("java:global/CometServerLight/CometServer/CometDataBean!com.velmedex.server.ejb.cometData.CometDataLocal");
            } catch (NamingException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return cometDataLocal;
    }

    public PublicationsLocal getPublicationsLocal() {
        if (null == this.publicationsLocal) {
            try {
                this.publicationsLocal = (PublicationsLocal) getInitialContext().lookup("java:global/PlanningFacade/PublicationsBean!com.velmedex.planning.ejb.publication.PublicationsLocal");
            } catch (NamingException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return publicationsLocal;
    }

    public DocumentLocal getDocumentLocal() {
        if (null == this.documentLocal) {
            try {
                this.documentLocal = (DocumentLocal) getInitialContext().lookup("java:global/PlanningFacade/DocumentBean!com.velmedex.planning.ejb.document.DocumentLocal");
            } catch (NamingException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return documentLocal;
    }

    public MediaAssetLocal getMediaAssetLocal() {
        // The field is spelled mediaAssetsLocal while the getter and interface are singular; both
        // refer to the same cached reference.
        if (mediaAssetsLocal == null) {
            try {
                this.mediaAssetsLocal = (MediaAssetLocal) getInitialContext().lookup("java:global/PlanningFacade/MediaAssetBean!com.velmedex.planning.ejb.mediaasset.MediaAssetLocal");
            } catch (NamingException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return mediaAssetsLocal;
    }

    public TextsLocal getTextsLocal() {
        if (textsLocal == null) {
            try {
                this.textsLocal = (TextsLocal) getInitialContext().lookup("java:global/PlanningFacade/TextsBean!com.velmedex.planning.ejb.texts.TextsLocal");
            } catch (NamingException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return textsLocal;
    }

    public BucketsLocal getBucketsLocal() {
        if (bucketsLocal == null) {
            try {
                this.bucketsLocal = (BucketsLocal) getInitialContext().lookup("java:global/PlanningFacade/BucketsBean!com.velmedex.planning.ejb.buckets.BucketsLocal");
            } catch (NamingException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return bucketsLocal;
    }

    public CometBridgeLocal getCometBridgeLocal() {
        if (cometBridgeLocal == null) {
            try {
                // The bridge is looked up under its own CometBridge path, not under
                // PlanningFacade.
                this.cometBridgeLocal = (CometBridgeLocal) getInitialContext().lookup("java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal");
            } catch (NamingException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return cometBridgeLocal;
    }

    public CometTocLocal getCometTocLocal() {
        if (cometTocDataProviderLocal == null) {
            try {
                this.cometTocDataProviderLocal = (CometTocLocal) getInitialContext().lookup("java:global/PlanningFacade/CometTocBean!com.velmedex.planning.ejb.comettoc.CometTocLocal");
            } catch (NamingException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return cometTocDataProviderLocal;
    }

    public ClientManagerLocal getClientManagerLocal() {
        if (clientManagerLocal == null) {
            try {
                // Like the plugin manager in getEntityManager, the client manager comes from
                // PubServerKernel, but here it is looked up and cached directly.
                this.clientManagerLocal = (ClientManagerLocal) getInitialContext().lookup("java:global/PubServerKernel/ClientManager!com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal");
            } catch (NamingException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return clientManagerLocal;
    }

    public ContentMetaDataLocal getContentMetaDataLocal() {
        if (contentMetaDataLocal == null) {
            try {
                this.contentMetaDataLocal = (ContentMetaDataLocal) getInitialContext().lookup("java:global/PlanningFacade/ContentMetaDataBean!com.velmedex.planning.ejb.contentmetadata.ContentMetaDataLocal");
            } catch (NamingException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return contentMetaDataLocal;
    }

    public InitialContext getInitialContext() {
        // Returns the cached context without creating a new one.
        if (null != ctx) {
            return ctx;
        }
        try {
            // Uses the no-argument constructor, so the container's default naming environment
            // applies, and that is what resolves the java:global names used here.
            this.ctx = new InitialContext();
        } catch (NamingException e) {
            // On failure ctx stays null and is returned as null. getEJBRef checks for this, but
            // the other getters call lookup on the result directly, which would throw a
            // NullPointerException outside their NamingException handlers.
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
        }
        return this.ctx;
    }

    public ContextCriteriaLocal getContextCriteriaLocal() {
        if (null == this.contextCriteriaLocal) {
            try {
                // Same lazy pattern as the others: a failed lookup is logged, null is returned and
                // the next call retries.
                this.contextCriteriaLocal = (ContextCriteriaLocal) getInitialContext().lookup("java:global/PlanningFacade/ContextCriteriaBean!com.velmedex.planning.ejb.context.ContextCriteriaLocal");
            } catch (NamingException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return contextCriteriaLocal;
    }
}
