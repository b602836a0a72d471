package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.bridge.datamapping.EntityResultFilter;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMapping;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.toc.CometTocUpdate;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.comet3.entity.Colors;
import com.velvilia.pubserver.comet3.entity.ConditionMenues;
import com.velvilia.pubserver.comet3.entity.Conditions;
import com.velvilia.pubserver.comet3.entity.DataFiles;
import com.velvilia.pubserver.comet3.entity.Domains;
import com.velvilia.pubserver.comet3.entity.FindStatements;
import com.velvilia.pubserver.comet3.entity.FrameRules;
import com.velvilia.pubserver.comet3.entity.GridTypes;
import com.velvilia.pubserver.comet3.entity.Grids;
import com.velvilia.pubserver.comet3.entity.Messages;
import com.velvilia.pubserver.comet3.entity.PageItemStates;
import com.velvilia.pubserver.comet3.entity.PageItemTypes;
import com.velvilia.pubserver.comet3.entity.PageItems;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PageTemplates;
import com.velvilia.pubserver.comet3.entity.PanelStatements;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroups;
import com.velvilia.pubserver.comet3.entity.Placeholders;
import com.velvilia.pubserver.comet3.entity.PreviewStatements;
import com.velvilia.pubserver.comet3.entity.RelatedTos;
import com.velvilia.pubserver.comet3.entity.Row;
import com.velvilia.pubserver.comet3.entity.XEntities;
import com.velvilia.pubserver.comet3.entity.XIndexes;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

import org.apache.shiro.subject.Subject;

/**
 * Local EJB view of the bridge. Unlike the remote view, most calls here take no session ID and
 * work on the session bound to the current caller, so a valid session must be established first.
 */
@Local
public interface CometBridgeLocal {
	/**
	 * Portable global JNDI name under which the container exposes this local view; it must match
	 * the deployed module and bean name or lookups fail.
	 */
	final String JNDINAME = "java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal";

	/**
	 * Mapped name used for lookups; it differs from the remote view's mapped name, so the two
	 * views never collide.
	 */
	final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.CometBridge";
	
	/**
	 * Retrieves the PubServer identifier of an included library. This identifier can be used with e.g.
	 * {@link #getBinaryData(ConfigurationData.FileID, int)} to retrieve the content of a library.
	 * @param argument libraryName
	 * return pubserver identifier (e.g. <code>LIB_Echo_Foo.lib</code>).
	 */
	static final String getInclude = "getInclude";
	
	/**
	 * Retrieves the PubServer identifiers of all java plugins. These identifiers can be used with e.g.
	 * {@link #getBinaryData(ConfigurationData.FileID, int)} to retrieve the contents of a plugin, or with {@link #getJavaPluginHeaders} to retrieve
	 * the corresponding plugin header files.
	 * return list of PubServer plugin identifiers (e.g. <code>PLG_NCMPlugin_Call.lib</code>).
	 */
	static final String getJavaPluginIncludes = "getJavaPluginIncludes";
	
	/**
	 * Retrieves the PubServer identifiers of all generally included libraries (independent of the plugins 
	 * used by the configuration to be imported to the PubApplication).
	 * @return list of library identifiers (e.g. <code>LIB_LibraryName_Foo.lib</code>).
	 */
	static final String getLibraryIncludes = "getLibraryIncludes";
	
	/**
	 * Retrieves the PubServer identifiers of all plugin headers. These identifiers can be used with
	 * {@link #getScriptLibrary} to retrieve the content of a header file.
	 * @return list of PubServer plugin header identifiers (e.g. <code>PLGHDR_NCMPlugin_Call.h</code>).
	 */
	static final String getJavaPluginHeaders = "getJavaPluginHeaders";
	
	/**
	 * Sets the current project.
	 * This call is useful for use during an import session to change the current project. Other than {@link #loginFromVelviliaSuite}
	 * this function does not anticipate the project's client model.
	 * @param project project name
	 */
	static final String setSessionProject = "setSessionProject";
	
	/**
	 * Sets the current client.
	 * This call is ueful for use during an import session to change the current client. Other than {@link #loginFromVelviliaSuite}
	 * this function does not anticipate the project's client model.
	 * @param client client name
	 */
	static final String setSessionClient = "setSessionClient";
	
	/**
	 * Tells the caller whether a given include exists in the database.
	 * @param libraryIdentifier name of the include
	 * @return <code>true</code> if the library <code>libraryIdentifier</code> exists in the database.
	 */
	static final String includeExists = "includeExists";
	
	/**
	 * Creates a session without user credentials for the given project; ttl sets how long the
	 * session stays valid.
	 */
	String createAnonymousSession(final String projectId, final long ttl) throws CometException;
	
	/**
	 * Logs in with user credentials and the given project and client, and returns the new session
	 * ID.
	 */
	String loginFromVelviliaSuite(final String username, final String password, final String project,
			final String client) throws CometException;
	
	/**
	 * Resumes an existing session by its ID and returns a map of string properties.
	 */
	Map<String, String> loginWithSession(final String sessionID) throws CometException;
	
	/**
	 * Calls a named function within the given session and returns its results as a list of
	 * strings.
	 */
	List<String> call(final String sessionId, final String function) throws CometException,
			InvalidSessionException;
	
	/**
	 * Deletes the page template with the given ID within the current session.
	 */
	void deletePageTemplate(final int templateId) throws CometException, InvalidSessionException;
	
	/**
	 * Deprecated overload with no search method; the overload that takes a search method
	 * supersedes it.
	 */
	@Deprecated
	List<Product> findProducts(final int bucket, final String language, final String bookmark,
			final String bucketName, final String productName) throws CometException, InvalidSessionException;
	
	/**
	 * Product search restricted to a bucket; searchMethod selects one of the methods listed by
	 * getAvailableSearchMethods.
	 */
	List<Product> findProducts(final int bucket, final String language, final String bookmark,
			final String bucketName, final String productName, final String searchMethod) throws CometException,
			InvalidSessionException;
	
	/**
	 * The get/set pairs below read or replace a whole configuration table of the current session
	 * in one call.
	 */
	Actions getActions() throws CometException, InvalidSessionException;
	
	/**
	 * Reads the binary content stored under the given file ID; the int type selects which stored
	 * variant is returned.
	 */
	byte[] getBinaryData(final ConfigurationData.FileID fileId, final int type) throws CometException, InvalidSessionException;
	
	/**
	 * Returns the direct children of a bucket; the hierarchy is needed because IDs may overlap
	 * between hierarchies.
	 */
	List<Product> getChildBuckets(final String bucketId, final String hierarchy) throws CometException,
			InvalidSessionException;
	
	Colors getColors() throws CometException, InvalidSessionException;
	
	ConditionMenues getConditionMenues() throws CometException, InvalidSessionException;
	
	Conditions getConditions() throws CometException, InvalidSessionException;
	
	DataFiles getDataFiles() throws CometException, InvalidSessionException;
	
	Domains getDomains() throws CometException, InvalidSessionException;
	
	/**
	 * Returns icon bytes for the given hierarchy.
	 */
	byte[] getEntityIcon(final String hierarchy) throws InvalidSessionException, CometException;
	
	FindStatements getFindStatements() throws CometException, InvalidSessionException;
	
	FrameRules getFrameRules() throws CometException, InvalidSessionException;
	
	Grids getGrids() throws CometException, InvalidSessionException;
	
	GridTypes getGridTypes() throws CometException, InvalidSessionException;
	
	/**
	 * Returns the rows of the named list; parameter is handed to that list.
	 */
	List<Row> getList(final String name, final String parameter) throws CometException, InvalidSessionException;
	
	/**
	 * Returns messages for the given language code.
	 */
	Messages getMessages(final String lang) throws CometException, InvalidSessionException;
	
	/**
	 * Each page item accessor below returns one binary facet of a single page item as raw bytes.
	 */
	byte[] getPageItemData(final int pageItemId) throws CometException, InvalidSessionException;
	
	byte[] getPageItemIDML(final int pageItemId) throws CometException, InvalidSessionException;
	
	byte[] getPageItemMarkup(final int pageItemId) throws CometException, InvalidSessionException;
	
	/**
	 * Takes a template ID, unlike its sibling accessors, which take a page item ID.
	 */
	byte[] getPageItemPreview(final int templateId) throws CometException, InvalidSessionException;
	
	PageItems getPageItems() throws CometException, InvalidSessionException;
	
	byte[] getPageItemShapes(final int pageItemId) throws CometException, InvalidSessionException;
	
	PageItemStates getPageItemStates() throws CometException, InvalidSessionException;
	
	PageItemTypes getPageItemTypes() throws CometException, InvalidSessionException;
	
	byte[] getPageTemplateData(final int templateId) throws CometException, InvalidSessionException;
	
	byte[] getPageTemplatePreview(final int templateId) throws CometException, InvalidSessionException;
	
	PageTemplates getPageTemplates() throws CometException, InvalidSessionException;
	
	/**
	 * Unlike most calls here, this declares no InvalidSessionException.
	 */
	List<ContentMetaData> getMetadataOfPageTemplate(final int templateId) throws CometException;
	
	/**
	 * Metadata of a single element (page item) within a page template; both IDs are required.
	 */
	List<ContentMetaData> getMetadataOfPageTemplateElement(final int templateId, final int pageItemId)
			throws CometException;

	PanelStatements getPanelStatements() throws CometException, InvalidSessionException;
	
	PlaceholderGroups getPlaceholderGroups() throws CometException, InvalidSessionException;
	
	Placeholders getPlaceholders() throws CometException, InvalidSessionException;
	
	PreviewStatements getPreviewStatements() throws CometException, InvalidSessionException;
	
	CometProductPanelConfig getProductPanelConfig() throws CometException, InvalidSessionException;
	
	RelatedTos getRelatedTos() throws CometException, InvalidSessionException;
	
	/**
	 * Returns the top-level buckets of the given hierarchy; getChildBuckets walks further down.
	 */
	List<Product> getRootBuckets(final String hierarchy) throws CometException, InvalidSessionException;
	
	/**
	 * Returns the named script library as raw bytes; identifiers come from getJavaPluginHeaders.
	 */
	byte[] getScriptLibrary(final String name) throws CometException, InvalidSessionException;
	
	/**
	 * Per-session key/value store; see setSessionAttribute.
	 */
	Object getSessionAttribute(final String key) throws CometException, InvalidSessionException;
	
	/**
	 * Mode of the current session; see CometBridgeRemote.SessionMode.
	 */
	CometBridgeRemote.SessionMode getSessionMode() throws CometException, InvalidSessionException;
	
	/**
	 * Returns the Shiro subject bound to the session ID, for permission checks.
	 */
	Subject getShiroSubject(final String sessionId) throws CometException, InvalidSessionException;
	
	XEntities getXEntities() throws CometException, InvalidSessionException;
	
	XIndexes getXIndexes() throws CometException, InvalidSessionException;
	
	/**
	 * Plain credential login that returns a session ID; see loginFromRemote and
	 * loginLocalFromVelviliaSuite for the variants.
	 */
	String login(final String username, final String password, final String project, final String client)
			throws CometException;
	
	/**
	 * Ends the current session; later session-bound calls are expected to raise
	 * InvalidSessionException.
	 */
	void logout() throws CometException, InvalidSessionException;
	
	/**
	 * Applies a table-of-contents update within the current session.
	 */
	void processTocUpdate(final CometTocUpdate update) throws CometException, InvalidSessionException;
	
	/**
	 * Resets the application state of the current session.
	 */
	void resetApplication() throws CometException, InvalidSessionException;
	
	/**
	 * The parameter is named templateId, but getPageItemPreview is its read counterpart.
	 */
	void savePageItemPreview(final int templateId, final byte[] bytes) throws CometException,
			InvalidSessionException;
	
	/**
	 * Stores the template and returns its int ID, which the save/get data and preview calls
	 * expect.
	 */
	int savePageTemplate(final PageTemplate pageTemplate) throws CometException, InvalidSessionException;
	
	void savePageTemplateData(final int templateId, final byte[] bytes) throws CometException,
			InvalidSessionException;
	
	void savePageTemplatePreview(final int templateId, final byte[] bytes) throws CometException,
			InvalidSessionException;
	
	void setActions(final Actions actions) throws CometException, InvalidSessionException;
	
	/**
	 * Write counterpart of getBinaryData; the same fileId and type pair addresses the same stored
	 * content.
	 */
	void setBinaryData(final ConfigurationData.FileID fileId, final int type, final byte[] bytes) throws CometException,
			InvalidSessionException;
	
	void setColors(final Colors colors) throws CometException, InvalidSessionException;
	
	void setConditionMenues(final ConditionMenues conditionMenues) throws CometException, InvalidSessionException;
	
	void setConditions(final Conditions conditions) throws CometException, InvalidSessionException;
	
	void setDataFiles(final DataFiles dataFiles) throws CometException, InvalidSessionException;
	
	void setDomains(final Domains domains) throws CometException, InvalidSessionException;
	
	void setFindStatements(final FindStatements findStatements) throws CometException, InvalidSessionException;
	
	void setFrameRules(final FrameRules frameRules) throws CometException, InvalidSessionException;
	
	void setGrids(final Grids grids) throws CometException, InvalidSessionException;
	
	void setGridTypes(final GridTypes gridTypes) throws CometException, InvalidSessionException;
	
	void setPageItems(final PageItems pageItems) throws CometException, InvalidSessionException;
	
	void setPageItemStates(final PageItemStates pageItemStates) throws CometException, InvalidSessionException;
	
	void setPageItemTypes(final PageItemTypes pageItemTypes) throws CometException, InvalidSessionException;
	
	void setPageTemplates(final PageTemplates pageTemplates) throws CometException, InvalidSessionException;
	
	void setPanelStatements(final PanelStatements panelStatements) throws CometException,
			InvalidSessionException;
	
	void setPlaceholderGroups(final PlaceholderGroups placeholderGroups) throws CometException,
			InvalidSessionException;
	
	void setPlaceholders(final Placeholders placeholders) throws CometException, InvalidSessionException;
	
	void setPreviewStatements(final PreviewStatements previewStatements) throws CometException,
			InvalidSessionException;
	
	void setRelatedTos(final RelatedTos relatedTos) throws CometException, InvalidSessionException;
	
	/**
	 * Stores an arbitrary object under a key in the current session; getSessionAttribute reads it
	 * back.
	 */
	void setSessionAttribute(final String key, final Object value) throws CometException, InvalidSessionException;
	
	/**
	 * Changes how the current session processes requests, e.g. switching to bulk or full import.
	 */
	void setSessionMode(final CometBridgeRemote.SessionMode mode) throws CometException, InvalidSessionException;
	
	void setXEntities(final XEntities xEntities) throws CometException, InvalidSessionException;
	
	void setXIndexes(final XIndexes xIndexes) throws CometException, InvalidSessionException;

	/**
	 * Login from the World Wide Web.
	 * @param username VelviliaSUITE Username
	 * @param password Password
	 * @param project project name
	 * @param client client name
	 * @return sessionId associated with this login
	 * @throws CometException All-purpose exception in case something goes wrong. {@link CometException#getMessage()}
	 * returns some description.
	 */
	String loginFromRemote(final String username, final String password, final String project, final String client) throws CometException;
	
	/**
	 * Validate a user or group of users.
	 * @param username VelviliaSUITE Username or /group/[group name]
	 * @param password Password or empty in case of a /group/...
	 * @param project project name
	 * @throws CometException
	 */
	void validateUser(final String username, final String password, final String project) throws CometException;
	
	/**
	 * Sets the user, project, client and language of an existing session in one call; logActions
	 * switches action logging.
	 */
	void setSessionProperties(final String username, final String password, final String project,
			final String client, final String language, final boolean logActions) throws CometException,
			InvalidSessionException;
	
	/** Gets the ID of a given script (name of product panel, action, sub or function) by querying the database.
	  *
	  * @param scriptName name of the action, sub or function or name and index of a product panel
	  * (<code>productpanelname</code>+#+<code>index</code>)
	  * @param scriptType either of type <code>IComet3ProductPanel</code>, <code>IComet3Action</code>, <code>IComet3Sub</code>,
	  * <code>IComet3Function</code>
	  * @return corresponding ID, <code>0</code> in case no script with the given name is found within the database.
	  * @throws CometException <li>if a database error occurs</li>
	  *							<li>if more than one corresponding script is found within the database</li>
	  */
	int getScriptIdByName(final String scriptName, final Class<? extends CometScript> scriptType) throws CometException,
			InvalidSessionException;
	
	/**
	 * Retrieves the ID of a given action or subscript using its hyperlink labels.
	 * @param linkLabel hyperlink labels of the script identifying the CScript to call.
	 * @return ID of the CScript identified by <code>linkLabel</code>, or <code>0</code> in case no CScript was found. 
	 * @throws CometException Error on accessing the database, or more than one script matches <code>linkLabel</code>.
	 */
	int getLinkScriptId(final String linkLabel) throws CometException, InvalidSessionException;
	
	/**
	 * Retrieves the content of a plugin library which is to be imported.
	 * @param pluginName name of the plugin
	 * @return content of the plugin library
	 */
	byte[] getPluginCScriptLibrary(final String pluginName) throws CometException, InvalidSessionException;
	
	/**
	 * Retrieves the content of a plugin header which is to be imported.
	 * @param pluginName name of the plugin
	 * @return content of the plugin header
	 */
	byte[] getPluginCScriptHeader(final String pluginName) throws CometException, InvalidSessionException;
	
	/**
	 * Retrieves all libraries that need to be included during import.
	 * @return A ZIP file containing all libraries required during import.
	 */
	byte[] getAllCScriptIncludes() throws CometException, InvalidSessionException;
	
	/**
	 * Retrieves all headers that need to be included during import.
	 * @return A ZIP file containing all include headers required during import.
	 */
	byte[] getAllCScriptHeaders() throws CometException, InvalidSessionException;
	
	/**
	 * Determine ID of an 'Client' variable by selecting its Client name (which is unique by definition).
	 * @param projectName
	 * @param projectClientName
	 * @return
	 * @throws CometException
	 */
	String getProjectClientName(final String projectName, final String projectClientName) throws CometException;

	/**
	 * Determine ID of an 'Model' variable by selecting its Model name (which is unique by definition).
	 * @param projectName
	 * @param projectModelIdentifier
	 * @return
	 * @throws CometException
	 */
	String getProjectModelIdentifier(final String projectName, final String projectModelIdentifier)
			throws CometException;
	
	/**
	 * Login from the local JVM.This means no email will be send on errors, no password check will be performed
	 * and the username may contain some special characters (indicating a group session).
	 * @param username A VelviliaSuite server username e.g. a@10.0.0.1 or /Redaktion
	 * @param password password for the 2nd type of usernames; ignored for the 1st.
	 * @param project project to work on
	 * @param client client to work on
	 * @return session ID
	 * @throws CometException
	 */
	String loginLocalFromVelviliaSuite(final String username, final String password, final String project,
			final String client) throws CometException;

	/**
	 * Overload that addresses a session explicitly by ID instead of using the caller's current
	 * session.
	 */
	void setSessionMode(final String sessionId, final CometBridgeRemote.SessionMode mode) throws CometException,
			InvalidSessionException;
	
	/**
	 * Retrieves an 'include' script e.g. one of the VelviliaSUITE standard libraries or plugins.<br/>
	 * Similar to {@link #getScriptLibrary} this call returns an entity of type "LibraryFile". However the entity 
	 * is currently fragmented. An additional call with the global name returns the binary content of the entity
	 * as single chunk. 
	 * @param inludeFile File that corresponds to the script that shall be retrieved.
	 * @return 'raw' data of the script.
	 */
	byte[] getInclude(final String inludeFile) throws CometException, InvalidSessionException;

	/**
	 * Method counterpart of the getJavaPluginIncludes name constant above; the constants hold the
	 * method names.
	 */
	List<String> getJavaPluginIncludes() throws CometException, InvalidSessionException;
	
	List<String> getLibraryIncludes() throws CometException, InvalidSessionException;
	
	List<String> getJavaPluginHeaders() throws CometException, InvalidSessionException;
	
	/**
	 * Declares only InvalidSessionException, unlike most calls here, so it cannot raise
	 * CometException.
	 */
	void setSessionProject(final String project) throws InvalidSessionException;
	
	void setSessionClient(final String client) throws InvalidSessionException;
	
	boolean includeExists(final String libraryIdentifier) throws CometException, InvalidSessionException;
	
	/**
	 * Returns the mapping used for product data.
	 */
	ProductDataMapping getProductDataMapping() throws CometException, InvalidSessionException;
	
	/**
	 * Returns the filter applied to entity results.
	 */
	EntityResultFilter getEntityResultFilter() throws CometException, InvalidSessionException;
	
	/**
	 * Retrives all available search methods for a given entity.
	 * @param entityName
	 * @param catalog
	 * @return List of localized text descriptions of search methods.
	 * @throws CometException
	 */
	List<CometSearchMethod> getAvailableSearchMethods(final String entityName, final String catalog)
			throws CometException, InvalidSessionException;
	
	/**
	 * Returns the fallback UI language, i.e. the language that UI elements like defaul selets 
	 * use for missing values.
	 * @return language Code (ISO639)
	 */
	String getUiFallbackLanguage();
}
