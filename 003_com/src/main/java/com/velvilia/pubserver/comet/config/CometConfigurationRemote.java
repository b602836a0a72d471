/*
 * Defines the remote EJB contract for reading and editing Comet configuration entities, together
 * with the names used to look it up and string constants shared with its implementation. login is
 * the only method that takes no session id; every other method takes a String session id as its
 * first argument and is declared to throw InvalidSessionException besides CometException. Entity
 * data crosses the interface as PluginConfigDataHandler objects, Class arguments select the entity
 * type, and the project checks report through CheckResult. SUPPORTED_TYPES lists the entity
 * classes, and the SESSION_ keys all share one prefix.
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
 * Marks this as a remote business interface, so arguments and results are passed by value: a
 * client that edits a returned PluginConfigDataHandler changes only its own copy until it hands
 * that object back in another call.
 */
@Remote
public interface CometConfigurationRemote {

	// Define MAPPED_NAME for specific remote.
	static String MAPPED_NAME = "com.velvilia.pubserver.comet.config.CometConfiguration";

	/**
	 * Holds only the last segment of MAPPED_NAME, without the package.
	 */
	static String OLD_MAPPED_NAME = "CometConfiguration";

	/**
	 * Same string as MAPPED_NAME; even without the static keyword this is a public static final
	 * constant, because every field declared in an interface is.
	 */
	String MAPPED_NAME_LOCAL = "com.velvilia.pubserver.comet.config.CometConfiguration";

	/**
	 * Equals MAPPED_NAME with Remote appended, which is the fully qualified name of this
	 * interface.
	 */
	static String MAPPED_NAME_REMOTE = "com.velvilia.pubserver.comet.config.CometConfigurationRemote";

	/**
	 * Portable global JNDI name in the form java:global/module/bean!interface; the bean part here
	 * is CometConfigurationRemoteEntryPoint, while DataProviderLocal and EntityModelLocal point at
	 * a bean named CometConfiguration in the same module.
	 */
	static String JNDINAME = "java:global/CometConfiguration/CometConfigurationRemoteEntryPoint!com.velvilia.pubserver.comet.config.CometConfigurationRemote";

	// ==============================================================================
	// Properties
	// ==============================================================================

	// prefix string for comet configuration session properties
	public static final String SESSION_PREFIX = "cometConfiguration::";

	// comet client
	public static final String SESSION_CLIENT_PROPERTY = SESSION_PREFIX + "client";

	// comet project
	public static final String SESSION_PROJECT_PROPERTY = SESSION_PREFIX + "project";

	// language id, e.g. en
	public static final String SESSION_LANGUAGE_PROPERTY = SESSION_PREFIX + "language";

	// region id, e.g. eu
	public static final String SESSION_REGION_PROPERTY = SESSION_PREFIX + "region";

	// placeholder
	public static final String ENV_PLACEHOLDER_PROPERTY = SESSION_PREFIX + "placeholder";

	// subject
	public static final String ENV_SUBJECT_PROPERTY = SESSION_PREFIX + "subject";

	/**
	 * Like every key above, the name is SESSION_PREFIX plus a suffix, so this one is
	 * cometConfiguration::variableName and the client key is cometConfiguration::client.
	 */
	public static final String ENV_VARNAME_PROPERTY = SESSION_PREFIX + "variableName";

	// name of the comet project file
	public static final String PROJECT_FILENAME = "cometproject.xml";

	// name of the file were the index is stored
	public static final String INDEX_FILENAME = "index.xml";

	// separator for name of files stored
	public static final String NAME_SEPARATOR = "-";

	/**
	 * The element type is Class<?>, so the compiler does not require these classes to extend
	 * CometEntity; CometIndex and CometProject come first, then the script and template types
	 * grouped by entity package, with the page template metadata classes at the end.
	 */
	public static final Class<?>[] SUPPORTED_TYPES = { CometIndex.class, CometProject.class,

			CometAdjustScript.class, CometDocumentEventScript.class, CometDocumentPersonalizationScript.class, CometRepeatingElementsScript.class, CometUrlLinkScript.class,
			CometDropUrlScript.class, CometLoginScript.class, ScriptExample.class,

			CometFrameLayoutCondition.class, CometFrameLayoutRule.class,

			CometTextLayoutCondition.class, CometTextLayoutRule.class,

			CometLibraryExportScript.class, CometLibraryImportScript.class,

			CometPageTemplate.class, CometPageTemplateData.class, CometPageTemplatePreview.class, CometPageTemplateInsertScript.class, CometPageTemplateW2ML.class,

			CometPlaceholder.class, CometPlaceholderGroup.class, CometPlaceholderPrePostFixScript.class, CometPlaceholderCompareScript.class,

			CometDocumentPlanningScript.class, CometPublishingManagementScript.class, CometBookScript.class,

			CometPreviewEventScript.class, CometPreviewPanelScript.class, CometPreviewLinkScript.class,

			CometBuildPreScript.class, CometProductEventScript.class, CometProductPanelConfig.class, CometProductPanelScript.class, CometProductSelectionScript.class,
			CometProductsOfDocumentScript.class,

			CometPublicationEventScript.class, CometPublicationPanelScript.class, CometPublicationTree.class,

			CometBatchScript.class,

			CometSettingPanelScript.class,

			CometSnippet.class, CometSnippetData.class, CometSnippetIDML.class, CometSnippetPreview.class, CometSnippetShape.class, CometSnippetW2ML.class,

			CometScriptLibrary.class,

			CometTableInsertMethod.class, CometTableLayoutRule.class,

			CometTableTemplate.class, CometTableTemplateData.class, CometTableTemplateIDML.class, CometTableTemplatePreview.class, CometTableTemplateShape.class,
			CometTableTemplateW2ML.class,

			CometBuildSupportScript.class, CometTemplate.class, CometTemplateData.class, CometTemplateGroup.class, CometTemplateIDML.class, CometTemplateIdScript.class,
			CometTemplatePanelScript.class, CometTemplatePreview.class, CometTemplateShape.class, CometTemplateTextPrefixScript.class, CometTemplateW2ML.class,

			CometWhiteboardDocumentScript.class, CometWhiteboardPreviewSnippetScript.class,

			CometPageTemplateMetadata.class,

			CometPageTemplatePredefinedMetadata.class, CometPageTemplateElementPredefinedMetadata.class

	};

	// name of the application configuration file
	public static final String APPLICATIONCONFIG_FILENAME = "application.xml";

	// ==============================================================================
	// Methods
	// ==============================================================================

	public void setSessionContext(final String sessionId, final String client, final String region, String language, String project) throws CometException,
			InvalidSessionException;

	/**
	 * T only ties clazz to a CometEntity subtype at compile time; the result is a list of
	 * PluginConfigDataHandler, not of T, so callers get no typed entities back and work with the
	 * handler type.
	 */
	public <T extends CometEntity> List<PluginConfigDataHandler> getItems(String sessionId, Class<T> clazz) throws CometException, InvalidSessionException;

	/**
	 * Takes a String path together with the entity class and, like getItems, returns a
	 * PluginConfigDataHandler rather than a T.
	 */
	public <T extends CometEntity> PluginConfigDataHandler getItem(String sessionId, String path, Class<T> clazz) throws CometException, InvalidSessionException;

	/**
	 * Unlike the lookup methods, clazz is Class<?> with no CometEntity bound, so any class
	 * compiles here; the id comes back as an int, the same type findByIdAndClass takes.
	 */
	public int getNewId(String sessionId, int locationHash, Class<?> clazz) throws CometException, InvalidSessionException;

	/**
	 * Takes the numeric id as an int alongside the class, whereas the repair methods below pass
	 * ids as Strings.
	 */
	public <T extends CometEntity> PluginConfigDataHandler findByIdAndClass(String sessionId, int id, Class<T> clazz) throws CometException, InvalidSessionException;

	/**
	 * Returns a handler because, under by-value remote calls, any change the server makes to
	 * config can reach the caller only through this return value, never through the object the
	 * caller passed in.
	 */
	public PluginConfigDataHandler createOrUpdateConfig(String sessionId, PluginConfigDataHandler config) throws CometException, InvalidSessionException;

	public void removeConfig(String sessionId, PluginConfigDataHandler config) throws CometException, InvalidSessionException;

	/**
	 * Takes a handler and a CometEntity subtype; the list returned holds PluginConfigDataHandler
	 * objects, so T, as in getItems, constrains only the argument.
	 */
	public <T extends CometEntity> List<PluginConfigDataHandler> getDependentItems(String sessionId, PluginConfigDataHandler config, Class<T> clazz) throws CometException,
			InvalidSessionException;

	/**
	 * The restriction has the PluginConfigDependencyRestriction type that
	 * CometReference.restriction declares, so a value read from that annotation can be passed here
	 * unchanged.
	 */
	public void addDependency(String sessionId, PluginConfigDataHandler source, PluginConfigDataHandler target, PluginConfigDependencyRestriction restriction)
			throws CometException, InvalidSessionException;

	/**
	 * startTransaction, endTransaction and isTransactionActive take nothing but the session id and
	 * return no handle, so any transaction they track can only be identified by that session id.
	 */
	public void startTransaction(String sessionId) throws CometException, InvalidSessionException;

	public void endTransaction(String sessionId) throws CometException, InvalidSessionException;

	public boolean isTransactionActive(String sessionId) throws CometException, InvalidSessionException;

	/**
	 * getAbsoluteContainerPath and getConfigPath both return String paths; the first starts from a
	 * handler, the second from a String path.
	 */
	public String getAbsoluteContainerPath(String sessionId, PluginConfigDataHandler config) throws CometException, InvalidSessionException;

	public void resetApplication(String sessionId) throws CometException, InvalidSessionException;

	public String getConfigPath(String sessionId, String path) throws CometException, InvalidSessionException;

	public boolean existsInRepository(String sessionId, PluginConfigDataHandler config) throws CometException, InvalidSessionException;

	/**
	 * getSessionLanguage, getSessionRegion and getSessionProject match by name three of the four
	 * setSessionContext arguments; no getter for the client is declared.
	 */
	public String getSessionLanguage(String sessionId) throws CometException, InvalidSessionException;

	public String getSessionRegion(String sessionId) throws CometException, InvalidSessionException;

	/**
	 * Has the same signature as getSessionProject below, so nothing at this level tells the two
	 * apart; any difference lies only in the implementation.
	 */
	public CometProject getProject(String sessionId) throws CometException, InvalidSessionException;

	public CometProject getSessionProject(String sessionId) throws CometException, InvalidSessionException;

	/**
	 * The only method without a session id parameter and the only one not declared to throw
	 * InvalidSessionException; it returns a String, the same type every other method takes as
	 * sessionId.
	 */
	public String login(String name, String password) throws CometException;

	public void logout(String sessionId) throws CometException, InvalidSessionException;

	/**
	 * Returns a Set, so each project name appears at most once in the result.
	 */
	public Set<String> getRegisteredCometProjects(String sessionId) throws CometException, InvalidSessionException;

	/**
	 * Like every check method below, this one names the project as an argument, separate from the
	 * project passed to setSessionContext, and reports through a CheckResult.
	 */
	public CheckResult checkForDuplicateIDs(final String sessionId, final String projectName) throws CometException, InvalidSessionException;

	public CheckResult checkForBrokenDependencies(final String sessionId, final String projectName) throws CometException, InvalidSessionException;

	public CheckResult checkTypeIntegrity(final String sessionId, final String projectName) throws CometException, InvalidSessionException;

	/**
	 * The repair methods have no explicit public modifier yet are public like all interface
	 * methods; each takes the project name and returns nothing, and id is a String here although
	 * getNewId and findByIdAndClass use int.
	 */
	void repairChangeFieldIdValue(final String sessionId, final String projectName, final String path, final String id) throws CometException, InvalidSessionException;

	void repairRecreateWithNewId(final String sessionId, final String projectName, final String path) throws CometException, InvalidSessionException;

	void repairDeleteDependency(final String sessionId, final String projectName, final String path) throws CometException, InvalidSessionException;

	/**
	 * Passes the restriction as a String, unlike addDependency, which takes the
	 * PluginConfigDependencyRestriction type.
	 */
	void repairChangeDependencyRestriction(final String sessionId, final String projectName, final String path, final String restriction) throws CometException,
			InvalidSessionException;

	void repairAddBackwardDependency(final String sessionId, final String projectName, final String path) throws CometException, InvalidSessionException;

	/**
	 * repairAddIndexToProject, repairDeleteOrphanedChildOrTwin and repairAddConfigToIndex take no
	 * path, so the only scope they receive is the project name.
	 */
	void repairAddIndexToProject(final String sessionId, final String projectName) throws CometException, InvalidSessionException;

	void repairDeleteOrphanedChildOrTwin(final String sessionId, final String projectName) throws CometException, InvalidSessionException;

	void repairAddConfigToIndex(final String sessionId, final String projectName) throws CometException, InvalidSessionException;

	/**
	 * The checks from here on share one shape: session id and project name in, CheckResult out;
	 * EntityModelLocal.checkEntityModel, by contrast, takes only a session id.
	 */
	public CheckResult checkForNotExistingEntityModelForCometProject(String sessionId, String projectName) throws CometException, InvalidSessionException;

	public CheckResult checkForNotExistingPanelActionLabelCometProject(String sessionId, String projectName) throws CometException, InvalidSessionException;

	public CheckResult checkForNotExistingPanelActionStatementCometProject(String sessionId, String projectName) throws CometException, InvalidSessionException;

	public CheckResult checkForNotExistingPlaceholderDataProviderSelectionCheckCometProject(String sessionId, String projectName) throws CometException,
			InvalidSessionException;

	public CheckResult checkForNotPlaceholderEntityCometProject(String sessionId, String projectName) throws CometException, InvalidSessionException;

	public CheckResult checkForNotPlaceholderDataQueryMethodCometProject(String sessionId, String projectName) throws CometException, InvalidSessionException;

	public CheckResult checkForNotPlaceholderDataMappingMethodCometProject(String sessionId, String projectName) throws CometException, InvalidSessionException;

	public CheckResult checkForNotcScriptExampleCometProject(String sessionId, String projectName) throws CometException, InvalidSessionException;

	public CheckResult checkForNotConnectorCheckCometProject(String sessionId, String projectName) throws CometException, InvalidSessionException;

	/**
	 * DataProviderLocal.checkDataProvider also returns CheckResult but takes only a session id,
	 * with no project name.
	 */
	public CheckResult checkForNotDataProviderCometProject(String sessionId, String projectName) throws CometException, InvalidSessionException;

}
