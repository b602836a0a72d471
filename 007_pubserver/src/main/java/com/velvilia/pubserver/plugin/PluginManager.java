package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.model.Plugin;
import com.velvilia.pubserver.model.PluginLib;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.entitydata.ConnectorPlugin;
import com.velvilia.pubserver.plugin.exception.LifeCycleException;
import com.velvilia.pubserver.plugin.exception.NotDeployedException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.AuthenticationLocal;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.Constants;
import com.velvilia.pubserver.util.LocaleUtils;
import com.velvilia.pubserver.util.PubServerUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PluginManager is a plugins repository that knows where plugins are
 * EJB's and act as proxy.
 * It helps external application to lookup for plugins.
 *
 */
@Startup
@Singleton
@LocalBean
public class PluginManager implements PluginManagerLocal, PluginManagerInternal, PluginManagerRemote {

    private static final String MSG_PLUGIN_MANAGER_LOOKUP = "PluginManager.lookupPlugin";
    private static final String MSG_FATAL_ERROR = "fatal error:'{}'";

    private static final String MSG_EJB_IS_NOT_A_PLUGIN = "EJB is not a plugin '{}'";
	public static final String USERMANAGER_JNDINAME_LOCAL = 
			"java:global/UserManager/UserManager!"+AuthenticationLocal.class.getName();


	/**
	 * Loaded once when the class is initialized, and shared by all callers of getProperties.
	 */
	private static final Properties properties = initProperties();

	/**
	 * map of labels with their plugins
	 */
	private final Map<String, PluginObjSession> plugins = new ConcurrentHashMap<>();

	private final Map<String, ConnectorPlugin> connectorPlugins = new ConcurrentHashMap<>();
	
	private static final Logger LOG = LoggerFactory.getLogger(PluginManager.class);

	@PersistenceContext(unitName = "PubServerKernel")
	private EntityManager em; // PluginManager stores PluginLib in datastore
	
	@EJB
	ConfigManagerLocal configManager;

	// Lazily initialized, see getTracer()
	private Tracer tracer = null;
	
	/**
	 * The tracer is created on first use. If creation fails it stays null and the next call
	 * retries, so callers check it against null before use.
	 */
	private Tracer getTracer() {
		if (tracer == null) {
			try {
				tracer = TracerFactory.getTracer(getClass(), "PluginManager");
			} catch (Exception e) {
				LOG.error(e.getMessage());
			}
		}
		return tracer;
	}
	
	/**
	 * register a PluginLibraryInfo in the data store
	 *
	 * @param libraryControl  PluginLibraryControl implementation of the library
	 * @return false if the library could not be registered
	 */
	public boolean registerPluginLib(PluginLibraryControl libraryControl) {
	
		boolean lifecycleFailure = false;
		PluginLibraryInfo lib = libraryControl.getPluginLibraryInfo();
		// A library without info is treated as registered successfully, with nothing written.
		if (lib == null) {
			return true;
		}
		
		PluginLib pluginLib = em.find(PluginLib.class, lib.getId());

		// entity not found, create
		if (pluginLib == null) {
			// A new entity receives only its UID here. The remaining fields are set below, and
			// only if the lifecycle hook succeeds.
			pluginLib = new PluginLib();
			pluginLib.setUID(lib.getId());
		}

		// Version change?
		
		String oldVersion = StringUtils.defaultString(pluginLib.getVersion());
		String newVersion = StringUtils.defaultString(lib.getVersion());
		
		// A change is detected only when the new version differs. Going from empty to "1.0" counts
		// as a change, while "1.0" to empty also counts because the old value is non-empty.
		boolean versionChanged = "".equals(oldVersion) ? ("".equals(newVersion)?false:true) : !oldVersion.equals(newVersion);
		if (versionChanged) {
			LOG.info("Version change detected for '{}'. Old={}, new={}", libraryControl.getAppName(), oldVersion, newVersion);
			try {
				// If beforeVersionChange throws, nothing is persisted and the cached plugins of
				// the library stay in place. The method then returns false.
				libraryControl.beforeVersionChange(oldVersion);
			} catch (Exception e) {
				lifecycleFailure = true;
				LOG.error("Unhandled exception during beforeVersionChange. Library {} not registered. {}", libraryControl.getAppName(), e);
			}
		}
		
		if (!lifecycleFailure) {
			// set values
			pluginLib.setType(lib.getType());
			pluginLib.setName(lib.getLabel());
			pluginLib.setDescription(lib.getDescription());
			pluginLib.setVendor(lib.getVendor());
			pluginLib.setVersion(lib.getVersion());

			// set active
			pluginLib.setActive(true);
			// The registration time is refreshed on every successful registration, even when the
			// version is unchanged.
			pluginLib.setLastRegister(new Date());

			// update changes to data store
			em.merge(pluginLib);
			em.flush();

			// remove this library plugins
			Iterator<Map.Entry<String, PluginObjSession>> iter = plugins.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, PluginObjSession> entry = iter.next();

				if (pluginLib.getUID().equals(entry.getValue().getPluginUID())) {
					iter.remove();
				}
			}
		}
		return !lifecycleFailure;
	}

	/**
	 * Mark a plugin library as inactive in the data store
	 *
	 * @param pluginLibUID	library identifier of the plugin library
	 */
	public void unregisterPluginLib(String pluginLibUID) {
		if (pluginLibUID == null) {
			return;
		}
		// An unknown library UID is ignored. The cached plugins of the library are not touched
		// here.
		PluginLib pluginLib = em.find(PluginLib.class, pluginLibUID);

		if (pluginLib != null) {
			pluginLib.setActive(Boolean.FALSE);
			em.merge(pluginLib);
			em.flush();
		}
	}

	/**
	 * Register a plugin EJB bean in the plugins repository. If a plugin with
	 * the same mapped name is already registered, a LifeCycleException is thrown.
	 *
	 * @param pluginLibUID	library identifier of the plugin lib
	 * @param mappedName name of the plugin name
	 * @param jndi jndi reference of the EJB
	 * @param configs definition of plugins list configuration
	 * @param pluginMethods methods of the plugin
	 * @param tags of the plugin
	 */
	public void registerPlugin(
			String pluginLibUID,
			String mappedName,
			String jndi,
			List<PluginConfig> configs,
			List<PluginMethod> pluginMethods,
			String tags) {

		LOG.info("Register plugin: jndi={}, mappedName={}, library={}", jndi, mappedName, pluginLibUID);

		// Only the mapped name is checked for duplicates. A second registration with a new mapped
		// name but an already used JNDI name replaces the JNDI entry silently.
		if (plugins.get(mappedName) != null) {
			String msg = String.format("Register plugin: plugin with mappedName=%s is already registered.", mappedName);
			throw new LifeCycleException(msg);
		}

		PluginObjSession plugin = new PluginObjSession(jndi, mappedName, configs, pluginMethods, pluginLibUID);
		// Each plugin is stored under both its mapped name and its JNDI name. Lookups,
		// getActivePluginBeanNames and the method searches therefore see each session object
		// twice. Callers that build lists skip duplicates with contains.
		plugins.put(mappedName, plugin);
		plugins.put(jndi, plugin);

		// update data store
		Plugin pl = em.find(Plugin.class, mappedName);
		// An existing Plugin row keeps its stored library UID and tags. Only new rows take the
		// values passed in, and both paths are set active.
		if (pl == null) {
			pl = new Plugin();
			pl.setPluginLibUID(pluginLibUID);
			pl.setMappedName(mappedName);
			pl.setTags(tags);
		}
		pl.setActive(true);
		em.merge(pl);
		em.flush();

		for (PluginMethod pm : pluginMethods) {
			pm.show();
		}
		LOG.info("Registered plugin: jndi={}, mappedName={}, library={} in plugin manager", jndi, mappedName, pluginLibUID);

		PluginLib pluginLib = em.find(PluginLib.class, pluginLibUID);
		// Connector plugins are also cached with their configured instance keys, which are
		// recomputed after configuration updates or deletes.
		if (pluginLib != null && PluginLibraryControl.PluginType.CONNECTOR.equals(pluginLib.getType())) {
			ConnectorPlugin connectorPlugin = new ConnectorPlugin();
			connectorPlugin.setIdentifier(pluginLibUID);
			connectorPlugin.setLabel(plugin.getMappedName());
			connectorPlugin.setInstances(getPluginConfigInstanceKeys(plugin.getMappedName()));
			connectorPlugins.put(mappedName, connectorPlugin);
			LOG.info("Registered connector with instances: {}", connectorPlugin.getInstances());
		}
	}

	/**
	 * Remove an EJB bean reference from the plugins repository
	 *
	 * @param pluginLibUID	library identifier of the plugin lib
	 * @param mappedName remove the plugin associated to this name
	 */
	public void unregisterPlugin(String pluginLibUID, String mappedName) {

		// Removing by mapped name also removes the JNDI alias. The database row is deactivated
		// even when the plugin was not in the cache.
		PluginObjSession pluginObjSession = plugins.remove(mappedName);
		if (pluginObjSession != null) {
			plugins.remove(pluginObjSession.getJndi());
		}
		else {
			LOG.warn("Plugin not found during unregister: mappedName={}, library={} from plugin manager", mappedName, pluginLibUID);
		}

		// Check associated plugins within the Datastore
		Plugin plugin = em.find(Plugin.class, mappedName);
		if (plugin != null) {
			plugin.setActive(false);
			em.merge(plugin);
			em.flush();
		}

		LOG.debug("Unregistered plugin: mappedName={}, library={} from plugin manager", mappedName, pluginLibUID);

		// The library is read from the datastore to decide connector removal. If the row is
		// missing, a cached connector entry for this name remains.
		PluginLib pluginLib = em.find(PluginLib.class, pluginLibUID);
		if (pluginLib != null && PluginLibraryControl.PluginType.CONNECTOR.equals(pluginLib.getType())) {
			connectorPlugins.remove(mappedName);
		}
	}

	/**
	 * Look up for a plugin retrieving the EJB interface to a calling method.
	 * The plugin can then be used with the retrieved EJB pointer.
	 *
	 * This offers an uniform access to plugins.
	 *
	 * @param <T> Casting of the result type
	 * @param mappedName name of the plugin in the repository
	 * @param sessionId of the client session
	 * @param type calling method interface
	 * @return reference to the plugin
	 */ 
	@Override
	public <T> T lookupPlugin(String mappedName, String sessionId, Class<T> type) {

		PluginObjSession plugin;
		Object ref = null;

	    // Decide about which system property to use for key
	    String instanceCreationType = System.getProperty("pluginmanager.plugin-instance-creation", "per-session");

	    switch(instanceCreationType) {
	    case "per-session-and-thread":
	    	// Do as "per-session", the sessionId is kept
	    	break;
	    case "per-session":
	    	break; // default
	    case "per-thread":
	    	sessionId = String.valueOf(Thread.currentThread().getId());
	    	break;
	    case "ignore-session":
	    	sessionId = "anonymous";
	    	break;
	    default:
	    	break;
	    }

	    // A null session id is normalized to the empty string so all null callers share one cache
	    // entry. This runs after the switch, so "per-thread" and "ignore-session" always replace
	    // null before this point.
	    if (sessionId == null)
	    	sessionId = "";
	    
		LOG.trace("lookup for plugin '{}' ({}={})", mappedName, instanceCreationType, sessionId);
		if (getTracer() != null)
			tracer.info(MSG_PLUGIN_MANAGER_LOOKUP, "", "mappedName:'{}'", new Object[]{mappedName});

		plugin = plugins.get(mappedName);

		if (plugin != null) {

			// A cached reference is returned without a liveness check here. Only the
			// instance-aware overload pings cached references.
			ref = plugin.get(sessionId);

			if (ref == null) {
					// first time retrieval: look up via JNDI
					try {
					    Context ctx = new InitialContext();
						ref = ctx.lookup(plugin.getJndi());

						// Only beans implementing PluginControl are initialized and cached. Any
						// other bound object makes the lookup return null and is never stored, so
						// each later call repeats the JNDI lookup.
						if (ref instanceof PluginControl) {

							LOG.trace("Initing plugin '{}'", mappedName);
							// fire initialization in plugin
							((PluginControl)ref).initInstance(plugin.getMappedName(), "");

							// store reference to plugin object
							plugin.put(sessionId, ref);
						} else {
							LOG.warn(MSG_EJB_IS_NOT_A_PLUGIN, mappedName);
							return null;
						}
					} catch (NamingException|PluginException ne) {
						if (getTracer() != null)
							tracer.error(MSG_PLUGIN_MANAGER_LOOKUP, "", "error:'{}'", new Object[]{ne.getMessage()});
						LOG.error("Lookup for plugin '{}' failed: {}", mappedName, ne.getMessage());
						return null;
					} catch (Exception e) {
						if (getTracer() != null)
							tracer.error(MSG_PLUGIN_MANAGER_LOOKUP, "", MSG_FATAL_ERROR, new Object[]{e.getMessage()});
						LOG.error("Lookup for plugin '{}' fatally failed: {}", mappedName, e.getMessage());
						LOG.debug("", e);
						return null;
					}
			}
			return (T) ref;

		} else {
			
			if (getTracer() != null)
				tracer.error(MSG_PLUGIN_MANAGER_LOOKUP, "", "lookup for plugin '{}' failed", new Object[]{mappedName});

			LOG.error("Lookup for plugin '{}' failed: Plugin does not exist", mappedName);
		}

		return null;

	}

	/**
	 * Look up for a plugin retrieving the EJB interface to a calling method.
	 * The plugin can then be used with the retrieved EJB pointer.
	 *
	 * This offers an uniform access to plugins.
	 * @param <T> Casting of the result type
	 * @param mappedName name of the plugin in the repository
	 * @param sessionId of the client session
	 * @param instance name of the plugin instance
	 * @param type calling method interface
	 * @return reference to the plugin
	 */
	public <T> T lookupPlugin(String mappedName, String sessionId, String instance, Class<T> type) {

		PluginObjSession plugin;
		Object ref = null;
		String instanceKey = instance;

	    // Decide about which system property to use for key
	    String instanceCreationType = System.getProperty("pluginmanager.plugin-instance-creation", "");

	    switch(instanceCreationType) {
	    case "per-session-and-thread":
	    	// Appends the thread id to the instance key and then falls through to "per-session",
	    	// so the session id is kept and each thread gets its own instance per session. For
	    	// example, instance "main" on thread 42 is stored under "main:42".
	    	instanceKey += ":" + Thread.currentThread().getId();
	    case "per-session":
	    	break; // default
	    case "per-thread":
	    	sessionId = String.valueOf(Thread.currentThread().getId());
	    	break;
	    case "ignore-session":
	    	sessionId = "anonymous";
	    	break;
	    default:
	    	break;
	    }

	    if (sessionId == null)
	    	sessionId = "";

		LOG.trace("lookup for plugin '{}', instance={}, ({}={})", mappedName, instance, instanceCreationType, sessionId);
		if (getTracer() != null)
			tracer.info(MSG_PLUGIN_MANAGER_LOOKUP, "", "mappedName:'{}', instance:'{}'", new Object[]{mappedName, instance});

		plugin = plugins.get(mappedName);

		if (plugin != null) {

			// The cache key uses instanceKey, which may carry a thread suffix, while initInstance
			// below receives the plain instance name.
			ref = plugin.get(sessionId, instanceKey);

			if (ref == null) {
				// first time retrieval: look up via JNDI
				try {
					Context ctx = new InitialContext();
					ref = ctx.lookup(plugin.getJndi());
					if (ref instanceof PluginControl) {
						// fire initialization in plugin
						((PluginControl)ref).initInstance(plugin.getMappedName(), instance);

						// store reference to plugin object
						plugin.put(sessionId, instanceKey, ref);
						
						LOG.debug("lookup for plugin '{}' with instance '{}': INIT", mappedName, instance);							
					} else {
						LOG.warn(MSG_EJB_IS_NOT_A_PLUGIN, mappedName);
						return null;
					}

				} catch (NamingException|PluginException ne) {
					if (getTracer() != null)
						tracer.error(MSG_PLUGIN_MANAGER_LOOKUP, "", "error: '{}'", new Object[]{ne.getMessage()});
					LOG.error("Lookup for plugin '{}' with instance '{}' failed: {}", mappedName, instance, ne.getMessage());
					return null;
				} catch (Exception e) {
					if (getTracer() != null)
						tracer.error(MSG_PLUGIN_MANAGER_LOOKUP, "", MSG_FATAL_ERROR, new Object[]{e.getMessage()});
					LOG.error("Lookup for plugin '{}' with instance '{}' fatally failed: {}", mappedName, instance, e.getMessage());
					LOG.debug("", e);

					return null;
				}

			} else {
				// verify whether instance is still alive
				try {
					// A cached reference is pinged before reuse. Any exception from the ping is
					// treated as a dead bean, which is then looked up again, re-initialized and
					// overwrites the cached entry under the same session and instance key.
					String pingResult = ((PluginControl)ref).ping();
					LOG.trace("Ping result for {} : {}", mappedName, pingResult);
				} catch (Exception e) {
					LOG.error("Ping: {} : I am dead!", mappedName);

					LOG.debug("Reanimating me {}", mappedName);
					// zombie instance, reanimate!
					try {
						Context ctx = new InitialContext();
						ref = ctx.lookup(plugin.getJndi());
						if (ref instanceof PluginControl) {
							// fire initialization in plugin
							((PluginControl)ref).initInstance(plugin.getMappedName(), instance);

							// store reference to plugin object
							plugin.put(sessionId, instanceKey, ref);
							
							LOG.debug("lookup for plugin '{}' with instance '{}': INIT", mappedName, instance);							
						} else {
							LOG.warn(MSG_EJB_IS_NOT_A_PLUGIN, mappedName);
							return null;
						}

					} catch (NamingException|PluginException ne) {
						if (getTracer() != null)
							tracer.error(MSG_PLUGIN_MANAGER_LOOKUP, "", "error: '{}'", new Object[]{ne.getMessage()});
						LOG.error("Lookup for plugin '{}' with instance '{}' failed again: {}", mappedName, instance, ne.getMessage());
						return null;
					} catch (Exception e2) {
						if (getTracer() != null)
							tracer.error(MSG_PLUGIN_MANAGER_LOOKUP, "", MSG_FATAL_ERROR, new Object[]{e2.getMessage()});

						LOG.error("Lookup for plugin '{}' with instance '{}' fatally failed: {}", mappedName, instance, e2.getMessage());
						LOG.debug("", e);

						return null;
					}
				}
			}
			return (T) ref;
		}
		return null;
	}

	/**
	 * check if a plugin functionally exists in the repository
	 *
	 * @param mappedName	name of the plugin in the repository
	 * @return true if the plugin exists, false otherwise
	 */
	@Override
	public boolean pluginExist(String mappedName) {
		// Thread-safe, because plugins is a ConcurrentHashMap
		return plugins.containsKey(mappedName);
	}

	/**
	 * Remove the plugin reference stored for a session
	 *
	 * @param mappedName name of the plugin in the repository
	 * @param sessionId of the client session
	 */
	public void removePluginInstance(String mappedName, String sessionId) {

		if (getTracer() != null)
			tracer.info("PluginManager.removePluginInstance", "", "mappedName: '{}'", new Object[]{mappedName});

		PluginObjSession plugin;
		Object ref = null;

		plugin = plugins.get(mappedName);

		if (plugin != null) {

			ref = plugin.get(sessionId);

			if (ref != null) {
				// The existence check only avoids a removal call. A missing plugin or session is
				// ignored without a log.
				plugin.remove(sessionId);
			}

		} 

	}

	/**
	 * Remove the plugin reference stored for a session and instance
	 *
	 * @param mappedName name of the plugin in the repository
	 * @param sessionId of the client session
	 * @param instance name of the plugin instance
	 */
	public void removePluginInstance(String mappedName, String sessionId, String instance) {

		if (getTracer() != null)
			tracer.info("PluginManager.removePluginInstance", "", "mappedName: '{}'", new Object[]{mappedName});

		PluginObjSession plugin;
		Object ref = null;

		plugin = plugins.get(mappedName);

		if (plugin != null) {

			ref = plugin.get(sessionId, instance);

			if (ref != null) {
				plugin.remove(sessionId, instance);
			}

		} 

	}

	// -------------------------------------------------------------------------
	// Life cycle
	// -------------------------------------------------------------------------

	/**
	 * Startup of the PluginManager
	 *
	 */
	@PostConstruct
	public void startup() {

		LOG.info("PubServer '{}' starting ... PLUGINMANAGER", Constants.PUBSERVER_INSTANCE_NAME);
		// Locales are loaded at bean startup. Because of @Startup this happens at deployment,
		// before any plugin registers.
		this.initLocales();		
	}
	
	private void initLocales() {

		LocaleUtils.LocaleItems items = this.getCustomConfig();

		int totalLocaleItems = LocaleUtils.refresh(items);
		LOG.info("LocaleItems loaded: {}", totalLocaleItems);
		
		String supportedLanguages = StringUtils.join(LocaleUtils.getLanguageCodes(), ", ");
		String supportedCountries = StringUtils.join(LocaleUtils.getCountryCodes(), ", ");
		
		LOG.debug("Supported languages: {}", supportedLanguages);
		LOG.debug("Supported countries: {}", supportedCountries);
	}


	/**
	 * Read locales configuration from the config manager.
	 * @return the configured locale items, or null if none are found
	 */
	private LocaleUtils.LocaleItems getCustomConfig() {
		
		LocaleUtils.LocaleItems result = null;
		
		try {
			// The locale config is optional. A missing handler or a read error leaves the result
			// null, and null is passed on to LocaleUtils.refresh.
			PluginConfigDataHandler configHandler = configManager.getConfig("/pubserver/pluginconfig/globals/locales/locales.xml", new Class[]{});
			if (configHandler != null) {
				configHandler.setCustomClass(new Class[]{LocaleUtils.LocaleItems.class});
				PluginConfig config = configHandler.readConfig();
				result = config.getCustomConfig(LocaleUtils.LocaleItems.class);
			}
			
		} catch (ConfigManagerException|JAXBException e) {
			// Only debug logging, the absence of this config is no error
			LOG.debug("", e);
		}

		return result;
		
	}
	

	/**
	 * Loads the manifest properties and adds the instance settings.
	 *
	 * @return the properties
	 */
	private static final Properties initProperties() {
		Properties prop = new Properties();
		// The manifest is read as a properties file. If it is missing or unreadable, the instance
		// values below are still set.
		InputStream inputStream = PluginManager.class.getResourceAsStream("/META-INF/MANIFEST.MF");
		if (inputStream != null) {
			try {
				prop.load(inputStream);
			} catch (IOException e) {
				LOG.error("PubServer {} error: Cannot load properties. ", Constants.PUBSERVER_INSTANCE_NAME, e);
			}
		}
		// In addition, store our variable settings:
		prop.put("INSTANCE_NAME", Constants.PUBSERVER_INSTANCE_NAME);
		prop.put("INSTANCE_ID", Constants.PUBSERVER_INSTANCE_ID);
		prop.put("PUBSERVER_NUM_INSTANCES", Constants.PUBSERVER_NUM_INSTANCES);
		return prop;
	}

	/**
	 * @return the properties
	 */
	public static final Properties getProperties() {
		return properties;
	}




	/**
	 * Shutdown of the PluginManager
	 *
	 */
	@PreDestroy
	public void shutdown() {

		LOG.info("PubServer {} shutting down ... PLUGINMANAGER", Constants.PUBSERVER_INSTANCE_NAME);

		// mark all libraries as not active
		TypedQuery<PluginLib> qry = em.createNamedQuery("PluginLib.selectAll", PluginLib.class);
		// All libraries are marked inactive on shutdown. They become active again only through
		// registerPluginLib.
		for (Object pa : qry.getResultList()) {
			PluginLib p = (PluginLib) pa;
			p.setActive(false);
			em.merge(p);
		}

		em.flush();

	}

	/**
	 * List of all the active plugin libraries registered
	 * in the Datastore.
	 *
	 * @return the list of plugin libraries
	 */
	@Override
	public List<PluginLib> getActivePlugins() {
		TypedQuery<PluginLib> qry = em.createNamedQuery("PluginLib.selectActive", PluginLib.class);

		return qry.setParameter("active", Boolean.TRUE).getResultList();
	}

	@Override
	public List<PluginLib> getInactivePlugins() {
		// Reuses the active query with the parameter set to FALSE to list inactive libraries.
		TypedQuery<PluginLib> qry = em.createNamedQuery("PluginLib.selectActive", PluginLib.class);

		return qry.setParameter("active", Boolean.FALSE).getResultList();
	}

	@Override
	public Set<String> getActivePluginBeanNames() {
		// This returns the live key set, which contains both mapped names and JNDI names and
		// reflects later registrations.
		return plugins.keySet();
	}

	@Override
	public List<ConnectorPlugin> getActiveConnectors() {
		return new ArrayList<ConnectorPlugin>(connectorPlugins.values());
	}

	public void afterUpdateConfigurations(String pluginName) {
		this.refreshConnectorInstances(pluginName);
	}

	public void afterDeleteConfigurations(String pluginName) {
		this.refreshConnectorInstances(pluginName);
	}

	private void refreshConnectorInstances(String pluginName) {
		ConnectorPlugin connectorPlugin = connectorPlugins.get(pluginName);
		if (connectorPlugin != null) {
			connectorPlugin.setInstances(getPluginConfigInstanceKeys(pluginName));
		}

	}

	/**
	 * Collects instance keys from the "default" configuration of each client. On a config or JAXB
	 * error, the keys gathered so far are returned rather than null.
	 */
	private List<String> getPluginConfigInstanceKeys(String mappedName) {
		List<String> listConfig = null;
		try {

			listConfig = new ArrayList<>();
			List<Client> clients = configManager.getClients();
			for (Client client : clients) {

				// Double slashes from an empty segment are collapsed, and a trailing slash is
				// stripped before "/default" is appended. For example, "a//b/" becomes
				// "a/b/default".
				String repPath = PubServerUtils.calculateRepositoryPath(mappedName, client.getLabel(), "").replaceAll("//", "/");
				repPath = StringUtils.removeEnd(repPath, "/") + "/default";


				PluginConfigCollection configurations = configManager.getConfigs(repPath, new Class[]{});
				for (String path : configurations.getKeySet()) {
					PluginConfigDataHandler config = configurations.getConfigDataHandler(path);
					PluginConfig pluginConfig = config.readConfig();
					for (PluginConfig.Instances.Entry inst : pluginConfig.getInstanceList()) {
						listConfig.add(inst.getKey());
					}
				}
			}

		} catch (ConfigManagerException | JAXBException e) {
			LOG.error("Failed to update list of connector instances for {}. {}", mappedName, e.getMessage());
			LOG.debug("", e);
		}

		// The returned list may be empty when no client has configurations.
		return listConfig;
	}

	@Override
	public List<PluginMethod> getPluginMethodsOfPlugin(String pluginMappedName) {
		PluginObjSession pluginSession = plugins.get(pluginMappedName);
		return pluginSession == null ? null : pluginSession.getPluginMethods();
	}


	@Override
	public List<PluginMethod> getPluginMethodsByType(String type) {
		List<PluginMethod> pluginMethods = new ArrayList<>();
		for (Map.Entry<String, PluginObjSession> entry : plugins.entrySet()) {
			List<PluginMethod> pmList = entry.getValue().getPluginMethods();
			for (PluginMethod pm : pmList) {
				// The type matches by either enum name or toString. The contains check drops the
				// repeats caused by each plugin being mapped under two keys.
				if ((pm.getType().name().equals(type) || pm.getType().toString().equals(type)) && !pluginMethods.contains(pm)) {
					pluginMethods.add(pm);
				}
			}
		}
		return pluginMethods;
	}

	/**
	 * Strips the text after the last colon, treated as the method type. For example, "p:m:SELECT"
	 * becomes "p:m". A null, empty or colon-free key is returned unchanged.
	 */
	private static String methodKeyWithoutType(String methodKey) {
		String result = methodKey;
		if (methodKey != null && !methodKey.isEmpty()) {
			int typeDelimiter = methodKey.lastIndexOf(':');
			if (typeDelimiter >= 0) {
				result = methodKey.substring(0, typeDelimiter);
			}
			return result;
		} else {
			return result;

		}

	}

	public PluginMethod getPluginMethodByKey(String key) {
		for (Map.Entry<String, PluginObjSession> entry : plugins.entrySet()) {
			List<PluginMethod> pmList = entry.getValue().getPluginMethods();
			for (PluginMethod pm : pmList) {
				String methodKey = pm.getKey();
				if (methodKey.equals(key)) {
					return pm;
				}
			}
		}

		// An exact key match wins over the looser match that ignores the type suffix. Within each
		// pass the first hit in map iteration order is returned, which has no defined order.
		String keyWithoutMethodType = methodKeyWithoutType(key);

		for (Map.Entry<String, PluginObjSession> entry : plugins.entrySet()) {
			List<PluginMethod> pmList = entry.getValue().getPluginMethods();
			for (PluginMethod pm : pmList) {
				String methodKey = methodKeyWithoutType(pm.getKey());
				if (methodKey != null && methodKey.equals(keyWithoutMethodType)) {
					return pm;
				}
			}
		}


		return null;
	}

	/**
	 * Find the registered method matching the key of the configured method
	 *
	 * @param configuredMethod PluginMethod whose key is looked up
	 * @return the registered method, or null if configuredMethod is null
	 * @throws PubServerException if no registered method matches
	 */
	public PluginMethod getRegisteredMethod(PluginMethod configuredMethod) throws PubServerException {
		if (configuredMethod == null) {
			return null;
		}

		String pluginKey = configuredMethod.getKey();
		// An exact key is tried first and the type-agnostic match second. Only a total miss raises
		// NotDeployedException.
		PluginMethod result = getPluginMethodByKey(pluginKey);

		if (result == null) {
			throw new NotDeployedException(this, "Method '" + pluginKey + "' cannot be found.");
		}

		return result;

	}

	@Override
	public List<PluginMethod> getPluginMethodsOfPluginByType(String pluginMappedName, String type) {
		List<PluginMethod> pluginMethods = new ArrayList<>();
		PluginObjSession plugin = plugins.get(pluginMappedName);
		if (plugin == null) {
			// An unregistered plugin yields an empty list, not null, unlike
			// getPluginMethodsOfPlugin.
			LOG.warn("Warning: could not find methods of type '{}' for plugin '{}', because this plugin is not registered.", type, pluginMappedName);
			return pluginMethods;
		}
		List<PluginMethod> pmList = plugin.getPluginMethods();
		for (PluginMethod pm : pmList) {
			if ((pm.getType().name().equals(type) || pm.getType().toString().equals(type)) && !pluginMethods.contains(pm)) {
				pluginMethods.add(pm);
			}
		}
		return pluginMethods;
	}

	/**
	 * Returns JNDI String to look up a plugin.
	 * 
	 * @param mappedName name of the plugin in the repository
	 * @return the JNDI name, or null if the plugin is not registered
	 */
	@Override
	public String getJDNINameForPlugin(final String mappedName) {
		// The map is read twice, so a concurrent unregister between the reads can make the second
		// get return null.
		return plugins.get(mappedName)!=null ? plugins.get(mappedName).getJndi() : null; 
	}

	/**
	 * 
	 * @return List of authentication plugins contained in installation
	 */
	@Override
	public List<AuthenticationLocal> getAuthenticationPluginList() {
		TypedQuery<PluginLib> pluginLibQuery = em.createNamedQuery("pluginLib.AuthenticationPluginsList", PluginLib.class);
		TypedQuery<Plugin> pluginQuery = em.createNamedQuery("Plugin.pidNameActive", Plugin.class);

		List<AuthenticationLocal> authenticationPluginLibList = new ArrayList<>();
		for (PluginLib pluginLib : pluginLibQuery.getResultList()) {
			List<Plugin> pluginList = pluginQuery.setParameter("pluginLibUID", pluginLib.getUID()).getResultList();
			// One reference is added per active plugin of each authentication library, and all of
			// them come from the same UserManager JNDI name. The first naming failure stops the
			// loop and returns what was collected so far.
			for(int i=0;i<pluginList.size();i++) {
				String jndilookupString = USERMANAGER_JNDINAME_LOCAL;
				try {
					InitialContext ctx = new InitialContext();
					AuthenticationLocal ref = (AuthenticationLocal) ctx.lookup(jndilookupString);
					authenticationPluginLibList.add(ref);
				} catch (NamingException ne) {
					LOG.error("Lookup for authentication plugin '{}' failed: {}", jndilookupString, ne.getMessage());
					return authenticationPluginLibList;
				}
			}
		}
		return authenticationPluginLibList;
	}


	@Override
	public Object executeMethod(PluginMethod method, Map<String, Object> constants) throws PubServerException {
		// Interpretation is delegated and needs no state of this manager.
		return ParameterInterpreter.interpret(method, constants);
	}


	public Object executeMethod(String statement, Map<String, Object> constants) throws PubServerException {
		return ParameterInterpreter.interpret(statement, constants);
	}

	public void unbindSession(String sessionId) {
		// Do nothing except explicitely configured to unbind
		if (!"true".equals(System.getProperty("pluginmanager.session-unbinding"))) {
			return;
		}
		if (plugins.values() != null) {
			for (PluginObjSession plugin : plugins.values()) {
				plugin.removeSession(sessionId);
			}
		}
	}


	@Override
	public List<Plugin> getActivePluginsByTags(String tag) {
		List<Plugin> result = new ArrayList<>();
		List<PluginLib> pluginLibs = this.getActivePlugins();
		// The library list comes from the query and is checked for null. Each plugin query runs
		// with its parameter reset per library.
		if (pluginLibs != null) {
			TypedQuery<Plugin> pluginQuery = em.createNamedQuery("Plugin.pidNameActive", Plugin.class);
			for (PluginLib pluginLib : pluginLibs) {
				List<Plugin> pluginList = pluginQuery.setParameter("pluginLibUID", pluginLib.getUID()).getResultList();
				if (pluginList != null) {
					for (Plugin plugin : pluginList) {
						// Tags are matched by substring, so the tag "conn" also matches
						// "connector".
						if (plugin.getTags() != null && plugin.getTags().contains(tag)) {
							result.add(plugin);
						}
					}
				}
			}														
		}
		
		return result;
	}

	



}
