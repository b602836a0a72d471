/*
 * Declares the remote EJB contract for reading and changing a Comet plugin configuration
 * repository, along with the lookup names, file names and session property keys it shares with
 * other components. A caller gets a session id string from login, which is the only method here
 * that does not declare InvalidSessionException, and passes it first to every other method except
 * getProject. setSessionContext stores the client, project, language and region for that session,
 * and the getSession methods return them. Configuration entries travel as PluginConfigDataHandler
 * objects chosen by CometEntity subclasses. The check methods report by project name through
 * CheckResult, while the repair methods act on repository paths.
 */
package com.velvilia.pubserver.comet.config;

import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometIndex;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.adjust.CometAdjustScript;
import com.velvilia.pubserver.comet.entity.document.CometDocumentEventScript;
import com.velvilia.pubserver.comet.entity.document.CometDocumentPersonalizationScript;
import com.velvilia.pubserver.comet.entity.element.CometRepeatingElementsScript;
import com.velvilia.pubserver.comet.entity.event.CometDropUrlScript;
import com.velvilia.pubserver.comet.entity.event.CometLoginScript;
import com.velvilia.pubserver.comet.entity.event.CometUrlLinkScript;
import com.velvilia.pubserver.comet.entity.example.ScriptExample;
import com.velvilia.pubserver.comet.entity.layout.CometFrameLayoutCondition;
import com.velvilia.pubserver.comet.entity.layout.CometFrameLayoutRule;
import com.velvilia.pubserver.comet.entity.layout.CometTextLayoutCondition;
import com.velvilia.pubserver.comet.entity.layout.CometTextLayoutRule;
import com.velvilia.pubserver.comet.entity.library.CometLibraryExportScript;
import com.velvilia.pubserver.comet.entity.library.CometLibraryImportScript;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplate;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateData;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateElementPredefinedMetadata;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateInsertScript;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateMetadata;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplatePredefinedMetadata;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplatePreview;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateW2ML;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderCompareScript;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderGroup;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderPrePostFixScript;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholderVariant;
import com.velvilia.pubserver.comet.entity.planner.CometBookScript;
import com.velvilia.pubserver.comet.entity.planner.CometDocumentPlanningScript;
import com.velvilia.pubserver.comet.entity.planner.CometPublishingManagementScript;
import com.velvilia.pubserver.comet.entity.preview.CometPreviewEventScript;
import com.velvilia.pubserver.comet.entity.preview.CometPreviewLinkScript;
import com.velvilia.pubserver.comet.entity.preview.CometPreviewPanelScript;
import com.velvilia.pubserver.comet.entity.product.CometBuildPreScript;
import com.velvilia.pubserver.comet.entity.product.CometProductEventScript;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelScript;
import com.velvilia.pubserver.comet.entity.product.CometProductSelectionScript;
import com.velvilia.pubserver.comet.entity.product.CometProductsOfDocumentScript;
import com.velvilia.pubserver.comet.entity.publication.CometPublicationEventScript;
import com.velvilia.pubserver.comet.entity.publication.CometPublicationPanelScript;
import com.velvilia.pubserver.comet.entity.publication.CometPublicationTree;
import com.velvilia.pubserver.comet.entity.server.CometBatchScript;
import com.velvilia.pubserver.comet.entity.setting.CometSettingPanelScript;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippet;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetData;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetIDML;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetPreview;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetShape;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippetW2ML;
import com.velvilia.pubserver.comet.entity.statement.CometScriptLibrary;
import com.velvilia.pubserver.comet.entity.table.CometTableInsertMethod;
import com.velvilia.pubserver.comet.entity.table.CometTableLayoutRule;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplate;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateData;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateIDML;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplatePreview;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateShape;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplateW2ML;
import com.velvilia.pubserver.comet.entity.template.CometBuildSupportScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;
import com.velvilia.pubserver.comet.entity.template.CometTemplateData;
import com.velvilia.pubserver.comet.entity.template.CometTemplateGroup;
import com.velvilia.pubserver.comet.entity.template.CometTemplateIDML;
import com.velvilia.pubserver.comet.entity.template.CometTemplateIdScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplatePanelScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplatePreview;
import com.velvilia.pubserver.comet.entity.template.CometTemplateShape;
import com.velvilia.pubserver.comet.entity.template.CometTemplateTextPrefixScript;
import com.velvilia.pubserver.comet.entity.template.CometTemplateW2ML;
import com.velvilia.pubserver.comet.entity.whiteboard.CometWhiteboardDocumentScript;
import com.velvilia.pubserver.comet.entity.whiteboard.CometWhiteboardPreviewSnippetScript;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;
import com.velvilia.pubserver.exception.InvalidSessionException;

import java.util.List;
import java.util.Set;

import javax.ejb.Remote;

/**
 * Because this is a remote business interface, arguments and results are passed by value. A
 * PluginConfigDataHandler a caller receives is a copy, so edits to it stay on the client until the
 * caller sends it back in another call.
 */
@Remote
public interface CometConfigurationRemote
{
    /**
     * Holds the fully qualified name of the CometConfiguration class, not of this interface.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.comet.config.CometConfiguration";
    /**
     * The same bean name without its package prefix.
     */
    public static final String OLD_MAPPED_NAME = "CometConfiguration";
    /**
     * Holds exactly the same string as MAPPED_NAME, so either constant yields the same lookup key.
     */
    public static final String MAPPED_NAME_LOCAL = "com.velvilia.pubserver.comet.config.CometConfiguration";
    /**
     * The fully qualified name of this interface, which JNDINAME appends after its "!" separator.
     */
    public static final String MAPPED_NAME_REMOTE = "com.velvilia.pubserver.comet.config.CometConfigurationRemote";
    /**
     * Portable global JNDI name in the java:global/<module>/<bean>!<interface> form. Joined with
     * MAPPED_NAME_REMOTE it reads
     * java:global/CometConfiguration/CometConfigurationRemoteEntryPoint!com.velvilia.pubserver.comet.config.CometConfigurationRemote,
     * and the part after "!" selects this remote view of the bean.
     */
    public static final String JNDINAME = "java:global/CometConfiguration/CometConfigurationRemoteEntryPoint!"
            + MAPPED_NAME_REMOTE;

    /**
     * Prefix for session-related properties.
     */
    public static final String SESSION_PREFIX = "cometConfiguration::";

    /**
     * Session property key to allow other components to access the client name of this code component.
     */
    public static final String SESSION_CLIENT_PROPERTY = SESSION_PREFIX + "client";

    /**
     * Session property key to allow other components to access the project name of this code component.
     */
    public static final String SESSION_PROJECT_PROPERTY = SESSION_PREFIX + "project";

    /**
     * Session property key to allow other components to access the project language of this code component.
     */
    public static final String SESSION_LANGUAGE_PROPERTY = SESSION_PREFIX + "language";

    /**
     * Session property key to allow other components to access the project region of this code component.
     */
    public static final String SESSION_REGION_PROPERTY = SESSION_PREFIX + "region";

    /**
     * Session property key to allow other code components to access the placeholder name of the facts of this code
     * component.
     */
    public static final String ENV_PLACEHOLDER_PROPERTY = SESSION_PREFIX + "placeholder";

    /**
     * Session property key to allow other code components to access the subject name of the facts of this code
     * component.
     */
    public static final String ENV_SUBJECT_PROPERTY = SESSION_PREFIX + "subject";

    /**
     * Session property key to allow other code components to access the variable name of the facts of this code
     * component.
     */
    public static final String ENV_VARNAME_PROPERTY = SESSION_PREFIX + "variableName";

    /**
     * A bare file name with no directory part, so it has to be resolved against a project location
     * before use.
     */
    public static final String PROJECT_FILENAME = "cometproject.xml";

    /**
     * A bare file name for type index files; repairAddIndexToProject links files like this into a
     * project's descriptor.
     */
    public static final String INDEX_FILENAME = "index.xml";
    /**
     * The separator used in Filenames to separate name parts, like Template-testproject-FR-CA-en-Template1234.xml
     */
    public static final String NAME_SEPARATOR = "-";

    /**
     * Lists the entity classes this interface handles, including CometIndex and CometProject next
     * to the script, template, snippet, table and metadata types. The array is typed Class<?>[],
     * so the compiler does not check that each entry extends CometEntity, unlike the bounded type
     * arguments of getItems and findByIdAndClass.
     */
    public static final Class<?>[] SUPPORTED_TYPES = {CometIndex.class, CometProject.class,
            CometAdjustScript.class, CometDocumentEventScript.class, CometDocumentPersonalizationScript.class,
            CometRepeatingElementsScript.class, CometUrlLinkScript.class, CometDropUrlScript.class,
            CometLoginScript.class, ScriptExample.class, CometFrameLayoutCondition.class, CometFrameLayoutRule.class,
            CometTextLayoutCondition.class, CometTextLayoutRule.class, CometLibraryExportScript.class,
            CometLibraryImportScript.class, CometPageTemplate.class, CometPageTemplateData.class,
            CometPageTemplatePreview.class, CometPageTemplateInsertScript.class, CometPageTemplateW2ML.class,
            CometPlaceholder.class, CometPlaceholderGroup.class, CometPlaceholderVariant.class,
            CometPlaceholderPrePostFixScript.class, CometPlaceholderCompareScript.class,
            CometDocumentPlanningScript.class, CometPublishingManagementScript.class, CometBookScript.class,
            CometPreviewEventScript.class, CometPreviewPanelScript.class, CometPreviewLinkScript.class,
            CometBuildPreScript.class, CometProductEventScript.class, CometProductPanelConfig.class,
            CometProductPanelScript.class, CometProductSelectionScript.class, CometProductsOfDocumentScript.class,
            CometPublicationEventScript.class, CometPublicationPanelScript.class, CometPublicationTree.class,
            CometBatchScript.class, CometSettingPanelScript.class, CometSnippet.class, CometSnippetData.class,
            CometSnippetIDML.class, CometSnippetPreview.class, CometSnippetShape.class, CometSnippetW2ML.class,
            CometScriptLibrary.class, CometTableInsertMethod.class, CometTableLayoutRule.class, CometTableTemplate.class,
            CometTableTemplateData.class, CometTableTemplateIDML.class, CometTableTemplatePreview.class,
            CometTableTemplateShape.class, CometTableTemplateW2ML.class, CometBuildSupportScript.class,
            CometTemplate.class, CometTemplateData.class, CometTemplateGroup.class, CometTemplateIDML.class,
            CometTemplateIdScript.class, CometTemplatePanelScript.class, CometTemplatePreview.class,
            CometTemplateShape.class, CometTemplateTextPrefixScript.class, CometTemplateW2ML.class,
            CometWhiteboardDocumentScript.class, CometWhiteboardPreviewSnippetScript.class,
            CometPageTemplateMetadata.class, CometPageTemplatePredefinedMetadata.class,
            CometPageTemplateElementPredefinedMetadata.class};

    /**
     * A bare file name for the application level configuration, kept separate from the per-project
     * PROJECT_FILENAME.
     */
    public static final String APPLICATIONCONFIG_FILENAME = "application.xml";

    /**
     * Set the client, project, language and region session properties.
     */
    public void setSessionContext(final String sessionid, final String client, final String project,
            String language, String region) throws CometException, InvalidSessionException;

    <T extends CometEntity> List<PluginConfigDataHandler> getItems(String sessionId, Class<T> type)
            throws CometException, InvalidSessionException;

    <T extends CometEntity> PluginConfigDataHandler getItem(String sessionId, String uri, Class<T> type)
            throws CometException, InvalidSessionException;

    /**
     * The type parameter here is Class<?> and is not bounded by CometEntity, so any class compiles
     * as an argument. Both the current id and the result are plain ints, so the id cannot be null.
     */
    int getNewId(String sessionId, int id, Class<?> type) throws CometException, InvalidSessionException;

    <T extends CometEntity> PluginConfigDataHandler findByIdAndClass(String sessionId, int id, Class<T> type)
            throws CometException, InvalidSessionException;

    /**
     * Returns a handler rather than void. Under pass-by-value the argument the caller holds is not
     * updated in place, so the caller should keep and use the returned object.
     */
    PluginConfigDataHandler createOrUpdateConfig(String sessionId, PluginConfigDataHandler config)
            throws CometException, InvalidSessionException;

    /**
     * Identifies the entry by the whole handler rather than by an id or a path.
     */
    void removeConfig(String sessionId, PluginConfigDataHandler config) throws CometException, InvalidSessionException;

    <T extends CometEntity> List<PluginConfigDataHandler> getDependentItems(String sessionId,
            PluginConfigDataHandler config, Class<T> type) throws CometException, InvalidSessionException;

    /**
     * Links two handlers with a typed PluginConfigDependencyRestriction.
     * repairChangeDependencyRestriction takes the restriction as a String and the two ends as
     * paths instead.
     */
    void addDependency(String sessionId, PluginConfigDataHandler source, PluginConfigDataHandler target,
            PluginConfigDependencyRestriction restriction) throws CometException, InvalidSessionException;

    /**
     * Takes only the session id, so any transaction it opens is tied to that session and not to
     * the client's call stack. endTransaction and isTransactionActive take the same key.
     */
    void startTransaction(String sessionId) throws CometException, InvalidSessionException;

    /**
     * Closes the transaction for the same session id that was passed to startTransaction.
     */
    void endTransaction(String sessionId) throws CometException, InvalidSessionException;

    /**
     * Lets a caller test the session's transaction state before it starts or ends a transaction.
     */
    boolean isTransactionActive(String sessionId) throws CometException, InvalidSessionException;

    /**
     * Returns the container location as a String path, not as a handler.
     */
    String getAbsoluteContainerPath(String sessionId, PluginConfigDataHandler config)
            throws CometException, InvalidSessionException;

    /**
     * Takes only the session id and acts on application state, not on any single configuration
     * entry.
     */
    void resetApplication(String sessionId) throws CometException, InvalidSessionException;

    /**
     * Resolves a path relative to the session's project, such as PROJECT_FILENAME, to a path in the
     * configuration.
     */
    String getConfigPath(String sessionId, String relativePath) throws CometException, InvalidSessionException;

    /**
     * Reports presence as a boolean instead of throwing, so a caller can test a handler before it
     * calls removeConfig or createOrUpdateConfig.
     */
    boolean existsInRepository(String sessionId, PluginConfigDataHandler config)
            throws CometException, InvalidSessionException;

    /**
     * Returns the language string given to setSessionContext for this session.
     */
    String getSessionLanguage(String sessionId) throws CometException, InvalidSessionException;

    /**
     * Returns the region string given to setSessionContext for this session.
     */
    String getSessionRegion(String sessionId) throws CometException, InvalidSessionException;

    /**
     * Selects the project by name rather than by session id, yet it still declares
     * InvalidSessionException.
     */
    CometProject getProject(String projectName) throws CometException, InvalidSessionException;

    /**
     * Returns the project tied to the session, as set through setSessionContext, rather than one
     * named by the caller.
     */
    CometProject getSessionProject(String sessionId) throws CometException, InvalidSessionException;

    /**
     * The returned String is the session id that the other methods take as their first argument.
     */
    String login(String userName, String password) throws CometException;

    /**
     * Ends the session, so InvalidSessionException is the expected outcome if the id is used in
     * later calls.
     */
    void logout(String sessionId) throws CometException, InvalidSessionException;

    /**
     * Returned as a Set, so each project name appears at most once.
     */
    Set<String> getRegisteredCometProjects(String sessionId) throws CometException, InvalidSessionException;

    /**
     * The check methods return a CheckResult, and the repair methods below act on the configuration
     * at a given path, not on a project name.
     */
    CheckResult checkForDuplicateIDs(String sessionId, String projectName) throws CometException, InvalidSessionException;

    /**
     * Like checkForDuplicateIDs, it takes a project name and returns its findings as a
     * CheckResult.
     */
    CheckResult checkForBrokenDependencies(String sessionId, String projectName) throws CometException, InvalidSessionException;

    /**
     * Another project-wide check that reports through a CheckResult.
     */
    CheckResult checkTypeIntegrity(String sessionId, String projectName) throws CometException, InvalidSessionException;

    /**
     * In the configuration at configPath, replaces the id oldValue in the named field with a new id.
     */
    void repairChangeFieldIdValue(String sessionId, String configPath, String fieldName, String oldValue) throws CometException, InvalidSessionException;

    /**
     * Recreates the entity at configPath with a new id.
     */
    void repairRecreateWithNewId(String sessionId, String configPath, String fieldName) throws CometException, InvalidSessionException;

    /**
     * Both arguments are repository path strings, one for the configuration holding the dependency
     * and one for its target.
     */
    void repairDeleteDependency(String sessionId, String path, String dependencyPath) throws CometException, InvalidSessionException;

    /**
     * The restriction arrives as a String, unlike the PluginConfigDependencyRestriction type used
     * by addDependency.
     */
    void repairChangeDependencyRestriction(String sessionId, String path, String dependencyPath, String restriction) throws CometException, InvalidSessionException;

    /**
     * For the dependency of the configuration at path on dependencyPath, adds the matching backward
     * dependency to the configuration at dependencyPath.
     */
    void repairAddBackwardDependency(String sessionId, String path, String dependencyPath) throws CometException, InvalidSessionException;

    /**
     * Adds the index file at path to the project file of the project that the path belongs to.
     */
    void repairAddIndexToProject(String sessionId, String path) throws CometException, InvalidSessionException;

    /**
     * Deletes the orphaned child or twin configuration file at path.
     */
    void repairDeleteOrphanedChildOrTwin(String sessionId, String path) throws CometException, InvalidSessionException;

    /**
     * Adds the configuration at path to the type index for its class.
     */
    void repairAddConfigToIndex(String sessionId, String path) throws CometException, InvalidSessionException;

    /**
     * This and the checks below share one shape: a session id, then a project name, then a
     * CheckResult as the result. Unlike the repair methods, none of them takes a path.
     */
    CheckResult checkForNotExistingEntityModelForCometProject(String sessionId,String projectName) throws CometException, InvalidSessionException;

    CheckResult checkForNotExistingPanelActionLabelCometProject(String sessionId,String projectName) throws CometException, InvalidSessionException;

    CheckResult checkForNotExistingPanelActionStatementCometProject(String sessionId,String projectName) throws CometException, InvalidSessionException;

    /**
     * Follows the same session id and project name shape as the surrounding checks.
     */
    CheckResult checkForNotExistingPlaceholderDataProviderSelectionCheckCometProject(String sessionId,String projectName) throws CometException, InvalidSessionException;

    CheckResult checkForNotPlaceholderEntityCometProject(String sessionId,String projectName) throws CometException, InvalidSessionException;

    CheckResult checkForNotPlaceholderDataQueryMethodCometProject(String sessionId,String projectName) throws CometException, InvalidSessionException;

    CheckResult checkForNotPlaceholderDataMappingMethodCometProject(String sessionId,String projectName) throws CometException, InvalidSessionException;

    /**
     * Keeps the shared check shape of session id, project name and CheckResult.
     */
    CheckResult checkForNotcScriptExampleCometProject(String sessionId,String projectName) throws CometException, InvalidSessionException;

    CheckResult checkForNotConnectorCheckCometProject(String sessionId,String projectName) throws CometException, InvalidSessionException;

    /**
     * The last of the project checks, with the same parameters and result type as those above it.
     */
    CheckResult checkForNotDataProviderCometProject(String sessionId,String projectName) throws CometException, InvalidSessionException;
}
