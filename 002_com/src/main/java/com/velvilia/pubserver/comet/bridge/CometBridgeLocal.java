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
	 * @param name - name of the anonymous user; the session login is the anonymous prefix followed by this name
	 * @param maxIdleTimeInMillis - idle time in milliseconds after which the session may expire
	 * @return id of the newly created session
	 * @throws CometException
	 */
	String createAnonymousSession(String name, long maxIdleTimeInMillis) throws CometException;

	/**
	 * create new session with credentials
	 *
	 * @param login - login name
	 * @param passwd - password
	 * @param projectIdentifier - identifier of the project to log in to
	 * @param language - login language
	 * @return id of the newly logged-in user session
	 * @throws CometException
	 */
	String loginFromVelviliaSuite(final String login, final String passwd, final String projectIdentifier, final String language) throws CometException;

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
	 * @param method the Comet3 statement type name of the call
	 * @param arguments the statement text to run
	 * @return function return array
	 * @throws CometException wraps the JSE exceptions
	 */
	public List<String> call(final String method, final String arguments) throws CometException, InvalidSessionException;


	/**
	 * Removes the page template with this identifier in the current session's project. Requires a
	 * valid session.
	 */
	public void deletePageTemplate(int pageTemplateId) throws CometException,  InvalidSessionException;

	/**
	 * find appropriate products in database
	 *
	 * @param statementId - identifier of the find statement to run
	 * @param searchValue1 - first search value, bound to {@code <searchvalue1_nopercent>}
	 * @param searchValue2 - second search value, bound to {@code <searchvalue2_nopercent>}
	 * @param searchValue3 - third search value, bound to {@code <searchvalue3_nopercent>}
	 * @param searchValue4 - fourth search value, bound to {@code <searchvalue4_nopercent>}
	 * @return list of products
	 */
	@Deprecated
	List<Product> findProducts(int statementId, String searchValue1,
                               String searchValue2, String searchValue3, String searchValue4) throws CometException, InvalidSessionException;

	/**
	 * find appropriate products in database
	 *
	 * @param statementId - identifier of the find statement to run
	 * @param searchValue1 - first search value, bound to {@code <searchvalue1_nopercent>}
	 * @param searchValue2 - second search value, bound to {@code <searchvalue2_nopercent>}
	 * @param searchValue3 - third search value, bound to {@code <searchvalue3_nopercent>}
	 * @param searchValue4 - fourth search value, bound to {@code <searchvalue4_nopercent>}
	 * @param documentID - document identifier, made available to the statement as {@code <xml.documentId>}
	 *
	 * @return list of products
	 */
	List<Product> findProducts(int statementId, String searchValue1,
							   String searchValue2, String searchValue3, String searchValue4, String documentID) throws CometException, InvalidSessionException;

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
	 * @param searchString - search string for the product tree statement (null counts as empty)
	 * @return list of child buckets
	 * @throws CometException
	 */
	public List<Product> getChildBuckets(String parentId, String searchString) throws CometException, InvalidSessionException;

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
	 * @param fileId - file id (path) of the icon, e.g. /entity_icon/a_D.png
	 * @return image data
	 * @throws InvalidSessionException
	 */
	public byte[] getEntityIcon(String fileId) throws InvalidSessionException, CometException;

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
	 * @param method - Comet3 statement type name of the data call, or "cscriptproxy" for a cscript method call
	 * @param arguments - statement text of the data call, or the XML of the cscript method call
	 * @return entity rows
	 * @throws CometException
	 */
	public List<Row> getList(final String method, final String arguments) throws CometException, InvalidSessionException;

	/**
	 * Get messages
	 *
	 * @param locale - locale (e.g. en_GB); its first two characters are used as the language code
	 * @return messages
	 * @throws CometException
	 */
	public Messages getMessages(String locale) throws CometException, InvalidSessionException;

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
	 * @param uid - uid of the page template element
	 * @param pageTemplateId - current page template identifier
	 * @throws CometException
	 */
	public List<ContentMetaData> getMetadataOfPageTemplateElement(final int uid, final int pageTemplateId) throws CometException;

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
	 * @param searchString - search string for the product tree statement (null counts as empty)
	 * @return root buckets
	 * @throws CometException
	 */
	public List<Product> getRootBuckets(String searchString) throws CometException, InvalidSessionException;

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
	 * @param login Comet login name
	 * @param passwd password
	 * @param projectIdentifier Comet project identifier
	 * @param language login language
	 * @return session ID
	 * @throws CometException wraps the JSE exceptions
	 */
	public String login(final String login, final String passwd, final String projectIdentifier, final String language) throws CometException;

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
	 * @param actions defined source actions
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setActions(Actions actions) throws CometException, InvalidSessionException;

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
	 * @param colors defined colors
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setColors(Colors colors) throws CometException, InvalidSessionException;

	/**
	 * Sets defined condition menues to BO
	 * @param conditionMenues defined condition menues
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setConditionMenues(ConditionMenues conditionMenues) throws CometException, InvalidSessionException;

	/**
	 * Sets defined conditions to BO
	 * @param conditions defined conditions
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setConditions(Conditions conditions) throws CometException, InvalidSessionException;

	/**
	 * Sets defined data files to BO
	 * @param dataFiles defined data files
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setDataFiles(DataFiles dataFiles) throws CometException, InvalidSessionException;

	/**
	 * Sets defined domains to BO
	 * @param domains defined domains
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setDomains(Domains domains) throws CometException, InvalidSessionException;

	/**
	 * Sets defined find statements to BO
	 * @param findStatements defined find statements
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setFindStatements(FindStatements findStatements) throws CometException, InvalidSessionException;

	/**
	 * Sets defined frame rules to BO
	 * @param frameRules defined frame rules
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setFrameRules(FrameRules frameRules) throws CometException, InvalidSessionException;

	/**
	 * Sets defined grids to BO
	 * @param grids defined grids
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setGrids(Grids grids) throws CometException, InvalidSessionException;

	/**
	 * Sets defined grid types to BO
	 * @param gridTypes defined grid types
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setGridTypes(GridTypes gridTypes) throws CometException, InvalidSessionException;

	/**
	 * Sets defined page items to BO
	 * @param pageItems defined page items
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPageItems(PageItems pageItems) throws CometException, InvalidSessionException;

	/**
	 * Sets defined page item states to BO
	 * @param pageItemStates defined page item states
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPageItemStates(PageItemStates pageItemStates) throws CometException, InvalidSessionException;

	/**
	 * Sets defined page item types to BO
	 * @param pageItemTypes defined page item types
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPageItemTypes(PageItemTypes pageItemTypes) throws CometException, InvalidSessionException;

	/**
	 * Sets defined page templates to BO
	 * @param pageTemplates defined page templates
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPageTemplates(PageTemplates pageTemplates) throws CometException, InvalidSessionException;

	/**
	 * Sets defined panel statements to BO
	 * @param panelStatements defined panel statements
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPanelStatements(PanelStatements panelStatements) throws CometException, InvalidSessionException;

	/**
	 * Sets defined placeholder groups to BO
	 * @param placeholderGroups defined placeholder groups
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPlaceholderGroups(PlaceholderGroups placeholderGroups) throws CometException, InvalidSessionException;

	/**
	 * Sets defined placeholder variants to BO
	 * @param variants defined placeholder variants
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPlaceholderVariants(PlaceholderVariants variants) throws CometException, InvalidSessionException;

	/**
	 * Sets defined placeholders to BO
	 * @param placeholders defined placeholders
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPlaceholders(Placeholders placeholders) throws CometException, InvalidSessionException;

	/**
	 * Sets preview tool generator statements to BO
	 * @param previewStatements defined preview tool generator statements
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setPreviewStatements(PreviewStatements previewStatements) throws CometException, InvalidSessionException;

	/**
	 * Sets defined related to's to BO
	 * @param relatedTos defined related to's
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setRelatedTos(RelatedTos relatedTos) throws CometException, InvalidSessionException;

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
	 * @param xEntities defined x entities
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setXEntities(XEntities xEntities) throws CometException, InvalidSessionException;

	/**
	 * Sets defined x indexes
	 * @param xIndexes defined x indexes
	 * @throws CometException wraps the JSE exceptions
	 */
	public void setXIndexes(XIndexes xIndexes) throws CometException, InvalidSessionException;

	/**
	 * @param login
	 * @param passwd
	 * @param projectIdentifier
	 * @param language
	 * @return session ID
	 * @throws CometException
	 */
	public String loginFromRemote(String login, String passwd, String projectIdentifier, String language) throws CometException;

	/**
	 * Checks, within the given session, that the user is assigned to the project with the given
	 * identifier; the user "admin" is not checked. Failure is reported only through
	 * CometException. No session is created and nothing is returned.
	 */
	public void validateUser(String sessionId, String user, String projectIdentifier) throws CometException;


	/**
	 *
	 * @param sessionId
	 * @param login
	 * @param passwd
	 * @param projectIdentifier
	 * @param language
	 * @param initSessionInfo
	 * @throws CometException
	 */
	public void setSessionProperties(String sessionId, String login, String passwd, String projectIdentifier, String language, boolean initSessionInfo) throws CometException, InvalidSessionException;

	/**
	 * Looks up a script's numeric identifier by name. The class argument restricts the lookup to
	 * that script kind, so the same name may resolve differently per kind.
	 */
	public int getScriptIdByName(String scriptName, Class<? extends CometScript> scriptClass) throws CometException, InvalidSessionException;

	//LINK API

	public int getLinkScriptId(String scriptName) throws CometException, InvalidSessionException;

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
	 * Returns the client of the project with the given identifier. The session ID comes first and
	 * is not used; the project identifier is the second argument.
	 */
	public String getProjectClientName(String sessionId, String projectIdentifier) throws CometException;

	/**
	 * Takes a session ID then a project identifier, as getProjectClientName does, and returns the
	 * entity model of that project. The session ID is not used, so it needs no session and declares
	 * only CometException.
	 */
	public String getProjectModelIdentifier(String sessionId, String projectIdentifier) throws CometException;

	/**
	 * Takes the login name first, like loginFromVelviliaSuite, but a local login token instead of a
	 * password. It returns the new session ID.
	 */
	public String loginLocalFromVelviliaSuite(String login, String token, String projectIdentifier, String language) throws CometException;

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
	 * Works on the caller's session, switched to the given client and project for the call; the
	 * session's previous project and client are restored afterwards.
	 */
	public List<CometSearchMethod> getAvailableSearchMethods(final String client, final String projectIdentifier) throws CometException, InvalidSessionException;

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
