package com.velvilia.pubserver.comet.config;

import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;
import com.velvilia.pubserver.exception.InvalidSessionException;

import java.util.List;
import java.util.Set;

import javax.ejb.Local;

/**
 * Session EJB which takes care of setting up a project in a central way,
 * creating the corresponding sub-session with required attributes per
 * connector. Finally connectors can tear down a sub-session. This bean does not
 * do any real repository actions itself.
 */
@Local
public interface CometConfigurationLocal {

	/**
	 * Portable JNDI name of this local view, looked up by callers by this exact string.
	 */
	static final String JNDINAME = "java:global/CometConfiguration/CometConfiguration!com.velvilia.pubserver.comet.config.CometConfigurationLocal";
	static final String MAPPED_NAME = "com.velvilia.pubserver.comet.config.CometConfiguration";

	/**
	 * All session and environment keys share this prefix, so they sit in their own namespace
	 * within the session attributes.
	 */
	static final String SESSION_PREFIX = "cometConfiguration::";

	/**
	 * The full key is "cometConfiguration::client".
	 */
	public static final String SESSION_CLIENT_PROPERTY = SESSION_PREFIX + "client";
	public static final String SESSION_PROJECT_PROPERTY = SESSION_PREFIX + "project";
	public static final String SESSION_LANGUAGE_PROPERTY = SESSION_PREFIX + "language";
	/**
	 * The UI language is kept apart from the content language under its own key.
	 */
	public static final String SESSION_UI_LANGUAGE_PROPERTY = SESSION_PREFIX + "ui_language";
	public static final String SESSION_REGION_PROPERTY = SESSION_PREFIX + "region";

	/**
	 * For internal use by placeholder service only.
	 */
	public static final String ENV_PLACEHOLDER_PROPERTY = SESSION_PREFIX + "placeholder";

	/**
	 * For internal use by representations service only.
	 */
	public static final String ENV_SUBJECT_PROPERTY = SESSION_PREFIX + "subject";

	/**
	 * Fixed file names; the project file and index are located by these exact names.
	 */
	public static final String PROJECT_FILENAME = "cometproject.xml";
	public static final String INDEX_FILENAME = "index.xml";
	/**
	 * Separator used when building names from several parts.
	 */
	public static final String NAME_SEPARATOR = "-";

	/**
	 * Sets up an anonymous session, to be used by connectors for non-user
	 * specific operations.
	 * The session context and anonymous session must be torn down via
	 * {@link #logout()}
	 * 
	 * @see #logout()
	 * @return The anonymous session id
	 */
	public String createAnonymousSession(String name, long sessionTimeout) throws CometException;

	/**
	 * Records a dependency from sourceRef to targetRef under the given restriction.
	 */
	public void addDependency(PluginConfigDataHandler sourceRef, PluginConfigDataHandler targetRef,
			PluginConfigDependencyRestriction restriction) throws CometException, InvalidSessionException;

	/**
	 * Check for broken dependencies in an index.
	 * 
	 * @param projectIdentifier Identifier of the project whose configuration
	 *            files are checked
	 * @return The check result, or null if there are no issues to report
	 */
	public CheckResult checkForBrokenDependencies(final String projectIdentifier) throws CometException,
			InvalidSessionException;

	/**
	 * Check for config item IDs which are used more than once. This check does
	 * not do queries against the application database to make sure that the IDs
	 * are valid (see checkTypeIntegrity for this), and it does not do queries
	 * against the Comet repository.
	 * 
	 * @param projectIdentifier Identifier of the project whose configuration
	 *            files are checked
	 * @return The check result, or null if there are no issues to report
	 */
	public CheckResult checkForDuplicateIDs(final String projectIdentifier) throws CometException, InvalidSessionException;

	/**
	 * Check entity and asset type fields (templates, cords, etc.) which contain
	 * values like IDs which reference objects in other systems. For each such
	 * field, this check tries to query the application database to make sure
	 * that the object referenced by the value exists.
	 * 
	 * @param projectIdentifier Identifier of the project whose configuration
	 *            files are checked
	 * @return The check result, or null if there are no issues to report
	 */
	public CheckResult checkTypeIntegrity(final String projectIdentifier) throws CometException, InvalidSessionException;

	/**
	 * Check for invalid cScript syntax.
	 * 
	 * @param projectIdentifier Identifier of the project whose configuration
	 *            files are checked
	 * @return The check result, or null if there are no issues to report
	 */
	public CheckResult checkCScriptSyntax(final String projectIdentifier) throws CometException, InvalidSessionException;

	/**
	 * Update and/or create the config items based on the input value. If items
	 * are updated or created this is stored internally in this session, handled
	 * by other modules, and not written to the config filesystem yet. The
	 * target folder and/or index are created if not already existing. The
	 * target folder of the item must be within the session location!
	 * 
	 * @param newItem The new item, already filled with values and reference to
	 *            a config item in the session cache
	 * @return The updated or create item, with updated reference
	 */
	public PluginConfigDataHandler createOrUpdateConfig(final PluginConfigDataHandler newItem) throws CometException,
			InvalidSessionException;

	/**
	 * End a transaction, discarding all changes more recent than the point in
	 * time when the transaction was started. Only works if a transaction was
	 * started before.
	 */
	public void endTransaction() throws CometException, InvalidSessionException;

	/**
	 * Check whether an XML file representing a config item is already existing.
	 * The file location is determined from the configPath property.
	 * 
	 * @param item The item to be checked
	 * @return True if the item is already existing, else false
	 */
	public boolean existsInRepository(final PluginConfigDataHandler item) throws CometException,
			InvalidSessionException;

	/**
	 * Find an item for an ID and type in the session store
	 * 
	 * @param id The ID of the referenced entity
	 * @param type The type of the referenced entity
	 * @return A PluginConfigDataHandler object if the item found
	 */
	public <T extends CometEntity> PluginConfigDataHandler findByIdAndClass(int id, Class<T> type) throws CometException,
			InvalidSessionException;

	/**
	 * Get the absolute path for the containing folder of an config item within
	 * the repository.
	 * 
	 * @param configItem The config item
	 * @return The path relative to the environment property comet.installpath
	 */
	public String getAbsoluteContainerPath(final PluginConfigDataHandler configItem) throws CometException,
			InvalidSessionException;

	/**
	 * Get the path relative to /config/projects/ of the actual project living
	 * in the session environment.
	 * 
	 * @param relativePath A path relative to the root folder of the session's
	 *            project
	 * @return The path relative to /config/projects/ of the config folder
	 */
	public String getConfigPath(final String relativePath) throws CometException, InvalidSessionException;

	/**
	 * Get items of the given types which are dependent from an item, that is
	 * entities containing a link to this item.
	 * 
	 * @param item The item to search
	 * @param type The item type we are searching for
	 * @return A list of references for dependent items
	 */
	public <T extends CometEntity> List<PluginConfigDataHandler> getDependentItems(final PluginConfigDataHandler item,
			final Class<T> type) throws CometException, InvalidSessionException;

	/**
	 * Get an item for a name and type from the session store
	 * 
	 * @param id The ID of the referenced entity
	 * @param type The type of the referenced entity
	 * @return A PluginConfigDataHandler object representing the item
	 */
	public <T extends CometEntity> PluginConfigDataHandler getItem(final String id, final Class<T> type)
			throws CometException, InvalidSessionException;

	/**
	 * Get items of the given type from the session store
	 * 
	 * @param type The type of the items
	 * @return A list of PluginConfigDataHandler objects representing the items
	 */
	public <T extends CometEntity> List<PluginConfigDataHandler> getItems(final Class<T> type) throws CometException,
			InvalidSessionException;

	/**
	 * Return a new free ID for either an Entity/Asset or a field (see source),
	 * and for either an Entity/Asset or field (see target). Negative IDs are
	 * avoided, Assets start at 20000. The source ID can be set to be used for
	 * field IDs (e.g. set entity ID 1 to find next free to assets for entity 1.
	 * If the source ID is set to 0, then the last used general ID is returned.
	 * 
	 * @param entityId The source ID
	 * @param targetItemType The type of the item we need an ID for (Entity,
	 *            Asset, or Field)
	 * @return An ID
	 */
	public int getNewId(final int entityId, final Class<?> targetItemType) throws CometException,
			InvalidSessionException;

	/**
	 * Looks up a project by name, independent of the session's own project.
	 */
	public CometProject getProject(final String projectName) throws CometException, InvalidSessionException;

	/**
	 * Returned as a Set, so each project name appears only once.
	 */
	public Set<String> getRegisteredCometProjects() throws CometException, InvalidSessionException;

	/**
	 * Returns the language set through setSessionContext for the current session.
	 */
	public String getSessionLanguage() throws CometException, InvalidSessionException;

	/**
	 * Get the CometProject object for the current session (only for connectors
	 * with Comet context access).
	 * 
	 * @return The CometProject object for the current session
	 * @throws CometException
	 */
	public CometProject getSessionProject() throws CometException, InvalidSessionException;

	/**
	 * Returns the region set through setSessionContext for the current session.
	 */
	public String getSessionRegion() throws CometException, InvalidSessionException;

	/**
	 * Check whether a transaction was started
	 * 
	 * @return True is a transaction was started
	 */
	public boolean isTransactionActive() throws CometException, InvalidSessionException;

	/**
	 * Login with full rights, without accepting anonymous users. The new
	 * session is created in JBoss, and used for the current session context.
	 * 
	 * @param username The username
	 * @param password The password
	 * @return The session id
	 * @see #createAnonymousSession(String, long)
	 */
	public String login(final String username, final String password) throws CometException;

	/**
	 * Clean up: The current session is identified as being already logged out,
	 * an EJBObject is reused and set into the thread context. This allows
	 * complete repository access to this sessionId, and the respective
	 * sessionId is deactivated. Only works if a previous login or anonymous
	 * session start was done, using this same thread.
	 */
	public void logout() throws CometException, InvalidSessionException;

	/**
	 * Remove an item from the session store. Use only if you really know what
	 * you are doing...
	 * 
	 * @param configItem The item to be removed
	 */
	public void removeConfig(final PluginConfigDataHandler configItem) throws CometException, InvalidSessionException;

	/**
	 * Check for entity/asset/field references not correctly reflected on the
	 * referenced side. Example: an child entity E contains a ChildrenField C to
	 * 1..n child assets, then each asset Ai has also references in its
	 * ParentField field to the parent entity E.
	 * 
	 * Use only if you really know what you are doing!
	 * 
	 * @param path The path of the config file holding the dependency
	 * @param dependencyName The name (path) of the config file the dependency points to;
	 *            the backward reference to path is added there
	 */
	public void repairAddBackwardDependency(String path, String dependencyName) throws CometException,
			InvalidSessionException;

	/**
	 * Add a referenced cord/templates/etc. to the session index, prior to
	 * registering the item itself. It is important that all referenced items
	 * are already existing in the repository.
	 * 
	 * Use only if you really know what you are doing!
	 * 
	 * @param path The path of the config file to be added
	 */
	public void repairAddConfigToIndex(final String path) throws CometException, InvalidSessionException;

	/**
	 * Add an existing index as reference to the project index. This will be
	 * done without any further checks, and it does not add any config entries.
	 * 
	 * Use only if you really know what you are doing!
	 * 
	 * @param path The path of the index file to be referenced
	 */
	public void repairAddIndexToProject(final String path) throws CometException, InvalidSessionException;

	/**
	 * Fix the restriction of a field dependency ("full" is ignored)
	 * 
	 * Use only if you really know what you are doing!
	 * 
	 * @param path The path of the config file holding the dependency
	 * @param dependencyName The name (path) of the config file the dependency points to
	 * @param newRestriction The new restriction string (NOT-EMPTY, SINGLE, or SINGLE-NOT-EMPTY)
	 */
	public void repairChangeDependencyRestriction(String path, String dependencyName, String newRestriction)
			throws CometException, InvalidSessionException;

	/**
	 * Replace the value of a field, see method name for details.
	 * 
	 * @param path The path of the config file to be repaired
	 * @param fieldName The name of the field to be modified (e.g. IDField)
	 * @param oldValue The current (integer) value of the field, which is replaced by a new ID
	 */
	public void repairChangeFieldIdValue(final String path, final String fieldName, final String oldValue)
			throws CometException, InvalidSessionException;

	/**
	 * Delete a dependency: The dependency named dependencyName will be removed
	 * from the config file at path, and the reference back to path from that
	 * file if it still exists.
	 * 
	 * Use only if you really know what you are doing!
	 * 
	 * @param path The path of the config file holding the dependency
	 * @param dependencyName The name (path) of the config file the dependency points to
	 */
	public void repairDeleteDependency(String path, String dependencyName) throws CometException,
			InvalidSessionException;

	/**
	 * Remove entities and assets which are found without backwards references
	 * to the parent entity or field.
	 * 
	 * Use only if you really know what you are doing!
	 * 
	 * @param path The path of the config file to be deleted
	 */
	public void repairDeleteOrphanedChildOrTwin(final String path) throws CometException,
			InvalidSessionException;

	/**
	 * Create the session/project from scratch, writing it to the file system.
	 * Use only if you really know what you are doing!
	 * 
	 * @param path The path of the config file to be recreated
	 * @param fieldName The name of the ID field; only logged, the new ID is assigned on creation
	 */
	public void repairRecreateWithNewId(final String path, final String fieldName) throws CometException,
			InvalidSessionException;

	/**
	 * Reset all loaded project files to the content currently available in the
	 * local cometapp instance
	 */
	public void resetApplication() throws CometException, InvalidSessionException;

	/**
	 * Set the context of the current session. The respective values are
	 * persisted only in memory, not to EJB session attributes.
	 * 
	 * @param client The client
	 * @param projectId The project
	 */
	public void setSessionContext(final String client, final String projectId, final String language,
			final String region) throws CometException, InvalidSessionException;

	/**
	 * Create a transaction, keeping a timestamp for later use with
	 * endTransaction().
	 */
	public void startTransaction() throws CometException, InvalidSessionException;

	/**
	 * Duplicate a Comet1 configuration to new one. Put all objects of old
	 * configuration in to new one.
	 * 
	 * @param values The five arguments of the overload as one "~"-separated
	 *            string: source~client~label~description~identifier
	 * @return The duplicated configuration name.
	 * @throws CometException
	 * @throws InvalidSessionException
	 */
	@Deprecated
	public String duplicateCometConfiguration(final String values) throws CometException,
			InvalidSessionException;

	/**
	 * Duplicate configuration into new one. Put all objects of old
	 * configuration to new one.
	 * 
	 * @param sourceProject - Source project identifier
	 * @param newIdentifier - New project identifier
	 * @param newLabel - Label of the new project
	 * @param client - Client of the source and the new project
	 * @param newDescription - Description of the new project
	 * @return New configuration name
	 * @throws CometException
	 * @throws InvalidSessionException
	 */
	public String duplicateCometConfiguration(final String sourceProject, final String newIdentifier,
			final String newLabel, final String client, final String newDescription) throws CometException,
					InvalidSessionException;

	/**
	 * Remove complete configuration
	 * 
	 * @param projectIdentifier - Project identifier
	 * @throws CometException
	 * @throws InvalidSessionException
	 */
	public void deleteCometConfiguration(final String projectIdentifier) throws CometException, InvalidSessionException;

	/**
	 * Check for all existing entity model and fix the error.
	 * 
	 * @param projectIdentifier - Project identifier.
	 * @return Number of fixed entity model.
	 */
	public CheckResult checkForNotExistingEntityModelForCometProject(final String projectIdentifier) throws CometException,
			InvalidSessionException;

	/**
	 * Find all empty Panel Stave, Panel and Swatch then remove those from them
	 * parent.
	 * 
	 * @param projectIdentifier
	 * @return number of fixed actions.
	 * @throws CometException
	 * @throws InvalidSessionException
	 */
	public CheckResult checkForNotExistingPanelActionLabelCometProject(final String projectIdentifier) throws CometException,
			InvalidSessionException;

	/**
	 * Find all empty Panel Stave, Panel and Swatch then remove those from them
	 * parent.
	 * 
	 * @param projectIdentifier
	 * @return number of fixed actions.
	 * @throws CometException
	 * @throws InvalidSessionException
	 */
	public CheckResult checkForNotExistingPanelActionStatementCometProject(final String projectIdentifier)
			throws CometException, InvalidSessionException;

	/**
	 * Check for all existing placeholder data provide selection check and set
	 * it true.
	 * 
	 * @param projectIdentifier
	 * @return number of fixed Data Provider Selection Check(s).
	 */
	public CheckResult checkForNotExistingPlaceholderDataProviderSelectionCheckCometProject(final String projectIdentifier)
			throws CometException, InvalidSessionException;

	/**
	 * Check for all placeholder entities, If it is not set then assign already
	 * one of them.
	 * 
	 * @param projectIdentifier
	 * @return number of fixed Placeholder Entity(s).
	 */
	public CheckResult checkForNotPlaceholderEntityCometProject(final String projectIdentifier) throws CometException,
			InvalidSessionException;

	/**
	 * Check for data query method, If it is not set then assign already one of
	 * them.
	 * 
	 * @param projectIdentifier
	 * @return number of fixed Data Query Method(s).
	 */
	public CheckResult checkForNotPlaceholderDataQueryMethodCometProject(final String projectIdentifier) throws CometException,
			InvalidSessionException;

	/**
	 * Check for data mapping method, If it is not set then assign already one
	 * of them.
	 * 
	 * @param projectIdentifier
	 * @return number of fixed Data Mapping Method(s).
	 */
	public CheckResult checkForNotPlaceholderDataMappingMethodCometProject(final String projectIdentifier)
			throws CometException, InvalidSessionException;

	/**
	 * Check for cScript example, If it is not set then assign already one of
	 * them.
	 * 
	 * @param projectIdentifier
	 * @return number of fixed cScript Examples.
	 */
	public CheckResult checkForNotcScriptExampleCometProject(final String projectIdentifier) throws CometException,
			InvalidSessionException;

	/**
	 * Check and fix for If mcc connectors listed under in a project and
	 * connector is not exist in configuration repository then that mcc
	 * connector will be removed from that project.
	 * 
	 * @param projectIdentifier
	 * @return number of fixed mcc connectors.
	 */
	public CheckResult checkForNotConnectorCheckCometProject(final String projectIdentifier) throws CometException,
			InvalidSessionException;

	/**
	 * Check and fix for data provider If there is no existing any data provider
	 * then it will be fine to delete project.
	 * 
	 * @param projectIdentifier
	 * @return number of fixes.
	 */
	public CheckResult checkForNotDataProviderCometProject(final String projectIdentifier) throws CometException,
			InvalidSessionException;

	/**
	 * Checks the configurations duplicates - checks whether there are duplicate
	 * items with the same id defined in different templates The presence of
	 * duplicates gives an error when generating the configuration
	 */
	void loginPreCheck();

	/**
	 * Create or update an entire list of config items atomically.
	 * 
	 * @param plugInConfigXMLObjects A list of handlers for config items which were decoded
	 *            based on the XML representation.
	 * @throws CometException
	 * @throws InvalidSessionException
	 */
	void createOrUpdateConfigList(List<PluginConfigDataHandler> plugInConfigXMLObjects) throws CometException,
			InvalidSessionException;

	/**
	 * Like setSessionContext, but also takes the id of the session to set the context on.
	 */
	void setSessionContext4LoginLocal(String sessionId, String client, String project, String language, String region)
			throws CometException, InvalidSessionException;

	/**
	 * Declares only InvalidSessionException, unlike most methods here, which also declare
	 * CometException.
	 */
	String getAbsolutePath(String path) throws InvalidSessionException;

}
