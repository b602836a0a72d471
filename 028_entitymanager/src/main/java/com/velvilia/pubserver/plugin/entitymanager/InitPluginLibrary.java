package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityContentMetaData;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityPlanning;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityTableData;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.entitydata.ConnectorPlugin;
import com.velvilia.pubserver.plugin.entitymanager.exception.ErrorCodes;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.PersistConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.PublishingManagementConnector;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.naming.InitialContext;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plugin library init.
 *
 */
@Singleton
@Startup
@PubServerPluginLibrary(
        id = "EntityManager",
        description = "",
        label = "Publishing Server Entity Manager",
        url = "",
        vendor = "velvilia.com",
        version = "1.0",
        type = PluginLibraryControl.PluginType.ENTITYMANAGER,
        configClasses = {
                Entity.class, EntityModel.class, EntityBucket.class, EntityCord.class, EntityKeyValue.class,
                EntityMediaAsset.class, EntityPrice.class, EntityTableData.class, EntityText.class,
                EntityPlanning.class, EntityContentMetaData.class}
)
public class InitPluginLibrary extends PluginLibraryControl {

    // Constants -------------------------------------------------------------------------------------------------------
    private static final String CONNECTOR_INSTANCE_DELIMITER = ":";         // Instance delimiter for connector indentifier

    // Logging ---------------------------------------------------------------------------------------------------------
    private static final Logger logger = LoggerFactory.getLogger(InitPluginLibrary.class);


    // Fields ----------------------------------------------------------------------------------------------------------
    private final EntityModelManager entityModelManager = new EntityModelManager();
    // Keyed by identifier, a delimiter, then the session id; getConnectorBean adds each connector it
    // gets, and reloadConnectorBean only reloads when such a key is present.
    private final Map<String, Object> connectors = new ConcurrentHashMap<String, Object>();
    // Static, so one result cache is shared by every instance of this class; loadServerConfig
    // clears it so no cached entity outlives a configuration reload.
    private static final Map<String, EntityManagerCachingInterceptor.CacheEntry> resultCache = new ConcurrentHashMap<String, EntityManagerCachingInterceptor.CacheEntry>();


    // Constructor and init methods ------------------------------------------------------------------------------------
    @PostConstruct
    @Override
    public void startup() {
        // Any failure while loading the base library or the entity config is reported through
        // startupFailed rather than thrown, so the container still creates the bean.
        try {
            super.startup();
            loadEntityConfig();
        } catch (Exception e) {
            super.startupFailed("Init of " + super.appName + " failed! Error: " + e.getLocalizedMessage());
        }
    }

    @PreDestroy
    @Override
    public void shutdown() {
        super.shutdown();
    }

    // Write lock: the model maps are cleared and refilled, so no READ-locked caller may observe
    // them half-built.
    @Lock(LockType.WRITE)
    public void loadEntityConfig() {
        loadEntityModels();
    }

    // Bean methods ----------------------------------------------------------------------------------------------------

    @Lock(LockType.READ)
    public EntityModelManager getEntityModelManager() {
        return entityModelManager;
    }

    /**
     * Returns a list of available connector-plugins.
     *
     * @param sessionId the current session id
     * @return a list of connector-plugins
     */
    @Lock(LockType.READ)
    public List<ConnectorPlugin> getConnectorPluginList(String sessionId) {

        // Looks up the kernel's plugin manager by its global JNDI name; the session id goes along
        // with the lookup.
        final PluginManagerLocal pm = PluginUtils.getPlugin(
                "java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal",
                sessionId, PluginManagerLocal.class);

        return pm.getActiveConnectors();
    }

    /**
     * Gets the connector with the specified identifier.
     *
     * @param sessionId     the current session id
     * @param identifier    the connector identifier
     * @return a ConnectorLocal reference
     */
    @Lock(LockType.READ)
    public ConnectorLocal getConnector(String sessionId, String identifier) {

        return getConnectorBean(sessionId, identifier, ConnectorLocal.class);
    }

    /**
     * @param sessionId the current session id
     * @param identifier    the connector identifier
     * @return a PersistConnectorLocal reference
     */
    @Lock(LockType.READ)
    public PersistConnectorLocal getPersistConnector(String sessionId, String identifier) {

        return getConnectorBean(sessionId, identifier, PersistConnectorLocal.class);
    }

    /**
     * @param  identifier    the connector identifier e.g. wfs:geo_site
     * @return a ConnectorPersistLocal reference without sessionId
     */
    @Lock(LockType.READ)
    public ConnectorPersistLocal getConnectorPersist(String identifier) throws EntityManagerException {

        // Extract connector instance and get JNDI name for connector
        String[] conspec = identifier.split(":");
        // For "wfs:geo_site", conspec is {"wfs", "geo_site"}; only the part before the first colon
        // picks the plugin.
        String jndi = getJNDINameForPlugin(conspec[0]);
        // add conspec instance to JNDI
        jndi = jndi.split("!")[0] + "!" + conspec[0];
        // The part of the JNDI name before "!" is kept and the plugin id is appended, e.g.
        // "x!iface" becomes "x!wfs".
        Object obj = lookupConnectorByJNDIContext(jndi, ConnectorPersistLocal.class);

        // init connector
        ConnectorPersistLocal con = (ConnectorPersistLocal)obj;
        try {
            // Without an instance part the empty string is passed, which selects the connector's
            // default instance.
            con.initInstance(conspec[0], (conspec.length < 2) ? "" : conspec[1]); // <- empty brings the default connector for context
        } catch (PluginException e) {
            throw new EntityManagerException(this, 0, "Could not initialize connector instance '" + identifier + "'", e);
        }

        // An init failure is wrapped with code 0 and the full identifier, so the caller sees which
        // instance failed.
        return con;
    }

    /**
     * Gets the {@link PublishingManagementConnector} with the specified identifier.
     *
     * @param sessionId     the current session id
     * @param identifier    the connector identifier
     * @return a PublishingManagementConnector instance
     */
    @Lock(LockType.READ)
    public PublishingManagementConnector getPublishingManagementConnector(String sessionId, String identifier) {

        return getConnectorBean(sessionId, identifier, PublishingManagementConnector.class);
    }

    /**
     *  Remove connector instance and reload new instance with the same identifier.
     *
     * @param sessionId     the current session id
     * @param identifier    the connector identifier
     * @return the new ConnectorLocal
     */
    @Lock(LockType.WRITE)
    public ConnectorLocal reloadConnector(String sessionId, String identifier) {

        return reloadConnectorBean(sessionId, identifier, ConnectorLocal.class);
    }

    /**
     *  Remove connector instance and reload new instance with the same identifier.
     *
     * @param sessionId     the current session id
     * @param identifier    the connector identifier
     * @return the new PersistConnectorLocal
     */
    @Lock(LockType.WRITE)
    public PersistConnectorLocal reloadConnectorPersist(String sessionId, String identifier) {

        return reloadConnectorBean(sessionId, identifier, PersistConnectorLocal.class);
    }

    /**
     * Loads the entity model from configuration.
     */
    @Lock(LockType.WRITE)
    public void loadEntityModels() {

        // Both maps are emptied first, so a model dropped from configuration does not survive a
        // reload.
        entityModelManager.getEntityModels().clear();
        entityModelManager.getEntities().clear();

        for (Client client : getConfigManager().getClients()) {

            // A failure for one client is logged and the loop moves on, so one bad client
            // configuration doesn't block the others; models that client had already added are
            // kept.
            try {

                // get sub folders of the client's custom configuration
                List<String> folders = getConfigManager().getSubFolders(getCustomConfigPath(client));

                for (String folder : folders) {

                    // Read model configuration
                    EntityModel entityModel = readModel(getCustomConfigPath(client, folder));

                    // Folders that hold no EntityModel config are skipped without error.
                    if (entityModel != null) {

                        logger.debug("Entity model '{}' found.", entityModel.getIdentifier());
                        entityModelManager.addModel(entityModel);

                        for (Entity entity : entityModel.getEntities().values()) {

                            logger.debug("- Entity '{}' found in model '{}'.", entity.getIdentifier(),
                                    entityModel.getIdentifier());
                            // Every entity of the model is also registered on the manager, so
                            // entities can be found without going through their model.
                            entityModelManager.addEntity(entityModel, entity);
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("Error when loading entity model. Please check your configuration folder. " +
                        e.getMessage(), e);
            }
        }
    }

    /**
     * Loads the configuration for entity manager and plugin library during runtime.
     * Clears resultcache to drop cached entities.
     */
    public void loadServerConfig() {

        // The cache is cleared before reloading, so results built from the old model are dropped
        // and not served afterwards.
        getResultcache().clear();
        readConfigsForPluginLib();
        loadEntityConfig();
    }


    // public static methods -------------------------------------------------------------------------------------------

    /**
     * @return the resultcache
     */
    public static Map<String, EntityManagerCachingInterceptor.CacheEntry> getResultcache() {
        return InitPluginLibrary.resultCache;
    }


    // private methods -------------------------------------------------------------------------------------------------

    /**
     * Gets the connector with the specified identifier.
     *
     * @param sessionId     the current session id
     * @param identifier    the connector identifier
     * @return the connector instance
     */
    private <T> T getConnectorBean(String sessionId, String identifier, Class<T> clazz) {

        final PluginManagerLocal pm = getPluginManager();
        T connector = null;

        if (pm != null) {

            // "id:inst" is split at the first colon, so "a:b:c" gives connector "a" and instance
            // "b:c".
            if(identifier.indexOf(InitPluginLibrary.CONNECTOR_INSTANCE_DELIMITER) > -1) {

                // get by instance pool if existing or create new instance in pool
                String instance = identifier.substring(identifier.indexOf(InitPluginLibrary.CONNECTOR_INSTANCE_DELIMITER) + 1);
                String connectorId = identifier.substring(0, identifier.indexOf(InitPluginLibrary.CONNECTOR_INSTANCE_DELIMITER));
                connector = pm.lookupPlugin(connectorId, sessionId, instance, clazz);
            } else {

                // An empty identifier has no connector to look up, so null is returned.
                if (identifier.length() == 0) {
                    return null;  // No connector identifier!
                }
                // get by default instance
                connector = pm.lookupPlugin(identifier, sessionId, clazz);
            }
            if (connector != null) {
                connectors.put(identifier + CONNECTOR_INSTANCE_DELIMITER + sessionId, connector);
            }

        } else {
            // When the plugin manager is missing, only a log entry is written and null is
            // returned.
            logger.error("Error >> get connector plugin: {} failed. Could not get PluginManager", identifier);
        }

        return connector;
    }

    /**
     *  Remove connector instance and reload new instance with the same identifier.
     *
     * @param sessionId     the current session id
     * @param identifier    the connector identifier
     * @return the new connector instance
     */
    private <T> T reloadConnectorBean(String sessionId, String identifier, Class<T> clazz) {

        // Only connectors already held in the map are reloaded; any other identifier returns null
        // without a lookup.
        if(connectors.containsKey(identifier + CONNECTOR_INSTANCE_DELIMITER + sessionId)) {
            logger.debug("Reload connector plugin: {} ({})", identifier, clazz.getSimpleName());
            T connector;
            if(identifier.indexOf(InitPluginLibrary.CONNECTOR_INSTANCE_DELIMITER) > -1) {
                String instance = identifier.substring(identifier.indexOf(InitPluginLibrary.CONNECTOR_INSTANCE_DELIMITER) + 1);
                String connectorId = identifier.substring(0, identifier.indexOf(InitPluginLibrary.CONNECTOR_INSTANCE_DELIMITER));
                connector = PluginUtils.reloadPluginInstance(connectorId, sessionId, instance,clazz);
            } else {
                if(identifier.length() == 0) {
                    return null;  // no connector was set
                }
                connector = PluginUtils.reloadPluginInstance(identifier, sessionId, clazz);
            }
            return connector;
        }

        return null;
    }

    /**
     * Returns the path for custom configuration.
     *
     * @param client the client
     * @param paths  any sub paths
     * @return the constructed path
     */
    private String getCustomConfigPath(Client client, String... paths) {

        // For client label "Acme" and paths ("m1") this gives
        // /pubserver/pluginconfig/EntityManager/Acme/custom/m1.
        StringBuilder sb = new StringBuilder("/pubserver/pluginconfig").append('/').
                append("EntityManager").append('/').
                append(client.getLabel()).append('/').
                append("custom");
        for (String path : paths) {

            sb.append('/').append(path);
        }
        return sb.toString();
    }

    /**
     * Reads the configuration for the specified entity model.
     *
     * @param customConfigPath the current path of the custom configuration
     * @return the entity model
     * @throws JAXBException if a error occurs while reading the configuration
     */
    private EntityModel readModel(String customConfigPath) throws JAXBException, ConfigManagerException {

        PluginConfigCollection emConfigs = getConfigManager().getConfigs(customConfigPath + "/model",
                getPluginLibraryInfo().getConfigClasses());
        // The first config that yields an EntityModel wins; the rest of the "/model" configs are
        // ignored.
        for (String modelPath : emConfigs.getKeySetOfConfigurations()) {


            PluginConfig modelConfig = emConfigs.getConfig(modelPath);
            EntityModel entityModel = modelConfig.getCustomConfig(EntityModel.class);
            if (entityModel != null) {

                // Read entities for model
                PluginConfigCollection entityConfigs = getConfigManager().getConfigs(customConfigPath,
                        getPluginLibraryInfo().getConfigClasses());
                for (String entityPath : entityConfigs.getKeySetOfConfigurations()) {

                    PluginConfig entityConfig = entityConfigs.getConfig(entityPath);
                    if (entityConfig != null) {

                        Entity entity = entityConfig.getCustomConfig(Entity.class);
                        // The back-reference is set before adding, so each entity already knows
                        // its model when it is registered.
                        entity.setEntityModel(entityModel);
                        entityModel.addEntity(entity);
                    }
                }
                return entityModel;
            }
        }
        // Null means the folder holds no entity model; the caller skips it.
        return null;
    }

    /**
     * Looks up a connector-plugin by the specified JNDI name.
     *
     * @param jndiName  the JNDI name
     * @param clazz     the connector-plugin interface
     * @return the connector-plugin
     * @throws EntityManagerException if the connector ist not found
     */
    private <T> T lookupConnectorByJNDIContext(String jndiName, final Class<T> clazz) throws EntityManagerException {

        // Get the connector for the specified JNDI name
        Object obj = null;
        try {
            // Any lookup failure, including a missing name, becomes CONNECTOR_LOOKUP with the
            // method, JNDI name and interface name as details.
            obj = (new InitialContext()).lookup(jndiName);
        } catch (Exception e) {

            int errorCode = ErrorCodes.CONNECTOR_LOOKUP.getErrorCode();
            throw ExceptionUtils.newEntityManagerException(this, errorCode, e,
                    new String[] {"lookupPluginByJNDIContext", jndiName, clazz.getName()});
        }

        // Try to cast the reference to the specified interface
        try {
            // narrow adapts remote references; if the object does not implement clazz,
            // CONNECTOR_INTERFACE is thrown instead of a raw ClassCastException.
            return clazz.cast(obj);
        } catch (ClassCastException e) {

            int errorCode = ErrorCodes.CONNECTOR_INTERFACE.getErrorCode();
            throw ExceptionUtils.newEntityManagerException(this, errorCode, e,
                    new String[] {"lookupPluginByJNDIContext", jndiName, clazz.getName()});
        }
    }
}
