/*
 * Startup singleton that acts as the connector's plugin library: it loads per-instance
 * ConnectorConfig objects from plugin configuration and hands out JPA EntityManagers. Managers
 * come from one EntityManagerFactory per persistence unit, and non-transactional ones are cached
 * per unit and thread under keys such as "PublishingHubDB|42". A timer callback removes cached
 * managers whose thread no longer runs, and shutdown closes every cached manager and then every
 * factory. Instance configuration is built lazily by the first getInstanceData call that finds
 * none loaded.
 */
package com.velvilia.pubserver.connector.jpa.api;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;
import com.velvilia.pubserver.plugin.exception.DataSourceException;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Schedule;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.FlushModeType;
import javax.persistence.Persistence;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PublishingHubDBConnector class.
 *
 * It connects to the Database to receive and store the Data. This instance represents all
 * instances.
 */
@PubServerPluginLibrary(id = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector",
    version = "2.0",
    vendor = "velvilia.com",
    label = "Publishing Hub DB Connector", description = "Publishing Hub Database Connector Library",
    type = PluginLibraryControl.PluginType.CONNECTOR,
    configClasses = ConnectorConfig.class,
    url = "http://www.velvilia.com")
@Singleton
@Startup
public class InitPublishingHubDBConnector extends PluginLibraryControl {
  private static final Logger LOGGER =
      LoggerFactory.getLogger(PublishingHubDBConnector.class);

  /** {@inheritDoc} */
  @Override
  @PostConstruct
  public void startup() {
    super.startup();
  }

  /** {@inheritDoc} */
  @Override
  @PreDestroy
  public void shutdown() {
    // Managers are closed before their factories; a failing close is only logged, so the remaining
    // ones are still closed.
    for (EntityManager em : entityManagerCache.values()) {
      try {
        if (em.isOpen()) {
          em.close();
        }
      } catch (Exception e) {
        LOGGER.warn("Error when closing JPA EntityManager: {}", e.getMessage(), e);
      }
    }
    entityManagerCache.clear();
    for (EntityManagerFactory emf : entityManagerFactories.values()) {
      try {
        if (emf.isOpen()) {
          emf.close();
        }
      } catch (Exception e) {
        LOGGER.warn("Error when closing JPA EntityManagerFactory: {}", e.getMessage(), e);
      }
    }
    entityManagerFactories.clear();
    super.shutdown();
  }

  /**
   * Holds all instance specific data. The key of the map is the instance name, e.g.
   * "com.velvilia.pubserver.connector.xml.XMLConnector-0".
   */
  private final ConcurrentHashMap<String, ConnectorConfig> instanceData =
      new ConcurrentHashMap<>();
  /**
   * Counts timer runs for the debug log only; it wraps to 0 instead of overflowing.
   */
  private long runs = 1;
  /**
   * Holds only non-transactional managers, keyed by unit name, separator and thread id.
   */
  private Map<String, EntityManager> entityManagerCache = new ConcurrentHashMap<>();
  private final Map<String, EntityManagerFactory> entityManagerFactories = new ConcurrentHashMap<>();

  /**
   * Clear EntityManagers when threads are removed.
   */
  @Schedule(minute = "*/1")
  public void cleanEMCache() {
    int removedEMs = clearEntityManagers();
    if (removedEMs > 0) {
      LOGGER.debug("clear EntityManager cache: " + runs + " execution, " + removedEMs
          + " EntityManager objects removed.");
    }
    if (runs == Long.MAX_VALUE) {
      runs = 0;
    } else {
      runs++;
    }
  }

  public final synchronized void initInstanceData(String mappedName) throws DataSourceException {
    // Rebuilds from scratch: earlier instances are dropped before the configuration is read again.
    instanceData.clear();
    readConfigsForPluginLib();

    ConnectorConfig defaultConfig = null;

    // iterate the configured instances
    List<PluginConfig> configs = getConfigForPlugin(mappedName);
    if (!configs.isEmpty()) {
      for (PluginConfig configFile : configs) {
        for (PluginConfig.Instances.Entry instanceEntry : configFile.getInstanceList()) {
          String instanceName = instanceEntry.getKey();
          // configured instances
          if (instanceEntry.getPluginConfig() != null) {
            ConnectorConfig instanceConfig =
                instanceEntry.getPluginConfig().getCustomConfig(ConnectorConfig.class);
            // An instance entry whose custom section is missing or unreadable is still registered,
            // with the default settings.
            if (instanceConfig == null) {
              instanceConfig = new ConnectorConfig();
              LOGGER.warn("Found instance '{}' but it contained no or invalid content. Falling back to default configuration.", instanceName);
            }
            // For a name found in several entries or files the first configuration wins; later
            // ones are only logged.
            if (instanceData.containsKey(instanceName)) {
              LOGGER.warn("Instance already configured. Ignoring duplicate config for '{}'", instanceName);
            } else {
              instanceData.put(instanceName, instanceConfig);
              LOGGER.debug("Added config for instance '{}' using unit '{}'.", instanceName, instanceConfig.getPersistenceUnitName());
            }
          }
          // else : maybe more entries with same key - we don't need to know here...
        }
        // the configuration part that is outside of an instance
        if(configFile.getCustomConfig(ConnectorConfig.class) != null) {
          // Configuration outside any instance becomes the candidate for the default instance;
          // again the first file that has it wins.
          if(defaultConfig != null) {
            LOGGER.warn("Default instance already configured. Ignoring duplicate config from pluginConfig named '{}'.", configFile.getName());
          } else {
            defaultConfig = configFile.getCustomConfig(ConnectorConfig.class);
            LOGGER.debug("Added config for default instance using unit '{}'.", defaultConfig.getPersistenceUnitName());
          }
        }
      }
    }

    // if no "default" instance was created manually, we create one.
    // if no default config was read, the instance will use the default configured unitname.
    if (this.instanceData.get(ConnectorConfig.getDefaultInstanceName()) == null ) {
      // Reached only when no instance is explicitly named "default", so an explicit one takes
      // precedence over the top-level configuration; with neither, a plain ConnectorConfig using
      // unit "PublishingHubDB" is registered.
      if(defaultConfig == null) {
        defaultConfig = new ConnectorConfig();
      }
      instanceData.put(ConnectorConfig.getDefaultInstanceName(), defaultConfig);
      LOGGER.debug("Added config for instance '{}' using unit '{}'.", ConnectorConfig.getDefaultInstanceName(), defaultConfig.getPersistenceUnitName());
    }

    // initialize each instance itself by calling the instances initInstanceData method
    for (ConnectorConfig connectorConfig : instanceData.values()) {
      connectorConfig.initInstanceData();
    }
  }


  /**
   * <p>getInstanceData.</p>
   *
   * @param instanceName a {@link java.lang.String} object.
   * @return a {@link com.velvilia.pubserver.connector.jpa.api.ConnectorConfig} object.
   */
  @Lock(LockType.READ)
  public final synchronized ConnectorConfig getInstanceData(String instanceName) {
    // Loads configuration lazily on the first call; if loading fails the error is only logged and
    // the lookup below may return null.
    if (instanceData.isEmpty()) {
      try {
        initInstanceData(PublishingHubDBConnector.class.getName());
      } catch (DataSourceException e) {
        LOGGER.warn("initInstanceData failed. Check your config. {}", e.getMessage());
      }
    }
    // Null or blank names map to "default"; unknown names return null. Because the method is
    // synchronized, this lookup runs one caller at a time despite the READ lock.
    return instanceData.get(StringUtils.defaultIfBlank(instanceName,
        ConnectorConfig.getDefaultInstanceName()));
  }

  /**
   * <p>getEntityManager.</p>
   *
   * @param persistenceUnitName a {@link java.lang.String} object.
   * @return a {@link javax.persistence.EntityManager} object.
   */
  @Lock(LockType.READ)
  public EntityManager getEntityManager(String persistenceUnitName, boolean transactional) {

    // One key per persistence unit and calling thread, for example "PublishingHubDB|42" for thread
    // 42.
    String entityManagerKey = persistenceUnitName + '|' + Thread.currentThread().getId();

    EntityManager entityManager = entityManagerCache.get(entityManagerKey);

    // A cached open manager is reused only for non-transactional requests, and its persistence
    // context is cleared unless a transaction is running, so each use starts without previously
    // managed entities.
    if (entityManager != null && entityManager.isOpen() && !transactional) {
      try {
        if (!entityManager.getTransaction().isActive()) {
          entityManager.clear();
        }
      } catch (Exception e) {
        PublishingHubDBConnector.LOGGER.warn("Error when clearing JPA EntityManager: {}", e);
      }
    } else {
      // Reached when nothing usable is cached or a transactional manager is requested.
      PublishingHubDBConnector.LOGGER.debug(
          "Creating new JPA entity manager in current thread with key='{}', transactional={}, {}",
          entityManagerKey, transactional);
      // One factory per unit, shared by all managers. Transactional managers are never cached, so
      // each such call gets a fresh manager.
      EntityManagerFactory entityManagerFactory = entityManagerFactories.computeIfAbsent(
          persistenceUnitName, Persistence::createEntityManagerFactory);
      // computeIfAbsent above creates the factory once per unit name; if creation fails, the
      // exception propagates and nothing is stored.
      entityManager = entityManagerFactory.createEntityManager();
      // COMMIT flush mode defers writing changes to the database until the transaction commits.
      entityManager.setFlushMode(FlushModeType.COMMIT);
      PublishingHubDBConnector.LOGGER.trace("getEntityManager: created {}", entityManager);
      // A transactional manager is returned uncached, and any cached manager for the same key
      // stays as it is.
      if (!transactional) {
        entityManagerCache.put(entityManagerKey, entityManager);
      }
    }

    return entityManager;
  }

  /**
   * Close and remove EntityManager instance.
   *
   * @param entityManagerKey
   */
  private void removeEntityManager(String entityManagerKey) {
    EntityManager em = this.entityManagerCache.get(entityManagerKey);
    if (em != null) {
      PublishingHubDBConnector.LOGGER.trace("removeEntityManager(): {} {}", entityManagerKey, em);
      try {
        // A closed manager is just dropped; an open one with an active transaction is kept and
        // tried again on a later run. If clearing or closing throws, the entry also stays.
        if (!em.isOpen()) {
          entityManagerCache.remove(entityManagerKey);
        } else if (!em.getTransaction().isActive()) {
          em.clear();
          em.close();
          entityManagerCache.remove(entityManagerKey);
        }
      } catch (Exception e) {
        PublishingHubDBConnector.LOGGER.warn("Error in removeEntityManager(): {}", e.getMessage(), e);
      }
    }
  }

  /**
   * Check remaining threads and corresponding EntityManager instances. Clear unused EntityManagers.
   *
   * @return
   */
  private int clearEntityManagers() {
    int result = 0;
    if (!entityManagerCache.isEmpty()) {
      Set<String> threads = new HashSet<>();
      // Collects the ids of all live threads as strings, to compare with the key suffix.
      for (Thread thread : Thread.getAllStackTraces().keySet()) {
        threads.add(String.valueOf(thread.getId()));
      }
      for (String entityManagerKey : entityManagerCache.keySet()) {
        // lastIndexOf keeps unit names that contain the separator intact, for example "a|b|7"
        // yields thread id "7".
        String threadId = entityManagerKey.substring(entityManagerKey.lastIndexOf(SEPARATOR) + 1);
        if (!threads.contains(threadId)) {
          removeEntityManager(entityManagerKey);
          // Counted for every key of a finished thread, also when removeEntityManager leaves the
          // entry in place.
          result++;
        }
      }
    }
    return result;
  }

  /**
   * Separator for thread Id and persistence Unit Name.
   */
  private static final char SEPARATOR = '|';

}
