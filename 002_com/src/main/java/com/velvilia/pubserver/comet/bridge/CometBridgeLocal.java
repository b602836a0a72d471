package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.bridge.datamapping.EntityResultFilter;
import com.velvilia.pubserver.comet.bridge.datamapping.ProductDataMapping;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.frameinfo.CometFrameInfoDocument;
import com.velvilia.pubserver.comet.bridge.snippet.CometSnippetDocument;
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
import com.velvilia.pubserver.comet3.entity.FontDataBase;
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
import com.velvilia.pubserver.comet3.entity.PlaceholderVariants;
import com.velvilia.pubserver.comet3.entity.Placeholders;
import com.velvilia.pubserver.comet3.entity.PreviewStatements;
import com.velvilia.pubserver.comet3.entity.RelatedTos;
import com.velvilia.pubserver.comet3.entity.Row;
import com.velvilia.pubserver.comet3.entity.XEntities;
import com.velvilia.pubserver.comet3.entity.XIndexes;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

import org.apache.shiro.subject.Subject;

/**
 * Local EJB view of the Comet bridge. Almost every data call needs a valid current session and can
 * throw InvalidSessionException. The getters and setters read and write project configuration
 * objects as whole sets.
 */
@Local
public interface  CometBridgeLocal {
	/**
	 * Portable global JNDI name for lookups outside injection. The module, bean and interface
	 * parts must match the deployed bean, or lookups fail.
	 */
	public static final String JNDINAME = "java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal";

	/**
	 * Mapped name of the bean. It must stay in sync with the name used when the bean is deployed.
	 */
	String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.CometBridge";

	/**
	 * Predefined MacroFunction name
	 */
	public static final String getInclude = "getInclude";

	/**
	 * These constants share their text with the method names they describe. They serve as
	 * predefined macro function names, so renaming a method without the constant, or the reverse,
	 * breaks the link.
	 */
	public static final String getJavaPluginIncludes = "getJavaPluginIncludes";
	public static final String getLibraryIncludes = "getLibraryIncludes";
	public static final String getJavaPluginHeaders = "getJavaPluginHeaders";
	public static final String setSessionProject = "setSessionProject";
	public static final String setSessionClient = "setSessionClient";

	/**
	 * Predefined MacroFunction name
	 */
	public static final String includeExists = "includeExists";

	/**
	 * create new empty session
	 *
	 * @param client - current client identifier
	 * @param project - current project identifier
	 * @return id of the newly created session
	 * @throws CometException
	 */
	String createAnonymousSession(String client, long project) throws CometException;

	/**
	 * create new session with credentials
	 *
	 * @param client - current client identifier
	 * @param project - current project identifier
	 * @param username - user name
	 * @param password - password
	 * @return id of the newly logged-in user session
	 * @throws CometException
	 */
	String loginFromVelviliaSuite(final String client, final String project, final String username, final String password) throws CometException;

	/**
	 * Login with session Id. Do not create new session if session with provided
	 * ID exists. Use existing.
	 *
	 * @param sessionId - id of the session originally created e.g. via PrinServlet
	 * @return map of {username, client, empty password}
	 * @throws CometException
	 */
	public Map<String, String> loginWithSession(final String sessionId) throws CometException;

	/**
	 * Calls a User supplied JavaScript function loaded in Comet
	 * @param fnName the name of the function to call
	 * @param params The parameters to pass to the function
	 * @return function return array
	 * @throws CometException wraps the JSE exceptions
	 */
	public List<String> call(final String fnName, final String params) throws CometException, InvalidSessionException;


	/**
	 * Removes the page template with this identifier in the current session's project. Requires a
	 * valid session.
	 */
	public void deletePageTemplate(int pageTemplateId) throws CometException,  InvalidSessionException;

	/**
	 * find appropriate products in database
	 *
	 * @param entity - identifier of a database entity
	 * @param searchPattern - searched string
	 * @param quickField - main search field or number for few search
	 * @param quickRestrictionExpr - additional restriction in XPath expression
	 * @param language - language code for text search
	 * @return list of products
	 */
	@Deprecated
	List<Product> findProducts(int entity, String searchPattern,
                               String quickField, String quickRestrictionExpr, String language) throws CometException, InvalidSessionException;

	/**
	 * find appropriate products in database
	 *
	 * @param entity - identifier of a database entity
	 * @param searchPattern - searched string
	 * @param quickField - main search field or number for few search
	 * @param quickRestrictionExpr - additional restriction in XPath expression
	 * @param language - language code for text search
	 * @param includeValidation - flag to include invalid products into results
	 *
	 * @return list of products
	 */
	List<Product> findProducts(int entity, String searchPattern,
							   String quickField, String quickRestrictionExpr, String language, String includeValidation) throws CometException, InvalidSessionException;

	/**
	 * Gets defined source actions
	 * @return defined source actions
	 * @throws CometException wraps the JSE exceptions
	 */
	public Actions getActions() throws CometException, InvalidSessionException;

	/**
	 * Gets binary data from BO
	 * @param fileId identifier of the binary file to get
	 * @param id identifier of the data
	 * @return binary data
	 * @throws CometException wraps the JSE exceptions
	 */
	public byte[] getBinaryData(ConfigurationData.FileID fileId, int id) throws CometException, InvalidSessionException;

	/**
	 * Get child buckets of the given parent
	 *
	 * @param parentId - identifier of the parent bucket
	 * @param language - language code
	 * @return list of child buckets
	 * @throws CometException
	 */
	public List<Product> getChildBuckets(String parentId, String language) throws CometException, InvalidSessionException;

	/**
	 * Gets defined colors
	 * @return defined colors
	 * @throws CometException wraps the JSE exceptions
	 */
	public Colors getColors() throws CometException, InvalidSessionException;

	/**
	 * Gets defined condition menues
	 * @return defined condition menues
	 * @throws CometException wraps the JSE exceptions
	 */
	public ConditionMenues getConditionMenues() throws CometException, InvalidSessionException;

	/**
	 * Gets defined conditions
	 * @return defined conditions
	 * @throws CometException wraps the JSE exceptions
	 */
	public Conditions getConditions() throws CometException, InvalidSessionException;

	/**
	 * Gets defined data files
	 * @return defined data files
	 * @throws CometException wraps the JSE exceptions
	 */
	public DataFiles getDataFiles() throws CometException, InvalidSessionException;

	/**
	 * Gets defined domains
	 * @return defined domains
	 * @throws CometException wraps the JSE exceptions
	 */
	public Domains getDomains() throws CometException, InvalidSessionException;

	/**
	 * Gets the image that represents the given entity
	 *
	 * @param entityName - name of the entity
	 * @return image data
	 * @throws InvalidSessionException
	 */
	public byte[] getEntityIcon(String entityName) throws InvalidSessionException, CometException;

	/**
	 * Gets defined find statements
	 * @return defined find statements
	 * @throws CometException wraps the JSE exceptions
	 */
	public FindStatements getFindStatements() throws CometException, InvalidSessionException;

	/**
	 * Gets the font data base of the project
	 *
	 * @return font data base
	 * @throws CometException wraps the JSE exceptions
	 */
	public FontDataBase getFontDataBase() throws CometException, InvalidSessionException;

	/**
	 * Gets defined frame rules
	 * @return defined frame rules
	 * @throws CometException wraps the JSE exceptions
	 */
	public FrameRules getFrameRules() throws CometException, InvalidSessionException;

	/**
	 * Gets defined grids
	 * @return defined grids
	 * @throws CometException wraps the JSE exceptions
	 */
	public Grids getGrids() throws CometException, InvalidSessionException;

	/**
	 * Gets defined grid types
	 * @return defined grid types
	 * @throws CometException wraps the JSE exceptions
	 */
	public GridTypes getGridTypes() throws CometException, InvalidSessionException;

	/**
	 * Get entity rows from database (without XPaths)
	 *
	 * @param entity
	 * @param filter
	 * @return entity rows
	 * @throws CometException
	 */
	public List<Row> getList(final String entity, final String filter) throws CometException, InvalidSessionException;

	/**
	 * Get messages
	 *
	 * @param language2 - language code (e.g. eng, fra, ger)
	 * @return messages
	 * @throws CometException
	 */
	public Messages getMessages(String language2) throws CometException, InvalidSessionException;

	/**
	 * Gets defined page item data
	 * @param pageItemId identifier of the page item identifier
	 * @return defined page item data
	 * @throws CometException wraps the JSE exceptions
	 */
	public byte[] getPageItemData(int pageItemId) throws CometException, InvalidSessionException;

	/**
	 * Gets defined page item IDML
	 * @param pageItemId identifier of the page item
	 * @return defined page item IDML
	 * @throws CometException wraps the JSE exceptions
	 */
	public byte[] getPageItemIDML(int pageItemId) throws CometException, InvalidSessionException;

	/**
	 * Gets defined page item mark up XML
	 * @param pageItemId identifier of the page item
	 * @return defined page item mark up XML
	 * @throws CometException wraps the JSE exceptions
	 */
	public byte[] getPageItemMarkup(int pageItemId) throws CometException, InvalidSessionException;

	/**
	 * Gets defined page item preview
	 * @param pageItemId identifier of the page item
	 * @return defined page item preview
	 * @throws CometException wraps the JSE exceptions
	 */
	public byte[] getPageItemPreview(int pageItemId) throws CometException, InvalidSessionException;

	/**
	 * Gets defined page items
	 * @return defined page items
	 * @throws CometException wraps the JSE exceptions
	 */
	public PageItems getPageItems() throws CometException, InvalidSessionException;

	/**
	 * Gets defined page item shapes
	 * @param pageItemId identifier of the page item
	 * @return defined page item shapes
	 * @throws CometException wraps the JSE exceptions
	 */
	public byte[] getPageItemShapes(int pageItemId) throws CometException, InvalidSessionException;

	/**
	 * Gets defined page item states
	 * @return defined page item states
	 * @throws CometException wraps the JSE exceptions
	 */
	public PageItemStates getPageItemStates() throws CometException, InvalidSessionException;

	/**
	 * Gets defined page item types
	 * @return defined page item types
	 * @throws CometException wraps the JSE exceptions
	 */
	public PageItemTypes getPageItemTypes() throws CometException, InvalidSessionException;


	/**
	 * Gets defined page template data
	 * @param pageTemplateId identifier of the page template
	 * @return defined page template data
	 * @throws CometException wraps the JSE exceptions
	 */
	public byte[] getPageTemplateData(int pageTemplateId) throws CometException, InvalidSessionException;

	/**
	 * Gets defined page template preview
	 * @param pageTemplateId identifier of the page template
	 * @return defined page template preview
	 * @throws CometException wraps the JSE exceptions
	 */
	public byte[] getPageTemplatePreview(int pageTemplateId) throws CometException, InvalidSessionException;

	/**
	 * Gets defined page templates
	 * @return defined page templates
	 * @throws CometException wraps the JSE exceptions
	 */
	public PageTemplates getPageTemplates() throws CometException, InvalidSessionException;

	/**
	 * Gets the page template metadata
	 *
	 * @param pageTemplateId - current page template identifier
	 * @throws CometException
	 */
	public List<ContentMetaData> getMetadataOfPageTemplate(final int pageTemplateId) throws CometException;

	/**
	 * Gets the page template element metadata
	 *
	 * @param izConfigId - current page template identifier
	 * @param pageItemId - current element identifier
	 * @throws CometException
	 */
	public List<ContentMetaData> getMetadataOfPageTemplateElement(final int izConfigId, final int pageItemId) throws CometException;

	/**
	 * Gets defined panel statements
	 * @return defined panel statements
	 * @throws CometException wraps the JSE exceptions
	 */
	public PanelStatements getPanelStatements() throws CometException, InvalidSessionException;

	/**
	 * Gets defined placeholder groups
	 * @return defined placeholder groups
	 * @throws CometException wraps the JSE exceptions
	 */
	public PlaceholderGroups getPlaceholderGroups() throws CometException, InvalidSessionException;

	/**
	 * Gets defined placeholder variants
	 * @return defined placeholder variants
	 * @throws CometException wraps the JSE exceptions
	 */
	public PlaceholderVariants getPlaceholderVariants() throws CometException, InvalidSessionException;

	/**
	 * Gets defined placeholders
	 * @return defined placeholders
	 * @throws CometException wraps the JSE exceptions
	 */
	public Placeholders getPlaceholders() throws CometException, InvalidSessionException;

	/**
	 * Gets defined preview tool generator statements
	 * @return defined preview tool generator statements
	 * @throws CometException wraps the JSE exceptions
	 */
	public PreviewStatements getPreviewStatements() throws CometException, InvalidSessionException;

	/**
	 * Gets defined product panel structure
	 * @return defined product panel structure
	 * @throws CometException wraps the JSE exceptions
	 */
	public CometProductPanelConfig getProductPanelConfig() throws CometException, InvalidSessionException;

	/**
	 * Gets defined related to's
	 * @return defined related to's
	 * @throws CometException wraps the JSE exceptions
	 */
	public RelatedTos getRelatedTos() throws CometException, InvalidSessionException;

	/** GET ROOT BUCKETS
	 *
	 * @param language
	 * @return root buckets
	 * @throws CometException
	 */
	public List<Product> getRootBuckets(String language) throws CometException, InvalidSessionException;

	/** GET SCRIPT
	 * Gets defined script from library
	 *
	 * @param scriptName
	 * @return script data
	 * @throws CometException
	 */
	public byte[] getScriptLibrary(String scriptName) throws CometException, InvalidSessionException;

	/** GET SESSION ATTRIBUTE
	 * Return attribute assigned to the session
	 *
	 * @param key - key of the expected attribute
	 * @return value of the attribute
	 * @throws CometException
	 */
	public Object getSessionAttribute(String key) throws CometException, InvalidSessionException;

	/** GET SESSION MODE
	 * Return current mode of the session
	 *
	 * @return current mode of the session
	 * @throws CometException
	 */
	public CometBridgeRemote.SessionMode getSessionMode() throws CometException, InvalidSessionException;

	/**
	 * Get the subject associated with the given session
	 * @param sessionId
	 * @return subject of the session
	 */
	public Subject getShiroSubject(String sessionId) throws CometException, InvalidSessionException;

	/**
	 * Gets defined x entities
	 * @return defined x entities
	 * @throws CometException wraps the JSE exceptions
	 */
	public XEntities getXEntities() throws CometException, InvalidSessionException;

	/**
	 * Gets defined x indexes
	 * @return defined x indexes
	 * @throws CometException wraps the JSE exceptions
	 */
	public XIndexes getXIndexes() throws CometException, InvalidSessionException;

	/**
	 * Login to Comet with credentials
	 * @param client Comet client name
	 * @param project Comet project name
	 * @param username Comet username
	 * @param password password
	 * @return session ID
	 * @throws CometException wraps the JSE exceptions
	 */
	public String login(final String client, final String project, final String username, final String password) throws CometException;

	/**
	 * Logout from Comet system
	 * @throws CometException wraps the JSE exceptions
	 */
	public void logout() throws CometException, InvalidSessionException;

	/**
	 *
	 * @param tocUpdate
	 * @throws CometException
	 * @throws InvalidSessionException
	 */
	public void processTocUpdate(CometTocUpdate tocUpdate) throws CometException, InvalidSessionException;

	/**
	 * Resets the application in Comet
	 * @throws CometException wraps the JSE exceptions
	 */
	public void resetApplication() throws CometException, InvalidSessionException;

	/**
	 * Saves the page item preview
	 * @param pageItemId identifier of the page item identifier
	 * @param binary binary data to save as preview
	 * @throws CometException wraps the JSE exceptions
	 */
	public void savePageItemPreview(int pageItemId, byte[] binary) throws CometException, InvalidSessionException;

	/**
	 * Saves the page template
	 * @param pageTemplate page template data
	 * @return page template identifier
	 * @throws CometException wraps the JSE exceptions
	 */
	public int savePageTemplate(PageTemplate pageTemplate) throws CometException, InvalidSessionException;

	/**
	 * Saves the page template data
	 * @param pageTemplateId identifier of the page template
	 * @param binary binary data to save as page template data
	 * @throws CometException wraps the JSE exceptions
	 */
	public void savePageTemplateData(int pageTemplateId, byte[] binary) throws CometException, InvalidSessionException;

	/**
	 * Saves the page template preview
	 * @param pageTemplateId identifier of the page template
	 * @param binary binary data to save as page template preview
	 * @throws CometException wraps the JSE exceptions
	 */
	public void savePageTemplatePreview(int pageTemplateId, byte[] binary) throws CometException, InvalidSessionException;

	/**
	 * Sets defined source actions to BO
	 * @param data defined source actions
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setActions(Actions data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined binary data to BO
	 * @param fileId identifier of the binary file to set
	 * @param id identifier of the data
	 * @param binary binary data to save
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setBinaryData(ConfigurationData.FileID fileId, int id, byte[] binary) throws CometException, InvalidSessionException;

	/**
	 * Sets defined colors to BO
	 * @param data defined colors
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setColors(Colors data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined condition menues to BO
	 * @param data defined condition menues
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setConditionMenues(ConditionMenues data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined conditions to BO
	 * @param data defined conditions
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setConditions(Conditions data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined data files to BO
	 * @param data defined data files
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setDataFiles(DataFiles data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined domains to BO
	 * @param data defined domains
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setDomains(Domains data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined find statements to BO
	 * @param data defined find statements
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setFindStatements(FindStatements data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined frame rules to BO
	 * @param data defined frame rules
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setFrameRules(FrameRules data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined grids to BO
	 * @param data defined grids
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setGrids(Grids data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined grid types to BO
	 * @param data defined grid types
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setGridTypes(GridTypes data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined page items to BO
	 * @param data defined page items
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPageItems(PageItems data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined page item states to BO
	 * @param data defined page item states
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPageItemStates(PageItemStates data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined page item types to BO
	 * @param data defined page item types
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPageItemTypes(PageItemTypes data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined page templates to BO
	 * @param data defined page templates
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPageTemplates(PageTemplates data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined panel statements to BO
	 * @param data defined panel statements
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPanelStatements(PanelStatements data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined placeholder groups to BO
	 * @param data defined placeholder groups
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPlaceholderGroups(PlaceholderGroups data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined placeholder variants to BO
	 * @param data defined placeholder variants
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPlaceholderVariants(PlaceholderVariants data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined placeholders to BO
	 * @param data defined placeholders
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPlaceholders(Placeholders data) throws CometException, InvalidSessionException;

	/**
	 * Sets preview tool generator statements to BO
	 * @param data defined preview tool generator statements
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPreviewStatements(PreviewStatements data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined related to's to BO
	 * @param data defined related to's
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setRelatedTos(RelatedTos data) throws CometException, InvalidSessionException;

	/** SET SESSION ATTRIBUTE
	 * Store attribute to the session
	 *
	 * @param key - key of the stored attribute
	 * @param value - attribute value
	 * @throws CometException
	 */
	public void setSessionAttribute(String key, Object value) throws CometException, InvalidSessionException;

	/** SET SESSION MODE
	 * Change current mode of the session
	 *
	 * @param mode - new mode of the session
	 * @throws CometException
	 */
	public void setSessionMode(final CometBridgeRemote.SessionMode mode) throws CometException, InvalidSessionException;

	/**
	 * Sets defined x entities
	 * @param data defined x entities
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setXEntities(XEntities data) throws CometException, InvalidSessionException;

	/**
	 * Sets defined x indexes
	 * @param data defined x indexes
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setXIndexes(XIndexes data) throws CometException, InvalidSessionException;

	/**
	 * @param project
	 * @param client
	 * @param username
	 * @param password
	 * @return session ID
	 * @throws CometException
	 */
	public String loginFromRemote(String project, String client, String username, String password) throws CometException;

	/**
	 * Checks the credentials for the given client. Failure is reported only through
	 * CometException. No session is created and nothing is returned.
	 */
	public void validateUser(String client, String user, String password) throws CometException;


	/**
	 *
	 * @param sessionId
	 * @param project
	 * @param client
	 * @param newLanguage
	 * @param dataset
	 * @param setLanguageDataset
	 * @throws CometException
	 */
	public void setSessionProperties(String sessionId, String project, String client, String newLanguage, String dataset, boolean setLanguageDataset) throws CometException, InvalidSessionException;

	/**
	 * Looks up a script's numeric identifier by name. The class argument restricts the lookup to
	 * that script kind, so the same name may resolve differently per kind.
	 */
	public int getScriptIdByName(String scriptName, Class<? extends CometScript> scriptClass) throws CometException, InvalidSessionException;

	//LINK API

	public int getLinkScriptId(String linkName) throws CometException, InvalidSessionException;

	//PLUGIN SUPPORT

	public byte[] getPluginCScriptLibrary(String pluginName) throws CometException, InvalidSessionException;

	/**
	 * Returns the header of the named plugin as raw bytes. Its counterpart getPluginCScriptLibrary
	 * returns the library body.
	 */
	public byte[] getPluginCScriptHeader(String pluginName) throws CometException, InvalidSessionException;

	/**
	 * Returns the includes of all plugins combined as one byte array, not one entry per plugin.
	 */
	public byte[] getAllCScriptIncludes() throws CometException, InvalidSessionException;

	/**
	 * Returns the headers of all plugins combined as one byte array.
	 */
	public byte[] getAllCScriptHeaders() throws CometException, InvalidSessionException;

	/**
	 * Parameter order is project then client here, unlike the login methods that take client
	 * first. Swapping the arguments compiles silently.
	 */
	public String getProjectClientName(String project, String client) throws CometException;

	/**
	 * Takes project then client, as getProjectClientName does. It needs no session and declares
	 * only CometException.
	 */
	public String getProjectModelIdentifier(String project, String client) throws CometException;

	/**
	 * Takes client first, like loginFromVelviliaSuite. It returns the new session ID.
	 */
	public String loginLocalFromVelviliaSuite(String client, String project, String username, String password) throws CometException;

	/**
	 * Overload that targets an explicit session by ID instead of the current one. The other
	 * setSessionMode changes the session bound to the caller.
	 */
	public void setSessionMode(String sessionId, CometBridgeRemote.SessionMode sessionMode) throws CometException, InvalidSessionException;

	//FLEXIBLE PLUGIN FRAMEWORK

	/**
	 * get an include from comet
	 *
	 * @param includeName
	 * @return include data
	 * @throws CometException
	 */
	public byte[] getInclude(String includeName) throws CometException, InvalidSessionException;

	//get all java plugin includes

	public List<String> getJavaPluginIncludes() throws CometException, InvalidSessionException;

	//get all library includes

	public List<String> getLibraryIncludes() throws CometException, InvalidSessionException;

	//get all java plugin header files

	public List<String> getJavaPluginHeaders() throws CometException, InvalidSessionException;

	// SET PROJECT
	public void setSessionProject(String project) throws InvalidSessionException;

	// SET CLIENT
	public void setSessionClient(String client) throws InvalidSessionException;

	/**
	 * checks if an include from comet exists
	 *
	 * @param includeName
	 * @return true if the include exists
	 * @throws CometException
	 */
	public boolean includeExists(String includeName) throws CometException, InvalidSessionException;

	/**
	 *
	 * @return product data mapping
	 * @throws CometException
	 */
	public ProductDataMapping getProductDataMapping() throws CometException, InvalidSessionException;

	/**
	 * Returns the filter applied to entity results in the current session. Requires a valid
	 * session.
	 */
	public EntityResultFilter getEntityResultFilter() throws CometException, InvalidSessionException;

	/**
	 * The session is passed explicitly, so this works for a session other than the caller's. The
	 * language selects the language for the returned methods.
	 */
	public List<CometSearchMethod> getAvailableSearchMethods(final String sessionId, final String language) throws CometException, InvalidSessionException;

	/**
	 * Declares no exceptions and takes no session. Callers can use it before login or after a
	 * session is invalid.
	 */
	public String getUiFallbackLanguage();

	/**
	 * Does nothing but trace the given parameters.
	 */
	public void voidCall(Object... parameters);

	/**
	 * @return script for the login extension (in plain text)
	 */
	public byte[] getLoginExtensionScript();

	/**
	 * @return the configmanager interface, or null if the lookup failed
	 */
	public ConfigManagerLocal getConfigManager();

	/**
	 * @param queryString the frame info request ("[pubserver]/frameinfo.xml?...")
	 * @return the requested frame infos as XML
	 */
	public byte[] getFrameInfos(String queryString) throws CometException;

	/**
	 * Stores the frame infos of the given document.
	 */
	public void processFrameInfoDocument(String queryString, CometFrameInfoDocument frameInfos) throws CometException;

	/**
	 * Deletes the frame infos selected by the request ("~frameinfo.xml?...").
	 */
	public void deleteFrameInfos(String queryString) throws CometException;

	/**
	 * @param queryString the snippet request ("[pubserver]/snippets.xml?...")
	 * @return the requested snippets as XML
	 */
	public byte[] getCometSnippets(String queryString) throws CometException;

	/**
	 * Stores the snippets of the given document.
	 */
	public void processSnippetDocument(String queryString, CometSnippetDocument snippetDocument) throws CometException;
	
}
