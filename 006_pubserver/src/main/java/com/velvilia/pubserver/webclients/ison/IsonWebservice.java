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
     * Returns the session identifier held by this client, which the reconnect, trace and
     * lock-switching calls take as input.
     */
    String getSessionID();

    /**
     * Server interface version; a connect that finds a mismatching version is reported through
     * IsonClientWrongVersionException on reconnect.
     */
    int getVersion() throws IsonClientNotConnectedException;

    void login() throws IsonClientNotConnectedException, WebServiceFaultException;

    /**
     * Rebinds to a given server URL with an existing session; a malformed server address surfaces
     * as MalformedURLException before any call is made.
     */
    void reconnect(String wsServer, String sessionID, String user) throws MalformedURLException, IsonClientNotConnectedException, InvalidSessionException, IsonClientWrongVersionException;

    /**
     * Reuses an existing session on the current server; the boolean reports whether the session
     * could be taken over.
     */
    boolean reconnect(String sessionID, String user) throws IsonClientNotConnectedException, WebServiceFaultException;

    void logoutServer();

    /**
     * A true fullPath asks for plugin libraries with their full path rather than the bare name.
     */
    List<PluginInfo> getPluginLibs(Boolean fullPath) throws IsonClientNotConnectedException, WebServiceFaultException;

    List<Client> getClientList() throws IsonClientNotConnectedException, WebServiceFaultException;

    List<ConfigFileProperties> getTranslationConfigList(String client, String project, String withEntityModelName)
            throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    List<ConfigFileProperties> getConfigList(String pathProjects) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    List<ConfigFileProperties> getConfigList(String client, String project, String configFileTypeEnsName)
            throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    List<ConfigFileProperties> getConfigListRecursively(String client) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * The folder, object and translation flags select which kinds of config entries are included
     * in the recursive match.
     */
    List<ConfigFileProperties> getMatchingConfigListRecusively(String path, String ensName, boolean folder,
            boolean object, boolean translation) throws IsonClientNotConnectedException, WebServiceFaultException,

            DocumentManagerException;

    /**
     * Same matching as getMatchingConfigListRecusively, further restricted to placeholders of the
     * given container type.
     */
    List<ConfigFileProperties> getMatchingPlaceholderListRecusively(String path, String ensName, boolean folder,
            boolean object, boolean translation, CometPlaceholder.PlaceholderType containerType)
            throws IsonClientNotConnectedException, WebServiceFaultException,
            DocumentManagerException;

    /**
     * Only entries changed within the last maxHours hours are returned.
     */
    List<ConfigFileProperties> getRecentConfigListRecusively(String path, int maxHours)
            throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * As getRecentConfigListRecusively, limited to entries locked by lockingUser.
     */
    List<ConfigFileProperties> getRecentConfigListRecusivelyByUser(String path, int maxHours, String lockingUser)
            throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * Activates or deactivates one config entry; throws IsonFileNotExist when the oid is unknown.
     */
    int setActive(String client, String project, String configFileOid, String value, Boolean activate)
            throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException,
            DocumentManagerException;

    List<ConfigFileProperties> getRevisonHistoryList(String client) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    List<ConfigFileProperties> getRevisonHistoryList(String client, String project, String configFileTypeEnsName,
            String ensCordName) throws IsonClientNotConnectedException, WebServiceFaultException,
            DocumentManagerException;

    /**
     * Throws IsonFileNotExist when the named entry is absent, so callers can tell a missing file
     * from an empty revision.
     */
    String getRevision(String client, String sbEntityName) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    String getRevision(String client, String project, String configFileTypeEnsName, String ensCordName,
            String value) throws IsonFileNotExist, IsonClientNotConnectedException,
            WebServiceFaultException, DocumentManagerException;

    /**
     * Reports absence by returning false rather than throwing IsonFileNotExist.
     */
    boolean exist(String pathFileName) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    boolean exist(String client, String project, String configFileTypeEnsName, String oid)
            throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * Unlike exist, a missing file raises IsonFileNotExist instead of returning false.
     */
    boolean isLocked(String pathFileName) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    boolean isLocked(String client, String project, String configFileTypeEnsName, String oid)
            throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * Throws IsonFileNotLocked when the file exists but carries no lock, so callers should check
     * isLocked first if that case is expected.
     */
    DocumentLock getLock(String relativePath) throws IsonFileNotExist, IsonFileNotLocked, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    DocumentLock getLock(String client, String project, String ensCordName, String configName)
            throws IsonFileNotExist, IsonFileNotLocked, IsonClientNotConnectedException, WebServiceFaultException,
            DocumentManagerException;

    /**
     * Throws IsonFileAlreadyLocked when another lock is present; a lock taken here is released by
     * unLock or by check-in with release.
     */
    void lock(String fullPathFileName) throws IsonFileNotExist, IsonFileAlreadyLocked, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    void lock(String client, String project, String configFileTypeEns, String objectId)
            throws IsonFileNotExist, IsonFileAlreadyLocked, IsonClientNotConnectedException, WebServiceFaultException,
            DocumentManagerException;

    void unLock(String fullPathFileName) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    void unLock(String client, String project, String configFileTypeEns, String objectId)
            throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * Locks and returns the file content; fails with IsonFileAlreadyLocked when the file is held
     * elsewhere.
     */
    String checkout(String pathFileName) throws IsonFileNotExist, IsonFileAlreadyLocked, ConfigManagerCheckoutException, IsonClientNotConnectedException, WebServiceFaultException,
            DocumentManagerException;

    String checkout(String client, String project, String configFileTypeEns, String configName)
            throws IsonFileNotExist, IsonFileAlreadyLocked, ConfigManagerCheckoutException,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    ConfigFileProperties getProperties(String pathAndUrlName) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    ConfigFileProperties getProperties(String client, String project, String ensCordName, String configName)
            throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, WebServiceFaultException,
            DocumentManagerException;

    /**
     * Reads content without taking a lock, unlike checkout.
     */
    String getConfigFile(String pathAndUrlName) throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    String getConfigFile(String client, String project, String configFileTypeEns, String configFileOid)
            throws IsonFileNotExist, IsonClientNotConnectedException, WebServiceFaultException,
            DocumentManagerException;

    /**
     * releaseFlag decides whether the lock is dropped after the content is stored.
     */
    void checkinFile(ConfigFileProperties configFilePropertiesObject, Boolean releaseFlag)
            throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    void checkinListOfFiles(List<ConfigFileProperties> listConfigFils, Boolean releaseFlag)
            throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * fileContents is paired with listConfigFils by position, so both lists must have the same
     * order and length.
     */
    void checkinListOfFiles(List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties> listConfigFils,
            List<byte[]> fileContents, Boolean releaseFlag)
            throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * Result maps each requested path to its checked-out content.
     */
    Map<String, String> checkoutListOfFiles(List<String> listPathAndUrlNames)
            throws IsonFileAlreadyLocked, IsonFileNotExist, ConfigManagerCheckoutException,
            IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

    /**
     * Returns a list of names from the deletion; failure of the batch is reported as
     * IsonDeletionFailed.
     */
    List<String> deleteListOfFiles(List<String> listPathAndUrlNames)
            throws IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException;

    String delete(String pathAndUrlName) throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException;

    String delete(String client, String project, String configFileTypeEns, String name)
            throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, IsonClientNotConnectedException,
            WebServiceFaultException;

    List<ConnectorKeyValueData> getConnectorPlugins() throws IsonClientNotConnectedException, WebServiceFaultException;

    List<PluginMethod> getPluginMethodsOfPlugin(String pathFileName) throws IsonClientNotConnectedException, WebServiceFaultException;

    List<PluginMethod> getPluginMethodsByType(String type) throws IsonClientNotConnectedException, WebServiceFaultException;

    List<PluginMethod> getPluginMethodsOfPluginByType(String pathFileName, String type) throws IsonClientNotConnectedException, WebServiceFaultException;

    List<String> getSubFolders(String pathName) throws IsonClientNotConnectedException, WebServiceFaultException;

    /**
     * Reload failures are reported as IsonReloadPluginFailed rather than as a web service fault.
     */
    void reloadConfig(String path) throws IsonReloadPluginFailed, IsonClientNotConnectedException, WebServiceFaultException;

    List<DocumentLockInfo> getAllLocks(String client) throws IsonClientNotConnectedException, WebServiceFaultException, DocumentManagerException;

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
    EntityModel getEntityModel(Client config, ConfigFileProperties properties)
            throws IsonClientNotConnectedException, WebServiceFaultException, IsonFileNotExist, DocumentManagerException;

    List<Bucket4Soap> getRootBuckets(String client, String project, String entityModelName, String modelVersion)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    /**
     * The fill methods take a partly populated SOAP object and return it with its values loaded
     * from the server.
     */
    Bucket4Soap fillBucketValues(String client, Bucket4Soap bucket)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    ContentMetaData4Soap fillContentMetaDataValues(String client, ContentMetaData4Soap contentMetaData)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    Cord4Soap fillCordValues(String client, Cord4Soap cord)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    KeyValue4Soap fillKeyValueValues(String client, KeyValue4Soap keyValue)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    MediaAsset4Soap fillMediaAssetsValues(String client, MediaAsset4Soap mediaAsset)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    Price4Soap fillPriceValues(String client, Price4Soap price)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    Text4Soap fillTextValues(String client, Text4Soap text)
            throws IsonClientNotConnectedException, WebServiceFaultException, EntityManagerException;

    List<Bucket4Soap> getSubBuckets(String client, Bucket4Soap parentBucket)
            throws EntityManagerException, IsonClientNotConnectedException, WebServiceFaultException;

    Entity getEntity(String client, String entityModelName, String gUID)
            throws IsonClientNotConnectedException, WebServiceFaultException, IsonFileNotExist, DocumentManagerException;

    /**
     * Path is relative to the client root, as in createFolder.
     */
    boolean deleteFolder(String relativePathToClient) throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, IsonClientNotConnectedException, WebServiceFaultException;

    boolean createFolder(String relativePathToClient) throws IsonClientNotConnectedException, WebServiceFaultException;

    /**
     * createLists is passed through to the server together with the project oids.
     */
    List<GetAllDependenciesResponse.Return> getAllDependencies(List<String> projectOids, Boolean createLists)
            throws IsonClientNotConnectedException, WebServiceFaultException;

    String createConfiguration(String fullPathToClient,
            String type,
            List<StringKeyValueData> model) throws IsonClientNotConnectedException, WebServiceFaultException;

    List<DataProvider> getRegisteredDataProviders() throws InvalidSessionException,
            IsonClientNotConnectedException, WebServiceFaultException;

    List<String> getPluginLibsVendors() throws IsonClientNotConnectedException, WebServiceFaultException;

    /**
     * All arguments travel as strings; the server interprets them per data provider.
     */
    String dataProviderGetTester(String dataProviderId, String language, String dataOid, String key,
            String valueType, String value, String active, String description,
            String connDataProviderTypeInfo,
            String connNameConnDataPrToplAssign, String plannedAt,
            String dataProviderConfigOid, String toClientOid, String dataProviderConfigParamValueArray,
            String additionalParameter)
            throws IsonClientNotConnectedException, WebServiceFaultException;

    Map<String, String> executeDataProviderToGetMap(String dataProviderId, String language, String dataOid,
            String key, String valueType, String value, String active, String description,
            String connDataProviderTypeInfo,
            String connNameConnDataPrToplAssign, String plannedAt,
            String dataProviderConfigOid, String toClientOid, String dataProviderConfigParamValueArray,
            String additionalParameter)
            throws IsonClientNotConnectedException, WebServiceFaultException, DataProviderException;

    List<PubServerSimpleSession4Soap> getSessionList() throws WebServiceFaultException, IsonClientNotConnectedException;

    List<TracerMessage> getTraceList(String uuid, String sourceConfig, String categories) throws WebServiceFaultException, IsonClientNotConnectedException;

    boolean setTrace(String sessionID, Boolean value) throws WebServiceFaultException, IsonClientNotConnectedException;

    /**
     * Moves the locks of the given session to this one and returns the affected entries.
     */
    List<String> switchLocksToNewSession(String sessionID) throws IsonClientNotConnectedException, WebServiceFaultException;

    CheckResult executeCheckRule(com.velvilia.pubserver.webservices.ison.PluginMethod pluginMethod,
            List<StringKeyValueData> parameters) throws WebServiceFaultException, PubServerException;

    /**
     * Lets callers test whether the server offers a plugin method before calling
     * executePluginMethod with it.
     */
    boolean isPluginMethodAvailable(PluginMethodCall pluginMethodCall);

    /**
     * Calls the given plugin method with string parameters.
     *
     * @param pluginMethod
     * @param parameters
     * @return
     * @throws WebServiceFaultException
     * @throws PubServerException
     */
    @Deprecated
    ExecuteResult4Soap executePluginMethod(com.velvilia.pubserver.webservices.ison.PluginMethod pluginMethod,
            List<StringKeyValueData> parameters) throws WebServiceFaultException, PubServerException;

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
     * listId selects which proposed-entity list the server returns.
     */
    ProposedEntities getProposedEntities(String listId) throws WebServiceFaultException,
            IsonClientNotConnectedException, ConnectorException;

    /**
     * List of origins that can be used as connection origin.
     */
    List<String> getOrigins() throws WebServiceFaultException, IsonClientNotConnectedException, ConnectorException;

    /**
     * The filter flags control how the filter values are compared: case sensitivity, prefix match
     * and wildcards.
     */
    List<TracerMessage> getDetailTraceList(String sessionID, String categoryTraceLevelArray,
            String lockingUser, String lockingDate, boolean filterCaseSensitive, boolean filterStartsWith,
            boolean filterWithWildcards, String filterCategory, int searchRanking) throws WebServiceFaultException, IsonClientNotConnectedException;

    /**
     * Post message to given user email address.
     */
    SentStatus sendEmail(String toAddress, String subject, String content, String serverlet)
            throws IsonClientNotConnectedException, WebServiceFaultException;

    /**
     * Returns information about an error code like the meaning of an error code
     */
    ErrorCodeInfo getErrorCodeInfo(int errorCode) throws IsonClientNotConnectedException;

    /**
     * Unlike most calls here, failures come only as DeploymentManagerException.
     */
    void executePackaging(String clientFullName, String projectFullPath) throws DeploymentManagerException;

    void duplicateModel(String client, String entityModelName, List<StringKeyValueData> parameters)
            throws EntityManagerException;

    /**
     * Binds the Comet project to resources for the given session and user.
     */
    void linkCometProject2Resource(String sessionID, String sessionUser, String clientFullName)
            throws IsonClientNotConnectedException;

}
