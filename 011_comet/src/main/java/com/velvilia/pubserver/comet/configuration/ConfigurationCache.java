/*
 * Keeps, per cache key, an in-memory index of a project's configuration containers and of the
 * numeric ids used in its configuration files. Each public singleton method gets or creates the
 * ProjectCache for the key and delegates to it. Inside a ProjectCache every item add runs through
 * addOrUpdateItemOnly, which first registers the file's ids (embedded entity ids included) in
 * idCache and then stores the container by uri and by entity id; the clear methods remove those
 * same entries. getMaxId scans the registered ids so a caller can find the highest id used within
 * a range.
 */
package com.velvilia.pubserver.comet.configuration;

import com.velvilia.pubserver.comet.config.CometIdInfo;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometIndex;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.CheckUtils;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet.util.PathUtils;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
@LocalBean
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
public class ConfigurationCache {
  private static final Logger LOGGER = LoggerFactory.getLogger(ConfigurationCache.class);

  /**
   * Only reached through ProjectCache.quickScanRepository, which takes its config manager from it.
   */
  @EJB
  private Application application;
  /**
   * Keyed by the cacheKey the public methods receive; getCache fills it lazily.
   */
  private Map<String, ProjectCache> configurations = Collections.synchronizedMap(new HashMap<String, ProjectCache>());

  /**
   * Non-static inner class so quickScanRepository can reach the injected application; its maps are
   * plain HashMaps, and the outer class calls its mutating methods only from write-locked methods.
   */
  public class ProjectCache {
    /**
     * Per entity class, the list of containers of that class, as stored by addOrUpdateList or
     * built up by addOrUpdateItem.
     */
    private Map<Class<?>, List<PluginConfigDataHandler>> configurationLists = new HashMap<Class<?>, List<PluginConfigDataHandler>>();
    private PluginConfigCollection uriCache = PluginConfigCollection.createEmptySet();
    /**
     * Entity id to container; CometIndex containers are left out (see addOrUpdateItemOnly).
     */
    private Map<Integer, PluginConfigDataHandler> configurationItems = new HashMap<Integer, PluginConfigDataHandler>();
    /**
     * Id to the file that claimed it; used for conflict detection and getMaxId.
     */
    private Map<Integer, CometIdInfo> idCache = new HashMap<Integer, CometIdInfo>();

    public void quickScanRepository(List<String> files) throws CometException {
      ConfigManagerLocal configManager = application.getConfigManager();
      
      // now scan each file and register it separately
      for (String file : files) {
        // Passes no container and throwExceptions false, so embedded-entity files are loaded from
        // the config manager and id conflicts are only logged, letting the scan finish.
        registerFileIds(file, configManager, null, false);
      }
    }

    //
    // registers the ids of the given path and its container, id conflicts are only logged
    //
    private void registerFileIds(String file, PluginConfigDataHandler container) throws CometException {
      registerFileIds(file, null, container, false);
    }
    
    //
    // registers the ids of the given path (and of its embedded entities, if the type has some),
    // id conflicts are thrown if throwExceptions is set, else logged
    //
    private void registerFileIds(String file, ConfigManagerLocal configManager, PluginConfigDataHandler container, boolean throwExceptions) throws CometException {
      try {
        // A path that maps to no entity class registers nothing.
        Class<? extends CometEntity> configClass = PathUtils.getClassByAbsolutePath(file);
        boolean scanItem = false;
        if (configClass != null) {
          // fetch the @CometTypeConstraints to see whether ID calculation is enabled
          if (configClass.isAnnotationPresent(CometTypeConstraints.class)) {
            CometTypeConstraints constraints = configClass.getAnnotation(CometTypeConstraints.class);
            if (!constraints.calculateIds()) {
              // no id calculation for this type
              return;
            }
            // embedded entities carry ids of their own
            if (constraints.hasEmbeddedEntities()) {
              scanItem = true;
            }
          }
          // Fetched before the embedded scan because the base id below is taken from this path's
          // identifier.
          PathUtils.PathInfo pathInfo = PathUtils.getPathInfo(file);
          
          
          // scan the item file if required!
          if (scanItem) {
            PluginConfigDataHandler handler = null;
            // A container handed in wins over loading the file; if both it and configManager are
            // null, handler stays null.
            if (container != null) {
              handler = container;
            } else if (configManager != null) {
              handler = configManager.getConfig(file, configClass);
            }
            // now grab the entity from the container to get all ids
            CometEntity item = ConfigUtils.getEmbeddedEntity(handler, configClass);

            List<CometIdInfo> embeddedIDs = CheckUtils.getEmbeddedIdInfos(item, item, file, new ArrayList<>());
            for (CometIdInfo idInfo : embeddedIDs) {
              try {
                addToIdCache(idInfo);
              } catch (CometException e) {
                if (throwExceptions) {
                  throw e;
                } 
                LOGGER.error("ERROR! Please check project integrity, particularly run the checkForDuplicateIDs check.\n" +
                        "Error message was: '" + e.getMessage() + "'");
              }
            }
          }
          // process the "base"/parent item
          Integer id = null;
          try {
            // The base id comes from the path, not from the entity, e.g. an identifier "1234"
            // registers id 1234 with this file and class.
            id = Integer.parseInt(pathInfo.getIdentifier());
          } catch (NumberFormatException nfe) {
            // the identifier of the path is not numeric, so there is no id to register
            return;
          }
          
          CometIdInfo idInfo = new CometIdInfo(
                  id,
                  file,
                  configClass,
                  CheckUtils.getTypeReferenceBinding(configClass));

          try {
            addToIdCache(idInfo);
          } catch (CometException e) {
            if (throwExceptions) {
              throw e;
            } 
            LOGGER.error("ERROR! Please check project integrity, particularly run the checkForDuplicateIDs check.\n" +
                    "Error message was: '" + e.getMessage() + "'");
          }
        }
      } catch (ConfigManagerException e) {
        throw new CometException(this, "ERROR! Could not get configuration file '" + file + "' from ConfigManager, reason='" + e.getMessage() + "'", e);
      }
    }
    
    private void addToIdCache(CometIdInfo info) throws CometException {
      // Only a different path is a conflict; registering the same file again just replaces its
      // entry.
      if (idCache.containsKey(info.getId())) {
        CometIdInfo cached = idCache.get(info.getId());
        if (!info.getPath().equals(cached.getPath())) {
          throw new CometException(this, "ERROR! Found conflicting IDs in" +
                  "\n\tleft: '" + cached.getDetailedInfo() + "'\n\t\t" + cached.getPath() +
                  "\n\tright: '" + info.getDetailedInfo() + "'\n\t\t" + info.getPath() + 
                  "");
        }
      }
      idCache.put(info.getId(), info);
    }
    
    //
    // checks for conflicting ids within the given file on its container
    //
    public void checkForConflicts(PluginConfigDataHandler config, String path) throws CometException {
      // Unlike the cache-update paths this throws on the first conflict; ids registered before
      // that conflict stay in idCache.
      registerFileIds(path, null, config, true);
    }

    public List<PluginConfigDataHandler> getList(Class<?> clazz) {
      // Returns the stored list itself, or null when nothing was cached for that class.
      return configurationLists.get(clazz);
    }

    public void addOrUpdateList(Class<?> clazz, List<PluginConfigDataHandler> containers, String basePath) throws CometException {
      // Clearing first drops the uri, item and id entries of the previous containers, so ids of
      // entries missing from the new list do not linger.
      clearList(clazz, basePath);
      // The caller's list is stored as given, not copied.
      configurationLists.put(clazz, containers);
      
      // same handling as for single items, which rescans the ids and updates the cache accordingly
      for (PluginConfigDataHandler container : containers) {
        // The uri is built as basePath plus the container's project-relative path, the same form
        // clearList uses to remove it.
        addOrUpdateItemOnly(container, basePath + PathUtils.getProjectRelativeContainerPath(container));
      }
    }

    public void clearList(Class<?> clazz, String basePath) throws CometException {
      List<PluginConfigDataHandler> items = configurationLists.remove(clazz);
      if (items == null) {
        return;
      }
      for (PluginConfigDataHandler container : items) {
        clearItemOnly(container, basePath + PathUtils.getProjectRelativeContainerPath(container));
      }
    }
    
    //
    // replaces the container of the entity with the same id in the list, or appends it if there is none
    //
    public void addOrUpdateInListCallback(List<PluginConfigDataHandler> containers, PluginConfigDataHandler container, 
            Class<? extends CometEntity> clazz, CometEntity entity) throws CometException {
      // Matches on entity id, so an updated entity keeps its place in the list instead of being
      // added twice.
      boolean found = false;
      int index = 0;
      for (PluginConfigDataHandler cmp : containers) {
        CometEntity listEntity = ConfigUtils.getEmbeddedEntity(cmp, clazz);
        if (listEntity.getId() == entity.getId()) {
          // The loop stops right after the replacement, so the iterator is never advanced over the
          // changed list.
          containers.remove(index);
          containers.add(index, container);
          found = true;
          break;
        }
        index++;
      }
      if (!found) {
        containers.add(container);
      }
    }
    

    @SuppressWarnings("unchecked")
    public void addOrUpdateItem(Class<? extends CometEntity> clazz, PluginConfigDataHandler container, String basePath, boolean onlyExisting) throws CometException {
      // CometIndex containers are not kept in any class list but are still registered by uri
      // below.
      if (clazz != CometIndex.class) {
        List<PluginConfigDataHandler> containers = getList(clazz);
        if (containers == null) {
          // With onlyExisting and no list yet, the method returns before addOrUpdateItemOnly, so
          // the item is not cached by uri or id either.
          if (onlyExisting) {
            // no update here!
            return;
          }
          // A synchronized list, since the same list object is handed out by getList.
          containers = Collections.synchronizedList(new ArrayList<PluginConfigDataHandler>());
          configurationLists.put(clazz, containers);
        }
        CometEntity entity = ConfigUtils.getEmbeddedEntity(container, clazz);
        
        // important replace this, don't blindly add the item to the list
        // else we end up with a list that has the same item twice for an entity update (sic!)
        boolean found = false;
        int index = 0;
        // Iterates over an array copy, so removing and inserting in containers cannot disturb the
        // loop.
        for (PluginConfigDataHandler cmp : containers.toArray(new PluginConfigDataHandler[containers.size()])) {
          CometEntity listEntity = ConfigUtils.getEmbeddedEntity(cmp, clazz);
          if (listEntity.getId() == entity.getId()) {
            containers.remove(index);
            containers.add(index, container);
            found = true;
            break;
          }
          index++;
        }
        if (!found) {
          containers.add(container);
        }
      }
      // Runs for every class, so uri, id and item entries are updated whether or not a list was
      // touched.
      addOrUpdateItemOnly(container, basePath + PathUtils.getProjectRelativeContainerPath(container));
    }

    public PluginConfigDataHandler getItem(String uri) {
      return uriCache.getConfigDataHandler(uri);
    }

    public <T extends CometEntity> PluginConfigDataHandler getItem(int id) {
      try {
        // Returns null when no container is cached under that id.
        return configurationItems.get(id);
      } catch (ClassCastException e) {
        // drop the unusable entry
        configurationItems.remove(id);
        return null;
      }
    }

    private void addOrUpdateItemOnly(PluginConfigDataHandler container, String uri) throws CometException {
      // register the ids of the file (and its embedded entities) first
      registerFileIds(uri, container);
      uriCache.addConfigDataHandler(uri, container);
      CometEntity entity = ConfigUtils.getEmbeddedEntity(container, CometEntity.class);
      // Index containers are reachable by uri only, never by entity id.
      if (entity.getClass() != CometIndex.class) {
        configurationItems.put(entity.getId(), container);
      }
    }

    public void clearItem(PluginConfigDataHandler container, String uri) throws CometException {
      try {
        // If the container cannot yield an entity, the id and class fall back to values derived
        // from the uri.
        int entityId = 0;
        Class entityClass = null;
        try {
          CometEntity entity = ConfigUtils.getEmbeddedEntity(container, CometEntity.class);
          entityClass = entity.getClass();
          entityId = entity.getId();
        } catch (Exception e) {
          // the container holds no readable entity, so take the id and class
          // from the path information only
          entityClass = PathUtils.getClassByAbsolutePath(uri);
          // Yields 0 when the file name is not numeric, so the removals below then target id 0.
          entityId = getIdFromPath(uri);
        }

        uriCache.removeConfig(uri);
        configurationItems.remove(entityId);
        // Only the entity's own id is removed; ids registered for its embedded entities stay in
        // idCache.
        idCache.remove(entityId);
        // The list is looked up by the entity's runtime class.
        List<PluginConfigDataHandler> cache = getList(entityClass);
        if (cache == null) {
          return;
        }
        int i = -1;
        for (PluginConfigDataHandler e : cache) {
          i++;
          CometEntity listEntity = ConfigUtils.getEmbeddedEntity(e, CometEntity.class);
          // Removes just the first container whose entity has this id and stops, so the for-each
          // never continues over the shortened list.
          if (listEntity.getId() == entityId) {
            cache.remove(i);
            break;
          }
        }
      } catch (Exception e) {
        // Any failure, including an unreadable entity in the class list, surfaces as a
        // CometException naming the uri.
        throw new CometException(this, "Unable to clear item '" + uri + "'", e);
      }
    }

    /**
     * Same removals as clearItem minus the class-list step, because clearList has already taken
     * the whole list out of configurationLists.
     */
    private void clearItemOnly(PluginConfigDataHandler container, String uri) throws CometException {
      try {
        CometEntity entity = ConfigUtils.getEmbeddedEntity(container, CometEntity.class);
        uriCache.removeConfig(uri);
        configurationItems.remove(entity.getId());
        idCache.remove(entity.getId());
      } catch (Exception e) {
        throw new CometException(this, "Unable to clear item '" + uri + "'", e);
      }
    }

    public void clearAll() {
      configurationLists.clear();
      // Fresh instances replace the cleared ones; lists handed out earlier by getList are not
      // emptied.
      configurationLists = new HashMap<Class<?>, List<PluginConfigDataHandler>>();
      uriCache = PluginConfigCollection.createEmptySet();
      configurationItems.clear();
      configurationItems = new HashMap<Integer, PluginConfigDataHandler>();
      idCache.clear();
      idCache = new HashMap<Integer, CometIdInfo>();
    }

    public int getMaxId(int lowend, int highend) {
      // Returns the largest registered id above lowend and below highend, or lowend when none
      // fits; e.g. ids {5, 12, 40} with range 10 to 30 give 12.
      int max = lowend;
      for (Integer key : idCache.keySet()) {
        if (key > max && key < highend) {
          max = key;
        }
      }
      return max;
    }
  }
  
  /**
   * Takes the numeric part of the last path segment before its last dot, e.g. "/a/b/1234.xml"
   * gives 1234; no slash, no dot, an empty or null path, or a non-numeric part like "1.2" in
   * "/a/1.2.xml" gives 0.
   */
  private static int getIdFromPath( final String path )
  {
    int result = 0;
    
    if( path != null && path.isEmpty() == false )
    {
      int lastSlash = path.lastIndexOf('/');
      if( lastSlash >= 0 )
      {
        String filenamePart = path.substring( lastSlash + 1 );
        int lastDot = filenamePart.lastIndexOf( '.' );
        if( lastDot >= 0 )
        {
          String idPart = filenamePart.substring( 0, lastDot );
          try
          {
            result = Integer.parseInt( idPart );
          } catch( NumberFormatException ex )
          {
            // ignore this
          }
        }
      }
    }
    
    return result;
  }

  public ConfigurationCache() {
  }

  @Lock(LockType.WRITE)
  public void clear() {
    // Each project is emptied before the map is dropped, so the old ProjectCache maps are cleared
    // too.
    for (ProjectCache configuration : configurations.values()) {
      configuration.clearAll();
    }
    configurations.clear();
  }

  public ProjectCache getCache(String key) {
    // An unknown key creates and stores an empty ProjectCache, so lookups never return null here.
    if (!configurations.containsKey(key)) {
      configurations.put(key, new ProjectCache());
    }
    return configurations.get(key);
  }

  public int getMaxId(String cacheKey, int min, int max) {
    // Runs under the read lock, yet may still add an empty cache for a new key.
    ProjectCache cache = getCache(cacheKey);
    return cache.getMaxId(min, max);
  }
  
  // registers the ids found in the given file paths
  @Lock(LockType.WRITE)
  public void quickScan(String cacheKey, List<String> files) throws CometException {
    ProjectCache cache = getCache(cacheKey);
    cache.quickScanRepository(files);
  }

  @Lock(LockType.WRITE)
  public void addOrUpdateItemCache(String cacheKey, Class<? extends CometEntity> clazz, PluginConfigDataHandler container, String projectPath, boolean onlyExisting) throws CometException {
    ProjectCache cache = getCache(cacheKey);
    cache.addOrUpdateItem(clazz, container, projectPath, onlyExisting);
  }
  
  @Lock(LockType.WRITE)
  public void addOrUpdateListCache(String cacheKey, Class<? extends CometEntity> clazz, List<PluginConfigDataHandler> containers, String projectPath) throws CometException {
    ProjectCache cache = getCache(cacheKey);
    cache.addOrUpdateList(clazz, containers, projectPath);
  }
  
  @Lock(LockType.WRITE)
  public List<PluginConfigDataHandler> addListCacheIfNotExists(String cacheKey, Class<? extends CometEntity> clazz, List<PluginConfigDataHandler> containers, String projectPath) throws CometException {
    ProjectCache cache = getCache(cacheKey);
    // Test and add happen under one write lock, so two callers cannot both store a list; the
    // returned list is the one actually cached.
    if( cache.getList(clazz) == null )
      cache.addOrUpdateList(clazz, containers, projectPath);
     return cache.getList(clazz);
  }
  
  @Lock(LockType.WRITE)
  public void deleteItemFromCache(String cacheKey, PluginConfigDataHandler container, String uri) throws CometException {
    ProjectCache cache = getCache(cacheKey);
    cache.clearItem(container, uri);
  }

  @Lock(LockType.WRITE)
  public void deleteListFromCache(String cacheKey, Class<? extends CometEntity> clazz, String projectPath) throws CometException {
    ProjectCache cache = getCache(cacheKey);
    cache.clearList(clazz, projectPath);
  }

  public PluginConfigDataHandler getItemFromCache(String cacheKey, int id) throws CometException {
    // Under the read lock, so lookups may run alongside each other but not during a write-locked
    // update.
    ProjectCache cache = getCache(cacheKey);
    return cache.getItem(id);
  }

  public PluginConfigDataHandler getItemFromCache(String cacheKey, String uri) {
    ProjectCache cache = getCache(cacheKey);
    return cache.getItem(uri);
  }

  public List<PluginConfigDataHandler> getListFromCache(String cacheKey, Class<? extends CometEntity> clazz) throws CometException {
    ProjectCache cache = getCache(cacheKey);
    return cache.getList(clazz);
  }
}
