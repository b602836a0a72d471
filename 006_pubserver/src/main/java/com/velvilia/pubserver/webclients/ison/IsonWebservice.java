package com.velvilia.pubserver.webclients.ison;

import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckoutException;
import com.velvilia.pubserver.dataprovider.DataProvider;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.DocumentLock;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataProviderException;
import com.velvilia.pubserver.plugin.exception.DeploymentManagerException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.webclient.exception.IsonCheckinFailed;
import com.velvilia.pubserver.webclient.exception.IsonDeletionFailed;
import com.velvilia.pubserver.webclient.exception.IsonFileAlreadyLocked;
import com.velvilia.pubserver.webclient.exception.IsonFileNotExist;
import com.velvilia.pubserver.webclient.exception.IsonFileNotLocked;
import com.velvilia.pubserver.webclient.exception.IsonInvalidConfigFileProperties;
import com.velvilia.pubserver.webclient.exception.IsonReloadPluginFailed;
import com.velvilia.pubserver.webservices.ison.Bucket4Soap;
import com.velvilia.pubserver.webservices.ison.CheckResult;
import com.velvilia.pubserver.webservices.ison.ConnectorKeyValueData;
import com.velvilia.pubserver.webservices.ison.ContentMetaData4Soap;
import com.velvilia.pubserver.webservices.ison.Cord4Soap;
import com.velvilia.pubserver.webservices.ison.DocumentLockInfo;
import com.velvilia.pubserver.webservices.ison.ErrorCodeInfo;
import com.velvilia.pubserver.webservices.ison.ExecuteResult4Soap;
import com.velvilia.pubserver.webservices.ison.GetAllDependenciesResponse;
import com.velvilia.pubserver.webservices.ison.KeyValue4Soap;
import com.velvilia.pubserver.webservices.ison.MediaAsset4Soap;
import com.velvilia.pubserver.webservices.ison.PluginInfo;
import com.velvilia.pubserver.webservices.ison.Price4Soap;
import com.velvilia.pubserver.webservices.ison.ProposedEntities;
import com.velvilia.pubserver.webservices.ison.PubServerSimpleSession4Soap;
import com.velvilia.pubserver.webservices.ison.SentStatus;
import com.velvilia.pubserver.webservices.ison.StringKeyValueData;
import com.velvilia.pubserver.webservices.ison.Text4Soap;
import com.velvilia.pubserver.webservices.ison.TracerMessage;

import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;

/**
 * Client view of the ISON web service; most calls throw IsonClientNotConnectedException when no
 * connection is established and WebServiceFaultException when the server answers with a fault.
 */
public interface IsonWebservice {

    /**
     * Returns the session identifier held by this client, which the trace and lock-switching
     * calls take as input.
     */
    String getSessionID();

    /**
     * Server interface version; a connect that finds a mismatching version is reported through
     * IsonClientWrongVersionException on reconnect.
     */
    int getVersion() throws IsonClientNotConnectedException;

    void login() throws IsonClientNotConnectedException, WebServiceFaultException;

    /**
     * Rebinds to a given server URL and logs in there with user and password; a malformed server
     * address surfaces as MalformedURLException before any call is made.
     */
    void reconnect(String wsServer, String user, String password) throws MalformedURLException, IsonClientNotConnectedException, InvalidSessionException, IsonClientWrongVersionException;

    /**
     * Logs in again on the current server with user and password and keeps the new session;
     * returns true on success, a failed login is thrown as IsonClientNotConnectedException.
     */
    boolean reconnect(String user, String password) throws IsonClientNotConnectedException, WebServiceFaultException;

    void logoutServer();

    /**
     * A true active returns only the active plugin libraries with their active plugins; false
     * returns all of them.
     */
    List<PluginInfo> getPluginLibs(Boolean active) throws IsonClientNotConnectedException, WebServiceFaultException;

    List<Client> getClientList() throws IsonClientNotConnectedException, WebServiceFaultException;

    List<ConfigFileProperties> getTranslationConfigList(String client, String pluginName, String folder)
            throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    List<ConfigFileProperties> getConfigList(String absolutePath) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    List<ConfigFileProperties> getConfigList(String client, String pluginName, String folder)
            throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    List<ConfigFileProperties> getConfigListRecursively(String absolutePath) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * Returns the entries below path whose content matches regex; caseSensitive, searchForWords
     * (regex must match a whole word) and searchInValues (match only XML attribute values and
     * text instead of the raw content) control the match.
     */
    List<ConfigFileProperties> getMatchingConfigListRecusively(String path, String regex, boolean caseSensitive,
            boolean searchForWords, boolean searchInValues) throws IsonClientNotConnectedException, WebServiceFaultException,

            DocumentManagerException;

    /**
     * Same matching as getMatchingConfigListRecusively, further restricted to entries holding a
     * placeholder of the given placeholderType.
     */
    List<ConfigFileProperties> getMatchingPlaceholderListRecusively(String path, String regex, boolean caseSensitive,
            boolean searchForWords, boolean searchInValues, CometPlaceholder.PlaceholderType placeholderType)
            throws IsonClientNotConnectedException, WebServiceFaultException,
            DocumentManagerException;

    /**
     * At most maxCount entries are returned, the most recently updated first.
     */
    List<ConfigFileProperties> getRecentConfigListRecusively(String path, int maxCount)
            throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * As getRecentConfigListRecusively, limited to entries last updated by user.
     */
    List<ConfigFileProperties> getRecentConfigListRecusivelyByUser(String path, int maxCount, String user)
            throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * Activates or deactivates one config entry; throws IsonFileNotExist when no entry exists for
     * client, pluginName, folder and fileName.
     */
    int setActive(String client, String pluginName, String folder, String fileName, Boolean activate)
            throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException,
            DocumentManagerException;

    List<ConfigFileProperties> getRevisonHistoryList(String absolutePath) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    List<ConfigFileProperties> getRevisonHistoryList(String client, String pluginName, String folder,
            String fileName) throws IsonClientNotConnectedException, WebServiceFaultException,
            DocumentManagerException;

    /**
     * Throws IsonFileNotExist when the named entry is absent, so callers can tell a missing file
     * from an empty revision.
     */
    String getRevision(String absolutePath, String revision) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    String getRevision(String client, String pluginName, String folder, String fileName,
            String revision) throws IsonFileNotExist, IsonClientNotConnectedException,
            WebServiceFaultException, DocumentManagerException;

    /**
     * Reports absence by returning false rather than throwing IsonFileNotExist.
     */
    boolean exist(String absolutePath) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    boolean exist(String client, String pluginName, String folder, String fileName)
            throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * Unlike exist, a missing file raises IsonFileNotExist instead of returning false.
     */
    boolean isLocked(String absolutePath) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    boolean isLocked(String client, String pluginName, String folder, String fileName)
            throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * Throws IsonFileNotLocked when the file exists but carries no lock, so callers should check
     * isLocked first if that case is expected.
     */
    DocumentLock getLock(String absolutePath) throws IsonFileNotExist, IsonFileNotLocked, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    DocumentLock getLock(String client, String pluginName, String folder, String fileName)
            throws IsonFileNotExist, IsonFileNotLocked, IsonClientNotConnectedException, WebServiceFaultException,
            DocumentManagerException;

    /**
     * Throws IsonFileAlreadyLocked when another lock is present; a lock taken here is released by
     * unLock or by check-in with release.
     */
    void lock(String fullPathFileName) throws IsonFileNotExist, IsonFileAlreadyLocked, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    void lock(String client, String pluginName, String folder, String fileName)
            throws IsonFileNotExist, IsonFileAlreadyLocked, IsonClientNotConnectedException, WebServiceFaultException,
            DocumentManagerException;

    void unLock(String fullPathFileName) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    void unLock(String client, String pluginName, String folder, String fileName)
            throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * Locks and returns the file content; fails with IsonFileAlreadyLocked when the file is held
     * elsewhere.
     */
    String checkout(String absolutePath) throws IsonFileNotExist, IsonFileAlreadyLocked, ConfigManagerCheckoutException, IsonClientNotConnectedException, WebServiceFaultException,
            DocumentManagerException;

    String checkout(String client, String pluginName, String folder, String fileName)
            throws IsonFileNotExist, IsonFileAlreadyLocked, ConfigManagerCheckoutException,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    ConfigFileProperties getProperties(String absolutePath) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    ConfigFileProperties getProperties(String client, String pluginName, String folder, String fileName)
            throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, WebServiceFaultException,
            DocumentManagerException;

    /**
     * Reads content without taking a lock, unlike checkout.
     */
    String getConfigFile(String absolutePath) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    String getConfigFile(String client, String pluginName, String folder, String fileName)
            throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException,
            DocumentManagerException;

    /**
     * validateXML is sent to the server with the check-in; the server currently only traces it and
     * checks in without XML validation.
     */
    void checkinFile(ConfigFileProperties configFilePropertiesObject, Boolean validateXML)
            throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    void checkinListOfFiles(List<ConfigFileProperties> configFileProperties, Boolean validateXML)
            throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * fileContents is paired with convertedProperties by position, so both lists must have the
     * same order and length.
     */
    void checkinListOfFiles(List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties> convertedProperties,
            List<byte[]> fileContents, Boolean validateXML)
            throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * Result maps each requested path to its checked-out content.
     */
    Map<String, String> checkoutListOfFiles(List<String> fileList)
            throws IsonFileAlreadyLocked, IsonFileNotExist, ConfigManagerCheckoutException,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * Returns a list of names from the deletion; failure of the batch is reported as
     * IsonDeletionFailed.
     */
    List<String> deleteListOfFiles(List<String> fileList)
            throws IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException;

    String delete(String absolutePath) throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException;

    String delete(String client, String pluginName, String folder, String name)
            throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, IsonClientNotConnectedException,
            WebServiceFaultException;

    List<ConnectorKeyValueData> getConnectorPlugins() throws IsonClientNotConnectedException, WebServiceFaultException;

    List<PluginMethod> getPluginMethodsOfPlugin(String pluginMappedName) throws IsonClientNotConnectedException, WebServiceFaultException;

    List<PluginMethod> getPluginMethodsByType(String type) throws IsonClientNotConnectedException, WebServiceFaultException;

    List<PluginMethod> getPluginMethodsOfPluginByType(String pluginMappedName, String type) throws IsonClientNotConnectedException, WebServiceFaultException;

    List<String> getSubFolders(String pathName) throws IsonClientNotConnectedException, WebServiceFaultException;

    /**
     * Reload failures are reported as IsonReloadPluginFailed rather than as a web service fault.
     */
    void reloadConfig(String pluginName) throws IsonReloadPluginFailed, IsonClientNotConnectedException, WebServiceFaultException;

    List<DocumentLockInfo> getAllLocks(String path) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    List<ConfigFileProperties> getEntityModels(String client)
            throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * Gets an entity model by its name.
     *
     * @param client The client in which to get the model.
     * @param name The name of the entity model.
     * @return the entity model
     * @throws IsonClientNotConnectedException
     * @throws WebServiceFaultException
     * @throws IsonFileNotExist
     * @throws DocumentManagerException
     */
    EntityModel getEntityModel(String client, String name)
            throws IsonClientNotConnectedException, WebServiceFaultException, IsonFileNotExist, DocumentManagerException;

    /**
     * Variant that locates the model from already fetched properties instead of a name lookup.
     */
    EntityModel getEntityModel(Client customer, ConfigFileProperties properties)
            throws IsonClientNotConnectedException, WebServiceFaultException, IsonFileNotExist, DocumentManagerException;

    List<Bucket4Soap> getRootBuckets(String entityModelName, String country, String language, String searchString)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    /**
     * The fill methods take a partly populated SOAP object and return it with its values loaded
     * from the server.
     */
    Bucket4Soap fillBucketValues(String entityModelName, Bucket4Soap bucket)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    ContentMetaData4Soap fillContentMetaDataValues(String entityModelName, ContentMetaData4Soap contentMetaData)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    Cord4Soap fillCordValues(String entityModelName, Cord4Soap cord)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    KeyValue4Soap fillKeyValueValues(String entityModelName, KeyValue4Soap keyValue)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    MediaAsset4Soap fillMediaAssetsValues(String entityModelName, MediaAsset4Soap mediaAsset)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    Price4Soap fillPriceValues(String entityModelName, Price4Soap price)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    Text4Soap fillTextValues(String entityModelName, Text4Soap text)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    List<Bucket4Soap> getSubBuckets(String entityModelName, Bucket4Soap parentBucket)
            throws EntityManagerException, IsonClientNotConnectedException, WebServiceFaultException;

    Entity getEntity(String client, String entityID, String modelID)
            throws IsonClientNotConnectedException, WebServiceFaultException, IsonFileNotExist, DocumentManagerException;

    /**
     * absolutePath is the folder's absolute repository path, as in createFolder.
     */
    boolean deleteFolder(String absolutePath) throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException;

    boolean createFolder(String absolutePath) throws IsonClientNotConnectedException, WebServiceFaultException;

    /**
     * Collects the dependencies of each file or folder path in fileList; recursive also follows the
     * dependencies found and walks sub folders.
     */
    List<GetAllDependenciesResponse.Return> getAllDependencies(List<String> fileList, Boolean recursive)
            throws IsonClientNotConnectedException, WebServiceFaultException;

    String createConfiguration(String pluginName,
            String type,
            List<StringKeyValueData> initialValues) throws IsonClientNotConnectedException, WebServiceFaultException;

    List<DataProvider> getRegisteredDataProviders() throws InvalidSessionException,
            IsonClientNotConnectedException, WebServiceFaultException;

    List<String> getPluginLibsVendors() throws IsonClientNotConnectedException, WebServiceFaultException;

    /**
     * All arguments travel as strings; the server interprets them per data provider.
     */
    String dataProviderGetTester(String identifier, String entityModel, String entityIdentifier, String resultEntityIdentifier,
            String recordIdentifier, String recordGroupIdentifier, String searchString, String assortment,
            String country,
            String language, String well,
            String publication, String targetGroup, String marketName,
            String resultClassName)
            throws IsonClientNotConnectedException, WebServiceFaultException;

    Map<String, String> executeDataProviderToGetMap(String identifier, String entityModel, String entityIdentifier,
            String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier, String searchString, String assortment,
            String country,
            String language, String well,
            String publication, String targetGroup, String marketName,
            String resultClassName)
            throws IsonClientNotConnectedException, WebServiceFaultException, DataProviderException;

    List<PubServerSimpleSession4Soap> getSessionList() throws WebServiceFaultException, IsonClientNotConnectedException;

    List<TracerMessage> getTraceList(String tracedSessionID, String fromTimestamp, String toTimestamp) throws WebServiceFaultException, IsonClientNotConnectedException;

    boolean setTrace(String sessionID, Boolean trace) throws WebServiceFaultException, IsonClientNotConnectedException;

    /**
     * Moves the locks of the given session to this one and returns the affected entries.
     */
    List<String> switchLocksToNewSession(String sessionID) throws IsonClientNotConnectedException, WebServiceFaultException;

    CheckResult executeCheckRule(com.velvilia.pubserver.webservices.ison.PluginMethod pluginMethod,
            List<StringKeyValueData> constants) throws WebServiceFaultException, PubServerException;

    /**
     * Lets callers test whether the server offers a plugin method before calling
     * executePluginMethod with it.
     */
    boolean isPluginMethodAvailable(PluginMethodCall pluginMethodCall);

    /**
     * Calls the given plugin method, replacing the constants in its parameters with the given
     * string values.
     *
     * @param pluginMethod
     * @param constants
     * @return
     * @throws WebServiceFaultException
     * @throws PubServerException
     */
    @Deprecated
    ExecuteResult4Soap executePluginMethod(com.velvilia.pubserver.webservices.ison.PluginMethod pluginMethod,
            List<StringKeyValueData> constants) throws WebServiceFaultException, PubServerException;

    /**
     * Calls the specified plugin method with the given parameters.
     * 
     * @param <T>
     * @param pluginMethodCall
     * @param parameters
     * @return
     * @throws WebServiceFaultException
     * @throws PubServerException
     */
    <T> T executePluginMethod(PluginMethodCall pluginMethodCall, Object... parameters)
            throws WebServiceFaultException, PubServerException;

    /**
     * Calls a plugin method given by plugin mapped name and method name.
     * Prefer {@link IsonWebservice#executePluginMethod(PluginMethodCall, Object...)}.
     * 
     * @param returnType
     * @param pluginMappedName
     * @param methodName
     * @param parameters
     * @return
     * @throws WebServiceFaultException
     * @throws PubServerException
     */
    @Deprecated
    <T> T executePluginMethod(Class<T> returnType, String pluginMappedName, String methodName,
            Object... parameters) throws WebServiceFaultException, PubServerException;

    /**
     * The server returns the proposed entities whose origin is origin (see getOrigins).
     */
    ProposedEntities getProposedEntities(String origin) throws WebServiceFaultException,
            IsonClientNotConnectedException, ConnectorException;

    /**
     * List of origins that can be used as connection origin.
     */
    List<String> getOrigins() throws WebServiceFaultException, IsonClientNotConnectedException, ConnectorException;

    /**
     * error, warning and info select the message types returned (none set means all types);
     * a non-empty user or source filters the messages by that user or source, and at most
     * maxResults messages are returned.
     */
    List<TracerMessage> getDetailTraceList(String sessionID, String fromTimestamp,
            String toTimestamp, String user, boolean error, boolean warning,
            boolean info, String source, int maxResults) throws WebServiceFaultException, IsonClientNotConnectedException;

    /**
     * Post message with subject topic from senderEmail to the recipientEmail address.
     */
    SentStatus sendEmail(String senderEmail, String recipientEmail, String topic, String message)
            throws IsonClientNotConnectedException, WebServiceFaultException;

    /**
     * Returns information about an error code like the meaning of an error code
     */
    ErrorCodeInfo getErrorCodeInfo(int errorCode) throws IsonClientNotConnectedException;

    /**
     * Unlike most calls here, failures come only as DeploymentManagerException.
     */
    void executePackaging(String packageFolderName, String configfileName) throws DeploymentManagerException;

    void duplicateModel(String oldModelId, String newModelId, List<StringKeyValueData> additionalValues)
            throws EntityManagerException;

    /**
     * For a customTypeName of the CometProject class and a non-empty cometProjectIdentifier, links
     * that Comet project to the resource resourceName for the current session.
     */
    void linkCometProject2Resource(String customTypeName, String cometProjectIdentifier, String resourceName)
            throws IsonClientNotConnectedException;

}
