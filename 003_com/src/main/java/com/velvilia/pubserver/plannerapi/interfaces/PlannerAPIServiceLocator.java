/*
 * Hands out shared references to the planner's enterprise services, plus a few beans from other
 * server modules, by looking them up in JNDI under fixed "java:global" names. The outer class
 * cannot be instantiated, so callers go through the single enum constant, whose instance fields
 * act as a per-service cache. Each instance getter looks its service up at most once per success.
 * It stores the result in its field and returns that field on later calls. A failed lookup is
 * logged and yields null, leaving the field empty so the next call tries again. The one static
 * method, getEntityManager, does not cache: it resolves the plugin manager on every call and asks
 * it for a session-specific plugin.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.comet.bridge.toc.CometTableOfContentsLocal;
import com.velvilia.pubserver.mediaassetmanager.CommandPluginLocal;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * The Class PlannerAPIServiceLocator.
 */
@java.lang.SuppressWarnings({"synthetic-access", "ReuseOfLocalVariable"})
public class PlannerAPIServiceLocator {
    /**
     * Prevent instantiation situation
     */
    private PlannerAPIServiceLocator() {
    }

    /**
     * The Enum ServiceLocatorEnum.
     */
    @java.lang.SuppressWarnings("synthetic-access")
    public enum ServiceLocatorEnum {
        /**
         * Sole enum constant, used as the singleton: the JVM creates it once when the enum is
         * first used, so every caller of INSTANCE shares the same cached service fields below.
         * Because the fields are plain instance fields set by the getters, a reference obtained
         * once stays for the life of this enum's class loader; no method here clears or refreshes
         * a cached entry.
         */
        INSTANCE; //NOPMD

        /**
         * The Constant LOGGER.
         */
        private final static Logger LOGGER = LoggerFactory.getLogger(PlannerAPIServiceLocator.class);

        /**
         * The planner api Downloads Service JNDI.
         */
        private static final String DOWNLOADS_SERVICE_JNDI = "java:global/PlannerRESTService/DownloadsService!com.velvilia.pubserver.webservice.planner.service.DownloadsService"; //NOPMD

        /**
         * The planner api Workflows Service JNDI.
         */
        private static final String WORKFLOWS_SERVICE_JNDI = "java:global/PlannerRESTService/WorkflowsService!com.velvilia.pubserver.webservice.planner.service.WorkflowsService"; //NOPMD

        /**
         * The planner api Statuses Service JNDI.
         */
        private static final String STATUSES_SERVICE_JNDI = "java:global/PlannerRESTService/StatusesService!com.velvilia.pubserver.webservice.planner.service.StatusesService"; //NOPMD

        /**
         * The planner api Business Rules Definition Service JNDI.
         */
        private static final String BUSINESS_RULES_DEFINITION_SERVICE_JNDI = "java:global/PlannerRESTService/BusinessRulesDefinitionService!com.velvilia.pubserver.webservice.planner.service.BusinessRulesDefinitionService"; //NOPMD

        /**
         * The planner api Spreads Service JNDI.
         */
        private static final String SPREADS_SERVICE_JNDI = "java:global/PlannerRESTService/SpreadsService!com.velvilia.pubserver.webservice.planner.service.SpreadsService"; //NOPMD

        /**
         * The planner api StatusGroups Service JNDI.
         */
        private static final String STATUS_GROUPS_SERVICE_JNDI = "java:global/PlannerRESTService/StatusGroupsService!com.velvilia.pubserver.webservice.planner.service.StatusGroupsService"; //NOPMD

        /**
         * The planner api Parameters Service JNDI.
         */
        private static final String PARAMETERS_SERVICE_JNDI = "java:global/PlannerRESTService/ParametersService!com.velvilia.pubserver.webservice.planner.service.ParametersService"; //NOPMD

        /**
         * The planner api Queues Service JNDI.
         */
        private static final String QUEUES_SERVICE_JNDI = "java:global/PlannerRESTService/QueuesService!com.velvilia.pubserver.webservice.planner.service.QueuesService"; //NOPMD

        /**
         * The planner api Files Service JNDI.
         */
        private static final String FILES_SERVICE_JNDI = "java:global/PlannerRESTService/FilesService!com.velvilia.pubserver.webservice.planner.service.FilesService"; //NOPMD

        /**
         * The planner api Business Rules Service JNDI.
         */
        private static final String BUSINESS_RULES_SERVICE_JNDI = "java:global/PlannerRESTService/BusinessRulesService!com.velvilia.pubserver.webservice.planner.service.BusinessRulesService"; //NOPMD

        /**
         * The planner api Page Templates Service JNDI.
         */
        private static final String PAGE_TEMPLATES_SERVICE_JNDI = "java:global/PlannerRESTService/PageTemplatesService!com.velvilia.pubserver.webservice.planner.service.PageTemplatesService"; //NOPMD

        /**
         * The planner api Publication Types Service JNDI.
         */
        private static final String PUBLICATION_TYPES_SERVICE_JNDI = "java:global/PlannerRESTService/PublicationTypesService!com.velvilia.pubserver.webservice.planner.service.PublicationTypesService"; //NOPMD

        /**
         * The planner api Parameter Definitions Service JNDI.
         */
        private static final String PARAMETER_DEFINITIONS_SERVICE_JNDI = "java:global/PlannerRESTService/ParameterDefinitionsService!com.velvilia.pubserver.webservice.planner.service.ParameterDefinitionsService"; //NOPMD

        /**
         * The planner api Plannings Service JNDI.
         */
        private static final String PLANNINGS_SERVICE_JNDI = "java:global/PlannerRESTService/PlanningsService!com.velvilia.pubserver.webservice.planner.service.PlanningsService"; //NOPMD

        /**
         * The planner api Server Jobs Service JNDI.
         */
        private static final String SERVER_JOBS_SERVICE_JNDI = "java:global/PlannerRESTService/ServerJobsService!com.velvilia.pubserver.webservice.planner.service.ServerJobsService"; //NOPMD

        /**
         * The planner api Publication Service JNDI.
         */
        private static final String PUBLICATION_SERVICE_JNDI = "java:global/PlannerRESTService/PublicationService!com.velvilia.pubserver.webservice.planner.service.PublicationService"; //NOPMD

        /**
         * The planner api Workflow Steps Service JNDI.
         */
        private static final String WORKFLOW_STEPS_SERVICE_JNDI = "java:global/PlannerRESTService/WorkflowStepsService!com.velvilia.pubserver.webservice.planner.service.WorkflowStepsService"; //NOPMD

        /**
         * The planner api Tasks Service JNDI.
         */
        private static final String TASKS_SERVICE_JNDI = "java:global/PlannerRESTService/TasksService!com.velvilia.pubserver.webservice.planner.service.TasksService"; //NOPMD

        /**
         * The planner api Documents Service JNDI.
         */
        private static final String DOCUMENTS_SERVICE_JNDI = "java:global/PlannerRESTService/DocumentsService!com.velvilia.pubserver.webservice.planner.service.DocumentsService"; //NOPMD

        /**
         * The planner api Notes Service JNDI.
         */
        private static final String NOTES_SERVICE_JNDI = "java:global/PlannerRESTService/NotesService!com.velvilia.pubserver.webservice.planner.service.NotesService"; //NOPMD

        /**
         * The planner api Templates Service JNDI.
         */
        private static final String TEMPLATES_SERVICE_JNDI = "java:global/PlannerRESTService/TemplatesService!com.velvilia.pubserver.webservice.planner.service.TemplatesService"; //NOPMD

        /**
         * The planner api Publication Rights Service JNDI.
         */
        private static final String PUBLICATION_RIGHTS_SERVICE_JNDI = "java:global/PlannerRESTService/PublicationRightsService!com.velvilia.pubserver.webservice.planner.service.PublicationRightsService"; //NOPMD

        /**
         * The planner api Parameter Drop Down List JNDI.
         */
        private static final String PARAMETER_DROP_DOWN_LISTS_SERVICE_JNDI = "java:global/PlannerRESTService/ParameterDropDownListsService!com.velvilia.pubserver.webservice.planner.service.ParameterDropDownListsService"; //NOPMD

        /**
         * The planner api Parameter Drop Down Values JNDI.
         */
        private static final String PARAMETER_DROP_DOWN_VALUES_SERVICE_JNDI = "java:global/PlannerRESTService/ParameterDropDownValuesService!com.velvilia.pubserver.webservice.planner.service.ParameterDropDownValuesService"; //NOPMD

        /**
         * The planner API Parameter Drop Down Value Languages JNDI.
         */
        private static final String PARAMETER_DROP_DOWN_VALUE_LANGUAGES_SERVICE_JNDI =
                "java:global/PlannerRESTService/ParameterDropDownValueLanguagesService!com.velvilia.pubserver.webservice.planner.service.ParameterDropDownValueLanguagesService"; //NOPMD

        /**
         * The planner API Assigned Access Rights JNDI.
         */
        private static final String ASSIGNED_ACCESS_RIGHTS_SERVICE_JNDI =
                "java:global/PlannerRESTService/AssignedAccessRightsService!com.velvilia.pubserver.webservice.planner.service.AssignedAccessRightsService"; //NOPMD

        /**
         * The planner API Users JNDI.
         */
        private static final String USERS_SERVICE_JNDI =
                "java:global/PlannerRESTService/UsersService!com.velvilia.pubserver.webservice.planner.service.UsersService"; //NOPMD

        /**
         * The CommandPlugin JNDI.
         */
        private static final String COMMAND_PLUGIN_JNDI =
                "java:global/MediaAssetProcessing/CommandPlugin!com.velvilia.pubserver.mediaassetmanager.CommandPluginLocal"; //NOPMD

        /**
         * The planner API checkedoutDocuments JNDI.
         */
        private static final String CHECKEDOUT_DOCUMENTS_SERVICE_JNDI =
                "java:global/PlannerRESTService/CheckedoutDocumentsService!com.velvilia.pubserver.webservice.planner.service.CheckedoutDocumentsService"; //NOPMD

        /**
         * The CommandPlugin.
         */
        private CommandPluginLocal commandPlugin;

        /**
         * The DownloadsServiceLocal.
         */
        private DownloadsServiceLocal downloadsService;

        /**
         * The WorkflowsServiceLocal.
         */
        private WorkflowsServiceLocal workflowsService;

        /**
         * The StatusesServiceLocal.
         */
        private StatusesServiceLocal statusesService;

        /**
         * The BusinessRulesDefinitionServiceLocal.
         */
        private BusinessRulesDefinitionServiceLocal businessRulesDefinitionService;

        /**
         * The SpreadsServiceLocal.
         */
        private SpreadsServiceLocal spreadsService;

        /**
         * The StatusGroupsServiceLocal.
         */
        private StatusGroupsServiceLocal statusGroupsService;

        /**
         * The ParametersServiceLocal.
         */
        private ParametersServiceLocal parametersService;

        /**
         * The QueuesServiceLocal.
         */
        private QueuesServiceLocal queuesService;

        /**
         * The FilesServiceLocal.
         */
        private FilesServiceLocal filesService;

        /**
         * The BusinessRulesServiceLocal.
         */
        private BusinessRulesServiceLocal businessRulesService;

        /**
         * The PageTemplatesServiceLocal.
         */
        private PageTemplatesServiceLocal pageTemplatesService;

        /**
         * The PublicationTypesServiceLocal.
         */
        private PublicationTypesServiceLocal publicationTypesService;

        /**
         * The ParameterDefinitionsServiceLocal.
         */
        private ParameterDefinitionsServiceLocal parameterDefinitionsService;

        /**
         * The PlanningsServiceLocal.
         */
        private PlanningsServiceLocal planningsService;

        /**
         * The ServerJobsServiceLocal.
         */
        private ServerJobsServiceLocal serverJobsService;

        /**
         * The PublicationServiceLocal.
         */
        private PublicationsServiceLocal publicationService;

        /**
         * The WorkflowStepsServiceLocal.
         */
        private WorkflowStepsServiceLocal workflowStepsService;

        /**
         * The TasksServiceLocal.
         */
        private TasksServiceLocal tasksService;

        /**
         * The DocumentsServiceLocal.
         */
        private DocumentsServiceLocal documentsService;

        /**
         * The NotesServiceLocal.
         */
        private NotesServiceLocal notesService;

        /**
         * The TemplatesServiceLocal.
         */
        private TemplatesServiceLocal templatesService;

        /**
         * The PublicationRightsServiceLocal.
         */
        private PublicationRightsServiceLocal publicationRightsServiceLocal;

        /**
         * The ParamDropDownListsService.
         */
        private ParamDropDownListsServiceLocal paramDropDownListService;

        /**
         * The ParamDropDownValuesService.
         */
        private ParamDropDownValuesServiceLocal paramDropDownValueService;

        /**
         * The ParamDropDownValueLanguagesServiceLocal.
         */
        private ParamDropDownValueLanguagesServiceLocal paramDropDownValueLanguagesService;

        /**
         * The AssignedAccessRightsLocal.
         */
        private AssignedAccessRightsLocal assignedAccessRightsService;

        /**
         * The UsersLocal.
         */
        private UsersLocal usersService;

        /**
         * The CheckedoutDocumentsServiceLocal.
         */
        private CheckedoutDocumentsServiceLocal checkedoutDocumentsService;

        /**
         * The CometTableOfContentsLocal.
         */
        private CometTableOfContentsLocal cometTableOfContentsLocal;

        /**
         * Gets the commandPlugin.
         *
         * @return the commandPlugin
         */
        public CommandPluginLocal getCommandPlugin() {
            // A null field means either the service has never been requested or the last lookup
            // failed; both cases lead to a new JNDI lookup. Once a lookup succeeds, the field is
            // non-null and this branch is skipped, so later calls cost no naming access.
            if (null == commandPlugin) {
                // Only NamingException is caught. A ClassCastException from the cast, if the bound
                // object is not a CommandPluginLocal, is not caught and leaves the method, and the
                // field stays null.
                try {
                    // Unlike most getters here, this name points into the MediaAssetProcessing
                    // module rather than PlannerRESTService. The part after "!" names the local
                    // interface the bean is bound under, which is the same type the result is cast
                    // to.
                    commandPlugin = (CommandPluginLocal) getInitialContext().lookup(COMMAND_PLUGIN_JNDI);
                } catch (final NamingException e) {
                    // getExplanation returns the message the exception was built with; if that is
                    // null, string concatenation writes the word "null" into the log line, and the
                    // full stack trace still follows because the exception is passed as the second
                    // argument.
                    LOGGER.error("Cannot obtain CommandPluginLocal: " + e.getExplanation(), e);
                }
            }

            // Returns the cached reference after a successful lookup, or null when this and every
            // earlier lookup failed, so callers must be ready for null.
            return commandPlugin;
        }

        /**
         * Gets the assignedAccessRightsService.
         *
         * @return the assignedAccessRightsService
         */
        public AssignedAccessRightsLocal getAssignedAccessRightsService() {
            // The same lazy pattern as the other getters: look up once, cache in the field, and
            // return the cached value on every later call.
            if (null == assignedAccessRightsService) {
                try {
                    // For example, the name
                    // "java:global/PlannerRESTService/AssignedAccessRightsService!...AssignedAccessRightsService"
                    // selects the AssignedAccessRightsService bean in PlannerRESTService and asks
                    // for its view after the "!". The object that comes back is cast to
                    // AssignedAccessRightsLocal.
                    assignedAccessRightsService = (AssignedAccessRightsLocal) getInitialContext().lookup(
                            ASSIGNED_ACCESS_RIGHTS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // After this log entry the field is still null, so the next call repeats the
                    // lookup and, if the binding is still missing, logs again.
                    LOGGER.error("Cannot obtain AssignedAccessRightsLocal: " + e.getExplanation(), e);
                }
            }
            // Null here means the lookup failed; a non-null value is the same instance on each
            // later call.
            return assignedAccessRightsService;
        }

        /**
         * Gets the usersService.
         *
         * @return the usersService
         */
        public UsersLocal getUsersService() {
            // The first call performs the lookup and later calls reuse the stored reference.
            // Trace: call 1 finds usersService null, looks it up and stores it; call 2 finds it
            // set and returns it without touching JNDI.
            if (null == usersService) {
                try {
                    // A fresh InitialContext is built for this one lookup; the resulting reference
                    // outlives it because it is kept in the field.
                    usersService = (UsersLocal) getInitialContext().lookup(USERS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // The message names the local type so that log entries for different services
                    // can be told apart under the shared logger.
                    LOGGER.error("Cannot obtain UsersLocal: " + e.getExplanation(), e);
                }
            }
            // Callers get null until a lookup succeeds.
            return usersService;
        }

        /**
         * Gets paramDropDownValueLanguagesService.
         *
         * @return the paramDropDownValueLanguagesService
         */
        public ParamDropDownValueLanguagesServiceLocal getParamDropDownValueLanguageService() {
            // The method name uses the singular "Language" while the field and constant use the
            // plural; both refer to the same cached service.
            if (null == paramDropDownValueLanguagesService) {
                try {
                    // The constant for this lookup is split across two lines in its declaration
                    // but is a single JNDI name. The result is cast to
                    // ParamDropDownValueLanguagesServiceLocal.
                    paramDropDownValueLanguagesService = (ParamDropDownValueLanguagesServiceLocal) getInitialContext()
                            .lookup(PARAMETER_DROP_DOWN_VALUE_LANGUAGES_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // On failure the error is only logged; no exception reaches the caller, who
                    // sees null instead.
                    LOGGER.error("Cannot obtain ParamDropDownValueLanguagesServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns whatever the field holds: the service found by the first successful lookup,
            // or null.
            return paramDropDownValueLanguagesService;
        }

        /**
         * Gets the paramDropDownlistService.
         *
         * @return the paramDropDownlistService
         */
        public ParamDropDownListsServiceLocal getParamDropDownListService() {
            // This getter caches under paramDropDownListService and resolves
            // PARAMETER_DROP_DOWN_LISTS_SERVICE_JNDI; the singular field name and plural constant
            // name refer to the same service.
            if (null == paramDropDownListService) {
                try {
                    // The reference is cast to ParamDropDownListsServiceLocal; if the name
                    // resolves to an object of another type, the cast throws and nothing is
                    // cached.
                    paramDropDownListService = (ParamDropDownListsServiceLocal) getInitialContext().lookup(
                            PARAMETER_DROP_DOWN_LISTS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // The logged text names the type the caller expected, not the JNDI name that
                    // was looked up.
                    LOGGER.error("Cannot obtain ParamDropDownListsServiceLocal: " + e.getExplanation(), e);
                }
            }
            // A non-null result is reused for every later call in the process.
            return paramDropDownListService;
        }

        /**
         * Gets the paramDropDownValueService.
         *
         * @return the paramDropDownValueService
         */
        public ParamDropDownValuesServiceLocal getParamDropDownValue() {
            // The method is named getParamDropDownValue with no "Service" suffix, yet it returns
            // the cached values service like its sibling getters.
            if (null == paramDropDownValueService) {
                try {
                    // Looks up the drop-down values bean in PlannerRESTService and casts it to
                    // ParamDropDownValuesServiceLocal.
                    paramDropDownValueService = (ParamDropDownValuesServiceLocal) getInitialContext().lookup(
                            PARAMETER_DROP_DOWN_VALUES_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // Logging here replaces any signal to the caller; the only outward sign of
                    // failure is the null return.
                    LOGGER.error("Cannot obtain ParamDropDownValuesServiceLocal: " + e.getExplanation(), e);
                }
            }
            // The same reference is handed to all callers once the lookup has succeeded.
            return paramDropDownValueService;
        }

        /**
         * Gets the downloadsService.
         *
         * @return the downloadsService
         */
        public DownloadsServiceLocal getDownloadsService() {
            // Lookup happens only while the field is null, so a successful first call fixes the
            // reference for all later calls.
            if (null == downloadsService) {
                try {
                    // The name ends in "!...DownloadsService", and that view is cast to
                    // DownloadsServiceLocal.
                    downloadsService = (DownloadsServiceLocal) getInitialContext().lookup(DOWNLOADS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // Failure leaves downloadsService null and the next call will try the lookup
                    // again.
                    LOGGER.error("Cannot obtain DownloadsServiceLocal: " + e.getExplanation(), e);
                }
            }

            // Returns null when the lookup has never succeeded.
            return downloadsService;
        }

        /**
         * Gets the workflowsService.
         *
         * @return the workflowsService
         */
        public WorkflowsServiceLocal getWorkflowsService() {
            // Same cache-on-success rule as the other getters; the field doubles as the flag for
            // whether a lookup is still needed.
            if (null == workflowsService) {
                try {
                    // Resolves the WorkflowsService bean of the PlannerRESTService module in one
                    // lookup call.
                    workflowsService = (WorkflowsServiceLocal) getInitialContext().lookup(WORKFLOWS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // The exception is passed to the logger so its stack trace is written along
                    // with the message.
                    LOGGER.error("Cannot obtain WorkflowsServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Callers that chain a call on this result will hit a NullPointerException if the
            // lookup failed.
            return workflowsService;
        }

        /**
         * Gets the statusesService.
         *
         * @return the statusesService
         */
        public StatusesServiceLocal getStatusesService() {
            // On the first call with no cached reference, the statuses service is looked up; later
            // calls reuse it.
            if (null == statusesService) {
                try {
                    // The lookup goes through getInitialContext, which itself can throw
                    // NamingException; that is handled by the same catch as a failed lookup.
                    statusesService = (StatusesServiceLocal) getInitialContext().lookup(STATUSES_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // Both a failed context creation and a failed lookup end up in this single log
                    // line.
                    LOGGER.error("Cannot obtain StatusesServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns the cached statuses service or null.
            return statusesService;
        }

        /**
         * Gets the businessRulesDefinitionService.
         *
         * @return the businessRulesDefinitionService
         */
        public BusinessRulesDefinitionServiceLocal getBusinessRulesDefinitionService() {
            // The rule definitions service has its own field, separate from the business rules
            // service below, so the two are cached and looked up independently.
            if (null == businessRulesDefinitionService) {
                try {
                    // Looks up the BusinessRulesDefinitionService bean and casts it to
                    // BusinessRulesDefinitionServiceLocal.
                    businessRulesDefinitionService = (BusinessRulesDefinitionServiceLocal) getInitialContext().lookup(
                            BUSINESS_RULES_DEFINITION_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // The field stays null after this, so the definition service will be looked up
                    // again on the next request.
                    LOGGER.error("Cannot obtain BusinessRulesDefinitionServiceLocal: " + e.getExplanation(), e);
                }
            }
            // The result is shared by all callers of INSTANCE.
            return businessRulesDefinitionService;
        }

        /**
         * Gets the spreadsService.
         *
         * @return the spreadsService
         */
        public SpreadsServiceLocal getSpreadsService() {
            // A non-null spreadsService short-circuits the lookup.
            if (null == spreadsService) {
                try {
                    // The spreads bean is resolved by its portable global name in
                    // PlannerRESTService.
                    spreadsService = (SpreadsServiceLocal) getInitialContext().lookup(SPREADS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // Only logged; the caller receives null.
                    LOGGER.error("Cannot obtain SpreadsServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Same instance on every call after the first success.
            return spreadsService;
        }

        /**
         * Gets the statusGroupsService.
         *
         * @return the statusGroupsService
         */
        public StatusGroupsServiceLocal getStatusGroupsService() {
            // Lazily resolves the status groups service the first time it is asked for.
            if (null == statusGroupsService) {
                try {
                    // The call chain is split over two lines, but it is still one lookup on a
                    // fresh context.
                    statusGroupsService = (StatusGroupsServiceLocal) getInitialContext()
                            .lookup(STATUS_GROUPS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // A missing binding at startup shows up here each time the getter is called,
                    // until the bean becomes available.
                    LOGGER.error("Cannot obtain StatusGroupsServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns the cached status groups service, or null if none could be found.
            return statusGroupsService;
        }

        /**
         * Gets the parametersService.
         *
         * @return the parametersService
         */
        public ParametersServiceLocal getParametersService() {
            // The field is checked before any naming work, so repeated calls are cheap once it is
            // set.
            if (null == parametersService) {
                try {
                    // Resolves ParametersService and casts it to ParametersServiceLocal.
                    parametersService = (ParametersServiceLocal) getInitialContext().lookup(PARAMETERS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // After logging, the method falls through to return the still-null field.
                    LOGGER.error("Cannot obtain ParametersServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Null signals that the parameters service could not be obtained.
            return parametersService;
        }

        /**
         * Gets the queuesService.
         *
         * @return the queuesService
         */
        public QueuesServiceLocal getQueuesService() {
            // First use triggers the lookup and later uses read the field.
            if (null == queuesService) {
                try {
                    // Looks up the queues bean under QUEUES_SERVICE_JNDI.
                    queuesService = (QueuesServiceLocal) getInitialContext().lookup(QUEUES_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // No retry delay or limit applies; every call while the field is null makes a
                    // new attempt.
                    LOGGER.error("Cannot obtain QueuesServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns the queues service reference held by the singleton.
            return queuesService;
        }

        /**
         * Gets the filesService.
         *
         * @return the filesService
         */
        public FilesServiceLocal getFilesService() {
            // The files service is resolved only when first needed, not when the enum is
            // initialised.
            if (null == filesService) {
                try {
                    // A successful lookup is stored before returning, so later calls skip JNDI.
                    filesService = (FilesServiceLocal) getInitialContext().lookup(FILES_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // Logs the failure with the naming explanation and stack trace.
                    LOGGER.error("Cannot obtain FilesServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Null until a lookup succeeds.
            return filesService;
        }

        /**
         * Gets the businessRulesService.
         *
         * @return the businessRulesService
         */
        public BusinessRulesServiceLocal getBusinessRulesService() {
            // This is the rules service itself, cached separately from the rule definitions
            // service.
            if (null == businessRulesService) {
                try {
                    // Resolves BusinessRulesService in PlannerRESTService and casts it to
                    // BusinessRulesServiceLocal.
                    businessRulesService = (BusinessRulesServiceLocal) getInitialContext().lookup(
                            BUSINESS_RULES_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // The caller is not told about the failure except through the null return.
                    LOGGER.error("Cannot obtain BusinessRulesServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns the cached business rules service.
            return businessRulesService;
        }

        /**
         * Gets the pageTemplatesService.
         *
         * @return the pageTemplatesService
         */
        public PageTemplatesServiceLocal getPageTemplatesService() {
            // The page templates service is cached after its first successful lookup.
            if (null == pageTemplatesService) {
                try {
                    // Uses PAGE_TEMPLATES_SERVICE_JNDI; the general templates service has its own
                    // name and field further below.
                    pageTemplatesService = (PageTemplatesServiceLocal) getInitialContext().lookup(
                            PAGE_TEMPLATES_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // Failure is logged and the field is left empty for the next attempt.
                    LOGGER.error("Cannot obtain PageTemplatesServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns the page templates service or null.
            return pageTemplatesService;
        }

        /**
         * Gets the publicationTypesService.
         *
         * @return the publicationTypesService
         */
        public PublicationTypesServiceLocal getPublicationTypesService() {
            // Same lazy lookup as the other getters, for publication types.
            if (null == publicationTypesService) {
                try {
                    // Casts the PublicationTypesService view to PublicationTypesServiceLocal.
                    publicationTypesService = (PublicationTypesServiceLocal) getInitialContext().lookup(
                            PUBLICATION_TYPES_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // Logged only; no exception is raised to the caller.
                    LOGGER.error("Cannot obtain PublicationTypesServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Null when the publication types service is unavailable.
            return publicationTypesService;
        }

        /**
         * Gets the parameterDefinitionsService.
         *
         * @return the parameterDefinitionsService
         */
        public ParameterDefinitionsServiceLocal getParameterDefinitionsService() {
            // Parameter definitions are cached in their own field, apart from the parameters
            // service.
            if (null == parameterDefinitionsService) {
                try {
                    // Looks up ParameterDefinitionsService by its java:global name.
                    parameterDefinitionsService = (ParameterDefinitionsServiceLocal) getInitialContext().lookup(
                            PARAMETER_DEFINITIONS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // The field stays null and the next call retries.
                    LOGGER.error("Cannot obtain ParameterDefinitionsServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns the cached definitions service.
            return parameterDefinitionsService;
        }

        /**
         * Gets the planningsService.
         *
         * @return the planningsService
         */
        public PlanningsServiceLocal getPlanningsService() {
            // Resolves the plannings service once and keeps it.
            if (null == planningsService) {
                try {
                    // A single lookup on a new InitialContext supplies the reference.
                    planningsService = (PlanningsServiceLocal) getInitialContext().lookup(PLANNINGS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // Failure leaves the caller with null.
                    LOGGER.error("Cannot obtain PlanningsServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns planningsService as cached.
            return planningsService;
        }

        /**
         * Gets the serverJobsService.
         *
         * @return the serverJobsService
         */
        public ServerJobsServiceLocal getServerJobsService() {
            // The server jobs service is looked up only while its field is empty.
            if (null == serverJobsService) {
                try {
                    // Casts the ServerJobsService view to ServerJobsServiceLocal.
                    serverJobsService = (ServerJobsServiceLocal) getInitialContext().lookup(SERVER_JOBS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // Logs and continues; the return below then yields null.
                    LOGGER.error("Cannot obtain ServerJobsServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Same reference for all later callers after a success.
            return serverJobsService;
        }

        /**
         * Gets the publicationService.
         *
         * @return the publicationService
         */
        public PublicationsServiceLocal getPublicationService() {
            // The field publicationService holds a PublicationsServiceLocal, with a plural type
            // name and a singular field name.
            if (null == publicationService) {
                try {
                    // Resolves PUBLICATION_SERVICE_JNDI and casts the result to
                    // PublicationsServiceLocal; a ClassCastException here is not caught.
                    publicationService = (PublicationsServiceLocal) getInitialContext().lookup(PUBLICATION_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // The log text uses the singular name PublicationServiceLocal rather than the
                    // declared type.
                    LOGGER.error("Cannot obtain PublicationServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns the cached publication service or null.
            return publicationService;
        }

        /**
         * Gets the workflowStepsService.
         *
         * @return the workflowStepsService
         */
        public WorkflowStepsServiceLocal getWorkflowStepsService() {
            // Workflow steps are cached separately from workflows, so each has its own lookup.
            if (null == workflowStepsService) {
                try {
                    // Looks up WorkflowStepsService; the call is split over two lines.
                    workflowStepsService = (WorkflowStepsServiceLocal) getInitialContext()
                            .lookup(WORKFLOW_STEPS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // Failure is logged with its cause.
                    LOGGER.error("Cannot obtain WorkflowStepsServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns the workflow steps service reference.
            return workflowStepsService;
        }

        /**
         * Gets the tasksService.
         *
         * @return the tasksService
         */
        public TasksServiceLocal getTasksService() {
            // The tasks service is resolved on first request.
            if (null == tasksService) {
                try {
                    // Casts the TasksService view to TasksServiceLocal.
                    tasksService = (TasksServiceLocal) getInitialContext().lookup(TASKS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // The field stays null, so a later call retries.
                    LOGGER.error("Cannot obtain TasksServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Null means the tasks service was not found.
            return tasksService;
        }

        /**
         * Gets the documentsService.
         *
         * @return the documentsService
         */
        public DocumentsServiceLocal getDocumentsService() {
            // Documents are looked up lazily; checked-out documents use a separate getter and
            // field.
            if (null == documentsService) {
                try {
                    // Resolves DocumentsService in PlannerRESTService.
                    documentsService = (DocumentsServiceLocal) getInitialContext().lookup(DOCUMENTS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // Only logged; the caller sees null.
                    LOGGER.error("Cannot obtain DocumentsServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns the cached documents service.
            return documentsService;
        }

        /**
         * Gets the notesService.
         *
         * @return the notesService
         */
        public NotesServiceLocal getNotesService() {
            // The notes service is cached after its first successful lookup.
            if (null == notesService) {
                try {
                    // Casts the NotesService view to NotesServiceLocal.
                    notesService = (NotesServiceLocal) getInitialContext().lookup(NOTES_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // A failure here does not affect any other cached service.
                    LOGGER.error("Cannot obtain NotesServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns notesService or null.
            return notesService;
        }

        /**
         * Gets the templatesService.
         *
         * @return the templatesService
         */
        public TemplatesServiceLocal getTemplatesService() {
            // The general templates service, distinct from the page templates service above.
            if (null == templatesService) {
                try {
                    // Looks up TEMPLATES_SERVICE_JNDI and casts the result to
                    // TemplatesServiceLocal.
                    templatesService = (TemplatesServiceLocal) getInitialContext().lookup(TEMPLATES_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // Logged; the next call will try again.
                    LOGGER.error("Cannot obtain TemplatesServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns the templates service held by the singleton.
            return templatesService;
        }

        /**
         * Gets the publicationRightsServiceLocal.
         *
         * @return the publicationRightsServiceLocal
         */
        public PublicationRightsServiceLocal getPublicationRightsServiceLocal() {
            // The field name keeps the "Local" suffix, unlike most fields here, and the getter
            // name matches it.
            if (null == publicationRightsServiceLocal) {
                try {
                    // Resolves PublicationRightsService and casts it to
                    // PublicationRightsServiceLocal.
                    publicationRightsServiceLocal = (PublicationRightsServiceLocal) getInitialContext().lookup(
                            PUBLICATION_RIGHTS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // Failure leaves publicationRightsServiceLocal null.
                    LOGGER.error("Cannot obtain PublicationRightsServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns the publication rights service or null.
            return publicationRightsServiceLocal;
        }

        /**
         * Looks up the EntityManager plugin for the given session via the plugin manager.
         *
         * @param sessionId the session id
         * @return the EntityManagerLocal, or null if the plugin manager cannot be obtained
         */
        public static EntityManagerLocal getEntityManager(final String sessionId) {
            // Static and uncached: every call builds a context, resolves the plugin manager in the
            // PubServerKernel module, and asks it for the "EntityManager" plugin bound to the
            // given session. Different session ids can therefore yield different results, which a
            // single cached field could not hold.
            try {
                // The plugin manager name is written inline rather than as a constant.
                final PluginManagerLocal pluginManager = (PluginManagerLocal) getInitialContext().lookup(
                        "java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
                // The plugin name and the expected interface class are passed together with the
                // session id; whatever lookupPlugin returns, including null, goes straight back to
                // the caller.
                return pluginManager.lookupPlugin("EntityManager", sessionId, EntityManagerLocal.class);
            } catch (final NamingException e) {
                // Only naming failures are caught; exceptions thrown inside lookupPlugin propagate
                // to the caller.
                LOGGER.error("Cannot obtain EntityManagerLocal: " + e.getExplanation(), e);
            }
            // Reached only after a NamingException, so null here means the plugin manager or its
            // context could not be obtained.
            return null;

        }

        /**
         * Gets the initial context.
         *
         * @return the initial context
         * @throws NamingException
         */
        private static InitialContext getInitialContext() throws NamingException {
            // The no-argument constructor reads the default naming environment, which inside a
            // Java EE container resolves java:global names. Each caller gets its own new context
            // instance; only the looked-up references are kept.
            return new InitialContext();
        }

        /**
         * Gets CometTableOfContents
         *
         * @return the CometTableOfContentsLocal
         */
        public CometTableOfContentsLocal getCometTableOfContents() {
            // This table-of-contents bean lives in the CometTableOfContents module and is cached
            // like the planner services.
            if (null == cometTableOfContentsLocal) {
                try {
                    // The JNDI name is an inline literal pointing to the CometTableOfContents
                    // bean, with the CometTableOfContentsLocal interface after the "!".
                    cometTableOfContentsLocal = (CometTableOfContentsLocal) getInitialContext().lookup(
                            "java:global/CometTableOfContents/CometTableOfContents!com.velvilia.pubserver.comet.bridge.toc.CometTableOfContentsLocal");
                } catch (final NamingException e) {
                    // Failure is logged and the field stays null for the next attempt.
                    LOGGER.error("Cannot obtain CometTableOfContentsLocal: " + e.getExplanation(), e);
                }

            }
            // Returns the cached table-of-contents bean or null.
            return cometTableOfContentsLocal;
        }

        /**
         * Get the checkedoutDocumentsService.
         *
         * @return the checkedoutDocumentsService
         */
        public CheckedoutDocumentsServiceLocal getCheckedoutDocumentsServiceLocal() {
            // Checked-out documents have their own cached service, separate from the documents
            // service.
            if (null == checkedoutDocumentsService) {
                try {
                    // Resolves CHECKEDOUT_DOCUMENTS_SERVICE_JNDI and casts it to
                    // CheckedoutDocumentsServiceLocal.
                    checkedoutDocumentsService = (CheckedoutDocumentsServiceLocal) getInitialContext().lookup(
                            CHECKEDOUT_DOCUMENTS_SERVICE_JNDI);
                } catch (final NamingException e) {
                    // Logged with the explanation and stack trace; the caller gets null.
                    LOGGER.error("Cannot obtain CheckedoutDocumentsServiceLocal: " + e.getExplanation(), e);
                }
            }
            // Returns the checked-out documents service, the same instance on every call after the
            // first success.
            return checkedoutDocumentsService;
        }

    }

}
