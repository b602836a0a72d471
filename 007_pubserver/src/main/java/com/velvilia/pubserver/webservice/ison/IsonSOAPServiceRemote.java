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
	 * Version number of this interface, returned by getVersion().
	 */
	public static final int SOAP_SERVICE_VERSION = 9;
	/**
	 * Repository folder under which plugin GUI translation configs are kept.
	 */
	public static final String ISON_PLUGIN_TRANSLATION_PATH = "/pubserver/pluginconfig/GUI/Translations/";
	
	public int getVersion();
		
	/**
	 * Returns a session string. The remaining calls signal an invalid or expired session with
	 * InvalidSessionException.
	 */
	public String login(String userName, String password, String localeString) throws InvalidSessionException;
	public void logoutServer(String session);
	
	public java.util.List<PluginInfo> getPluginLibs(boolean includeConfiguredPlugins)  throws InvalidSessionException;
	
	public java.util.List<String> getPluginLibsVendors()  throws InvalidSessionException;
	public java.util.List<Client> getClientList() throws InvalidSessionException;
	/**
	 * Like getConfigList, but narrowed to a group key and country.
	 */
	public java.util.List<ConfigFileProperties> getTranslationConfigList(String pathAndType, String groupKey, String country) throws DocumentManagerException, InvalidSessionException;
	public java.util.List<ConfigFileProperties> getConfigList(String pathAndType) throws DocumentManagerException, InvalidSessionException;
	/**
	 * The methods ending in 2 take group, country and pathAndType in addition to fileName, to
	 * address one variant of a config file. The variants without that suffix take fileName alone.
	 */
	public java.util.List<ConfigFileProperties> getConfigList2(String pathAndType, String groupKey, String country) throws DocumentManagerException, InvalidSessionException;
	public java.util.List<ConfigFileProperties> getConfigListRecursively(String pathAndType) throws DocumentManagerException, InvalidSessionException;
	public java.util.List<ConfigFileProperties> getMatchingConfigListRecusively(String searchPattern, String pathAndType, boolean caseSensitive, boolean wholeWord, boolean searchInContents) throws InvalidSessionException, DocumentManagerException;
	public java.util.List<ConfigFileProperties> getMatchingPlaceholderListRecusively(String searchPattern, String pathAndType, boolean caseSensitive, boolean wholeWord, boolean searchInContents, CometPlaceholder.PlaceholderType placeholderType) throws InvalidSessionException, DocumentManagerException;
	public java.util.List<ConfigFileProperties> getRecentConfigListRecusively(String pathAndType, int numberOfItems) throws InvalidSessionException, DocumentManagerException;
	public java.util.List<ConfigFileProperties> getRecentConfigListRecusivelyByUser(String pathAndType, int numberOfItems, String user) throws InvalidSessionException, DocumentManagerException;
	/**
	 * Switches a config variant on or off and returns an int status.
	 */
	public int setActive(String fileName, String group, String country, String pathAndType, boolean activate) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public java.util.List<ConfigFileProperties> getRevisonHistoryList(String fileName) throws InvalidSessionException, DocumentManagerException;
	public java.util.List<ConfigFileProperties> getRevisonHistoryList2(String fileName, String group, String country, String pathAndType) throws InvalidSessionException, DocumentManagerException;
	public String getRevision(String revisionId, String fileName) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public String getRevision2(String revisionId, String fileName, String group, String country, String pathAndType) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public boolean exist(String fileName) throws InvalidSessionException, DocumentManagerException;
	public boolean exist2(String fileName, String group, String country, String pathAndType) throws InvalidSessionException, DocumentManagerException;
	public boolean isLocked(String fileName) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public boolean isLocked2(String fileName, String group, String country, String pathAndType) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public DocumentLock getLock(String fileName) throws IsonFileNotExist, IsonFileNotLocked, InvalidSessionException, DocumentManagerException;
	public DocumentLock getLock2(String fileName, String group, String country, String pathAndType) throws IsonFileNotExist, IsonFileNotLocked, InvalidSessionException, DocumentManagerException;
	public void lock(String fileName) throws IsonFileNotExist, IsonFileAlreadyLocked, InvalidSessionException, DocumentManagerException, DocumentLockManagerException;
	public void lock2(String fileName, String group, String country, String pathAndType) throws IsonFileNotExist, IsonFileAlreadyLocked, InvalidSessionException, DocumentManagerException, DocumentLockManagerException;
	public void unLock(String fileName) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException, DocumentLockManagerException;
	public void unLock2(String fileName, String group, String country, String pathAndType) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException, DocumentLockManagerException;
	/**
	 * Checking out takes the lock on the file, which is why IsonFileAlreadyLocked can be thrown;
	 * the return value is the file content.
	 */
	public String checkout(String fileName)  throws IsonFileNotExist, IsonFileAlreadyLocked, ConfigManagerCheckoutException, InvalidSessionException, DocumentManagerException;
	public String checkout2(String fileName, String group, String country, String pathAndType)  throws IsonFileNotExist, IsonFileAlreadyLocked, ConfigManagerCheckoutException, InvalidSessionException, DocumentManagerException;
	public ConfigFileProperties getProperties(String fileName) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public ConfigFileProperties getProperties2(String fileName, String group, String country, String pathAndType) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public String getConfigFile(String fileName) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public String getConfigFile2(String fileName, String group, String country, String pathAndType) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	void setSessionAttribute(String session, String key, String value) throws InvalidSessionException;
	/**
	 * basedVersion names the revision the upload was built on. lockFileOverride tells the server
	 * whether to ignore a lock held by someone else.
	 */
	public void checkin(String fileName, String basedVersion, ConfigFileProperties properties, boolean lockFileOverride, byte[] data) throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	/**
	 * properties and data are parallel lists: entry i of data is the content for entry i of
	 * properties.
	 */
	public void checkinListOfFiles(java.util.List<ConfigFileProperties> properties, boolean lockFileOverride, java.util.List<byte[]> data) throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	/**
	 * The result holds one key/value pair per checked-out file.
	 */
	public java.util.List<StringKeyValueData> checkoutListOfFiles(java.util.List<String> pathAndTypeList) throws InvalidSessionException, IsonFileAlreadyLocked, IsonFileNotExist, ConfigManagerCheckoutException, DocumentManagerException;
	/**
	 * Returns a list of file names per call.
	 */
	public java.util.List<String> deleteListOfFiles(java.util.List<String> fileNameList) throws InvalidSessionException, IsonDeletionFailed;
	public String delete(String fileName) throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, InvalidSessionException;
	public String delete2(String fileName, String group, String country, String pathAndType) throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, InvalidSessionException;
	public java.util.List<ConnectorKeyValueData> getConnectorPlugins(String pathAndType) throws InvalidSessionException;
	
	public java.util.List<String> getSubFolders(String fileName) throws InvalidSessionException;
	
	boolean reloadConfig(String pluginName) throws IsonReloadPluginFailed, InvalidSessionException;
	public java.util.List<ConfigFileProperties> getEntityModels(String fileName) throws InvalidSessionException, DocumentManagerException;
	public String getEntityModel(String groupKey, String country) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public String getEntityModel2(Client client, ConfigFileProperties properties) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public String getEntity(String groupKey, String country) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException;
	public java.util.List<DocumentLockInfo> getAllLocks(String fileName) throws InvalidSessionException, DocumentManagerException;

	public boolean supportsComet4Config() throws InvalidSessionException;
	public boolean supportsEntityReport() throws InvalidSessionException;
	
	/**
	 * The methods from here on take the session ID as an explicit argument rather than using the
	 * current session.
	 */
	public java.util.List<Bucket4Soap> getRootBuckets(String sessionId, String worldName, String assortmentName, String countryISO2Name) throws InvalidSessionException, EntityManagerException;
	public java.util.List<Bucket4Soap> getSubBuckets(String sessionId, Bucket4Soap bucket4Soap) throws InvalidSessionException, EntityManagerException;

	public java.util.List<PluginMethod> getPluginMethodsOfPlugin(String pluginName) throws InvalidSessionException;
	public java.util.List<PluginMethod> getPluginMethodsByType(String methodName) throws InvalidSessionException;
	public java.util.List<PluginMethod> getPluginMethodsOfPluginByType(String pluginName, String methodName) throws InvalidSessionException;
	
	public boolean deleteFolder(String fileName) throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, InvalidSessionException;
	public boolean createFolder(String fileName) throws InvalidSessionException;
	
	public String getEntityModelReport(String entityModelPath, String groupKey, String country) throws PluginException, InvalidSessionException;

	public java.util.List<PluginConfig.Dependencies.PluginDependency> getAllDependencies(String[] plugins, boolean genOption) throws InvalidSessionException;
	public String createConfiguration(String path, String language, List<StringKeyValueData> properties) throws InvalidSessionException;

	
	public java.util.List<DataProvider> getRegisteredDataProviders() throws InvalidSessionException;
	
	/**
	 * The initKeyN and initValueN arguments are four key/value pairs, each key matched with the
	 * value of the same number.
	 */
	public String dataProviderGetTester(String sessionId, String fileName, String boxId,
			String elementId, String key, String project,
			String plugin, String initKey1,
			String initValue1, String initKey2,
			String initValue2, String initKey3,
			String initValue3, String initKey4,
			String initValue4) throws InvalidSessionException;
	
	public java.util.List<PubServerSimpleSession4Soap> getSessionList() throws InvalidSessionException;
	public java.util.List<TracerMessage> getTraceList(String sessionId, String startTime, String endTime) throws InvalidSessionException;
	/**
	 * maxCount limits how many trace messages are returned; the booleans choose which severities
	 * are included.
	 */
	public java.util.List<TracerMessage> getDetailTraceList(String sessionId, String startTime, String endTime, String filterType, boolean errors, boolean warnings, boolean debug, String filterText, int maxCount) throws InvalidSessionException;
	public boolean setTrace(String sessionId, boolean deactivate) throws InvalidSessionException;
	
	public ExecuteResult4Soap executePluginMethod(PluginMethod method, List<StringKeyValueData> parameters) throws InvalidSessionException, PubServerException;
	public CheckResult executeCheckRule(PluginMethod method, List<StringKeyValueData> parameters) throws InvalidSessionException, PubServerException;
	
	/**
	 * Moves locks held by the calling session over to the named session and returns a list of
	 * strings.
	 */
	public java.util.List<String> switchLocksToNewSession(String sessionName) throws InvalidSessionException;

	public ProposedEntities getProposedEntities(String searchTerm) throws InvalidSessionException, ConnectorException;
	public java.util.List<String> getOrigins() throws InvalidSessionException, ConnectorException;
	/**
	 * The fill methods take a partly filled SOAP entity and return it with its values loaded from
	 * the entity manager.
	 */
	public Bucket4Soap fillBucketValues(String sessionId, Bucket4Soap bucket) throws InvalidSessionException, EntityManagerException;
	public Cord4Soap fillCordValues(String sessionId, Cord4Soap cord) throws InvalidSessionException, EntityManagerException;
	public ContentMetaData4Soap fillContentMetaDataValues(String sessionId, ContentMetaData4Soap contentMetaData) throws InvalidSessionException, EntityManagerException;
	public KeyValue4Soap fillKeyValueValues(String sessionId, KeyValue4Soap keyValue) throws InvalidSessionException, EntityManagerException;
	public MediaAsset4Soap fillMediaAssetsValues(String sessionId, MediaAsset4Soap mediaAssets) throws InvalidSessionException, EntityManagerException;
	public Price4Soap fillPriceValues(String sessionId, Price4Soap price) throws InvalidSessionException, EntityManagerException;
	public Text4Soap fillTextValues(String sessionId, Text4Soap text) throws InvalidSessionException, EntityManagerException;
		
	public void linkCometProject2Resource(String projectPath, String resourcePath, String resourceGroup);
	
	public MailLocal.SentStatus sendEmail(String addressFrom, String addressTo, String subject, String body);
	public ErrorCodeInfo getErrorCodeInfo(int errorId);

	public void executePackaging(String deploymentPath, String deploymentExecutionTaskPath) throws DeploymentManagerException;
	public void duplicateModel(String fileName, String newFileName, List<StringKeyValueData> parameters) throws EntityManagerException;

	/**
	 * Runs the data provider and returns its result map as a list of key/value pairs. It takes the
	 * same four initialization pairs as dataProviderGetTester.
	 */
	public List<StringKeyValueData> executeDataProviderToGetMap(String plugins,
			String sessionId,
			String plugin,
			String configFileStr,
			String boxId,
			String elementId,
			String key,
			String initParamKey1,
			String initValue1, 
			String initParamKey2,
			String initValue2, 
			String initParamKey3,
			String initValue3, 
			String initParamKey4,
			String initValue4)   throws InvalidSessionException, DataProviderException;


}
