/*
 * Declares the remote SOAP contract. It covers login and logout, and listing, locking, checkout,
 * checkin, revision and deletion of config documents. Documents are addressed either by absolute
 * path or, in the variants ending in 2, by client, plugin, folder and file name. It also covers
 * entity models, buckets, plugin methods, data providers, tracing, sessions and some server
 * utilities. Most methods take no session argument yet declare InvalidSessionException, so the
 * caller's session is resolved outside the parameter list.
 */
package com.velvilia.pubserver.webservice.ison;

import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckoutException;
import com.velvilia.pubserver.dataprovider.DataProvider;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.DocumentLock;
import com.velvilia.pubserver.document.exception.DocumentLockManagerException;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.entity.ProposedEntities;
import com.velvilia.pubserver.errorcode.ErrorCodeInfo;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginInfo;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataProviderException;
import com.velvilia.pubserver.plugin.exception.DeploymentManagerException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.tracing.TracerMessage;
import com.velvilia.pubserver.webclient.exception.IsonCheckinFailed;
import com.velvilia.pubserver.webclient.exception.IsonDeletionFailed;
import com.velvilia.pubserver.webclient.exception.IsonFileAlreadyLocked;
import com.velvilia.pubserver.webclient.exception.IsonFileNotExist;
import com.velvilia.pubserver.webclient.exception.IsonFileNotLocked;
import com.velvilia.pubserver.webclient.exception.IsonInvalidConfigFileProperties;
import com.velvilia.pubserver.webclient.exception.IsonReloadPluginFailed;
import com.velmedex.server.ejb.mail.MailLocal;

import java.util.List;

/**
 * IsonWebService
 */
public interface IsonSOAPServiceRemote {
	/**
	 * A compile-time int constant, so client code compiled against this interface embeds the value
	 * 9 at build time instead of reading it at run time.
	 */
	public static final int SOAP_SERVICE_VERSION = 9;
	/**
	 * Starts and ends with a slash. As a String constant it is also inlined into compiled callers.
	 */
	public static final String ISON_PLUGIN_TRANSLATION_PATH = "/pubserver/pluginconfig/GUI/Translations/";
	
	public int getVersion();
		
	/**
	 * Returns a String, and logoutServer and setSessionAttribute take a session String. login
	 * itself still declares InvalidSessionException.
	 */
	public String login(String userName, String password, String pubServerSDKVersion) throws InvalidSessionException;
	/**
	 * Declares no checked exception, so an unknown session cannot be reported to the caller
	 * through a throws clause.
	 */
	public void logoutServer(String session);
	
	public java.util.List<PluginInfo> getPluginLibs(boolean active)  throws InvalidSessionException;
	
	/**
	 * Returns plain vendor strings, unlike getPluginLibs, which returns full PluginInfo objects.
	 */
	public java.util.List<String> getPluginLibsVendors()  throws InvalidSessionException;
	public java.util.List<Client> getClientList() throws InvalidSessionException;
	/**
	 * Lists the configs under ISON_PLUGIN_TRANSLATION_PATH, like getConfigList; client, pluginName
	 * and folder are not used for the lookup.
	 */
	public java.util.List<ConfigFileProperties> getTranslationConfigList(String client, String pluginName, String folder) throws DocumentManagerException, InvalidSessionException;
	public java.util.List<ConfigFileProperties> getConfigList(String absolutePath) throws DocumentManagerException, InvalidSessionException;
	/**
	 * The config methods ending in 2 take client, pluginName, folder and (except getConfigList2)
	 * fileName and build the repository path from them. The variants without that suffix take the
	 * absolutePath directly.
	 */
	public java.util.List<ConfigFileProperties> getConfigList2(String client, String pluginName, String folder) throws DocumentManagerException, InvalidSessionException;
	/**
	 * Takes the same absolutePath form as getConfigList. The matching and recent variants below
	 * add search options or an item count.
	 */
	public java.util.List<ConfigFileProperties> getConfigListRecursively(String absolutePath) throws DocumentManagerException, InvalidSessionException;
	/**
	 * regex is a String and the three booleans select how it is applied. The order of the throws
	 * clauses differs from getConfigList, but that has no effect on callers.
	 */
	public java.util.List<ConfigFileProperties> getMatchingConfigListRecusively(String absolutePath, String regex, boolean caseSensitive, boolean searchForWords, boolean searchInValues) throws InvalidSessionException, DocumentManagerException;
	public java.util.List<ConfigFileProperties> getMatchingPlaceholderListRecusively(String absolutePath, String regex, boolean caseSensitive, boolean searchForWords, boolean searchInValues, CometPlaceholder.PlaceholderType placeholderType) throws InvalidSessionException, DocumentManagerException;
	/**
	 * numberOfItems caps the result by its int type only; the signature sets no range. The ByUser
	 * variant adds a user filter string.
	 */
	public java.util.List<ConfigFileProperties> getRecentConfigListRecusively(String absolutePath, int numberOfItems) throws InvalidSessionException, DocumentManagerException;
	public java.util.List<ConfigFileProperties> getRecentConfigListRecusivelyByUser(String absolutePath, int numberOfItems, String user) throws InvalidSessionException, DocumentManagerException;
	/**
	 * Exists only in the client, plugin, folder and file name form, with no absolutePath variant.
	 * It returns an int rather than a boolean and throws IsonFileNotExist for a missing document.
	 */
	public int setActive(String client, String pluginName, String folder, String fileName, boolean activate) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public java.util.List<ConfigFileProperties> getRevisonHistoryList(String absolutePath) throws InvalidSessionException, DocumentManagerException;
	public java.util.List<ConfigFileProperties> getRevisonHistoryList2(String client, String pluginName, String folder, String fileName) throws InvalidSessionException, DocumentManagerException;
	/**
	 * The revision is passed and the content returned as Strings. The getRevisonHistoryList
	 * methods return ConfigFileProperties entries for the same document.
	 */
	public String getRevision(String absolutePath, String revision) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public String getRevision2(String client, String pluginName, String folder, String fileName, String revision) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	/**
	 * Unlike isLocked, this method declares no IsonFileNotExist, so a missing document is reported
	 * through the boolean result or a DocumentManagerException.
	 */
	public boolean exist(String absolutePath) throws InvalidSessionException, DocumentManagerException;
	public boolean exist2(String client, String pluginName, String folder, String fileName) throws InvalidSessionException, DocumentManagerException;
	/**
	 * A missing document raises IsonFileNotExist here rather than yielding false.
	 */
	public boolean isLocked(String absolutePath) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public boolean isLocked2(String client, String pluginName, String folder, String fileName) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	/**
	 * An existing but unlocked document raises IsonFileNotLocked. Callers that want to avoid that
	 * exception can check isLocked first.
	 */
	public DocumentLock getLock(String absolutePath) throws IsonFileNotExist, IsonFileNotLocked, InvalidSessionException, DocumentManagerException;
	public DocumentLock getLock2(String client, String pluginName, String folder, String fileName) throws IsonFileNotExist, IsonFileNotLocked, InvalidSessionException, DocumentManagerException;
	/**
	 * Locking an already locked document raises IsonFileAlreadyLocked. Failures of the lock store
	 * come as DocumentLockManagerException.
	 */
	public void lock(String absolutePath) throws IsonFileNotExist, IsonFileAlreadyLocked, InvalidSessionException, DocumentManagerException, DocumentLockManagerException;
	public void lock2(String client, String pluginName, String folder, String fileName) throws IsonFileNotExist, IsonFileAlreadyLocked, InvalidSessionException, DocumentManagerException, DocumentLockManagerException;
	/**
	 * unLock declares no already-locked or not-locked exception, only a missing document, session
	 * or manager failure.
	 */
	public void unLock(String absolutePath) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException, DocumentLockManagerException;
	public void unLock2(String client, String pluginName, String folder, String fileName) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException, DocumentLockManagerException;
	/**
	 * Returns the content as a String and, like lock, declares IsonFileAlreadyLocked.
	 * ConfigManagerCheckoutException is specific to checkout.
	 */
	public String checkout(String absolutePath)  throws IsonFileNotExist, IsonFileAlreadyLocked, ConfigManagerCheckoutException, InvalidSessionException, DocumentManagerException;
	public String checkout2(String client, String pluginName, String folder, String fileName)  throws IsonFileNotExist, IsonFileAlreadyLocked, ConfigManagerCheckoutException, InvalidSessionException, DocumentManagerException;
	public ConfigFileProperties getProperties(String absolutePath) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public ConfigFileProperties getProperties2(String client, String pluginName, String folder, String fileName) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	/**
	 * Also returns the content as a String but declares no lock-related exception, unlike
	 * checkout.
	 */
	public String getConfigFile(String absolutePath) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public String getConfigFile2(String client, String pluginName, String folder, String fileName) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	/**
	 * Interface methods are implicitly public, so the missing public modifier here changes
	 * nothing. The same holds for reloadConfig.
	 */
	void setSessionAttribute(String session, String key, String value) throws InvalidSessionException;
	/**
	 * fileName is stored as the file name of the document checked in at absolutePath. validateXML
	 * is only traced; the implementation does not act on it.
	 */
	public void checkin(String absolutePath, String fileName, ConfigFileProperties properties, boolean validateXML, byte[] content) throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	/**
	 * properties and contents are parallel lists: entry i of contents is the content for entry i
	 * of properties. validateXML is only traced; the implementation does not act on it.
	 */
	public void checkinListOfFiles(java.util.List<ConfigFileProperties> properties, boolean validateXML, java.util.List<byte[]> contents) throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	/**
	 * Returns key/value pairs rather than one String per document. It declares the same lock and
	 * checkout exceptions as the single checkout.
	 */
	public java.util.List<StringKeyValueData> checkoutListOfFiles(java.util.List<String> pathAndTypeList) throws InvalidSessionException, IsonFileAlreadyLocked, IsonFileNotExist, ConfigManagerCheckoutException, DocumentManagerException;
	/**
	 * Returns a list of strings and declares neither IsonFileNotExist nor IsonFileAlreadyLocked,
	 * unlike the single delete.
	 */
	public java.util.List<String> deleteListOfFiles(java.util.List<String> fileNameList) throws InvalidSessionException, IsonDeletionFailed;
	/**
	 * Returns a String rather than a boolean. Like deleteListOfFiles, it declares no
	 * DocumentManagerException.
	 */
	public String delete(String absolutePath) throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, InvalidSessionException;
	public String delete2(String client, String pluginName, String folder, String fileName) throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, InvalidSessionException;
	/**
	 * Takes the session id explicitly, unlike most methods here.
	 */
	public java.util.List<ConnectorKeyValueData> getConnectorPlugins(String sessionID) throws InvalidSessionException;
	
	public java.util.List<String> getSubFolders(String path) throws InvalidSessionException;
	
	/**
	 * Reports the reload result as a boolean and also as IsonReloadPluginFailed.
	 */
	boolean reloadConfig(String pluginName) throws IsonReloadPluginFailed, InvalidSessionException;
	public java.util.List<ConfigFileProperties> getEntityModels(String client) throws InvalidSessionException, DocumentManagerException;
	public String getEntityModel(String client, String fileName) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	/**
	 * Takes a Client object and a ConfigFileProperties instead of the two strings used by
	 * getEntityModel.
	 */
	public String getEntityModel2(Client client, ConfigFileProperties properties) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public String getEntity(String client, String fileName) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	/**
	 * path is a String, and each lock comes back as a DocumentLockInfo entry.
	 */
	public java.util.List<DocumentLockInfo> getAllLocks(String path) throws InvalidSessionException, DocumentManagerException;

	public boolean supportsComet4Config() throws InvalidSessionException;
	public boolean supportsEntityReport() throws InvalidSessionException;
	
	/**
	 * The bucket methods take the entityModelName as first argument and work in the calling
	 * session.
	 */
	public java.util.List<Bucket4Soap> getRootBuckets(String entityModelName, String country, String language, String searchString) throws InvalidSessionException, EntityManagerException;
	/**
	 * Takes a Bucket4Soap already returned by getRootBuckets or an earlier getSubBuckets call as
	 * the parent to expand.
	 */
	public java.util.List<Bucket4Soap> getSubBuckets(String entityModelName, Bucket4Soap bucket4Soap) throws InvalidSessionException, EntityManagerException;

	public java.util.List<PluginMethod> getPluginMethodsOfPlugin(String pluginMappedName) throws InvalidSessionException;
	public java.util.List<PluginMethod> getPluginMethodsByType(String type) throws InvalidSessionException;
	public java.util.List<PluginMethod> getPluginMethodsOfPluginByType(String pluginMappedName, String type) throws InvalidSessionException;
	
	/**
	 * Declares the same exception set as delete but returns a boolean. createFolder declares only
	 * InvalidSessionException.
	 */
	public boolean deleteFolder(String absolutePath) throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, InvalidSessionException;
	public boolean createFolder(String absolutePath) throws InvalidSessionException;
	
	public String getEntityModelReport(String client, String model, String stylesheet) throws PluginException, InvalidSessionException;

	/**
	 * fileList is an array, while other multi-file methods here use lists. recursive is a plain
	 * flag.
	 */
	public java.util.List<PluginConfig.Dependencies.PluginDependency> getAllDependencies(String[] fileList, boolean recursive) throws InvalidSessionException;
	/**
	 * initialValues is a list of key/value pairs; the new configuration is returned as a String.
	 */
	public String createConfiguration(String pluginName, String customTypeName, List<StringKeyValueData> initialValues) throws InvalidSessionException;

	
	public java.util.List<DataProvider> getRegisteredDataProviders() throws InvalidSessionException;
	
	/**
	 * Runs the data provider given by identifier with the other arguments and returns its result
	 * as HTML text; resultClassName names the result class (String if it cannot be loaded).
	 */
	public String dataProviderGetTester(String identifier, String entityModel, String entityIdentifier,
			String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier,
			String searchstring, String assortment,
			String country, String language,
			String well, String publication,
			String targetGroup, String marketName,
			String resultClassName) throws InvalidSessionException;
	
	/**
	 * Each session is returned as a PubServerSimpleSession4Soap. The trace methods below take a
	 * session id string to select whose traces they read.
	 */
	public java.util.List<PubServerSimpleSession4Soap> getSessionList() throws InvalidSessionException;
	/**
	 * startTime and endTime are Strings, so their format is set by the implementation, not by the
	 * type.
	 */
	public java.util.List<TracerMessage> getTraceList(String sessionId, String startTime, String endTime) throws InvalidSessionException;
	/**
	 * maxCount is an int with no range fixed by the signature. The boolean flags and the source
	 * and user strings narrow the result.
	 */
	public java.util.List<TracerMessage> getDetailTraceList(String sessionId, String startTime, String endTime, String user, boolean errors, boolean warnings, boolean info, String source, int maxCount) throws InvalidSessionException;
	public boolean setTrace(String sessionId, boolean trace) throws InvalidSessionException;
	
	/**
	 * Takes the same arguments as executeCheckRule but returns an ExecuteResult4Soap instead of a
	 * CheckResult.
	 */
	public ExecuteResult4Soap executePluginMethod(PluginMethod method, List<StringKeyValueData> parameters) throws InvalidSessionException, PubServerException;
	public CheckResult executeCheckRule(PluginMethod method, List<StringKeyValueData> parameters) throws InvalidSessionException, PubServerException;
	
	/**
	 * Moves locks held by the session oldSessionID over to the calling session and returns the
	 * paths of the switched locks.
	 */
	public java.util.List<String> switchLocksToNewSession(String oldSessionID) throws InvalidSessionException;

	/**
	 * The origin string selects the source; getOrigins lists the available ones. Both declare
	 * ConnectorException.
	 */
	public ProposedEntities getProposedEntities(String origin) throws InvalidSessionException, ConnectorException;
	public java.util.List<String> getOrigins() throws InvalidSessionException, ConnectorException;
	/**
	 * Each fill method takes an entityModelName and an instance of the type it returns.
	 */
	public Bucket4Soap fillBucketValues(String entityModelName, Bucket4Soap bucket) throws InvalidSessionException, EntityManagerException;
	public Cord4Soap fillCordValues(String entityModelName, Cord4Soap cord) throws InvalidSessionException, EntityManagerException;
	public ContentMetaData4Soap fillContentMetaDataValues(String entityModelName, ContentMetaData4Soap contentMetaData) throws InvalidSessionException, EntityManagerException;
	public KeyValue4Soap fillKeyValueValues(String entityModelName, KeyValue4Soap keyValue) throws InvalidSessionException, EntityManagerException;
	public MediaAsset4Soap fillMediaAssetsValues(String entityModelName, MediaAsset4Soap mediaAssets) throws InvalidSessionException, EntityManagerException;
	public Price4Soap fillPriceValues(String entityModelName, Price4Soap price) throws InvalidSessionException, EntityManagerException;
	public Text4Soap fillTextValues(String entityModelName, Text4Soap text) throws InvalidSessionException, EntityManagerException;
		
	/**
	 * Declares neither InvalidSessionException nor any other checked exception.
	 */
	public void linkCometProject2Resource(String customTypeName, String cometProjectIdentifier, String resourceName);
	
	/**
	 * Reports the outcome as a MailLocal.SentStatus value instead of through exceptions.
	 */
	public MailLocal.SentStatus sendEmail(String addressFrom, String addressTo, String subject, String body);
	public ErrorCodeInfo getErrorCodeInfo(int errorId);

	/**
	 * This method and duplicateModel declare no InvalidSessionException.
	 */
	public void executePackaging(String packageFolderName, String configfileName) throws DeploymentManagerException;
	public void duplicateModel(String oldModelId, String newModelId, List<StringKeyValueData> additionalValues) throws EntityManagerException;

	/**
	 * Runs the data provider and returns its result map as a list of key/value pairs. It takes the
	 * same arguments as dataProviderGetTester; resultClassName is only traced.
	 */
	public List<StringKeyValueData> executeDataProviderToGetMap(String identifier,
			String entityModel,
			String entityIdentifier,
			String resultEntityIdentifier,
			String recordIdentifier,
			String recordGroupIdentifier,
			String searchstring,
			String assortment,
			String country, 
			String language,
			String well, 
			String publication,
			String targetGroup, 
			String marketName,
			String resultClassName)   throws InvalidSessionException, DataProviderException;


}
