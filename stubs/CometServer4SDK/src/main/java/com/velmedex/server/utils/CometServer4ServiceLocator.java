// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.utils;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.actions.ActionsLocal;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.RepPublicationLocal;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmProcessLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTeamXpersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmWorkitemLocal;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.notes.NotesLocal;
import com.velmedex.server.ejb.page.PageLocal;
import com.velmedex.server.ejb.pageitems.PageItemsLocal;
import com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces.BusinessRulesManagerLocal;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Finds the beans of the comet server (application CometServerLight, module CometServer) and the
 * PubServer beans the comet clients use, by their global JNDI names.
 */
public final class CometServer4ServiceLocator {

    private CometServer4ServiceLocator() {
    }

    /**
     * The single holder of the cached bean references. A getter looks its bean up on first use
     * and keeps it; when the look-up fails it logs the failure and returns null.
     */
    public enum ServiceLocatorEnum {

        INSTANCE;

        private static final Logger LOGGER = LoggerFactory.getLogger(CometServer4ServiceLocator.class);

        private static final String A_M_F_LOCAL_JNDI = "java:global/CometServerLight/CometServer/AMFBean!com.velmedex.server.ejb.amf.AMFLocal";

        private static final String ACTIONS_BEAN_JNDI = "java:global/CometServerLight/CometServer/ActionsBean!com.velmedex.server.ejb.actions.ActionsLocal";

        private static final String ADMIN_LOCAL_JNDI = "java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal";

        private static final String BUSINESS_RULES_MANAGER_LOCAL_JNDI = "java:global/BusinessRulesManager/BusinessRulesManager!com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces.BusinessRulesManagerLocal";

        private static final String COMET_BRIDGE_LOCAL_JNDI = "java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal";

        private static final String COMET_DATA_LOCAL_JNDI = "java:global/CometServerLight/CometServer/CometDataBean!com.velmedex.server.ejb.cometData.CometDataLocal";

        private static final String COMET_PERSISTENCE_LOCAL_JNDI = "java:global/CometServerLight/CometServer/CometPersistenceBean!com.velmedex.server.ejb.persistence.CometPersistenceLocal";

        private static final String COMET_SERVER_JNDI = "java:global/CometServerLight/CometServer/CometServerBean!com.velmedex.cas.server.CometServer";

        private static final String DOCUMENT_JNDI = "java:global/CometServerLight/CometServer/DocumentBean!com.velmedex.server.ejb.document.DocumentLocal";

        private static final String IN_DESIGN_SERVER_PROXY_LOCAL_JNDI = "java:global/CometServerLight/CometServer/InDesignServerProxyBean!com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal";

        private static final String IN_DESIGN_SERVER_SETTINGS_JNDI = "java:global/CometServerLight/CometServer/InDesignServerSettingsBean!com.velmedex.server.ejb.indesignserver.InDesignServerSettings";

        private static final String NEW_WORKFLOW_LOCAL_JNDI = "java:global/CometServerLight/CometServer/NewWorkflowBean!com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal";

        private static final String NOTES_LOCAL_JNDI = "java:global/CometServerLight/CometServer/NotesBean!com.velmedex.server.ejb.notes.NotesLocal";

        private static final String PAGE_ITEMS_LOCAL_JNDI = "java:global/CometServerLight/CometServer/PageItemsBean!com.velmedex.server.ejb.pageitems.PageItemsLocal";

        private static final String PAGE_LOCAL_JNDI = "java:global/CometServerLight/CometServer/PageBean!com.velmedex.server.ejb.page.PageLocal";

        private static final String PAGE_TEMPLATES_LOCAL_JNDI = "java:global/CometServerLight/CometServer/PageTemplatesBean!com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal";

        private static final String PLUGIN_MANAGER_LOCAL_JNDI = "java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal";

        private static final String PUB_PLANERFASADE_LOCAL_JNDI = "java:global/CometServerLight/CometServer/PublishingPlannerFacade!com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal";

        private static final String PUBLICATIONS_D_B_LOCAL_JNDI = "java:global/CometServerLight/CometServer/PublicationsDBBean!com.velmedex.server.ejb.publication.PublicationsDBLocal";

        private static final String REP_PUBLICATION_LOCAL_JNDI = "java:global/CometServerLight/CometServer/RepPublicationBean!com.velmedex.server.ejb.cometData.report.RepPublicationLocal";

        private static final String REPOSITORY_JNDI = "java:global/CometServerLight/CometServer/RepositoryBean!com.velmedex.server.ejb.repository.RepositoryLocal";

        private static final String SERVER_TIMER_LOCAL_JNDI = "java:global/CometServerLight/CometServer/ServerTimer!com.velmedex.server.timer.ServerTimerLocal";

        private static final String WFM_ACTION_LOCAL_JNDI = "java:global/CometServerLight/CometServer/WfmActionBean!com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal";

        private static final String WFM_PERSON_LOCAL_JNDI = "java:global/CometServerLight/CometServer/WfmPersonBean!com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal";

        private static final String WFM_PROCESS_LOCAL_JNDI = "java:global/CometServerLight/CometServer/WfmProcessBean!com.velmedex.server.ejb.cometData.report.workflow.WfmProcessLocal";

        private static final String WFM_STATUS_LOCAL_JNDI = "java:global/CometServerLight/CometServer/WfmStatusBean!com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal";

        private static final String WFM_TEAMX_PERSON_LOCAL_JNDI = "java:global/CometServerLight/CometServer/WfmTeamXpersonBean!com.velmedex.server.ejb.cometData.report.workflow.WfmTeamXpersonLocal";

        private static final String WFM_TODOS_LOCAL_JNDI = "java:global/CometServerLight/CometServer/WfmTodosBean!com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal";

        private static final String WFM_WORKITEM_LOCAL_JNDI = "java:global/CometServerLight/CometServer/WfmWorkitemBean!com.velmedex.server.ejb.cometData.report.workflow.WfmWorkitemLocal";

        private AMFLocal aMFLocal;

        private ActionsLocal actionsLocal;

        private AdminLocal adminLocal;

        private BusinessRulesManagerLocal businessRulesManagerLocal;

        private CometBridgeLocal cometBridgeLocal;

        private CometDataLocal cometDataLocal;

        private CometPersistenceLocal cometPersistenceLocal;

        private CometServer cometServer;

        private DocumentLocal documentLocal;

        private InDesignServerProxyLocal inDesignServerProxyLocal;

        private InDesignServerSettings inDesignServerSettings;

        private NewWorkflowLocal newWorkflowLocal;

        private NotesLocal notesLocal;

        private PageItemsLocal pageItemsLocal;

        private PageLocal pageLocal;

        private PageTemplatesLocal pageTemplatesLocal;

        private PluginManagerLocal pluginManagerLocal;

        private PublishingPlannerFacadeLocal publishingPlannerFacadeLocal;

        private PublicationsDBLocal publicationsDBLocal;

        private RepPublicationLocal repPublicationLocal;

        private RepositoryLocal repositoryLocal;

        private ServerTimerLocal serverTimerLocal;

        private WfmActionLocal wfmActionLocal;

        private WfmPersonLocal wfmPersonLocal;

        private WfmProcessLocal wfmProcessLocal;

        private WfmStatusLocal wfmStatusLocal;

        private WfmTeamXpersonLocal wfmTeamXpersonLocal;

        private WfmTodosLocal wfmTodosLocal;

        private WfmWorkitemLocal wfmWorkitemLocal;

        public AMFLocal getAMFLocal() throws NamingException {
            if (aMFLocal == null) {
                aMFLocal = lookupOrFail(A_M_F_LOCAL_JNDI, AMFLocal.class);
            }
            return aMFLocal;
        }

        public ActionsLocal getActionsBean() throws NamingException {
            if (actionsLocal == null) {
                actionsLocal = lookupOrFail(ACTIONS_BEAN_JNDI, ActionsLocal.class);
            }
            return actionsLocal;
        }

        public AdminLocal getAdminLocal() {
            if (adminLocal == null) {
                adminLocal = lookup(ADMIN_LOCAL_JNDI, AdminLocal.class);
            }
            return adminLocal;
        }

        public BusinessRulesManagerLocal getBusinessRulesManagerLocal() throws NamingException {
            if (businessRulesManagerLocal == null) {
                businessRulesManagerLocal = lookupOrFail(BUSINESS_RULES_MANAGER_LOCAL_JNDI, BusinessRulesManagerLocal.class);
            }
            return businessRulesManagerLocal;
        }

        public CometBridgeLocal getCometBridgeLocal() {
            if (cometBridgeLocal == null) {
                cometBridgeLocal = lookup(COMET_BRIDGE_LOCAL_JNDI, CometBridgeLocal.class);
            }
            return cometBridgeLocal;
        }

        public CometDataLocal getCometDataLocal() {
            if (cometDataLocal == null) {
                cometDataLocal = lookup(COMET_DATA_LOCAL_JNDI, CometDataLocal.class);
            }
            return cometDataLocal;
        }

        public CometPersistenceLocal getCometPersistenceLocal() {
            if (cometPersistenceLocal == null) {
                cometPersistenceLocal = lookup(COMET_PERSISTENCE_LOCAL_JNDI, CometPersistenceLocal.class);
            }
            return cometPersistenceLocal;
        }

        public CometServer getCometServer() throws NamingException {
            if (cometServer == null) {
                cometServer = lookupOrFail(COMET_SERVER_JNDI, CometServer.class);
            }
            return cometServer;
        }

        public DocumentLocal getDocument() {
            if (documentLocal == null) {
                documentLocal = lookup(DOCUMENT_JNDI, DocumentLocal.class);
            }
            return documentLocal;
        }

        public InDesignServerProxyLocal getInDesignServerProxyLocal() {
            if (inDesignServerProxyLocal == null) {
                inDesignServerProxyLocal = lookup(IN_DESIGN_SERVER_PROXY_LOCAL_JNDI, InDesignServerProxyLocal.class);
            }
            return inDesignServerProxyLocal;
        }

        public InDesignServerSettings getInDesignServerSettings() throws NamingException {
            if (inDesignServerSettings == null) {
                inDesignServerSettings = lookupOrFail(IN_DESIGN_SERVER_SETTINGS_JNDI, InDesignServerSettings.class);
            }
            return inDesignServerSettings;
        }

        public NewWorkflowLocal getNewWorkflowLocal() {
            if (newWorkflowLocal == null) {
                newWorkflowLocal = lookup(NEW_WORKFLOW_LOCAL_JNDI, NewWorkflowLocal.class);
            }
            return newWorkflowLocal;
        }

        public NotesLocal getNotesLocal() {
            if (notesLocal == null) {
                notesLocal = lookup(NOTES_LOCAL_JNDI, NotesLocal.class);
            }
            return notesLocal;
        }

        public PageItemsLocal getPageItemsLocal() {
            if (pageItemsLocal == null) {
                pageItemsLocal = lookup(PAGE_ITEMS_LOCAL_JNDI, PageItemsLocal.class);
            }
            return pageItemsLocal;
        }

        public PageLocal getPageLocal() {
            if (pageLocal == null) {
                pageLocal = lookup(PAGE_LOCAL_JNDI, PageLocal.class);
            }
            return pageLocal;
        }

        public PageTemplatesLocal getPageTemplatesLocal() {
            if (pageTemplatesLocal == null) {
                pageTemplatesLocal = lookup(PAGE_TEMPLATES_LOCAL_JNDI, PageTemplatesLocal.class);
            }
            return pageTemplatesLocal;
        }

        public PluginManagerLocal getPluginManagerLocal() throws NamingException {
            if (pluginManagerLocal == null) {
                pluginManagerLocal = lookupOrFail(PLUGIN_MANAGER_LOCAL_JNDI, PluginManagerLocal.class);
            }
            return pluginManagerLocal;
        }

        public PublishingPlannerFacadeLocal getPubPlanerfasadeLocal() {
            if (publishingPlannerFacadeLocal == null) {
                publishingPlannerFacadeLocal = lookup(PUB_PLANERFASADE_LOCAL_JNDI, PublishingPlannerFacadeLocal.class);
            }
            return publishingPlannerFacadeLocal;
        }

        public PublicationsDBLocal getPublicationsDBLocal() {
            if (publicationsDBLocal == null) {
                publicationsDBLocal = lookup(PUBLICATIONS_D_B_LOCAL_JNDI, PublicationsDBLocal.class);
            }
            return publicationsDBLocal;
        }

        public RepPublicationLocal getRepPublicationLocal() {
            if (repPublicationLocal == null) {
                repPublicationLocal = lookup(REP_PUBLICATION_LOCAL_JNDI, RepPublicationLocal.class);
            }
            return repPublicationLocal;
        }

        public RepositoryLocal getRepository() {
            if (repositoryLocal == null) {
                repositoryLocal = lookup(REPOSITORY_JNDI, RepositoryLocal.class);
            }
            return repositoryLocal;
        }

        public ServerTimerLocal getServerTimerLocal() {
            if (serverTimerLocal == null) {
                serverTimerLocal = lookup(SERVER_TIMER_LOCAL_JNDI, ServerTimerLocal.class);
            }
            return serverTimerLocal;
        }

        public WfmActionLocal getWfmActionLocal() {
            if (wfmActionLocal == null) {
                wfmActionLocal = lookup(WFM_ACTION_LOCAL_JNDI, WfmActionLocal.class);
            }
            return wfmActionLocal;
        }

        public WfmPersonLocal getWfmPersonLocal() {
            if (wfmPersonLocal == null) {
                wfmPersonLocal = lookup(WFM_PERSON_LOCAL_JNDI, WfmPersonLocal.class);
            }
            return wfmPersonLocal;
        }

        public WfmProcessLocal getWfmProcessLocal() {
            if (wfmProcessLocal == null) {
                wfmProcessLocal = lookup(WFM_PROCESS_LOCAL_JNDI, WfmProcessLocal.class);
            }
            return wfmProcessLocal;
        }

        public WfmStatusLocal getWfmStatusLocal() {
            if (wfmStatusLocal == null) {
                wfmStatusLocal = lookup(WFM_STATUS_LOCAL_JNDI, WfmStatusLocal.class);
            }
            return wfmStatusLocal;
        }

        public WfmTeamXpersonLocal getWfmTeamxPersonLocal() {
            if (wfmTeamXpersonLocal == null) {
                wfmTeamXpersonLocal = lookup(WFM_TEAMX_PERSON_LOCAL_JNDI, WfmTeamXpersonLocal.class);
            }
            return wfmTeamXpersonLocal;
        }

        public WfmTodosLocal getWfmTodosLocal() {
            if (wfmTodosLocal == null) {
                wfmTodosLocal = lookup(WFM_TODOS_LOCAL_JNDI, WfmTodosLocal.class);
            }
            return wfmTodosLocal;
        }

        public WfmWorkitemLocal getWfmWorkitemLocal() {
            if (wfmWorkitemLocal == null) {
                wfmWorkitemLocal = lookup(WFM_WORKITEM_LOCAL_JNDI, WfmWorkitemLocal.class);
            }
            return wfmWorkitemLocal;
        }

        /**
         * The entity manager plug-in of the PubServer for the given session; not cached, as it
         * depends on the session.
         */
        public EntityManagerLocal getEntityManager(final String sessionId) {
            try {
                return getPluginManagerLocal().lookupPlugin("EntityManager", sessionId, EntityManagerLocal.class);
            } catch (final NamingException e) {
                LOGGER.error("Cannot obtain EntityManagerLocal: " + e.getExplanation(), e);
                return null;
            }
        }

        private static <T> T lookupOrFail(final String jndiName, final Class<T> type) throws NamingException {
            return type.cast(new InitialContext().lookup(jndiName));
        }

        private static <T> T lookup(final String jndiName, final Class<T> type) {
            try {
                return type.cast(new InitialContext().lookup(jndiName));
            } catch (final NamingException e) {
                LOGGER.error("Cannot obtain " + type.getSimpleName() + " (" + jndiName + "): " + e.getExplanation(), e);
                return null;
            }
        }
    }
}
