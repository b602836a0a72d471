/*
 * Stateless EJB that serves SOAP web methods over a configuration repository, document locks,
 * plugins, entity buckets, data providers, sessions and traces, mostly by delegating to injected
 * local managers. Almost every method logs an info line through a lazily created Tracer and then
 * calls the document, lock, config, plugin, session or trace manager. Many "2" variants build a
 * repository path from client, plugin, folder and file name through IsonSDKUtils and then call the
 * absolute-path variant. Lock queries build on each other: getLock calls exist and isLocked, and
 * the listing and property methods call getLock for each document they return. Manager error codes
 * are turned into the Ison* exception types by two switch helpers, while entity and data provider
 * calls look up per-session plugin beans and turn a missing plugin into an exception or a null
 * reply.
 */
package com.velvilia.pubserver.webservice.ison;

import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.comet.entity.placeholder.CometPlaceholder;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckinException;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckoutException;
import com.velvilia.pubserver.config.exception.ConfigManagerDeleteException;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.dataprovider.DataProvider;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.Document;
import com.velvilia.pubserver.document.DocumentContent;
import com.velvilia.pubserver.document.DocumentLock;
import com.velvilia.pubserver.document.exception.DocumentLockManagerException;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.ProposedEntities;
import com.velvilia.pubserver.errorcode.ErrorCodeInfo;
import com.velvilia.pubserver.exception.InvalidResultTypeException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginInfo;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.entitydata.ConnectorPlugin;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataProviderException;
import com.velvilia.pubserver.plugin.exception.DeploymentManagerException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.DataProviderManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.DocumentLockManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velvilia.pubserver.plugin.interfaces.PubServerDeploymentManagerLocal;
import com.velvilia.pubserver.session.PubServerMap;
import com.velvilia.pubserver.session.PubServerSimpleSession;
import com.velvilia.pubserver.session.SessionManager;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.testservice.exception.ExecutionException;
import com.velvilia.pubserver.tracing.TraceManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.tracing.TracerMessage;
import com.velvilia.pubserver.util.IsonSDKUtils;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velvilia.pubserver.webclient.exception.IsonCheckinFailed;
import com.velvilia.pubserver.webclient.exception.IsonDeletionFailed;
import com.velvilia.pubserver.webclient.exception.IsonFileAlreadyLocked;
import com.velvilia.pubserver.webclient.exception.IsonFileNotExist;
import com.velvilia.pubserver.webclient.exception.IsonFileNotLocked;
import com.velvilia.pubserver.webclient.exception.IsonInvalidConfigFileProperties;
import com.velvilia.pubserver.webclient.exception.IsonReloadPluginFailed;
import com.velvilia.pubserver.webservice.filter.SOAPSessionInterceptor;
import com.velmedex.server.ejb.mail.MailLocal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import org.apache.commons.io.IOUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless session bean, so the container may route any call to any pooled instance; the only
 * per-instance state is the cached tracer, and the caller's session is read through
 * SessionManager.getSessionId() on each call rather than held in a field.
 */
@Stateless(mappedName = "IsonSOAPService")
@LocalBean
public class IsonSOAPServiceImpl implements IsonSOAPServiceRemote{

	/**
	 * Plugin name passed to PluginUtils for the entity manager lookup, and also the folder segment
	 * under /pubserver/pluginconfig/ that getEntityModels, getEntityModel and getEntity use to
	 * build model and entity paths.
	 */
	private static final String ENTITY_MANAGER_METHODS = "EntityManager";
    /**
     * Charset name passed to String and IOUtils; every Java platform is required to support UTF-8,
     * so the UnsupportedEncodingException fallbacks that use the platform default charset are only
     * reached if that guarantee is broken.
     */
    private static final String UTF_8 = "UTF-8";
	/**
	 * Fallback creator name written into ConfigFileProperties when a document has no createdBy
	 * value.
	 */
	private static final String DEFAULT_USER_NAME = "admin";
	/**
	 * Component name used to create the tracer, to require a session in lock and checkin, and as
	 * the source of EntityManagerException when the entity plugin is missing.
	 */
	public static final String COMPONENT_NAME = "IsonSOAPService";

	/**
	 * Global JNDI name of the connector persistence bean; getConnectorPersist looks it up again on
	 * every call instead of caching it.
	 */
	private static final String JNDINAME_PUBLISHING_HUB_DB_CONNECTOR = "java:global/PublishingHubDBConnector/PublishingHubDBConnector!com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector";

	/**
	 * Resolves the entity manager plugin for the given session through PluginUtils; every caller
	 * in this class checks for null and then throws an EntityManagerException, so a null result
	 * means the plugin is not available.
	 */
	public static EntityManagerLocal getEntityManager(final String sessionID){

		return PluginUtils.getPlugin(ENTITY_MANAGER_METHODS, sessionID, EntityManagerLocal.class);
	}

	/**
	 * Resolves the data provider manager plugin for a session in the same way as getEntityManager;
	 * callers treat a null result as a missing plugin.
	 */
	public static DataProviderManagerLocal getDataProviderManagerLocal(final String sessionID) {
        return PluginUtils.getPlugin("DataProviderManager", sessionID, DataProviderManagerLocal.class);
	}

    /**
     * Creates a fresh InitialContext and looks up the connector bean; a NamingException
     * propagates, and an object that is not a ConnectorPersistLocal yields null. Both callers wrap
     * the call in a catch-all, so either case ends as a logged error and a null reply.
     */
    private static final ConnectorPersistLocal getConnectorPersist() throws NamingException{
        Context ctx = new InitialContext();
        ConnectorPersistLocal persistConnector=null;
        Object o = ctx.lookup(JNDINAME_PUBLISHING_HUB_DB_CONNECTOR);
        if ((o != null ) &&o instanceof ConnectorPersistLocal) {
            persistConnector=(ConnectorPersistLocal)o;
        }
        return persistConnector;
    }

	/**
	 * The logger category is the IsonSOAPService class, not this implementation class, so log
	 * configuration has to target that name.
	 */
	Logger logger = LoggerFactory.getLogger(IsonSOAPService.class);
	/**
	 * Set only by getTracer; it stays null while tracer creation fails, which is why every trace
	 * call is guarded by getTracer() != null and then uses the field directly.
	 */
	Tracer tracer = null;
	/**
	 * Container-injected local managers; all repository, lock, config, plugin, client, session and
	 * trace work in this bean goes through them.
	 */
	@EJB DocumentManagerLocal 	documentManager;
	@EJB DocumentLockManagerLocal lockManager;
	@EJB ConfigManagerLocal 		configManager;
	@EJB PluginManagerLocal		pluginManager;
	@EJB ClientManagerLocal 		clientManager;
    @EJB SessionManagerLocal 		sessionManager;
	@EJB TraceManagerLocal			traceManager;

    /**
     * Creates the tracer on first use and caches it in the field; if TracerFactory throws, the
     * message is logged, null is returned, and creation is tried again on the next call because
     * the field is still null.
     */
    private Tracer getTracer()
    {
        if (tracer == null) {
			try {
				tracer = TracerFactory.getTracer(this.getClass(), COMPONENT_NAME);
			} catch (Exception e) {
				logger.error(e.getMessage());
			}
        }
        return tracer;
    }

	@Override 
	@WebMethod
	public int getVersion(){
		// Fixed interface version reported to clients; this method needs no session and has no
		// interceptor.
		return 9;
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public String login(final String user, final String password, final String pubServerSDKVersion) throws InvalidSessionException{

		// A null session from the session manager becomes a null id for the client instead of an
		// exception; otherwise the Shiro session id is returned as a string for later calls.
		Session session = sessionManager.login(user, password);
		return session == null ? null : session.getId().toString();
	}

	@Override
	@WebMethod
	public void logoutServer(String sessionId) {
		// Calling getTracer here both creates the tracer if needed and checks that it exists; the
		// next line then uses the cached field.
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.logoutServer", "", "sessionID='{}'", sessionId);
		}
		// Logout takes the session id as a plain argument and runs without the session
		// interceptor, so a client can end a session by its id alone.
		sessionManager.logout(sessionId);

	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<PluginInfo> getPluginLibs(final boolean active) throws InvalidSessionException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getPluginLibs", "", "active='{}'", active);
		}

		// Stays null when the config manager throws, so a ConfigManagerException reaches the
		// client only as a null reply plus a warning in the log.
		List<PluginInfo> plugins = null;

		try {
			plugins = configManager.getPlugins(active);
		} catch (ConfigManagerException e) {
            logger.warn("Swallowed exception: " , e);
		}

		// Both branches return the same value: the plugin list, or null when the lookup failed or
		// the manager returned null.
		if(plugins != null){
			return plugins;
		} else {
			return null;
		}
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<String> getPluginLibsVendors() throws InvalidSessionException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getPluginLibsVendors", "", "");
		}

		// Used as a set of distinct vendor names, where only the keys matter; for active plugins
		// with vendors "Alpha", null, "  " and "Alpha" the keys end as {"Alpha", "Unknown"},
		// because a null or blank vendor is stored as "Unknown".
		HashMap<String, String> vendors = new HashMap<String, String>();

		try {
			// Only active plugins are read, because true is passed to getPlugins.
			List<PluginInfo> plugins = configManager.getPlugins(true);
			for(PluginInfo plugin : plugins){
				if(plugin != null){
					vendors.put((plugin.getVendor() == null || plugin.getVendor().trim().isEmpty()) ? "Unknown" : plugin.getVendor(), "");
				}
			}
		} catch (ConfigManagerException e) {
            logger.warn("Swallowed exception: " , e);
		}	

		// Returns null rather than an empty list when no vendor was collected, including when
		// getPlugins threw; the order of the names follows HashMap iteration and is not sorted.
		if(!vendors.isEmpty()){
			return new ArrayList<String>(vendors.keySet());
		}else{
			return null;
		}

	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<Client> getClientList() throws InvalidSessionException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getClientList", "", "");
		}

		// The client list comes straight from the client manager and is logged at debug level
		// before it is returned.
		List<Client> clients = clientManager.getClients();
		logger.debug("clients: {}", clients);

		// Both branches return clients unchanged, so a null from the manager reaches the caller as
		// null.
		if(clients != null){
			return clients;
		}else{
			return null;
		}
	}


	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<ConfigFileProperties> getTranslationConfigList(final String client,final String pluginName,
			final String folder) throws DocumentManagerException, InvalidSessionException
    {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getTranslationConfigList", "", "client='{}', pluginName='{}', folder='{}'",
                    client, pluginName, folder);
		}
		// The client, plugin name and folder arguments are only traced; the list always comes from
		// the fixed GUI Translations folder through getConfigList.
		return getConfigList("/pubserver/pluginconfig/GUI/Translations/");
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<ConfigFileProperties> getConfigList(final String absolutePath) throws DocumentManagerException, InvalidSessionException
    {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getConfigList", "", "absolutePath='{}'", absolutePath);
		}
		List<Document> documents;

		String absPath = absolutePath;
		// Removes one trailing slash before the repository call, so "/a/b/" becomes "/a/b" while
		// "/a//" becomes "/a/"; a null path fails here with a NullPointerException.
		if (absolutePath.endsWith("/") )
		{
			absPath = absolutePath.substring(0, absolutePath.length()-1);
		}

        try{
            // Reads the direct child file nodes with version data, then converts them, which also
            // looks up the lock of every returned file.
            documents = documentManager.getChildFileNodesWithVersion(absPath);
            return documents2ConfigFileProperties(documents);
		}catch (InvalidSessionException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.getConfigList", "", "Invalid session , reason='{}'", e.getMessage());
			}
            logger.warn("Throw exception to client: " , e);
            throw e;

		}
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<ConfigFileProperties> getConfigList2(final String client,final String pluginName,
			final String folder) throws DocumentManagerException, InvalidSessionException
    {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getConfigList2", "", "client='{}', pluginName='{}', folder='{}' ", client,
                    pluginName, folder);
		}
		// An empty file name makes the computed path a folder path; getConfigList then strips a
		// trailing slash if the helper adds one.
		String absolutePath = IsonSDKUtils.calculateRepositoryPath(client, pluginName, folder, "");
		return getConfigList(absolutePath);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<ConfigFileProperties> getConfigListRecursively(final String absolutePath) throws DocumentManagerException, InvalidSessionException
    {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getConfigListRecursively", "", "absolutePath='{}'", absolutePath);
		}
		List<Document> documents;

		String absPath = absolutePath;
		// Same one-slash trimming as in getConfigList, so both methods pass the document manager
		// the same form of path.
		if (absolutePath.endsWith("/") )
        {
			absPath = absolutePath.substring(0, absolutePath.length()-1);
		}


        try{
            // Recursive variant: the manager returns file nodes from every subfolder level, and
            // each is converted with its own path.
            documents = documentManager.getChildFileNodesWithVersionRecursively(absPath);
            return documents2ConfigFileProperties(documents);
		}catch (InvalidSessionException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.getConfigListRecursively", "", "Invalid session , reason='{}'", e.getMessage());
			}
            logger.warn("Throw exception to client: " , e);
            throw e;
		}
	}
	
	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<ConfigFileProperties> getMatchingConfigListRecusively(String absolutePath, String regex,
			boolean caseSensitive, boolean searchForWords, boolean searchInValues) throws InvalidSessionException, DocumentManagerException
	{
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getMatchingConfigListRecusively", "", "absolutePath='{}'", absolutePath);
		}
		List<Document> documents;

		String absPath = absolutePath;
		// Same one-slash trimming as in getConfigList; the search arguments are not changed.
		if (absolutePath.endsWith("/") )
        {
			absPath = absolutePath.substring(0, absolutePath.length()-1);
		}
		try{
            // Regex and the three flags are passed unchanged; how they match names, whole words or
            // property values is decided inside the document manager.
            documents = documentManager.getMatchingChildFileNodesRecusively(absPath, regex, caseSensitive, searchForWords, searchInValues);
	        return documents2ConfigFileProperties(documents);
		}catch (InvalidSessionException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.getMatchingConfigListRecusively", "", "Invalid session , reason='{}'", e.getMessage());
			}
            logger.warn("Throw exception to client: " , e);
            throw e;
		}
	}  
	
	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<ConfigFileProperties> getMatchingPlaceholderListRecusively(String absolutePath, String regex,
			boolean caseSensitive, boolean searchForWords, boolean searchInValues,
			CometPlaceholder.PlaceholderType placeholderType) throws InvalidSessionException, DocumentManagerException
	{
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getMatchingPlaceholderListRecusively", "", "absolutePath='{}'", absolutePath);
		}
		List<Document> documents;

		String absPath = absolutePath;
		// Same one-slash trimming as in getConfigList before the placeholder search.
		if (absolutePath.endsWith("/") )
        {
			absPath = absolutePath.substring(0, absolutePath.length()-1);
		}
		try{
            // Same search as getMatchingConfigListRecusively, with the placeholder type added as a
            // further filter handled by the document manager.
            documents = documentManager.getMatchingPlaceholderNodesRecusively(absPath, regex, caseSensitive, searchForWords, searchInValues, placeholderType);
	        return documents2ConfigFileProperties(documents);
		}catch (InvalidSessionException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.getMatchingPlaceholderListRecusively", "", "Invalid session , reason='{}'", e.getMessage());
			}
            logger.warn("Throw exception to client: " , e);
            throw e;
		}
	}  
		
	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<ConfigFileProperties> getRecentConfigListRecusively(String absolutePath, int maxCount) 
			throws InvalidSessionException, DocumentManagerException
	{
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getRecentConfigListRecusively", "", "absolutePath='{}'", absolutePath);
		}
		List<Document> documents;

		String absPath = absolutePath;
		// Same one-slash trimming as in getConfigList before the recent-files query.
		if (absolutePath.endsWith("/") )
		{
			absPath = absolutePath.substring(0, absolutePath.length()-1);
		}


        try{
            // maxCount is passed unchanged; this method does not check it for zero or negative
            // values, so such values get whatever the document manager does with them.
            documents = documentManager.getRecentChildFileNodesRecusively(absPath, maxCount);
			return documents2ConfigFileProperties(documents);
		}catch (InvalidSessionException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.getRecentConfigListRecusively", "", "Invalid session , reason='{}'", e.getMessage());
			}
            logger.warn("Throw exception to client: " , e);
            throw e;
		}
	}
	
	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<ConfigFileProperties> getRecentConfigListRecusivelyByUser(String absolutePath, int maxCount, String user)
			throws InvalidSessionException, DocumentManagerException
	{
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getRecentConfigListRecusivelyByUser", "", "absolutePath='{}'",
                    absolutePath);
		}
		List<Document> documents;

		String absPath = absolutePath;
		// Same one-slash trimming as in getConfigList before the per-user query.
		if (absolutePath.endsWith("/") )
        {
			absPath = absolutePath.substring(0, absolutePath.length()-1);
		}


        try{
            // Same recent-files query narrowed to one user; a null user is passed through as is.
            documents = documentManager.getRecentChildFileNodesRecusivelyByUser(absPath, maxCount, user);
			return documents2ConfigFileProperties(documents);
		}catch (InvalidSessionException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.getRecentConfigListRecusivelyByUser", "",
                        "Invalid session , reason='{}'", e.getMessage());
			}
            logger.warn("Throw exception to client: " , e);
            throw e;
		}
	}

    /**
     * Convert List<Document> structure to List<ConfigFileProperties> structure
     */
    private List<ConfigFileProperties> documents2ConfigFileProperties(List<Document> documents) throws InvalidSessionException, DocumentManagerException {
        // A null list gives a null result, while an empty list gives an empty list; null entries
        // inside the list are skipped without a placeholder.
        if ( documents == null) return null;
        List<ConfigFileProperties> configFilePropertiesList =
                new ArrayList<ConfigFileProperties>();
        ConfigFileProperties configFileProperty;

        for (Document document : documents)
        {
            if (document != null)
            {
                // Each document's own path is used, so plugin name and client are parsed per entry
                // rather than from the folder that was listed.
                configFileProperty = createConfigFileProperty(document, document.getPath());
                // getLock calls exist, isLocked and the lock manager, so each entry costs several
                // repository calls; a file that is missing or not locked simply keeps no lock
                // value.
                try {
                    configFileProperty.setLock(getLock(document.getPath()));

                } catch (IsonFileNotExist e) {
                } catch (IsonFileNotLocked e) {
                }
                configFilePropertiesList.add(configFileProperty);
            }
        }
        return configFilePropertiesList;
    }


	private ConfigFileProperties createConfigFileProperty (final Document document,String absolutePath){
		// Plugin name and client are parsed from the path before the null check, so even a null
		// document yields properties that carry them.
		String pluginName 			= IsonSDKUtils.getPluginNameFromRepositoryPath(absolutePath);
		String client 				= IsonSDKUtils.getClientFromRepositoryPath(absolutePath);

		ConfigFileProperties    	configFileProperty;

		configFileProperty = new ConfigFileProperties();
		if( document != null){
			configFileProperty.setRevision(document.getRevision());
			configFileProperty.setProperties(document.getProperties());
			configFileProperty.setPath	  (document.getPath());
			// When the document has no name, the last path segment is used: "/a/b/c.xml" gives
			// "c.xml"; a path with no slash gives the whole path, because lastIndexOf returns -1
			// and adding 1 starts at index 0.
			configFileProperty.setName	  (document.getName() != null ? document.getName() : document.getPath().substring(document.getPath().lastIndexOf("/")+1));
			configFileProperty.setDescription(document.getDescription());
			configFileProperty.setActive(document.isActive());
		}

		// A missing creator falls back to the admin name and a missing creation date to the
		// current date formatted by PubServerUtils, so these two fields are never left null.
		configFileProperty.setCreatedBy   (document != null && document.getCreatedBy() != null ? document.getCreatedBy() : DEFAULT_USER_NAME);
        configFileProperty.setCreatedOn(document != null && document.getCreated() != null ? document.getCreated() : PubServerUtils.formatSimpleDate(new Date()));
		configFileProperty.setPluginName(pluginName);
		configFileProperty.setClient    (client);
		// Deleted is true only when the DELETED property exists and is not the string "0": a
		// missing property or "0" gives false, while "1" or any other text gives true.
		configFileProperty.setDeleted   (document != null ? (document.getProperties().get(Document.DocumentProperties.DELETED) != null && !document.getProperties().get(Document.DocumentProperties.DELETED).equals("0")) : false);

		configFileProperty.setUpdatedBy   (configFileProperty.getUpdatedBy());
        configFileProperty.setUpdatedOn(configFileProperty.getUpdatedOn());

		return configFileProperty;
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public int setActive(final String client, final String pluginName, final String folder,
			final String fileName, final boolean active)
					throws IsonFileNotExist, InvalidSessionException, DocumentManagerException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.setActive", "",
                    "client='{}', pluginName='{}', folder='{}', fileName='{}', active='{}'", client,
                    pluginName, folder, fileName, active);
		}
		// The path is built from its parts, and its existence is checked first, so a missing file
		// always surfaces as IsonFileNotExist; the int returned is the document manager's result
		// passed through unchanged.
		String absolutePath = IsonSDKUtils.calculateRepositoryPath(client, pluginName, folder, fileName);
		int err = 0;
		if (exist(absolutePath)) {		
			err = documentManager.setActive(absolutePath, active);
		} else {
			throw new IsonFileNotExist(absolutePath);
		}
		return err;			
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<ConfigFileProperties> getRevisonHistoryList(final String absolutePath) throws InvalidSessionException, DocumentManagerException
    {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getRevisonHistoryList", "", "absolutePath='{}'", absolutePath);
		}
		// versions returns one Document per stored revision of the file; null from the manager
		// leads to a null reply rather than an empty list.
		List<Document> documentList = documentManager.versions(absolutePath);
		ConfigFileProperties 		configFileProperties;

		List<ConfigFileProperties> configFilePropertiesList = null;

		if (documentList != null) {

			configFilePropertiesList =
					new ArrayList<ConfigFileProperties>();

			for(Document document : documentList){
				// Every version is converted with the requested path, not the version's own path,
				// so plugin name and client come from that argument.
				configFileProperties = createConfigFileProperty(document, absolutePath);
				try {
					// The lock looked up is the current lock on the file, so every revision in the
					// history carries the same lock object.
					configFileProperties.setLock(getLock(absolutePath));

				} catch (IsonFileNotExist e) {
				} catch (IsonFileNotLocked e) {
				}
				configFilePropertiesList.add(configFileProperties);
			}
		} 


		return configFilePropertiesList;
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<ConfigFileProperties> getRevisonHistoryList2(final String client, final String pluginName,
			final String folder, final String fileName) throws InvalidSessionException, DocumentManagerException
    {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getRevisonHistoryList2", "",
                    "client='{}', pluginName='{}', folder='{}', fileName='{}'", client, pluginName, folder,
                    fileName);
		}

		// Builds the full file path from its parts and hands it to getRevisonHistoryList.
		String absolutePath = IsonSDKUtils.calculateRepositoryPath(client, pluginName, folder, fileName);
		return getRevisonHistoryList(absolutePath);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public String getRevision(final String absolutePath, final String revision)
			throws IsonFileNotExist, InvalidSessionException, DocumentManagerException
    {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getRevision", "", "absolutePath='{}', revision='{}' ", absolutePath,
                    revision);
		}
		DocumentContent		documentContent;


		// Existence is checked before reading, so a missing path throws IsonFileNotExist while an
		// existing file whose content or revision is empty yields null.
		if (exist(absolutePath)) {
			documentContent = documentManager.get(absolutePath, revision);

			if(documentContent != null && documentContent.getContent() != null){
				InputStream is = documentContent.getContent();
				// The whole content stream is read into a byte array by the utility class and then
				// decoded, so large files are held in memory in full.
				byte[] bytes = IsonSOAPServiceUtilities.getBytesFromInputStream(is);
				if (bytes != null) {
					try {
						// Decodes as UTF-8; the fallback below uses the platform default charset
						// and is only reached if UTF-8 is reported as unsupported.
						return new String(bytes, UTF_8);
					} catch (UnsupportedEncodingException e) {
						if (getTracer() != null) {
							tracer.error("IsonSOAPService.getRevision", "", "Unsupported encoding , reason='{}'",
                                    e.getMessage());
						}
						return new String(bytes);
					}
				}
			}
			return null;
		} else {
			throw new IsonFileNotExist(absolutePath);
		}			


	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public String getRevision2(final String client, final String pluginName,
			final String folder, final String fileName, final String revision)
					throws IsonFileNotExist, InvalidSessionException, DocumentManagerException {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getRevision2", "",
                    "client='{}', pluginName='{}', folder='{}', fileName='{}', revision='{}'", client,
                    pluginName, folder, fileName, revision);
		}

		// Builds the full file path from its parts and hands it to getRevision with the same
		// revision string.
		String absolutePath = IsonSDKUtils.calculateRepositoryPath(client, pluginName, folder, fileName);
		return getRevision(absolutePath, revision);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public boolean exist(final String absolutePath) throws InvalidSessionException, DocumentManagerException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.exist", "", "absolutePath='{}'", absolutePath);
		}
		// Existence is decided entirely by the document manager; this method only traces and
		// delegates.
		return documentManager.exist(absolutePath);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public boolean exist2(final String client, final String pluginName,
			final String folder, final String fileName)
                    throws InvalidSessionException, DocumentManagerException
    {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.exist2", "", "client='{}', pluginName='{}', folder='{}', fileName='{}'",
                    client, pluginName, folder, fileName);
		}
		// Builds the full file path from its parts and hands it to exist.
		String path = IsonSDKUtils.calculateRepositoryPath(client, pluginName, folder, fileName);
		return exist(path);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)	
	public boolean isLocked(final String absolutePath)
			throws IsonFileNotExist, InvalidSessionException, DocumentManagerException
    {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.exist", "", "absolutePath='{}'", absolutePath);
		}

		boolean locked = false;
		try {
			// The lock check runs before the existence check, so a locked path returns true
			// without asking the repository whether the file exists; an unlocked path returns
			// false only if the file exists, otherwise IsonFileNotExist is thrown.
			locked = lockManager.isLocked(absolutePath);
			if(locked){
				return true;
			}else if (exist(absolutePath)){
				return false;
			}else{
				throw new IsonFileNotExist(absolutePath);
			}

		} catch (DocumentLockManagerException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.isLocked", "", "reason='{}'", e.getMessage());
			}
            logger.warn("Swallowed exception: " , e);
		}

		return false;

	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public boolean isLocked2(final String client, final String pluginName,
			final String folder, final String fileName)
					throws IsonFileNotExist, InvalidSessionException, DocumentManagerException {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.isLocked2", "", "client='{}', pluginName='{}', folder='{}', fileName='{}'",
                    client, pluginName, folder, fileName);
		}
		// Builds the full file path from its parts and hands it to isLocked.
		String absolutePath = IsonSDKUtils.calculateRepositoryPath(client, pluginName, folder, fileName);
		return this.isLocked(absolutePath);
	}


	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public DocumentLock getLock(final String absolutePath)
			throws IsonFileNotExist, IsonFileNotLocked, InvalidSessionException, DocumentManagerException
    {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getLock", "", "absolutePath='{}'", absolutePath);
		}
		// Order of checks: existence first (IsonFileNotExist), then isLocked (IsonFileNotLocked
		// when false), then the lock record itself; a lock manager failure at that last step is
		// also reported as IsonFileNotLocked.
		if (exist(absolutePath)){

			if (isLocked(absolutePath)){
				try {
					return lockManager.getLock(absolutePath);
				} catch (DocumentLockManagerException e) {
					if (getTracer() != null) {
						tracer.error("IsonSOAPService.getLock", "", "reason='{}'", e.getMessage());
					}
					throw new IsonFileNotLocked(absolutePath);
				}
			}
			throw new IsonFileNotLocked(absolutePath);

		}else {
			throw new IsonFileNotExist(absolutePath);
		}
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public DocumentLock getLock2(final String client, final String pluginName,
			final String folder, final String fileName)
					throws IsonFileNotExist, IsonFileNotLocked, InvalidSessionException, DocumentManagerException {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getLock2", "", "client='{}', pluginName='{}', folder='{}', fileName='{}'",
                    client, pluginName, folder, fileName);
		}
		// Builds the full file path from its parts and hands it to getLock.
		String absolutePath = IsonSDKUtils.calculateRepositoryPath(client, pluginName, folder, fileName);
		return this.getLock(absolutePath);
	}


	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public void lock(final String absolutePath)
			throws IsonFileNotExist, IsonFileAlreadyLocked, InvalidSessionException, DocumentManagerException,
			DocumentLockManagerException{

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.lock", "", "absolutePath='{}'", absolutePath);
		}
		// Requires the caller's own session; the authenticated Shiro principal, cast to String, is
		// recorded as the lock owner, and an unauthenticated or missing subject is recorded as
		// "unknown".
		Session session = sessionManager.requireSession(SessionManager.getSessionId(), COMPONENT_NAME, false);
		Subject requestSubject = sessionManager.getSubjectOfSession(session);
		String user;
		if (requestSubject != null && requestSubject.isAuthenticated()) {
			user = (String) requestSubject.getPrincipal();
		} else {
			user = "unknown";
		}


		// isLocked throws IsonFileNotExist for a missing path, so a file must exist before it can
		// be locked; when it is unlocked, the lock is taken under the current session id, the user
		// name and an empty final argument.
		if(!isLocked(absolutePath))
		{
			try {
				lockManager.lock(SessionManager.getSessionId(), absolutePath, user, "");
			} catch (DocumentLockManagerException e) {
				// A lock manager failure is passed to the client as the original exception without
				// wrapping.
				throw e;

			}
		}

		else
		{
			DocumentLock lock;
			try
			{
				// When the file is already locked, the current owner is read through getLock and
				// put into IsonFileAlreadyLocked; a null lock gives an empty owner name.
				lock = getLock(absolutePath);
				if (lock != null) {
					throw new IsonFileAlreadyLocked(absolutePath, lock.getLockedBy());
				} else{
					throw new IsonFileAlreadyLocked(absolutePath, "");
				}
			}
			catch (IsonFileNotLocked e) {
				if (getTracer() != null) {
					tracer.error("IsonSOAPService.lock", "", "reason='{}'", e.getMessage());
				}
				throw new IsonFileAlreadyLocked(absolutePath, "");
			}

		}

	}
	
	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public void lock2(final String client, final String pluginName,
			final String folder, final String fileName)
					throws IsonFileNotExist, IsonFileAlreadyLocked, InvalidSessionException, DocumentManagerException,
					DocumentLockManagerException {

		// Builds the full file path from its parts and hands it to lock; the path is computed
		// before the trace line here.
		String absolutePath = IsonSDKUtils.calculateRepositoryPath(client, pluginName, folder, fileName);
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.lock2", "", "client='{}', pluginName='{}', folder='{}', fileName='{}'",
                    client, pluginName, folder, fileName);
		}

		lock(absolutePath);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public void unLock(final String absolutePath)
			throws IsonFileNotExist, InvalidSessionException, DocumentManagerException, DocumentLockManagerException {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.unLock", "", "absolutePath='{}'", absolutePath);
		}

		// Unlocking an existing but unlocked file does nothing, and a missing file throws
		// IsonFileNotExist from isLocked; this method itself does not compare the lock owner with
		// the caller.
		if (isLocked(absolutePath)) {
			lockManager.unlock(absolutePath);
		}
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public void unLock2(final String client, final String pluginName,
			final String folder, final String fileName)
                    throws IsonFileNotExist, InvalidSessionException, DocumentManagerException,
					DocumentLockManagerException
    {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.unLock2", "", "client='{}', pluginName='{}', folder='{}', fileName='{}'",
                    client, pluginName, folder, fileName);
		}

		// Builds the full file path from its parts and hands it to unLock.
		String absolutePath = IsonSDKUtils.calculateRepositoryPath(client, pluginName, folder, fileName);
		this.unLock(absolutePath);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public String checkout(final String absolutePath)
			throws IsonFileNotExist, IsonFileAlreadyLocked, ConfigManagerCheckoutException, InvalidSessionException,
			DocumentManagerException
    {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.checkout", "", "absolutePath='{}'", absolutePath);
		}
		PluginConfigDataHandler config;
		try {
			// Checks the file out through the config manager under the current session and returns
			// the checked-out configuration serialized by readXml.
			config = configManager.checkoutConfig(SessionManager.getSessionId(), absolutePath);
			return config.readXml();
		} catch (ConfigManagerCheckoutException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.checkout", "", "reason='{}'", e.getMessage());
			}
			// Checkout failures are mapped by error code to IsonFileNotExist,
			// IsonFileAlreadyLocked or the original exception.
			processConfigManagerCheckoutException(absolutePath, e);
		} catch (JAXBException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.checkout", "", "reason='{}'", e.getMessage());
			}
			// A serialization failure is wrapped in a ConfigManagerCheckoutException with code 0
			// by the JAXB overload of the helper.
			processConfigManagerCheckoutException(absolutePath, e);
		}

		// Both helper overloads always throw, so this return only satisfies the compiler and is
		// not reached in practice.
		return null;
	}

	/**
	 * Returns the current lock owner, or an empty string when the file is not locked, does not
	 * exist or the session is invalid; only DocumentManagerException escapes to the caller.
	 */
	private String getLockedBy(final String absolutePath) throws DocumentManagerException{
		DocumentLock lock = null;

		try {
			try {
				lock = getLock(absolutePath);
			} catch (InvalidSessionException ise) {
			} catch (IsonFileNotExist ise) {
			}
			// getLock either returns a lock or throws, so lock stays null here only after one of
			// the two exceptions swallowed above.
			if (lock == null)
				return "";
			return lock.getLockedBy();
		} catch (IsonFileNotLocked ifl) {
			return "";
		}
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public String checkout2(final String client, final String pluginName,
			final String folder, final String fileName)
					throws IsonFileNotExist, IsonFileAlreadyLocked,
					ConfigManagerCheckoutException, InvalidSessionException, DocumentManagerException
    {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.checkout2", "", "client='{}', pluginName='{}', folder='{}', fileName='{}'",
                    client, pluginName, folder, fileName);
		}

		// Builds the full file path from its parts and hands it to checkout.
		String absolutePath = IsonSDKUtils.calculateRepositoryPath(client, pluginName, folder, fileName);
		return this.checkout(absolutePath);
	}


	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public ConfigFileProperties getProperties(final String absolutePath)
			throws IsonFileNotExist, InvalidSessionException, DocumentManagerException
    {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getProperties", "", "absolutePath='{}'", absolutePath);
		}
		Document				document;
		ConfigFileProperties 	configFileProperty;
		// A missing path throws IsonFileNotExist; an existing path whose node cannot be read as a
		// document returns null rather than empty properties.
		if (exist(absolutePath)) {
			document = documentManager.getChildFileNode(absolutePath);
			configFileProperty = null;
			if( document != null){
				configFileProperty = createConfigFileProperty(document, document.getPath());
				try {
					// The lock is attached when present; a file that is missing or not locked is
					// traced as an error but still returns its properties without a lock.
					configFileProperty.setLock(getLock(document.getPath()));
				} catch (IsonFileNotExist e) {
					if (getTracer() != null) {
						tracer.error("IsonSOAPService.getProperties", "", "reason='{}'", e.getMessage());
					}
				} catch (IsonFileNotLocked e) {
					if (getTracer() != null) {
						tracer.error("IsonSOAPService.getProperties", "", "reason='{}'", e.getMessage());
					}
				}
			}
			return configFileProperty;
		}else {
			throw new IsonFileNotExist(absolutePath);
		}			

	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public ConfigFileProperties getProperties2(final String client, final String pluginName, final String folder, final String fileName)
                    throws IsonFileNotExist, InvalidSessionException, DocumentManagerException
    {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getProperties2", "", "client='{}', pluginName='{}', folder='{}', fileName='{}'",
                    client, pluginName, folder, fileName);
		}

		String absolutePath = IsonSDKUtils.calculateRepositoryPath(client, pluginName, folder, fileName);
		// getProperties already attached a lock; the lookup below asks again through getLock2 for
		// the same computed path and replaces that value when it finds a lock.
		ConfigFileProperties properties = getProperties(absolutePath);
		if (properties != null) {
			try {
				properties.setLock(getLock2(client, pluginName, folder, fileName));
			} catch (IsonFileNotExist | IsonFileNotLocked e) {
				if (getTracer() != null) {
					tracer.error("IsonSOAPService.getProperties2", "", "reason='{}'", e.getMessage());
				}
			}
		}
		return properties;
	}

	@Override
	@WebMethod  
	@Interceptors(SOAPSessionInterceptor.class)
	public String getConfigFile(final String absolutePath)
			throws IsonFileNotExist, InvalidSessionException, DocumentManagerException
    {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getConfigFile", "", "absolutePath='{}'", absolutePath);
		}
		DocumentContent documentContent;
		// Same read-and-decode path as getRevision but for the current content; null content or
		// bytes fall through to the final return null.
		if (exist(absolutePath)){
			documentContent = documentManager.get(absolutePath);
			if(documentContent != null && documentContent.getContent() != null){
				InputStream is = documentContent.getContent();
				byte[] bytes = IsonSOAPServiceUtilities.getBytesFromInputStream(is);
				if(bytes != null){
					try {
						return new String(bytes, UTF_8);
					} catch (UnsupportedEncodingException e) {
						if (getTracer() != null) {
							tracer.error("IsonSOAPService.getConfigFile", "", "reason='{}'", e.getMessage());
						}
						return new String(bytes);
					}
				}
			}
		}else{
			throw new IsonFileNotExist(absolutePath);
		}
		return null;
	}

	@Override
	@WebMethod  
	@Interceptors(SOAPSessionInterceptor.class)
	public String getConfigFile2(final String client, final String pluginName,
			final String folder, final String fileName)
                    throws IsonFileNotExist, InvalidSessionException, DocumentManagerException
	{

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getConfigFile2", "", "client='{}', pluginName='{}', folder='{}', fileName='{}'",
                    client, pluginName, folder, fileName);
        }

		String absolutePath = IsonSDKUtils.calculateRepositoryPath(client, pluginName, folder, fileName);
		return getConfigFile(absolutePath);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public void setSessionAttribute(@WebParam(name = "sessionID") final String sessionID,
			@WebParam(name = "attributeKey") final String attributeKey,
			@WebParam(name = "attributeValue") final String attributeValue)
					throws InvalidSessionException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.setSessionAttribute", "", "attributeKey='{}', attributeValue='{}'",
					attributeKey, attributeValue);
		}
		// The attribute is set on the session named by the argument, which need not be the
		// caller's own session.
		sessionManager.setSessionAttribute(sessionID, attributeKey, attributeValue);
	}

	@Override
	@WebMethod  
	@Interceptors(SOAPSessionInterceptor.class)
	public void  checkin(final String absolutePath, final String fileName,
			final ConfigFileProperties configFileProperties,
			final boolean validateXML,
			final byte[] content)
                    throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist,
					InvalidSessionException, DocumentManagerException {
		DocumentContent newDocument;
		String path;
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.checkin", "", "absolutePath='{}', fileName='{}', configFileProperties='{}', validateXML='{}', byte[]='{}' ", absolutePath, fileName, configFileProperties, validateXML, content == null ? null : content.length );
		}

		// Checkin order: require the session, reject null content, reject properties with an empty
		// type, default and fill the properties, build the document, reject an empty path or a
		// folder, check in, and map any config manager error.
		Session session = sessionManager.requireSession(SessionManager.getSessionId(), COMPONENT_NAME, false);
		ConfigFileProperties cfgFileProperties;

		if(content == null){
			throw new IsonCheckinFailed("No content for " + fileName + ", absolutePath=" + absolutePath);
		}

		// The type check only applies to properties the caller sent; when null is passed, a fresh
		// ConfigFileProperties is used without this check.
		if (configFileProperties != null && configFileProperties.getType().isEmpty()) {
			throw new IsonInvalidConfigFileProperties("No Type specified");
		}
		
		cfgFileProperties = configFileProperties;
		if(configFileProperties == null){
			cfgFileProperties = new ConfigFileProperties();
		}
		// Plugin name and client are filled from the repository path when blank, so a caller may
		// send only the type and let the path decide the rest.
		if (cfgFileProperties.getPluginName() == null || cfgFileProperties.getPluginName().isEmpty())
			cfgFileProperties.setPluginName(IsonSDKUtils.getPluginNameFromRepositoryPath(absolutePath));
		
		if (cfgFileProperties.getClient() == null || cfgFileProperties.getClient().isEmpty())
			cfgFileProperties.setClient(IsonSDKUtils.getClientFromRepositoryPath(absolutePath));

		// This call sets the properties' path to absolutePath and stamps user and date, so the
		// path check below fails only when absolutePath itself is null, empty or whitespace.
		newDocument = prepareDocumentContentForCheckIn(absolutePath, fileName, cfgFileProperties, content,
				session);
        path = cfgFileProperties.getPath();

        // A path of "   " trims to length 0 and is rejected with IsonCheckinFailed("Empty path!")
        // before the repository is touched.
        if (path == null || path.trim().length() == 0) {
            throw new IsonCheckinFailed("Empty path!");
        }

		boolean errorFromCheckin = false;
		try {
			// Content is never checked in over a folder node; the check uses the same path that
			// the document will be stored under.
			if (documentManager.isFolder(path))
				throw new IsonCheckinFailed("Won't checkin a folder (" + absolutePath + ") node");
			try {
				// When the config manager fails, the flag is set before the mapping helper runs,
				// because that helper always throws and may throw InvalidSessionException, which
				// the outer catch below must tell apart.
				configManager.checkinConfigFile(SessionManager.getSessionId(), newDocument);
			} catch (ConfigManagerCheckinException e) {
				if (getTracer() != null) {
					tracer.error("IsonSOAPService.checkin", "", "reason='{}'", e.getMessage());
				}
				errorFromCheckin = true;
				throwNewExceptionBasedOnCheckinException(absolutePath, e);
			}

            // Logs the caller's original properties object, so nothing is logged when the caller
            // passed null even though defaulted properties were used.
            log(configFileProperties);
			try {
				// The content stream is read into a string as the argument of debug, so it is read
				// even when debug logging is off; an IOException here is logged and does not fail
				// the checkin.
				logger.debug(IOUtils.toString(newDocument.getContent(), UTF_8));
			} catch (IOException e) {
				if (getTracer() != null) {
					tracer.error("IsonSOAPService.checkin", "", "reason='{}'", e.getMessage());
				}
				logger.error("caught exception:", e);
			}
		} catch (InvalidSessionException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.checkin", "", "reason='{}'", e.getMessage());
			}
			logger.error("caught exception:", e);
			if (errorFromCheckin)
				throw e;
			else {
				throw new IsonCheckinFailed("Invalid JCA Session");
			}

		}
	}
	
	/**
	 * Writes one debug entry with every document property as a ">> key : value" line, followed by
	 * revision, plugin name, client and local file path; null properties are skipped.
	 */
	private void log(final ConfigFileProperties configFileProperties)
	{
        if (null == configFileProperties) {
            return;
        }
		StringBuilder sb = new StringBuilder();
		//Properties trace
		for (Map.Entry<Document.DocumentProperties, String> entry : configFileProperties.getProperties().entrySet())
		{
			sb.append(">> ").append(entry.getKey()).append(" : ").append(entry.getValue()).append("\n");
		}
		//Other properties
		sb.append(">> revision = " + configFileProperties.getRevision() + "\n");
		sb.append(">> pluginName = " + configFileProperties.getPluginName() + "\n");
		sb.append(">> client = " + configFileProperties.getClient() + "\n");
		sb.append(">> localFilePath = " + configFileProperties.getLocalFilePath());
		logger.debug("{}", sb);
	}

	private void throwNewExceptionBasedOnCheckinException(final String absolutePath,
			final ConfigManagerCheckinException e)
					throws IsonFileAlreadyLocked, IsonFileNotExist, IsonCheckinFailed, InvalidSessionException, DocumentManagerException {
		// Always throws: the session-id code becomes InvalidSessionException, FILE_NOT_EXIST
		// becomes IsonFileNotExist, FILE_LOCKED becomes IsonFileAlreadyLocked with the current
		// owner, and every other code, known or not, becomes IsonCheckinFailed with the manager's
		// message.
		switch (e.getCode()) {
		case ConfigManagerLocal.INVALID_PUBSERVER_SESSIONID:
			throw new InvalidSessionException("IsonSOAPService", e.getMessage());
		case ConfigManagerLocal.TRANSACTION_ERROR:
			throw new IsonCheckinFailed(e.getMessage());
		case ConfigManagerLocal.FILE_NOT_EXIST:
			throw new IsonFileNotExist(absolutePath);
		case ConfigManagerLocal.FILE_LOCKED:
			// The owner lookup goes back to the repository through getLock; checkinListOfFiles
			// passes the literal "Multiple files" as the path, so the lookup there finds no file
			// and the owner comes back empty.
			throw new IsonFileAlreadyLocked(absolutePath, getLockedBy(absolutePath));
		case ConfigManagerLocal.VALIDATION_FAILED:
			throw new IsonCheckinFailed(e.getMessage());
		case ConfigManagerLocal.INVALID_JCR_SESSION:
			throw new IsonCheckinFailed(e.getMessage());
		case ConfigManagerLocal.REPOSITORY_ACCESS_FAILED:
			throw new IsonCheckinFailed(e.getMessage());
		case ConfigManagerLocal.JAXB_ERROR:
			throw new IsonCheckinFailed(e.getMessage());
		case ConfigManagerLocal.CONVERT_INPUT_STREAM_FAILED:
			throw new IsonCheckinFailed(e.getMessage());
        default:
            logger.warn("Throw exception to client: " , e);
            throw new IsonCheckinFailed(e.getMessage());

		}
	}

	/**
	 * Always throws: only FILE_NOT_EXIST and FILE_LOCKED are turned into Ison* exceptions, and
	 * every other code rethrows the original checkout exception, with a warning logged for codes
	 * not listed.
	 */
	private void processConfigManagerCheckoutException(final String absolutePath, final ConfigManagerCheckoutException e)
			throws IsonFileAlreadyLocked, IsonFileNotExist, ConfigManagerCheckoutException, DocumentManagerException {
		switch (e.getCode()) {
		case ConfigManagerLocal.FILE_NOT_EXIST:
			throw new IsonFileNotExist(absolutePath);
		case ConfigManagerLocal.FILE_LOCKED:
			throw new IsonFileAlreadyLocked(absolutePath, getLockedBy(absolutePath));
		case ConfigManagerLocal.INVALID_JCR_SESSION:
			throw e;
		case ConfigManagerLocal.REPOSITORY_ACCESS_FAILED:
			throw e;
		case ConfigManagerLocal.CONVERT_INPUT_STREAM_FAILED:
            throw e;
        default:
            logger.warn("Throw exception to client: " , e);
            throw e;
        }
    }

    private void processConfigManagerCheckoutException(final String absolutePath, final JAXBException e)
            throws ConfigManagerCheckoutException {
        // Wraps the JAXB failure with code 0, this bean as source and a message naming the path,
        // keeping the original exception as cause.
        throw new ConfigManagerCheckoutException(this, 0, "JAXB Exception when checking out '" + absolutePath + "': " + e.getMessage(), e);
    }

    /**
     * Changes the passed properties object itself: path, updated-by user and date, plugin name,
     * client, file name and a deleted flag of false are written before the DocumentContent is
     * built from it.
     */
    private DocumentContent prepareDocumentContentForCheckIn(final String absolutePath, final String fileName,
			final ConfigFileProperties configFileProperties, final byte[] content, final Session session)
    {
		DocumentContent newDocument;
		Subject requestSubject;
		configFileProperties.setPath(absolutePath);
		requestSubject = sessionManager.getSubjectOfSession(session);
		String user;
		// The authenticated principal is cast to String and becomes the updated-by user; otherwise
		// "unknown" is recorded.
		if (requestSubject.isAuthenticated()) {
			user = (String) requestSubject.getPrincipal();
		} else {
			user = "unknown";
		}
		configFileProperties.setUpdatedBy(user);
        configFileProperties.setUpdatedOn(PubServerUtils.formatSimpleDate(new Date()));

        if (configFileProperties.getPluginName() == null || configFileProperties.getPluginName().equals("")) {
			configFileProperties.setPluginName(IsonSDKUtils.getPluginNameFromRepositoryPath(absolutePath));
		}
		// Here the client is filled only when null, so an empty client string is kept; checkin has
		// already filled both null and empty values before calling this.
		if (configFileProperties.getClient() == null) {

			configFileProperties.setClient(IsonSDKUtils.getClientFromRepositoryPath(absolutePath));
		}
		configFileProperties.setFilename(fileName);
		configFileProperties.setDeleted(false);
		// The byte array is wrapped in a ByteArrayInputStream for the repository, and the
		// properties map of the configuration is attached to the new document.
		newDocument = new DocumentContent(configFileProperties.getPath(), new ByteArrayInputStream(content));
		newDocument.setProperties(configFileProperties.getProperties());
		return newDocument;
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public void checkinListOfFiles(final List<ConfigFileProperties> properties,
			final boolean validateXML, final List<byte[]> contents) throws IsonInvalidConfigFileProperties, IsonFileAlreadyLocked, IsonCheckinFailed, IsonFileNotExist, InvalidSessionException, DocumentManagerException {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.checkinListOfFiles" , "","properties='{}', validateXML='{}', contents='{}'",
                    properties, validateXML, contents.size());
		}

		Subject requestSubject;
		PluginConfigCollection configurations;
		// The caller's session must exist; its principal, or "unknown", is stamped on every file
		// and passed as the owner of the configuration collection.
		Session session = sessionManager.requireSession(SessionManager.getSessionId(), COMPONENT_NAME, false);
		requestSubject = sessionManager.getSubjectOfSession(session);
		String user;
		if (requestSubject.isAuthenticated()) {
			user = (String) requestSubject.getPrincipal();
		} else {
			user = "unknown";
		}
		configurations = PluginConfigCollection.createEmptySet(user);
        // Index into contents kept in step with the properties loop, so the i-th properties entry
        // is paired with the i-th byte array; contents must hold at least as many entries as
        // properties or get(i) throws IndexOutOfBoundsException.
        int i = 0;
		for (final ConfigFileProperties configFileProperties : properties) {
			// Each entry is stamped with the user and current date, gets plugin name and client
			// from its own path when blank, and is marked not deleted before being added.
			configFileProperties.setUpdatedBy(user);
            configFileProperties.setUpdatedOn(PubServerUtils.formatSimpleDate(new Date()));
			if (configFileProperties.getPluginName() == null || configFileProperties.getPluginName().isEmpty()) {
				configFileProperties.setPluginName(IsonSDKUtils.getPluginNameFromRepositoryPath(configFileProperties.getPath()));
			}
			if (configFileProperties.getClient() == null || configFileProperties.getClient().isEmpty()) {
				configFileProperties.setClient(IsonSDKUtils.getClientFromRepositoryPath(configFileProperties.getPath()));	
			}
			configFileProperties.setDeleted(false);
			if (configFileProperties != null) {
				configurations.addProperties(configFileProperties.getPath(),
                        configFileProperties);
				try {
					// Content is decoded as UTF-8 and stored as the XML for the entry's path; two
					// entries with the same path are both added under that path, with the result
					// decided by PluginConfigCollection.
					configurations.addXml(configFileProperties.getPath(),
                            new String(contents.get(i), UTF_8));
				} catch (final UnsupportedEncodingException e) {
					if (getTracer() != null) {
						tracer.error("IsonSOAPService.checkinListOfFiles", "", "reason='{}'", e.getMessage());
					}
					configurations.addXml(configFileProperties.getPath(),
                            new String(contents.get(i)));
				}
                logger.debug(configFileProperties.getPath());
			}
            i++;
		}

		try {
			// All files go to the config manager in one call; false is passed as the third
			// argument whatever validateXML was.
			configManager.checkinListOfConfigFiles(SessionManager.getSessionId(), configurations, false);
		} catch (final ConfigManagerCheckinException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.checkinListOfFiles", "", "Multiple files, reason='{}'",	e.getMessage());
			}
			// The literal "Multiple files" stands in for a path in the mapped exception, since the
			// error applies to the whole batch.
			throwNewExceptionBasedOnCheckinException("Multiple files", e);
		}
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<StringKeyValueData> checkoutListOfFiles(final List<String> fileList)
                    throws InvalidSessionException, IsonFileAlreadyLocked, IsonFileNotExist, ConfigManagerCheckoutException, DocumentManagerException {
		PluginConfigCollection configurations = null;
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.checkoutListOfFiles", "", "fileList='{}'", fileList);
		}
		try {
			// Checks out all paths in one call; on failure the helper always throws, so
			// configurations is set whenever the next block runs.
			configurations = configManager.checkoutListOfConfigFiles(SessionManager.getSessionId(), fileList);
		} catch (final ConfigManagerCheckoutException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.checkinListOfFiles", "", "Multiple files, reason='{}'",
                        e.getMessage());
			}
			processConfigManagerCheckoutException("Multiple files", e);
		}
		try {
			// The XML map is built from the checked-out configurations and turned into key/value
			// pairs for SOAP; a JAXBException here is wrapped as a ConfigManagerCheckoutException.
			return IsonSOAPServiceUtilities.convertHashMap2StringKeyValueData(configurations.getXmlMap());
		} catch (JAXBException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.checkinListOfFiles", "", "Multiple files, reason='{}'", e.getMessage());
			}
			processConfigManagerCheckoutException("Multiple files", e);
		}
		// Only reached if a helper returned normally, which neither overload does.
		return null;	
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<String> deleteListOfFiles(final List<String> fileList)
			throws InvalidSessionException, IsonDeletionFailed	{

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.deleteListOfFiles", "", "fileList='{}'", fileList);
		}
		try {
			// Returns the config manager's list as is; a delete failure becomes IsonDeletionFailed
			// carrying only the message.
			return configManager.deleteListOfConfigFiles(SessionManager.getSessionId(), fileList);
		} catch (ConfigManagerDeleteException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.deleteListOfFiles", "", "reason='{}'", e.getMessage());
			}
            logger.warn("Throw exception to client: " , e);
            throw new IsonDeletionFailed(e.getMessage());
		}
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public String delete(final String absolutePath)
			throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, InvalidSessionException
    {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.delete", "", "fileList='{}'", absolutePath);
		}
		List<String> fileList = new ArrayList<String>();
		fileList.add(absolutePath);

		// Deletes through the list variant with one path and returns its first entry, so the
		// manager must return at least one element for a single input or get(0) throws.
		return deleteListOfFiles(fileList).get(0);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public String delete2(final String client, final String pluginName,
			final String folder, final String fileName)
                    throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, InvalidSessionException {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.delete2", "", "client='{}', pluginName='{}', folder='{}', fileName='{}'",
                    client, pluginName, folder, fileName);
		}

		// Builds the full file path from its parts and hands it to delete.
		String absolutePath = IsonSDKUtils.calculateRepositoryPath(client, pluginName, folder, fileName);
        return delete(absolutePath);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<ConnectorKeyValueData> getConnectorPlugins(final String sessionID) throws InvalidSessionException {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getConnectorPlugins", "", "");
		}

		// The sessionID argument is not read here. Connectors are flattened to "label:instance"
		// strings and then grouped back: a connector A with instances x and y plus a connector B
		// with none gives "A:x", "A:y", "B" and finally A with {x, y} and B with no instances.
		List<ConnectorPlugin> cpl = pluginManager.getActiveConnectors();
		Map<String, ConnectorPlugin> connectors = new HashMap<String, ConnectorPlugin>();
		if(cpl != null){
			List<String> connectorsList = new ArrayList<String>();
			for(ConnectorPlugin cp : cpl){
				String con = cp.getLabel();
				if(cp.getInstances() != null && !cp.getInstances().isEmpty()){
					for(String ins : cp.getInstances()){
						connectorsList.add(con + ":" + ins);
					}
				}else{
					connectorsList.add(con);
				}
			}
			if(!connectorsList.isEmpty()){

				for(String con : connectorsList){
					// The string is split at the first colon, so a label that itself contains a
					// colon would be split at that colon and grouped under its first part.
					if(con.indexOf(":") > -1){
						String name = con.substring(0, con.indexOf(":"));
						String instance = con.substring(con.indexOf(":") + 1);
						if(connectors.containsKey(name)){
							connectors.get(name).getInstances().add(instance);
						}else{
							ConnectorPlugin connector = new ConnectorPlugin();
							// The grouped result carries the connector label as its identifier,
							// not as its label, and no other fields of the original
							// ConnectorPlugin are copied.
							connector.setIdentifier(name);
							connector.getInstances().add(instance);
							connectors.put(name, connector);
						}
					}else{
						ConnectorPlugin connector = new ConnectorPlugin();
						connector.setIdentifier(con);
						connectors.put(con, connector);
					}
				}
			}
		}

		return IsonSOAPServiceUtilities.convertHashMap2ConnectorKeyValueData(connectors);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<String> getSubFolders(final String path) throws InvalidSessionException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getSubFolders", "", "path='{}'", path);
		}
		List<String> result = null;
		try {
			// A ConfigManagerException is traced, logged and swallowed, so a failed lookup returns
			// null, the same reply as a null list from the manager.
			result = configManager.getSubFolders(path);
		} catch (ConfigManagerException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.getSubFolders", "", "reason='{}'", e.getMessage());
			}
            logger.warn("Swallowed exception: " , e);
		}

		if(result != null){
			// The folder names are copied into a new ArrayList before they are returned.
			return new ArrayList<String>(result);
		} else {
			return null;
		}
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public boolean reloadConfig(final String pluginName) throws IsonReloadPluginFailed, InvalidSessionException {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.reloadConfig", "", "pluginName='{}'", pluginName);
		}
		// Looks up the named plugin bean under the current session; a null result means the plugin
		// is not deployed and is reported as IsonReloadPluginFailed.
		PluginControl plugin = pluginManager.lookupPlugin(pluginName, SessionManager.getSessionId(), PluginControl.class);
		if (plugin == null) {
			logger.trace("sesion={} plugin={}", SessionManager.getSessionId(), pluginName);
			throw new IsonReloadPluginFailed("Plugin does not exist on server: " + pluginName);
		}

		try {
			// Asks the plugin to reload its server configuration; the method returns true on
			// success and otherwise throws, so it never returns false.
			plugin.loadServerConfig();
		} catch (PluginException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.reloadConfig", "", "reason='{}'", e.getMessage());
			}
			throw new IsonReloadPluginFailed(e.getMessage());
		}
		return true;	
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<ConfigFileProperties> getEntityModels(final String client) throws InvalidSessionException, DocumentManagerException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getEntityModels", "", "client='{}'", client);
		}
		logger.debug("getting models for client: {}", client);
		List<ConfigFileProperties> cfs = new ArrayList<ConfigFileProperties>();

		// For client "c1" this is "/pubserver/pluginconfig/EntityManager/c1/custom/", and a model
		// folder "m1" below it maps to ".../custom/m1/model/m1.xml" in the loop.
		String modelsPath = "/pubserver/pluginconfig/" + ENTITY_MANAGER_METHODS + "/" + client + "/custom/";
		List<String> folders = getSubFolders(modelsPath);
		// getSubFolders returns null both on error and on no result, and either case yields an
		// empty list here rather than null.
		if (folders == null) {
			return cfs;
		}
		for (String modelIdentifier : folders) {
			String modelPath = modelsPath + modelIdentifier + "/model/" + modelIdentifier + ".xml";
			ConfigFileProperties model;
			try {
				// A missing model file is traced and skipped, while a null from getProperties
				// (file exists but no document node) is still added to the list.
				model = getProperties(modelPath);
				cfs.add(model);
			} catch (IsonFileNotExist e) {
				if (getTracer() != null) {
					tracer.warning("IsonSOAPService.getEntityModels", "", "Model config file does not exist!, reason='{}'", e.getMessage());
				}
				logger.warn("Model config file ({}) does not exist!", modelsPath);
			}
		}

		logger.debug("found these models: {}", cfs);
		return cfs;
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public String getEntityModel(final String client, final String fileName)
            throws IsonFileNotExist, InvalidSessionException, DocumentManagerException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getEntityModel", "", "client='{}', fileName='{}'", client, fileName);
		}
		// The folder is the model identifier that IsonSDKUtils extracts from the file name, so the
		// file name must follow the model naming pattern for the path to match getEntityModels'
		// layout.
		String path = "/pubserver/pluginconfig/"+ENTITY_MANAGER_METHODS+"/"+client+"/custom/"+IsonSDKUtils.extractModelIdentifierFromFileName(fileName)+"/model/"+fileName;
		return getConfigFile(path);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public String getEntityModel2(final Client customer, final ConfigFileProperties config) throws IsonFileNotExist, InvalidSessionException, DocumentManagerException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getEntityModel2", "", "client='{}', fileName='{}'", customer, config);
		}
		// Uses the client label and the configuration's file name, so this is getEntityModel with
		// the arguments taken from SOAP objects.
		return getEntityModel(customer.getLabel(), config.getFilename());
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public String getEntity(final String client, final String fileName)
                throws IsonFileNotExist, InvalidSessionException, DocumentManagerException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getEntity", "", "client='{}', fileName='{}'", client, fileName);
		}
		// Entity files live directly under the client folder, not under custom; a missing file
		// throws IsonFileNotExist from getConfigFile.
		String path = "/pubserver/pluginconfig/"+ENTITY_MANAGER_METHODS+"/"+client+"/"+fileName;
		String xml = getConfigFile(path);
		PluginConfig pluginConfig = null;
		try {
			if (xml == null) {
				// Null content is turned into a NullPointerException so that it goes through the
				// same trace-and-return-null path as the catch block below.
				throw new NullPointerException("Content of config file "+path+" is NULL!");
			}
			// The XML is parsed into a PluginConfig with the Entity type and serialized again, so
			// the client receives the re-serialized form rather than the stored text; a JAXB
			// failure yields null.
			pluginConfig = PluginConfig.fromXML(xml, Entity.class);
			return pluginConfig.toXML(Entity.class);
		} catch (JAXBException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.getEntity", "", "reason='{}'", e.getMessage());
			}
			PubServerUtils.logStackTrace(logger, e);
		} catch (NullPointerException npe) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.getEntity", "", "reason='{}'", npe.getMessage());
			}
			PubServerUtils.logStackTrace(logger, npe);
		}
		return null;
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<DocumentLockInfo> getAllLocks(final String path) throws InvalidSessionException, DocumentManagerException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getAllLocks", "", "path='{}'", path);
		}

		// Both a null and an empty lock list from the lock manager give a null reply.
		List<DocumentLock> documentLocks = lockManager.getAllLocks(path);
		if (documentLocks == null || documentLocks.isEmpty()) {
			return null;
		}

		List<DocumentLockInfo> result = new ArrayList<DocumentLockInfo>();

		// Declared before the loop, so it keeps its last assigned value across iterations;
		// "unknown" applies only until one lookup succeeds.
		String revision = "unknown";
		for (DocumentLock lock : documentLocks) {
			try {
				// Each lock costs a getProperties call, which itself calls getLock, so the work
				// grows with the number of locks under the path.
				ConfigFileProperties properties = getProperties(lock.getRepositoryPath());
				if (properties != null) {
					revision = properties.getRevision();
				}
			} catch (IsonFileNotExist e) {
				if (getTracer() != null) {
					tracer.error("IsonSOAPService.getAllLocks", "", "File not exist, reason='{}'", e.getMessage());
				}
			}

			result.add(new DocumentLockInfo(lock, revision));
		}

		return result;
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public boolean supportsComet4Config() throws InvalidSessionException
    {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.supportsComet4Config", "", "");
		}

		// Checks for the plugin by its global class name; the reply tells the client whether Comet
		// configuration editing is available.
		return pluginManager.pluginExist("com.velvilia.pubserver.comet.config.CometConfiguration");
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public boolean supportsEntityReport() throws InvalidSessionException
    {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.supportsEntityReport", "", "");
		}

		// Same existence check for the entity model report plugin, which getEntityModelReport
		// calls by the same global name.
		return pluginManager.pluginExist("com.velvilia.pubserver.action.entitymodelreport.EntityModelReport");
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<Bucket4Soap> getRootBuckets(final String entityModelName, final String country, final String language, final String searchString) throws InvalidSessionException, EntityManagerException {


		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getRootBuckets", "",
                    "entityModelName='{}', country='{}', language='{}', searchString='{}'", entityModelName, country,
                    language, searchString);
		}

		// The entity manager is resolved per session; a missing plugin is reported with
		// EntityManagerException before any context or bucket work.
		EntityManagerLocal entityManager = getEntityManager(SessionManager.getSessionId());
		if (entityManager == null) {
			throw new EntityManagerException(COMPONENT_NAME, "EntityManager Plugin is not available! Try later or call your Administrator to solve this problem.");
		}
		com.velvilia.pubserver.plugin.entitydata.Context context = null;
		List<Bucket4Soap> result = null;
		try {
			// Any failure to build a context from language and country, such as unknown codes,
			// falls back to a default Context instead of failing the call.
			context = com.velvilia.pubserver.plugin.entitydata.Context.fromLanguageAndCountry(language, country);
		} catch (Exception e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.getRootBuckets", "", "reason='{}'", e.getMessage());
			}
            logger.warn("Swallowed exception: " , e);
			context = new com.velvilia.pubserver.plugin.entitydata.Context();
		}

		try {
			// A null search string becomes an empty one; an EntityManagerException from this call
			// is swallowed, so the client receives null rather than an error.
			List<Bucket> buckets = entityManager.getEntityRootBuckets(SessionManager.getSessionId(), entityModelName, "", context, (searchString != null ? searchString : ""));
			// The null result passed in comes back unchanged when no buckets were found, so an
			// empty root gives null rather than an empty list.
			result = prepareBucketList(entityModelName, entityManager,
					context, result, buckets);
		} catch (EntityManagerException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.getRootBuckets", "", "reason='{}'", e.getMessage());
			}
            logger.warn("Swallowed exception: " , e);
		}
		return result;

	}
	
	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<Bucket4Soap> getSubBuckets(final String entityModelName, final Bucket4Soap bucket)
                    throws InvalidSessionException, EntityManagerException {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getSubBuckets", "", "entityModelName='{}', bucket='{}'", entityModelName, bucket);
		}

		EntityManagerLocal entityManager = getEntityManager(SessionManager.getSessionId());
		if (entityManager == null) {
			throw new EntityManagerException(COMPONENT_NAME, "EntityManager Plugin is not available! Try later or call your Administrator to solve this problem.");
		}

		com.velvilia.pubserver.plugin.entitydata.Context context = null;
		List<Bucket4Soap> result = null;
		List<Bucket> cordedbuckets;
		try {
			// The context is taken from the bucket the client sent, falling back to a default
			// Context in the same way as getRootBuckets.
			context = com.velvilia.pubserver.plugin.entitydata.Context.fromLanguageAndCountry(bucket.getLanguage(), bucket.getCountry());
		} catch (Exception e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.getSubBuckets", "", "reason='{}'", e.getMessage());
			}
            logger.warn("Swallowed exception: " , e);
			context = new com.velvilia.pubserver.plugin.entitydata.Context();

		}

		try {
			// Child buckets and corded buckets are fetched separately; the corded ones are
			// appended to the child list, so the list returned for child buckets must be non-null
			// and accept additions.
			List<Bucket> buckets = entityManager.getEntityChildBuckets(SessionManager.getSessionId(), entityModelName, bucket.getEntityBucketId(), bucket.getIdentifier(), null, context, "");

			cordedbuckets = entityManager.getEntityCordedBuckets(SessionManager.getSessionId(), entityModelName, bucket.getEntityBucketId(), bucket.getIdentifier(), null, context, "");

			if (cordedbuckets != null) {
				for (Bucket cordedBucket : cordedbuckets) {
					// Marks corded buckets in their label, so a corded bucket "Shoes" is shown as
					// "Shoes [corded]" next to the normal children.
					cordedBucket.setLabel(cordedBucket.getLabel() + " [corded]");
					buckets.add(cordedBucket);
				}
			}

			result = prepareBucketList(entityModelName, entityManager,
					context, result, buckets);
		} catch (EntityManagerException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.getSubBuckets", "", "reason='{}'", e.getMessage());
			}
            logger.warn("Throw exception to client: " , e);
            // Unlike getRootBuckets, an entity manager failure here is rethrown to the client
            // after tracing.
            throw e;
		}
		return result;

	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<PluginMethod> getPluginMethodsOfPlugin(final String pluginMappedName) throws InvalidSessionException {
		// Plain delegation to the plugin manager with no trace line.
		return pluginManager.getPluginMethodsOfPlugin(pluginMappedName);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<PluginMethod> getPluginMethodsByType(final String type) throws InvalidSessionException {
		return pluginManager.getPluginMethodsByType(type);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<PluginMethod> getPluginMethodsOfPluginByType(final String pluginMappedName, final String type)
                    throws InvalidSessionException
    {
		return pluginManager.getPluginMethodsOfPluginByType(pluginMappedName,type);

	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public boolean deleteFolder(final String absolutePath)
			throws IsonFileNotExist, IsonFileAlreadyLocked, IsonDeletionFailed, InvalidSessionException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.deleteFolder", "", "absolutePath='{}'", absolutePath);
		}

		logger.info("IsonSOAPService.deleteFolder("+absolutePath+")");
		try {
			// Collects locked files anywhere below the folder; if there is any, nothing is deleted
			// and IsonFileAlreadyLocked lists them with an empty owner, for example ["/a/x",
			// "/a/y"] gives the text "\n/a/x\n/a/y" with a leading newline.
			List<String> locked = documentManager.isFileLockedinFolderAndSubFolders(absolutePath, null);
			if (locked.size() != 0) {

				String pathList = "";
				for (String p : locked) {
					pathList = String.format("%s\n%s", pathList, p);
				}
				throw new IsonFileAlreadyLocked(pathList, "");
			}
			// Deletion runs only after the lock scan found nothing; a config or document manager
			// failure becomes IsonDeletionFailed, and otherwise the method returns true.
			configManager.deleteFileOrFolder(SessionManager.getSessionId(), absolutePath);
		} catch (ConfigManagerException | DocumentManagerException e) {
            logger.error("{} {}", e.getClass().getSimpleName(), e.getMessage());
            logger.debug("Swallowed exception: " , e);
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.deleteFolder", "", "reason='{}'", e.getMessage());
			}
			throw new IsonDeletionFailed(e.getMessage());
		}

		return true;
	}
	
	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public boolean createFolder(final String absolutePath) throws InvalidSessionException
    {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.createFolder", "", "absolutePath='{}'", absolutePath);
		}

		logger.info("IsonSOAPService.createFolder("+absolutePath+")");
		try {
			// A DocumentManagerException is traced, logged and swallowed, and the client receives
			// false instead of an exception.
			documentManager.createFolder(absolutePath);
		} catch (DocumentManagerException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.createFolder", "", "reason='{}'", e.getMessage());
			}
            logger.warn("Swallowed exception: " , e);

			return false;
		}

		return true;
	}
	
	/**
	 * Texts, key values, prices and media assets are fetched only when null or empty, so values
	 * the client already sent are kept; cords and content metadata are always fetched and replace
	 * what was there.
	 */
	private void fillBucketValuesIfNeeded(final String entityModelName, final EntityManagerLocal em, final Bucket bucket){

		if (bucket.getTexts() == null || (bucket.getTexts() != null && bucket.getTexts().isEmpty())){
			try {
				bucket.setTexts(em.getEntityTextsOfBucket(SessionManager.getSessionId(), entityModelName, bucket.getEntityBucketId(), bucket.getIdentifier(), null, bucket.getContext(), ""));
			} catch (EntityManagerException e2) {

				// A failed text lookup is printed to standard error and the bucket keeps its
				// previous texts; the next three lookups handle failure the same way.
				e2.printStackTrace();
			}

		}
		if (bucket.getKeyValues() == null || (bucket.getKeyValues() != null && bucket.getKeyValues().isEmpty())){
			try {
				bucket.setKeyValues(em.getEntityKeyValuesOfBucket(SessionManager.getSessionId(), entityModelName, bucket.getEntityBucketId(), bucket.getIdentifier(), null, bucket.getContext(), ""));
			} catch (EntityManagerException e1) {

				e1.printStackTrace();
			}
		}

		if (bucket.getPrices() == null || (bucket.getPrices() != null && bucket.getPrices().isEmpty())){
			try {
				bucket.setPrices(em.getEntityPricesOfBucket(SessionManager.getSessionId(), entityModelName, bucket.getEntityBucketId(), bucket.getIdentifier(), null, bucket.getContext(), ""));
			} catch (EntityManagerException e1) {

				e1.printStackTrace();
			}
		}
		if (bucket.getMediaAssets() == null || (bucket.getMediaAssets() != null && bucket.getMediaAssets().isEmpty())){
			try {
				bucket.setMediaAssets(em.getEntityMediaAssetsOfBucket(SessionManager.getSessionId(), entityModelName, bucket.getEntityBucketId(), bucket.getIdentifier(), null, bucket.getContext(), ""));
			} catch (EntityManagerException e1) {

				e1.printStackTrace();
			}
		}

		try {
			// Cords are loaded on every call; a failure is logged and the bucket keeps whatever
			// cords it held.
			bucket.setCords(em.getEntityCordsOfBuckets(SessionManager.getSessionId(), entityModelName, bucket.getEntityBucketId(), bucket.getIdentifier(), null, bucket.getContext(), ""));
		} catch (EntityManagerException e) {
            logger.warn("Swallowed exception: " , e);
		}

		try {
			bucket.setContentMetaData(em.getEntityMetadataOfBucket(SessionManager.getSessionId(), entityModelName, bucket.getEntityBucketId(), bucket.getIdentifier(), null, bucket.getContext(), ""));
		} catch (EntityManagerException e) {
            logger.warn("Swallowed exception: " , e);
		}



	}

	/**
	 * Has no body, so fillContentMetaDataValues returns the metadata it received after a round
	 * trip through the domain type.
	 */
	private void fillContentMetaDataValuesIfNeeded(final String entityModelName, final EntityManagerLocal em, final ContentMetaData contentMetaData){
	}

	private void fillCordValuesIfNeeded(final String entityModelName, final EntityManagerLocal em, final Cord cord){


		try {
			// Loads the metadata of one cord by its id and identifier; both context arguments are
			// null here, unlike the bucket lookups, which pass the bucket's context.
			cord.setContentMetaData(em.getEntityMetadataOfCord(SessionManager.getSessionId(), entityModelName, cord.getEntityCordId(), cord.getIdentifier(), null, null, ""));
		} catch (EntityManagerException e) {
            logger.warn("Swallowed exception: " , e);
		}

	}

	private void fillKeyValueValuesIfNeeded(final String entityModelName, final EntityManagerLocal em, final KeyValue keyValue){
		try {
			// Same metadata lookup for a key value; a failure leaves its metadata unchanged and
			// only logs a warning.
			keyValue.setContentMetaData(em.getEntityMetadataOfKeyValue(SessionManager.getSessionId(), entityModelName, keyValue.getEntityKeyValueId(), keyValue.getIdentifier(), null, null, ""));
		} catch (EntityManagerException e) {
            logger.warn("Swallowed exception: " , e);
		}
	}

	private void fillMediaAssetValuesIfNeeded(final String entityModelName, final EntityManagerLocal em, final MediaAsset mediaAsset){
		try {
			// Same metadata lookup for a media asset, with the same warning-only failure handling.
			mediaAsset.setContentMetaData(em.getEntityMetadataOfMediaAsset(SessionManager.getSessionId(), entityModelName, mediaAsset.getEntityMediaAssetId(), mediaAsset.getIdentifier(), null, null, ""));
		} catch (EntityManagerException e) {
            logger.warn("Swallowed exception: " , e);
		}
	}

	private void fillPriceValuesIfNeeded(final String entityModelName, final EntityManagerLocal em, final Price price){
		try {
			// Same metadata lookup for a price, with the same warning-only failure handling.
			price.setContentMetaData(em.getEntityMetadataOfPrice(SessionManager.getSessionId(), entityModelName, price.getEntityPriceId(), price.getIdentifier(), null, null, ""));
		} catch (EntityManagerException e) {
            logger.warn("Swallowed exception: " , e);
		}
	}

	private void fillTextValuesIfNeeded(final String entityModelName, final EntityManagerLocal em, final Text text){
		try {
			// Same metadata lookup for a text, with the same warning-only failure handling.
			text.setContentMetaData(em.getEntityMetadataOfText(SessionManager.getSessionId(), entityModelName, text.getEntityTextId(), text.getIdentifier(), null, null, ""));
		} catch (EntityManagerException e) {
            logger.warn("Swallowed exception: " , e);
		}
	}



	/**
	 * Only the buckets argument is read: it returns the incoming result, null from both callers,
	 * when buckets is null or empty, and otherwise a new list that wraps each non-null bucket as
	 * Bucket4Soap.
	 */
	private List<Bucket4Soap> prepareBucketList(final String entityModelName, final EntityManagerLocal em,
			com.velvilia.pubserver.plugin.entitydata.Context context,
			List<Bucket4Soap> result, List<Bucket> buckets){
		if (buckets != null && buckets.size() > 0) {
			result = new ArrayList<Bucket4Soap>();
			for (Bucket bucket : buckets) {


				if (bucket != null) {
					Bucket4Soap bucket4soap = new Bucket4Soap(bucket);
					result.add(bucket4soap);
				}
			}
		}
		return result;
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public Bucket4Soap fillBucketValues(final String entityModelName, final Bucket4Soap bucket4soap)
			throws InvalidSessionException, EntityManagerException { 

		EntityManagerLocal entityManager = getEntityManager(SessionManager.getSessionId());
		if (entityManager == null) {
			throw new EntityManagerException(COMPONENT_NAME, "EntityManager Plugin is not available! Try later or call your Administrator to solve this problem.");
		}

		
		// Converts the SOAP form to a domain Bucket, fills the missing parts in place, and wraps
		// the filled bucket again for the reply.
		Bucket bucket = bucket4soap.toBucket();
		
		fillBucketValuesIfNeeded(entityModelName, entityManager, bucket);

		return new Bucket4Soap(bucket);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public ContentMetaData4Soap fillContentMetaDataValues(final String entityModelName, final ContentMetaData4Soap contentMetaData4soap) throws InvalidSessionException, EntityManagerException {

		EntityManagerLocal entityManager = getEntityManager(SessionManager.getSessionId());
		if (entityManager == null) {
			throw new EntityManagerException(COMPONENT_NAME, "EntityManager Plugin is not available! Try later or call your Administrator to solve this problem.");
		}

		// Converts to the domain type, runs the empty fill step, and wraps the result again, so
		// the reply holds the same data as the request.
		ContentMetaData contentMetaData = contentMetaData4soap.toContentMetaData();
		fillContentMetaDataValuesIfNeeded(entityModelName, entityManager, contentMetaData);
		return new ContentMetaData4Soap(contentMetaData);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public Cord4Soap fillCordValues(final String entityModelName, final Cord4Soap cord4soap) throws InvalidSessionException, EntityManagerException {

		EntityManagerLocal entityManager = getEntityManager(SessionManager.getSessionId());
		if (entityManager == null) {
			throw new EntityManagerException(COMPONENT_NAME, "EntityManager Plugin is not available! Try later or call your Administrator to solve this problem.");
		}

		// Converts to a domain Cord, loads its metadata, and wraps it again for the reply.
		Cord cord = cord4soap.toCord();
		fillCordValuesIfNeeded(entityModelName, entityManager, cord);
		return new Cord4Soap(cord);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public KeyValue4Soap fillKeyValueValues(final String entityModelName, final KeyValue4Soap keyValue4soap) throws InvalidSessionException, EntityManagerException {

		EntityManagerLocal entityManager = getEntityManager(SessionManager.getSessionId());
		if (entityManager == null) {
			throw new EntityManagerException(COMPONENT_NAME, "EntityManager Plugin is not available! Try later or call your Administrator to solve this problem.");
		}

		// Converts to a domain KeyValue, loads its metadata, and wraps it again for the reply.
		KeyValue keyValue = keyValue4soap.toKeyValue();
		fillKeyValueValuesIfNeeded(entityModelName, entityManager, keyValue);
		return new KeyValue4Soap(keyValue);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public MediaAsset4Soap fillMediaAssetsValues(final String entityModelName, final MediaAsset4Soap mediaAssets4soap) throws InvalidSessionException, EntityManagerException {

		EntityManagerLocal entityManager = getEntityManager(SessionManager.getSessionId());
		if (entityManager == null) {
			throw new EntityManagerException(COMPONENT_NAME, "EntityManager Plugin is not available! Try later or call your Administrator to solve this problem.");
		}

		// Converts to a domain MediaAsset, loads its metadata, and wraps it again for the reply.
		MediaAsset mediaAsset = mediaAssets4soap.toMediaAsset();
		fillMediaAssetValuesIfNeeded(entityModelName, entityManager, mediaAsset);
		return new MediaAsset4Soap(mediaAsset);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public Price4Soap fillPriceValues(final String entityModelName, final Price4Soap price4soap) throws InvalidSessionException, EntityManagerException {

		EntityManagerLocal entityManager = getEntityManager(SessionManager.getSessionId());
		if (entityManager == null) {
			throw new EntityManagerException(COMPONENT_NAME, "EntityManager Plugin is not available! Try later or call your Administrator to solve this problem.");
		}

		// Converts to a domain Price, loads its metadata, and wraps it again for the reply.
		Price price = price4soap.toPrice();
		fillPriceValuesIfNeeded(entityModelName, entityManager, price);
		return new Price4Soap(price);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public Text4Soap fillTextValues(final String entityModelName, final Text4Soap text4soap) throws InvalidSessionException, EntityManagerException {

		EntityManagerLocal entityManager = getEntityManager(SessionManager.getSessionId());
		if (entityManager == null) {
			throw new EntityManagerException(COMPONENT_NAME, "EntityManager Plugin is not available! Try later or call your Administrator to solve this problem.");
		}

		// Converts to a domain Text, loads its metadata, and wraps it again for the reply.
		Text text = text4soap.toText();
		fillTextValuesIfNeeded(entityModelName, entityManager, text);
		return new Text4Soap(text);
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public String getEntityModelReport(final String client, final String model, final String stylesheet) 
			throws PluginException, InvalidSessionException
	{
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getEntityModelReport", "", "client='{}', model='{}', model='{}'",
					client, model, stylesheet);
		}
		// Call expression for ParameterInterpreter naming the report plugin and its action method;
		// each angle-bracket placeholder is filled from argsMap, with identifier, language and
		// country passed as null.
		String callStr = "plugin(globalName='com.velvilia.pubserver.action.entitymodelreport.EntityModelReport',methodName='action')"
				+"[<Session.Id>,<Model.Id>,<Stylesheet>,<Identifier>,<Lang>,<Country>]";
		Map<String, Object> argsMap = new HashMap<>();
		argsMap.put("<Session.Id>", SessionManager.getSessionId());
		argsMap.put("<Model.Id>", model);
		argsMap.put("<Stylesheet>", stylesheet);
		argsMap.put("<Identifier>", null);
		argsMap.put("<Lang>", null);
		argsMap.put("<Country>", null);
        String html;
        try {
            // The report result is turned into text with String.valueOf, so a null result becomes
            // "null"; interpreter and cast errors come back as text starting with "ERROR: " rather
            // than as an exception.
            Object result = ParameterInterpreter.interpret(callStr, argsMap);
            html = String.valueOf(result);
        } catch (ParameterInterpreterException | ClassCastException e) {
            html = "ERROR: " + e.getMessage();
        }

		return html;
	}
	
	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<PluginConfig.Dependencies.PluginDependency> getAllDependencies(final String[] fileList, boolean recursive) throws InvalidSessionException
    {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getAllDependencies", "", "fileList='{}', recursive='{}'", fileList,
                    recursive);
		}
		// The same list is passed into and returned from the config manager for each file, so
		// dependencies add up across the whole file list; a null file list gives an empty list.
		List<PluginConfig.Dependencies.PluginDependency> result = new ArrayList<PluginConfig.Dependencies.PluginDependency>();
		if (fileList != null) {
			for (String fileName : fileList) {
				result = configManager.getAllDependencies(fileName, result, recursive);
			}
		}
		return result;
	}
	
	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public String createConfiguration(@WebParam(name = "pluginName") final String pluginName,
                                      @WebParam(name = "customTypeName") final String customTypeName,
                                      @WebParam(name = "initialValues") final List<StringKeyValueData> initialValues) throws InvalidSessionException
    {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.createConfiguration", "", "pluginName='{}', customTypeName='{}', initialValues='{}'", 
					pluginName, customTypeName, initialValues);
		}
		
		String cometProjectIdentifier = null;
		String resourceName = null;
		
		Map<String, Object> initialValuesMap = new HashMap<String, Object>();
		// identifier is both captured and kept in the map, while resourceName is captured but left
		// out: pairs identifier=P1, resourceName=R1, title=T give the map {identifier=P1, title=T}
		// and a later link call with P1 and R1.
		if (initialValues != null) {
			for (final StringKeyValueData pair : initialValues) {
				if (pair.getKey().equals("identifier")) {
					cometProjectIdentifier = pair.getValue();
					initialValuesMap.put(pair.getKey(), pair.getValue());
					continue;
				}
				if (pair.getKey().equals("resourceName")) {
					resourceName = pair.getValue();
					continue;
				}
				initialValuesMap.put(pair.getKey(), pair.getValue());
			}
		}

		try {
			// The link step runs only after creation succeeds; a ConfigManagerException makes the
			// method return an empty string with no link attempt.
			String res = configManager.createConfiguration(SessionManager.getSessionId(), pluginName, customTypeName, initialValuesMap);
			linkCometProject2Resource(customTypeName, cometProjectIdentifier, resourceName);
			return res;
		} catch (ConfigManagerException e) {
			if (getTracer() != null) {
				tracer.error("IsonSOAPService.createConfiguration", "", "reason='{}'", e.getMessage());
			}
			return "";
		}
	}
	
	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public void linkCometProject2Resource(final String customTypeName, String cometProjectIdentifier, String resourceName) {
		// Acts only for the Comet project type with a non-empty project identifier; for any other
		// type this method does nothing.
		if((customTypeName.equals("com.velvilia.pubserver.comet.entity.CometProject")) 
				&& (cometProjectIdentifier != null) 
				&& (!cometProjectIdentifier.isEmpty())){
			boolean adminBeanAvailable=false;
			try{
				// The JNDI lookup is only a presence probe; a NamingException means the admin bean
				// is not deployed, and the link is then skipped without any error.
				InitialContext ctx = new InitialContext();
				ctx.lookup("java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal");
				adminBeanAvailable=true;
			}catch (NamingException ne){

			}
			if(adminBeanAvailable)
			{
				// Calls the admin bean reflectively with the current session id, project
				// identifier and resource name; its result is not read.
				ReflectionAPIUtils.callPluginMethod("java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal","linkCometProject2Resource", new Object[]{SessionManager.getSessionId(), cometProjectIdentifier, resourceName});
			}			
		}
	}
	
	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<DataProvider> getRegisteredDataProviders() throws InvalidSessionException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getRegisteredDataProviders","", "");
		}
		// A missing data provider manager gives a null reply rather than an exception.
		DataProviderManagerLocal dataProviderManager = IsonSOAPService.getDataProviderManagerLocal(SessionManager.getSessionId());
		if(dataProviderManager != null){
			return dataProviderManager.getRegisteredDataProviders();
		} else {
			return null;
		}
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public String dataProviderGetTester(@WebParam(name = "identifier") final String identifier,
			@WebParam(name = "entityModel") final String entityModel,
			@WebParam(name = "entityIdentifier") final String entityIdentifier,
			@WebParam(name = "resultEntityIdentifier") final String resultEntityIdentifier,
			@WebParam(name = "recordIdentifier") final String recordIdentifier,
			@WebParam(name = "recordGroupIdentifier") final String recordGroupIdentifier,
			@WebParam(name = "searchstring") final String searchstring,
			@WebParam(name = "assortment") final String assortment,
			@WebParam(name = "country") final String country,
			@WebParam(name = "language") final String language,
			@WebParam(name = "well") final String well,
			@WebParam(name = "publication") final String publication,
			@WebParam(name = "targetGroup") final String targetGroup,
			@WebParam(name = "marketName") final String marketName,
			@WebParam(name = "resultClassName") final String resultClassName) throws InvalidSessionException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.dataProviderGetTester", "",
                    "identifier='{}', entityModel='{}', entityIdentifier='{}', resultEntityIdentifier='{}', recordIdentifier='{}', recordGroupIdentifier='{}', searchstring='{}', assortment='{}', country='{}', well='{}', resultClassName='{}'",
                    identifier, entityModel, entityIdentifier, resultEntityIdentifier, recordIdentifier,
                    recordGroupIdentifier, searchstring, assortment, country, language, well, resultClassName);
		}
		DataProviderManagerLocal dataProviderManager = IsonSOAPService.getDataProviderManagerLocal(SessionManager.getSessionId());
		if(dataProviderManager != null){
			// Defaults to String as the result class; an unknown or unloadable class name is
			// traced as a warning and the call goes on with String.
			Class<?> clazz = String.class;
			try {
				clazz = Class.forName(resultClassName);
			} catch (LinkageError e) {
				if (getTracer() != null) {
					tracer.warning("IsonSOAPService.dataProviderGetTester", "", "reason='{}'", e.getMessage());
				}
				logger.warn("Cannot load '" + resultClassName + "' class. We use String class instead of. ");
			} catch (ClassNotFoundException e) {
				if (getTracer() != null) {
					tracer.warning("IsonSOAPService.dataProviderGetTester", "", "reason='{}'", e.getMessage());
				}
				logger.warn("Cannot load '" + resultClassName + "' class. We use String class instead of. ");
			}

			try {
				String documentId = null;
				// The document id passed to the data provider manager is always null here.
				Object result = dataProviderManager.get(SessionManager.getSessionId(), identifier, entityModel, entityIdentifier, resultEntityIdentifier, recordIdentifier, recordGroupIdentifier, searchstring, assortment, country, language, well, publication, targetGroup, marketName, documentId, clazz);
				logger.trace("dataProviderManager.get class: {}", result != null ? result.getClass().getName() : "<NULL>");

				// A null result is shown as the text "<NULL>", so this test method always returns
				// a string and never null.
				if (result == null) {
					return "<NULL>";
				}

				StringBuffer bres = new StringBuffer();
				// Lists and object arrays are rendered element by element, each followed by a
				// newline, with null elements as "<NULL>"; any other single result is rendered
				// once without a trailing newline.
				if (result instanceof List<?>) {
					List<Object> resultList = (List<Object>) result; 
					logger.trace("dataProviderManager.get List: {}", resultList);
					for (Object obj : resultList) {
						if (obj != null) {
							logger.trace("dataProviderManager.get Obj[]: {}", obj);
							bres.append(convert2html(obj));
							bres.append("\n");
						} else {
							bres.append("<NULL>" + "\n");
						}
					}
				} else if (result instanceof Object[]) {
					Object[] resultArray = (Object[]) result;
					logger.trace("dataProviderManager.get Object[]: {}", resultArray);
					for (Object obj : resultArray) {
						if (obj != null) {
							logger.trace("dataProviderManager.get Obj[]: {}", obj);
							bres.append(convert2html(obj));
							bres.append("\n");
						} else {
							bres.append("<NULL>" + "\n");
						}
					}
				} else {
					logger.trace("dataProviderManager.get Object: {}", result.toString());
					bres.append(convert2html(result));
				}

				return bres.toString();
			} catch (DataProviderException e) {
				if (getTracer() != null) {
					tracer.error("IsonSOAPService.dataProviderGetTester", "", "reason='{}'", e.getMessage());
				}
				// Data provider errors are returned as readable text with the message and the full
				// stack trace instead of being thrown, since this method serves as a tester.
				return "During test excecution of '" + identifier + "' data provider has error occured:\n\n"+
					e.getMessage() + "\n\n" +
					"Stack Trace:\n\n" + getStackTrace(e);
			}
		} else {
			// A missing data provider manager is reported as text too, matching the tester's
			// text-only replies.
			return "Error: Data Provider Manager does not exist!\n\nCheck your configuarion or deploy the Data Provider Manager Plug-In.";
		}
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<StringKeyValueData> executeDataProviderToGetMap(
		@WebParam(name = "identifier") final String identifier,
		@WebParam(name = "entityModel") final String entityModel,
		@WebParam(name = "entityIdentifier") final String entityIdentifier,
		@WebParam(name = "resultEntityIdentifier") final String resultEntityIdentifier,
		@WebParam(name = "recordIdentifier") final String recordIdentifier,
		@WebParam(name = "recordGroupIdentifier") final String recordGroupIdentifier,
		@WebParam(name = "searchstring") final String searchstring,
		@WebParam(name = "assortment") final String assortment,
		@WebParam(name = "country") final String country,
		@WebParam(name = "language") final String language,
		@WebParam(name = "well") final String well,
		@WebParam(name = "publication") final String publication,
		@WebParam(name = "targetGroup") final String targetGroup,
		@WebParam(name = "marketName") final String marketName,
		@WebParam(name = "resultClassName") final String resultClassName
	) throws DataProviderException {
		String methodName = "IsonSOAPService.ExecuteDataProviderToGetMap";
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.ExecuteDataProviderToGetMap", "",
                    "identifier='{}', entityModel='{}', entityIdentifier='{}', resultEntityIdentifier='{}', recordIdentifier='{}', recordGroupIdentifier='{}', searchstring='{}', assortment='{}', country='{}', well='{}', resultClassName='{}'",
                    identifier, entityModel, entityIdentifier, resultEntityIdentifier, recordIdentifier,
                    recordGroupIdentifier, searchstring, assortment, country, language, well, resultClassName);
		}

		DataProviderManagerLocal dataProviderManager = IsonSOAPService.getDataProviderManagerLocal(SessionManager.getSessionId());
		// Unlike dataProviderGetTester, this variant throws DataProviderException for every
		// failure, including a missing manager.
		if(dataProviderManager == null) {
			if (getTracer() != null) {
				tracer.error(methodName, "", "dataProviderManager is null");
			}
			throw new DataProviderException(methodName, "dataProviderManager is null");
		}

		try {
			// Document id and result class are both null in this call.
			Object dataProviderResult = dataProviderManager.get(
				SessionManager.getSessionId(),
				identifier,
				entityModel,
				entityIdentifier,
				resultEntityIdentifier,
				recordIdentifier,
				recordGroupIdentifier,
				searchstring,
				assortment,
				country,
				language,
				well,
				publication,
				targetGroup,
				marketName,
				null,
				null
			);
			logger.trace("dataProviderManager.get class: {}", dataProviderResult != null ? dataProviderResult.getClass().getName() : "<NULL>");
			if (dataProviderResult == null) {
				throw new DataProviderException(methodName, "Result from dataProviderManager is null");
			} else if (!(dataProviderResult instanceof Map)) {
				throw new DataProviderException(methodName, "Data from dataProviderManager is not instance of map");
			} else if (!((Map<Object, Object>)dataProviderResult).entrySet().stream().allMatch(entry -> entry.getKey() instanceof String && entry.getValue() instanceof String)) {
				throw new DataProviderException(methodName, "Data from dataProviderManager is not instance of map<String, String>");
			}

			return IsonSOAPServiceUtilities.convertHashMap2StringKeyValueData((Map<String, String>) dataProviderResult);
		} catch (DataProviderException e) {
			if (getTracer() != null) {
				tracer.error(methodName, "", "reason='{}'", e.getMessage());
			}
			throw e;
		}
	}

	/**
	 * TableData becomes an HTML table, strings and the toString of every other object go through
	 * string2html, and null becomes an empty string.
	 */
	private String convert2html(Object obj) {
		if (obj == null) {
			return "";
		}

		if (obj instanceof TableData) {
			TableData table = (TableData) obj;
			return tableData2html(table);
		}

		if (obj instanceof String) {
			String txt = (String) obj;
			return string2html(txt);
		}

		String res = obj.toString();
		return string2html(res);
	}

	/**
	 * Any exception while building the table is logged and gives an empty string, because res is
	 * only set after the closing tag is appended.
	 */
	private String tableData2html(TableData table){
		String res = "";
		StringBuffer bres2 = new StringBuffer();
		bres2.append("");

		try {
			bres2.append("<table border=\"1\">");
			for (TableDataRow tdr : table.getTableDataRows()) {
				bres2.append("<tr id=\""+ tdr.getIdentifier() + "\">");
				for (TableDataCell tdc : tdr.getTableDataCells()) {
					// Colspan and rowspan default to 1: a null span becomes 0 through nvl and then
					// 1, and a span of 3 stays 3.
					int xc = nvl(tdc.getColspan(), 0);
					xc = xc < 1 ? 1 : xc;

					int xr = nvl(tdc.getRowspan(), 0);
					xr = xr < 1 ? 1 : xr;

					String val = tdc.getValue();
					// Empty or null cell values are written as a non-breaking space so the cell
					// keeps its size; other values and the identifiers are inserted without
					// escaping.
					val = notEmpty(val) ? val : "&nbsp;";
					bres2.append("<td id=\""+ tdc.getIdentifier() + "\""+"colspan=\""+ xc + "\"  rowspan=\""+ xr + "\">");
					bres2.append(val);
					bres2.append("</td>");
				}
				bres2.append("</tr>");
			}
			bres2.append("</table>");
			res = bres2.toString();
		} catch (Exception e) {
            logger.warn("Swallowed exception: " , e);
		}

		return res;
	}

	/**
	 * Renders the full stack trace, including the cause chain, into a string for the tester's
	 * error text.
	 */
	private static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * Returns the first argument unless it is null, in which case the second is returned.
	 */
	private static <T> T nvl(T v1, T v2) {
		return v1 == null ? v2 : v1;
	}

	/**
	 * False for both null and the empty string; whitespace-only strings count as not empty.
	 */
	private static boolean notEmpty(String s) {
		return nvl(s, "").length() > 0;
	}

	/**
	 * Widens the char to its UTF-16 code unit, so characters outside the basic plane are handled
	 * as two separate surrogate units in string2html.
	 */
	private static final int getCharCode(final char c){
		return c;
	}

	private static final String string2html(String input) {
		String result = "";
		if (input == null) return result;
		// Input that contains any of these markup fragments is returned unchanged; "<table" and
		// "<td" have no closing bracket, so they also match tags such as "<tdx" or tags with
		// attributes.
		if(input.contains("<b>") ||
				input.contains("<b>") ||
				input.contains("<i>") ||
				input.contains("<sub>") ||
				input.contains("<sup>") || 
				input.contains("<title>") || 
				input.contains("<p>") || 
				input.contains("<ul>") || 
				input.contains("<li>") || 
				input.contains("<table") || 
				input.contains("<td") ) {			
			return input;
		} else {
			String src = input;
			// Escapes character by character; a double quote is dropped entirely, and code 160 or
			// above becomes a numeric reference, for example 'é' (233) becomes "&#233;".
			for (int i = 0; i < src.length(); i++) {
				int code = getCharCode(src.charAt(i));
				String res = "";
				if		(code == 9 ) {	/* if is TAB */	res = res + "&#9;";
				} else{
					if		(code == 10) {	/* if is LF (\n) */	res = res + "&#xA;";
					} else{
						if		(code == 13) {	/* if is CR (\r) */	res = res + "&#xD;";
						} else{
							if		(code == 34) {	/* if is double quote */	res = res + "";
							} else{
								if		(code == 38) {	/* if is ampersand */	res = res + "&amp;";
								} else{
									if		(code == 39) {	/* if is quote */	res = res + "&apos;";
									} else{
										if		(code == 60) {	/* if is < */	res = res + "&lt;";
										} else{
											if		(code == 62) {	/* if is > */	res = res + "&gt;";
											} else{
												if		(code >= 160) {	/* if is nonbreakable space or any other higher char */
													res = res + "&#" + code + ";";
												} else {
													res = res + src.charAt(i);
												}
											}
										}
									}
								}
							}
						}
					}
				}
				result = result + res;
			}
			// Every ampersand is escaped once more after the loop, so "<" ends as "&amp;lt;",
			// "a&b" ends as "a&amp;amp;b" and 'é' ends as "&amp;#233;".
			result = result.replaceAll("&", "&amp;");
			return result;
		}
	}



	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<PubServerSimpleSession4Soap> getSessionList() throws InvalidSessionException {
		if (getTracer() != null) {
			tracer.info("IsonSOAPService.getSessionList", "", "");
		}
		// Returns null both when the manager returns null and when there are no sessions, never an
		// empty list.
		List<PubServerSimpleSession> sessions = sessionManager.getPubServerSessionList();
		if( sessions != null ){
			if(!sessions.isEmpty()){
				List<PubServerSimpleSession4Soap> result = new ArrayList<PubServerSimpleSession4Soap>();
				for(PubServerSimpleSession sess : sessions){
					if(sess != null){
						PubServerSimpleSession4Soap session4soap = new PubServerSimpleSession4Soap();
						session4soap.setId(sess.getId());
						session4soap.setHost(sess.getHost());
						session4soap.setLastAccessTime(sess.getLastAccessTime());
						session4soap.setStartTimestamp(sess.getStartTimestamp());
						PubServerMap sessionAttributes = sess.getPubServerMap();
						if( sessionAttributes != null ){
							Map<String, Object> map = sessionAttributes.getMap();
							if( map != null && !map.isEmpty() ){
								for( String key : map.keySet() ){
									// Session attributes are flattened to strings through
									// toString, with null values sent as empty strings.
									session4soap.addSessionAttribute(key, (map.get(key) != null ? map.get(key).toString() : ""));
								}
							}
						}	
						result.add(session4soap);
					}
				}
				return result;
			} else {
				return null;
			}
		} else {
			return null;
		}		
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<TracerMessage> getTraceList(String tracedSessionID, String fromTimestamp, String toTimestamp) throws InvalidSessionException {
		if(getTracer() != null) {
			tracer.info("IsonSOAPService.getTraceList", "", "tracedSessionID='{}', fromTimestamp='{}', toTimestamp='{}'", tracedSessionID, fromTimestamp, toTimestamp);
		}
		// A null session id becomes "" and null or blank timestamps become "*", which
		// timeStampToDate then converts; the two empty trailing arguments are passed unchanged.
		if(tracedSessionID == null) tracedSessionID = "";
		if(fromTimestamp == null) fromTimestamp = "*";
		if(fromTimestamp.trim().equals("")) fromTimestamp = "*";
		if(toTimestamp == null) toTimestamp = "*";
		if(toTimestamp.trim().equals("")) toTimestamp = "*";

		List<TracerMessage> traces =
				traceManager.retrieveTrace(tracedSessionID, 
						PubServerUtils.timeStampToDate(fromTimestamp), 
						PubServerUtils.timeStampToDate(toTimestamp),
						"","");

		return traces;
	}


	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<TracerMessage> getDetailTraceList(String sessionId, String fromTimestamp, String toTimestamp,
                                                  String user, boolean error, boolean warning, boolean info, String source, int maxResults)
            throws InvalidSessionException {
		if(getTracer() != null) {
			tracer.info("IsonSOAPService.getTraceList", "", "tracedSessionID='{}', fromTimestamp='{}', toTimestamp='{}'", sessionId, fromTimestamp, toTimestamp);
		}
		// Same defaults as getTraceList, with null user and source also turned into empty strings
		// before the query.
		if(sessionId == null)
			sessionId = "";

		if(fromTimestamp == null)
			fromTimestamp = "*";
		if(fromTimestamp.trim().equals(""))
			fromTimestamp = "*";

		if(toTimestamp == null)
			toTimestamp = "*";
		if(toTimestamp.trim().equals(""))
			toTimestamp = "*";

		if(user == null)
			user = "";

		if(source == null)
			source = "";


		// The error, warning and info flags choose which levels are returned; the fourth flag is
		// always false, and maxResults is passed unchanged.
		List<TracerMessage> traces =
				traceManager.retrieveTrace(sessionId,
                        PubServerUtils.timeStampToDate(fromTimestamp),
						PubServerUtils.timeStampToDate(toTimestamp),
						user,
						error,warning,info,false,source, "", "", maxResults);

		return traces;
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public boolean setTrace(String tracedSessionID, boolean trace) throws InvalidSessionException {
		if(getTracer() != null) {
			tracer.info("IsonSOAPService.setTrace", "", "tracedSessionID='{}', trace='{}'", tracedSessionID, trace);
		}

		boolean traceFlag = false;
		// Only a non-null, non-blank id is processed; a blank id returns false without touching
		// any session.
		if(tracedSessionID != null && !(tracedSessionID != null && tracedSessionID.trim().isEmpty())){
			try{
				// The flag is written and then read back, so the reply reflects what the session
				// actually holds; any exception in either step is logged and gives false.
				sessionManager.setSessionAttribute(tracedSessionID, "trace::active", (Object) trace);
				Object newVal = sessionManager.getSessionAttribute( tracedSessionID, "trace::active");

				if(newVal != null)
					traceFlag = Boolean.valueOf(newVal.toString());
			}catch(Exception ex){
				if(getTracer() != null) {
					tracer.error("IsonSOAPService.setTrace", "", "reason='{}'", ex.getMessage());
				}
                logger.warn("Swallowed exception: " , ex);
			}
			return traceFlag;
		} else {
			return traceFlag;
		}
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public ExecuteResult4Soap executePluginMethod(final PluginMethod pluginMethod,
                                                  final List<StringKeyValueData> constants) throws InvalidSessionException, PubServerException {
		try {
			if (getTracer() != null) {
				tracer.info("IsonSOAPService.executePluginMethod", "",
						"pluginMethod='{}', constants='{}'", pluginMethod, constants);
			}

			// Constants arrive as key/value pairs; a later pair with the same key replaces an
			// earlier one in the map.
			Map<String, Object> constantsMap = new HashMap<>();
			if (constants != null) {
				for (StringKeyValueData pair : constants) {
					constantsMap.put(pair.getKey(), pair.getValue());
				}
			}

			Object methodResult = pluginManager.executeMethod(pluginMethod, constantsMap);
			return new ExecuteResult4Soap( methodResult );
		} catch (IOException e) {
			String errorMsg = COMPONENT_NAME+" ,executePluginMethod: "+e.getMessage();
			logger.error(errorMsg);
			throw new InvalidResultTypeException(errorMsg, this);
		} catch (PubServerException ex) {
			String message = concatenateExceptionMessages(ex);
			throw new ExecutionException(message, ex, ex.getCode(), this.getClass().getSimpleName());
		} catch (Exception ex) {
			throw new ExecutionException(ex.getMessage(), ex, -1, this.getClass().getSimpleName());
		}
	}

	/**
	 * Joins the non-null messages along the cause chain with a blank line and then drops the final
	 * separator: a message "A" with cause "B" gives "A\n\nB", and a chain with no messages gives
	 * "".
	 */
	private static String concatenateExceptionMessages(PubServerException e)
	{
		String message = "";
		Throwable cause = e;
		while (cause != null)
		{
			if (cause.getMessage() != null)
				message += cause.getMessage() + "\n\n";
			cause = cause.getCause();
		}
		if (!message.isEmpty())
			message = message.substring(0, message.length()-2);
		return message;
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public CheckResult executeCheckRule(final PluginMethod pluginMethod,
                                        final List<StringKeyValueData> constants) throws InvalidSessionException, PubServerException {

		if (getTracer() != null) {
			tracer.info("IsonSOAPService.executeCheckRule", "",
					"pluginMethod='{}', constants='{}'", pluginMethod, constants);
		}

		Map<String, Object> constantsMap = new HashMap<>();
		if (constants != null) {
			for (StringKeyValueData pair : constants) {
				constantsMap.put(pair.getKey(), pair.getValue());
			}
		}

		// The plugin method must return a CheckResult; anything else, including null (reported as
		// "NULL"), raises InvalidResultTypeException naming the plugin, the method and the
		// returned class.
		Object obj = pluginManager.executeMethod(pluginMethod, constantsMap);
		if (obj instanceof CheckResult == false)
			throw new InvalidResultTypeException("Invalid result from " + pluginMethod.getPluginMappedName() + "." + pluginMethod.getMethodName() +
					"(). Methods called as checkRules MUST return a value of type CheckResult. Return type was " +
					(obj == null ? "NULL" : obj.getClass().getName()), this);
		else
			return (CheckResult)obj;
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public List<String> switchLocksToNewSession( String oldSessionID ) throws InvalidSessionException {
		// Moves locks held by the old session to the caller's current session; the list returned
		// comes from the lock manager unchanged.
		String sessionID = SessionManager.getSessionId();
		if(getTracer() != null) {
			tracer.info("IsonSOAPService.switchLocksToNewSession", "", "newSessionID='{}', oldSessionID='{}'", sessionID, oldSessionID);
		}

		return lockManager.switchLocksToNewSession(sessionID, oldSessionID);
    }

    @Override
    @WebMethod
    @Interceptors(SOAPSessionInterceptor.class)
    public ProposedEntities getProposedEntities(String origin) throws InvalidSessionException, ConnectorException {

        if (getTracer()!=null) {
            tracer.info("IsonSOAPService.getProposedEntities", "","origin='{}'",origin);
        }

        try {
            // The connector bean is looked up again on each call; any failure, including a missing
            // binding, is logged and gives null.
            return getConnectorPersist().getProposedEntities(origin);
        } catch (Exception e) {
            logger.error("Error in IsonSOAPService.getProposedEntities: " + e.getMessage(), e);
            return null;
        }

    }

    @Override
    @WebMethod
    @Interceptors(SOAPSessionInterceptor.class)
    public List<String> getOrigins() throws InvalidSessionException, ConnectorException {
        if (getTracer()!=null) {
            tracer.info("IsonSOAPService.getOrigins", "","");
        }

        try {
            // Same lookup and catch-all as getProposedEntities, so the client cannot tell an empty
            // origin list from a failed lookup unless the manager returns an empty list.
            return getConnectorPersist().getOrigins();
        } catch (Exception e) {
            logger.error("Error in IsonSOAPService.getOrigins: " + e.getMessage(), e);
            return null;
        }
    }

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public MailLocal.SentStatus sendEmail(String senderEmail, String recipientEmail,
								String topic, String message) {
		// The JNDI lookup only probes whether the mail bean is deployed; if it is not, the method
		// returns null without trying to send.
		boolean mailBeanAvailable=false;
		try{
			InitialContext ctx = new InitialContext();
			ctx.lookup("java:global/CometServerLight/CometServer/MailBean!com.velmedex.server.ejb.mail.MailLocal");
			mailBeanAvailable=true;
		}catch (NamingException ne){

		}
		if(mailBeanAvailable)
		{
			// The mail bean is called reflectively with sender, recipient, topic and message; a
			// reply of any other type than SentStatus also ends as null.
			Object result = ReflectionAPIUtils.callPluginMethod(
					"java:global/CometServerLight/CometServer/MailBean!com.velmedex.server.ejb.mail.MailLocal", "mailIt", new Object[]{senderEmail, recipientEmail, topic, message});
			if( (null != result) && (result instanceof MailLocal.SentStatus) )
				return (MailLocal.SentStatus)result;
		}
		return null;
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public ErrorCodeInfo getErrorCodeInfo(int errorCodeNumber) {
		// Decodes the error number through the error code manager reflectively; a null reply or
		// one of another type gives null.
		Object result = ReflectionAPIUtils.callPluginMethod("java:global/ErrorCodeManager/ErrorCodeManager!com.velvilia.pubserver.plugin.interfaces.ErrorCodeManagerLocal", "decodeErrorCode", new Object[]{errorCodeNumber});
		if(result != null && (result instanceof ErrorCodeInfo))
			return (ErrorCodeInfo )result;
		else {
			return null;
		}
	}

	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public void executePackaging(String packageFolderName, String configfileName) throws DeploymentManagerException
    {
		PubServerDeploymentManagerLocal deploymentManager;

		deploymentManager = null;

		InitialContext ctx;
		try {
			ctx = new InitialContext();
			// Looks up the deployment manager and starts packaging; a missing binding is only
			// logged, while a DeploymentManagerException from the packaging call reaches the
			// client.
			deploymentManager = (PubServerDeploymentManagerLocal) ctx.lookup(
					"java:global/PubServerDeploymentManager/PubServerDeploymentManager!com.velvilia.pubserver.plugin.interfaces.PubServerDeploymentManagerLocal");
			deploymentManager.execPackaging(packageFolderName, configfileName);
		} catch (NamingException e) {
			logger.error("caught exception:", e);
		}
	}
	
	@Override
	@WebMethod
	@Interceptors(SOAPSessionInterceptor.class)
	public void duplicateModel(String oldModelId, String newModelId, List<StringKeyValueData> additionalValues) throws EntityManagerException
    {
		// The entity manager is resolved for the caller's session; a missing plugin is reported
		// before any values are read.
		EntityManagerLocal entityManager = getEntityManager(SessionManager.getSessionId());
		if (entityManager == null) {
			throw new EntityManagerException(COMPONENT_NAME, "EntityManager Plugin is not available! Try later or call your Administrator to solve this problem.");
		}
		Map<String, Object> additionalValuesMap = new HashMap<>();
		// Additional values become a map; for pairs a=1 and then a=2 the map holds a=2, because
		// later keys replace earlier ones.
		if (additionalValues != null) {
			for (StringKeyValueData pair : additionalValues) {
				additionalValuesMap.put(pair.getKey(), pair.getValue());
			}
		}
		entityManager.duplicateModel(oldModelId, newModelId, additionalValuesMap);
	}
}
