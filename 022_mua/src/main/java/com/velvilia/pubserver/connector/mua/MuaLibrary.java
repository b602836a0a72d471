/*
 * Runs as an EJB singleton created at startup that registers the connector library and owns an
 * Ehcache manager plus one default cache named after the app. startup runs the base startup and
 * then builds or reuses the manager, and shutdown runs the base shutdown and then stops the
 * manager. getCache and putCache share that manager and key entries as the class simple name, a
 * colon and an int key. When no cache name is given, they use the default cache. Container locks
 * let reads run together while puts and clears run alone, and every cache method catches and logs
 * its own exceptions instead of throwing.
 */
package com.velvilia.pubserver.connector.mua;

import com.velvilia.pubserver.plugin.AbstractConnector;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import java.io.File;
import java.net.URL;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.ejb.Startup;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
@Startup
@PubServerPluginLibrary(type = PluginLibraryControl.PluginType.CONNECTOR, id = "com.velvilia.pubserver.connector.Mua", label = "MuaConnector", vendor = "velvilia.com", version = "1.0", configClasses = {MuaConfiguration.class})
public class MuaLibrary extends AbstractConnector.Library {

    // Both fields are set only in startupCacheManager; if that fails they stay null and the cache
    // methods just log, with getCache returning null.
    private CacheManager cacheManager;
    private Cache cache;

    private final static Logger logger = LoggerFactory
            .getLogger(MuaLibrary.class);

    public String getAppName() {
        // appName comes from the base class. When it is null, "MuaConnector" also names the cache
        // manager, the default cache and the optional config file.
        return appName != null ? appName : "MuaConnector";
    }

    /**
     * 
     * @see com.velvilia.pubserver.plugin.AbstractConnector.Library#startup()
     */
    @Override
    @PostConstruct
    public void startup() {
        try {
            // startupCacheManager catches its own errors, so only failures from the base startup
            // reach startupFailed here.
            super.startup();
            startupCacheManager();
        } catch (Exception e) {
            logger.trace(e.getMessage(), e);
            super.startupFailed("Init of " + appName + " failed! Error: " + e.getLocalizedMessage());
        }
    }

    /**
     * 
     * @see com.velvilia.pubserver.plugin.AbstractConnector.Library#shutdown()
     */
    @Override
    @PreDestroy
    public void shutdown() {
        super.shutdown();
        shutdownCacheManager();
    }

    /**
     * Gets object for key and class of object type from cache.
     *
     * @param key
     * @param clazz
     * @param cacheName
     * @param <T>
     * @return data object
     */
    @Lock(LockType.READ)
    @SuppressWarnings("unchecked")
    public <T> T getCache(int key, Class<?> clazz, String cacheName) {
        // Used only in log messages; the cache lookup below still tests the original argument for
        // null.
        String nullSafeCacheName = cacheName == null ? "" : cacheName;
        T result = null;
        try {
            // A null name selects the default cache. A name the manager does not hold gives null,
            // which is logged and ends in a null result.
            Cache activeCache = cacheName == null ? cache : cacheManager.getCache(cacheName);
            if (null == activeCache) {
                logger.debug("Reading from cache failed. Cache '{}' is NULL. Key={}", nullSafeCacheName, key);
            } else {
                // Example: String.class and key 42 give the key "String:42", the same one putCache
                // stores under.
                Element element = activeCache.get(clazz.getSimpleName() + ":" + key);
                // A stored value of another type is treated as a miss, so the unchecked cast below
                // cannot throw for the caller.
                if (element != null && clazz.isInstance(element.getObjectValue())) {
                    result = (T) element.getObjectValue();
                }
            }
        } catch (Exception e) {
            logger.error("Reading from cache '{}' failed. Key={}. {}: {}", nullSafeCacheName, key, e.getClass().getSimpleName(), e.getMessage());
            logger.debug("{}", e);
        }
        if (null == result) {
            logger.trace("Not found in cache '{}': key={}", nullSafeCacheName, key);
        } else {
            logger.trace("Succesfully read from cache '{}': key={}", nullSafeCacheName, key);
        }
        return result;
    }

    /**
     * Puts object into cache under key and class of object type.
     */
    @Lock(LockType.WRITE)
    public void putCache(int key, Class<?> clazz, Object object, Integer maxDuration, String cacheName) {
        String nullSafeCacheName = cacheName == null ? "" : cacheName;
        try {
            Cache activeCache = cacheName == null ? cache : cacheManager.getCache(cacheName);
            if (null == activeCache) {
                logger.trace("Writing to cache '{}' failed. Cache is NULL. Key={}", nullSafeCacheName, key);
            } else {
                // The key is built exactly as in getCache, so a get with the same class and key
                // finds this element.
                Element element = new Element(clazz.getSimpleName() + ":" + key, object);
                // A null or non-positive duration leaves the cache's own expiry in force; 300 sets
                // a time to live of 300 seconds.
                if (maxDuration != null && maxDuration > 0) {
                    element.setTimeToLive(maxDuration);
                }
                activeCache.put(element);
                logger.trace("Writing to cache '{}' succeeded. Key={}", nullSafeCacheName, key);
            }
        } catch (Exception e) {
            logger.error("Writing to cache '{}' failed. Key={}. {}: {}", nullSafeCacheName, key, e.getClass().getSimpleName(), e.getMessage());
            logger.debug("{}", e);
        }
    }

    /**
     * Clears all caches.
     */
    @Lock(LockType.WRITE)
    public void clearCaches() {
        try {
            if (null == cacheManager) {
                String msg = "Clearing caches failed. CacheManager is NULL.";
                logger.debug(msg);
            } else {
                // Empties every cache held by the manager, which may be one reused by name from an
                // earlier startup.
                cacheManager.clearAll();
                logger.debug("Clearing  caches '{}' succeeded.", appName);
            }

        } catch (Exception e) {
            logger.error("Clearing  caches '{}' failed. {}: {}", appName, e.getClass().getSimpleName(), e.getMessage());
            logger.debug("{}", e);
        }
    }

    @Lock(LockType.WRITE)
    public void clearCache(String cacheName) {
        try {
            if (null == cacheManager) {
                logger.debug("Clearing cache '{}' failed. CacheManager is NULL.", cacheName);
            } else {
                // A null name targets the default cache. An unknown name gives null, and the
                // exception from removeAll is caught and logged below.
                Cache activeCache = cacheName == null ? cache : cacheManager.getCache(cacheName);
                activeCache.removeAll();
                logger.trace("Clearing  cache '{}#{}' succeeded.", appName, cacheName);
            }
        } catch (Exception e) {
            logger.error("Clearing  cache '{}#{}' failed. {}: {}", appName, cacheName, e.getClass().getSimpleName(), e.getMessage());
            logger.trace("{}", e);
        }
    }

    // Must run before the cache methods are useful, since it is the only place that sets
    // cacheManager and cache.
    public void startupCacheManager() {
        try {
            // Reuse an existing cache manager, else read the config from a
            // file in the working directory or the bundled ehcache.xml.

            cacheManager = CacheManager.getCacheManager(getAppName());
            if (cacheManager != null) {
                logger.debug("Reusing cache manager '{}'", getAppName());
            } else {
                // With the default app name, this looks for MuaConnector-ehcache.xml relative to
                // the working directory.
                File file = new File(getAppName() +"-ehcache.xml");

                if (file.exists()) {
                    logger.debug("Reading cache configuration from file={}", file);
                    cacheManager = new CacheManager(file.getAbsolutePath());
                } else {
                    URL url = getClass().getResource("/META-INF/ehcache.xml");
                    logger.debug("Reading cache configuration from url={}", url);
                    cacheManager = new CacheManager(url);
                }
            }
            // A reused or file-configured manager may already define the app cache. Otherwise
            // addCache creates it from the manager's default cache settings.
            if (cacheManager.cacheExists(getAppName())) {
                cache = cacheManager.getCache(getAppName());
            } else {
                cacheManager.addCache(getAppName());
                cache = cacheManager.getCache(getAppName());
                logger.debug("Added cache '{}' to cacheManager", getAppName());
            }
            // Start with an empty cache
            cache.removeAll();

        } catch (Exception e) {
            logger.error("Creation of cache failed. {}: {}", e.getClass().getSimpleName(), e.getMessage());
            logger.debug("{}", e);

        }
    }

    // Package-private. A null manager, as left by a failed startup, is only logged here.
    void shutdownCacheManager() {
        try {
            if (null == cacheManager) {
                String msg = "Shutdown of cache failed. Cachemanager is NULL.";
                logger.debug(msg);
            } else {
                cacheManager.shutdown();
            }
        } catch (Exception e) {
            logger.error("Shutdown of cache failed. {}: {}", e.getClass().getSimpleName(), e.getMessage());
            logger.debug("{}", e);
        }

    }

}
