/*
 * Acts as a container-managed singleton between the configuration repository, reached through
 * Application.getConfigManager, and the class-aware ConfigurationCache, and decides which entity
 * class each configuration path is parsed with. Its central path is updateConfigurations, which
 * assigns classes and pulls in sibling-linked files. It then strips the SIBLING links and
 * recomputes them from annotated reference fields, assigns fresh IDs, links each item to its
 * type's index.xml and its project, and hands the result to the bridge plugin. The projects map
 * and the ignore list are shared by all callers; methods marked WRITE run exclusively, and all
 * others share the class-level READ lock. Startup and version-change code registers projects,
 * quick-scans them into the cache and writes default scripts.
 */
package com.velvilia.pubserver.comet.configuration;

import com.velvilia.pubserver.comet.bridge.util.CompareUtils;
import com.velvilia.pubserver.comet.config.CometId;
import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometReferences;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometIndex;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.document.CometDocumentEventScript;
import com.velvilia.pubserver.comet.entity.event.CometLoginScript;
import com.velvilia.pubserver.comet.entity.event.CometUrlLinkScript;
import com.velvilia.pubserver.comet.entity.example.ScriptExample;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateElementPredefinedMetadata;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplateMetadata;
import com.velvilia.pubserver.comet.entity.pagetemplate.CometPageTemplatePredefinedMetadata;
import com.velvilia.pubserver.comet.entity.product.CometProductPanelConfig;
import com.velvilia.pubserver.comet.entity.publication.CometPublicationEventScript;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.CometScriptLibrary;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.CheckUtils;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet.util.PathUtils;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckinException;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckoutException;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.Document;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velvilia.pubserver.util.Constants;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velvilia.pubserver.util.PubServerVersion;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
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
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadContext;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This bean is a proxy to ConfigManager which takes care of class based
 * repository access and consistency. It also updates or creates dependencies of
 * configuration files if required.
 *
 */
@Singleton
@LocalBean
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
public class RepositoryProxy {

    /**
     * Maps a project identifier to the container of its cometproject.xml. It is filled by
     * initProject, versionChange and updateConfigurations, and emptied by clear and clearProjects,
     * or one entry at a time by deleteConfigurations. The wrapper synchronizes single calls, but
     * iterating the map returned by getProjects is not synchronized by it.
     */
    private Map<String, PluginConfigDataHandler> projects = Collections.synchronizedMap(new HashMap<String, PluginConfigDataHandler>());
    /**
     * Absolute paths that the processing loops skip or pass through untouched;
     * persistWithNoValidation puts a path here for the duration of its check-in. addToIgnoreList
     * keeps duplicates out, so one remove call is enough to clear a path.
     */
    private List<String> fileIgnoreList = Collections.synchronizedList(new ArrayList<String>());

    /**
     * JNDI name of the IDS proxy bean, used only by cleanIDSCaches, both for a lookup and as the
     * target of a reflective method call.
     */
    private static final String IDS_PROXY_JNDI = "java:global/CometServerLight/CometServer/InDesignServerProxyBean!com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal";

    @EJB
    private Application application;

    @EJB
    private ConfigurationCache cache;

    private static final Logger LOGGER = LoggerFactory.getLogger(RepositoryProxy.class);

    /**
     * Created on first use by getInitialContext and reused for every later lookup.
     */
    private InitialContext context = null;

    /**
     * File name appended to an index's folder so that PathUtils resolves the entity class of the
     * items that index lists, instead of CometIndex itself.
     */
    private static final String NULLXML = "0.xml";
    /**
     * Key under which the per-thread PluginConfigCollection is stored in Shiro's ThreadContext.
     */
    private static final String CONTEXTKEY_CONFIGUPDATECACHE = "repositoryProxyConfigUpdateCache";

    /**
     * Returns the current Shiro subject's session, or null when the subject is not authenticated.
     */
    protected static Session getSession() {
        Subject subject = SecurityUtils.getSubject();
        if (subject.isAuthenticated()) {
            return subject.getSession();
        }
        return null;
    }

    /**
     * Falls back to the current thread's session when none is passed and yields null when neither
     * exists; callers pass the result on unchanged as the session id of repository calls.
     */
    protected static String getSessionId(Session session) {
        Session localSession = session;
        if (localSession == null) {
            localSession = getSession();
        }
        if (localSession != null) {
            return localSession.getId().toString();
        }
        return null;
    }

    /**
     * Checks before adding so that a path appears at most once, which lets removeFromIgnoreList
     * drop it with a single remove.
     */
    public void addToIgnoreList(String path) {
        if (!fileIgnoreList.contains(path)) {
            fileIgnoreList.add(path);
        }
    }

    public boolean isInIgnoreList(String path) {
        return fileIgnoreList.contains(path);
    }

    public void removeFromIgnoreList(String path) {
        fileIgnoreList.remove(path);
    }

    /**
     * Clears the cache to force it to be reloaded on next access.
     */
    public void clear() {
        // Drops both the ConfigurationCache content and the registered projects; initIfRequired
        // rebuilds the projects when it finds the map empty.
        cache.clear();
        projects.clear();
    }
    
    /**
     * Returns an entity for a given configuration path
     *
     * @param <T>
     * @param session
     * @param uri
     * @param clazz
     * @return
     * @throws CometException
     */
    public <T extends CometEntity> PluginConfigDataHandler getItem(Session session, String uri, Class<T> clazz) throws CometException, InvalidSessionException {

        // The cache is consulted first under the key the application derives from the session;
        // only a miss reaches the repository.
        String cacheKey = application.getCacheKey(session);
        PluginConfigDataHandler container = cache.getItemFromCache(cacheKey, uri);
        if (container != null) {
            return container;
        }

        try {
            container = loadConfig(uri, clazz);
            if (container != null) {
                // Records clazz as the handler's custom class; a handler found in the cache is
                // returned as it is, without this step.
                container.setCustomClass(new Class[] {clazz});
            }
        }
        catch (ClassCastException e) {
            LOGGER.warn(getClass().getName(), e);
            return null;
        }

        return container;
    }

    /**
     * Only cleanIDSCaches calls this, and that method holds the WRITE lock, so the context is
     * created at most once per lock holder.
     */
    private InitialContext getInitialContext() throws NamingException {
        if (context == null) {
            context = new InitialContext();
        }
        return context;
    }

    /**
     * Cleans up the InDesign-Server's internal caches.
     *
     * @throws com.velvilia.pubserver.comet.exception.CometException
     */
    @Lock(LockType.WRITE)
    public void cleanIDSCaches() throws CometException {
        // initSession supplies the session whose id is passed to the proxy's cleanCache method.
        Session session = application.initSession();
        String sessionId = getSessionId(session);

        try {
            // The lookup acts as a presence check: if the name is not bound it throws, and the
            // catch below ends the cleanup with a warning before the reflective call is made.
            getInitialContext().lookup(IDS_PROXY_JNDI);
            ReflectionAPIUtils.callPluginMethod(IDS_PROXY_JNDI, "cleanCache", new Object[]{sessionId});
        }
        catch (Exception e) {
            // we can ignore this, it's just cleanup
            LOGGER.warn("Exception while cleaning up IDS caches", e);
        }

        return;
    }

    /**
     * Does a quick scan of a list of configuration files and indexes them in
     * the class based ID cache.
     *
     * @param cacheKey
     * @param files
     * @throws CometException
     */
    @Lock(LockType.WRITE)
    public void quickScan(String cacheKey, List<String> files) throws CometException {
        // Delegates to ConfigurationCache under the WRITE lock, so it runs exclusively against the
        // other methods of this bean; initProject calls it with the living files of one project
        // directory.
        cache.quickScan(cacheKey, files);
    }

    /**
     * Gets the highest used ID of a given cache key and id range.
     *
     * @param cacheKey
     * @param min
     * @param max
     * @return
     */
    @Lock(LockType.WRITE)
    public int getMaxId(String cacheKey, int min, int max) {
        // Returns the highest ID the cache holds for the key within the range min..max;
        // initProject compares this value with the server's ID sequence.
        return cache.getMaxId(cacheKey, min, max);
    }

    /**
     * Gets a cached configuration item based on an ID.
     *
     * @param cacheKey
     * @param id
     * @return
     * @throws CometException
     */
    public PluginConfigDataHandler getItemFromCache(String cacheKey, int id) throws CometException {
        // Unlike getItem, this looks up by numeric ID and never falls back to the repository.
        return cache.getItemFromCache(cacheKey, id);
    }

    // Removes configurations without a known configuration class and returns their paths.
    private List<String> filterIllegalFiles(Session session, PluginConfigCollection configs) {
        List<String> illegalFiles = new ArrayList<>();
        // The keys are copied first because removeConfig shrinks the collection while this loop
        // runs.
        List<String> keys = new ArrayList<>();
        keys.addAll(configs.getKeySet());

        for (String path : keys) {
            if (isInIgnoreList(path)) {
                continue;
            }
            PluginConfigDataHandler container = configs.getConfigDataHandler(path);
            Class<? extends CometEntity> entityClass = PathUtils.getClassByAbsolutePath(path);

            Class<? extends CometEntity> targetClass = entityClass;
            // An index's own class is CometIndex, so its validity is judged by the class of the
            // items in its folder, resolved through NULLXML.
            if (entityClass == CometIndex.class) {
                PathUtils.PathInfo pathInfo = PathUtils.getPathInfo(path);
                targetClass = PathUtils.getClassByAbsolutePath(pathInfo.getProjectPath() + pathInfo.getFolder() + NULLXML);
            }
            // Files whose class cannot be resolved leave the collection and are reported, so that
            // removeIllegalDependencies can strip links that point at them.
            if (targetClass == null) {
                configs.removeConfig(path);
                illegalFiles.add(path);
            }
            
            container.setCustomClass(new Class[]{entityClass});
        }
        return illegalFiles;
    }

    /**
     * This method forces a reset of the configuration object types of the
     * given configurations, so each one is parsed with the class belonging
     * to its path.
     */
    private void verifyConfigurationClasses(PluginConfigCollection configs) {
        // The keys are copied so the loop does not depend on any later change to the collection's
        // key set.
        List<String> keys = new ArrayList<>();
        keys.addAll(configs.getKeySet());

        for (String path : keys) {
            // Note: some configurationfiles must NOT be converted to the
            //       file's class (they're required to look like generic files)
            if (isInIgnoreList(path)) {
                continue;
            }

            PluginConfigDataHandler container = configs.getConfigDataHandler(path);
            setAndInvalidateConfigurationClass(container, path);
        }
    }

    /**
     * Decides whether the handler must be parsed again. If none of its current custom classes is a
     * subclass of the class for the path, the raw bytes are read out, the class is switched and
     * the same bytes are written back, so they are parsed again under the new class.
     */
    private void setAndInvalidateConfigurationClass(PluginConfigDataHandler container, String path) {
        Class<? extends CometEntity> requiredClass = PathUtils.getClassByAbsolutePath(path);
        Class<?>[] customClasses = container.getCustomClass();
        boolean isValid = false;
        for (Class<?> clazz : customClasses) {
            if (Utils.isSubclassOf(clazz, requiredClass)) {
                // yes, the current class is valid
                isValid = true;
                break;
            }
        }
        if (!isValid) {
            // this file is still configured for another class type, we must re-invoke
            // the parse job
            try {
                // Reading before the class switch keeps the unparsed bytes, which writeData then
                // feeds back in under the new class.
                byte[] data = container.readData();
                setConfigurationClass(container, path);
                container.writeData(data);
            }
            catch (Exception e) {
                // A failure only logs a warning; the handler keeps whatever class state it had
                // reached at that point.
                LOGGER.warn("Exception during config validation for path '{}'", path, e);
            }
        }
        else {
            // Even a handler that is already valid is narrowed to exactly the path's class.
            setConfigurationClass(container, path);
        }
    }

    /**
     * Always sets the path's own class, which is CometIndex for index files. The folder's item
     * class is resolved only to warn when no class can be found; a path that maps to no class
     * leaves a null entry in the handler's class array.
     */
    private void setConfigurationClass(PluginConfigDataHandler container, String path) {
        Class<? extends CometEntity> entityClass = PathUtils.getClassByAbsolutePath(path);
        Class<? extends CometEntity> targetClass = entityClass;
        if (entityClass == CometIndex.class) {
            PathUtils.PathInfo pathInfo = PathUtils.getPathInfo(path);
            targetClass = PathUtils.getClassByAbsolutePath(pathInfo.getProjectPath() + pathInfo.getFolder() + NULLXML);
        }
        if (targetClass == null) {
            LOGGER.warn("Cannot find configuration class for '{}'.\nProbably this configuration type isn't supported any more or is illegal.", path);
        }
        container.setCustomClass(new Class[] {entityClass});
    }

    /**
     * Does work only when something was filtered out. Every config in the collection is re-read,
     * its dependency list is rebuilt without entries naming an illegal file, and it is written
     * back even if nothing was removed.
     */
    private void removeIllegalDependencies(List<String> illegalFiles, PluginConfigCollection configs) throws CometException {
        try {
            if (!illegalFiles.isEmpty()) {
                for (String path : configs.getKeySet()) {
                    // remove invalid dependencies
                    PluginConfigDataHandler container = configs.getConfigDataHandler(path);
                    PluginConfig config = container.readConfig();

                    // IMPORTANT: clone dependencies first to avoid modifying the actual list while iterating over it!
                    List<PluginConfig.Dependencies.PluginDependency> dependencies = new ArrayList<>();
                    dependencies.addAll(config.getDependencyList());
                    config.getDependencyList().clear();
                    for (PluginConfig.Dependencies.PluginDependency dependency : dependencies) {
                        if (!illegalFiles.contains(dependency.getName())) {
                            config.getDependencyList().add(dependency);
                        }
                    }

                    container.writeConfig(config);
                }
            }
        }
        catch (JAXBException e) {
            throw new CometException(this, "Unable to filter dependencies, reason: '" + e.getMessage() + "'", e);
        }
    }

    /**
     * Snapshot of a file pulled in through a SIBLING link: its path and its dependency list as
     * they were before this update changed anything. At the end of updateConfigurations it is used
     * to drop files whose links came out identical.
     */
    private static class DependencyInfo {
        private List<PluginConfig.Dependencies.PluginDependency> preservedDependencies;
        private String path;

        public DependencyInfo(String path, List<PluginConfig.Dependencies.PluginDependency> dependencies) {
            this.path = path;
            // Copies the list so later edits to the config's own dependency list leave the
            // snapshot unchanged; the dependency objects themselves are shared.
            preservedDependencies = new ArrayList<>(dependencies.size());
            preservedDependencies.addAll(dependencies);
        }

        public String getPath() {
            return path;
        }

        public List<PluginConfig.Dependencies.PluginDependency> getPreservedDependencies() {
            return preservedDependencies;
        }
    }

    /**
     * Adds the SIBLING target of one dependency to the collection when it exists, is a readable
     * configuration and is not already there, and records a DependencyInfo for it. Other
     * restrictions and files already present are left alone.
     */
    private void addDependentFile(Session session, PluginConfig.Dependencies.PluginDependency dependency, PluginConfigCollection configs, List<DependencyInfo> result) throws ConfigManagerException, CometException, InvalidSessionException, JAXBException {

        // only sibling dependencies pull in further files
        if (dependency.getRestriction() == PluginConfigDependencyRestriction.SIBLING) {
            // Looks in the collection first, then in the thread cache, then in the repository.
            PluginConfigDataHandler dependentConfig = getFromListOrRepository(session, dependency.getName(), configs);
            if (dependentConfig == null) {
                // nothing to do, the referenced file doesn't exist
                return;
            }

            // readConfig returning null marks a file that exists but holds no configuration.
            if (dependentConfig.readConfig() == null) {
                // nothing to do, although the referenced file does exist, it isn't a comet configuration
                return;
            }

            // Files already in the collection came from the caller and need no snapshot; only
            // files pulled in here are candidates for being dropped again at the end.
            if (!configs.containsConfiguration(dependency.getName())) {
                // the file is missing in the list and thus it's not a direct dependency

                configs.addConfigDataHandler(dependency.getName(), dependentConfig);
                result.add(new DependencyInfo(dependency.getName(), dependentConfig.readConfig().getDependencyList())); // save the original dependencies to find
                // out if we need to take it with us for explicit updates
            }
        }
    }

    /**
     * Walks the dependencies of every non-ignored file and adds missing SIBLING targets. When a
     * pass added anything, it runs again over the grown collection, so the targets of newly added
     * files are pulled in too. Recursion stops on the first pass that adds nothing, because
     * addDependentFile skips paths already present. Example: A links B and B links C; pass one
     * adds B, pass two adds C, pass three adds nothing.
     */
    private List<DependencyInfo> addDependentFiles(Session session, PluginConfigCollection configs) throws CometException, InvalidSessionException {
        List<DependencyInfo> result = new ArrayList<>();

        List<String> keys = new ArrayList<>();
        keys.addAll(configs.getKeySet());

        // loop all dependencies for the given files
        for (String path : keys) {
            try {
                if (isInIgnoreList(path)) {
                    continue;
                }

                PluginConfigDataHandler container = configs.getConfigDataHandler(path);
                PluginConfig config = container.readConfig();
                for (PluginConfig.Dependencies.PluginDependency dependency : config.getDependencyList()) {
                    addDependentFile(session, dependency, configs, result);
                }
            }
            catch (JAXBException | ConfigManagerException e) {
                // Parsing or repository errors abort the whole resolution as a CometException.
                throw new CometException(this, "Unable to resolve dependent files, reason: '" + e.getMessage() + "'", e);
            }
        }

        if (!result.isEmpty()) {
            List<DependencyInfo> moreDependencies = addDependentFiles(session, configs);
            result.addAll(moreDependencies);
        }

        return result;
    }

    /**
     * Drops every SIBLING dependency from the non-ignored files, so updateConfigurations can
     * rebuild them from the current reference fields; other restrictions are copied back in their
     * original order.
     */
    private void removeCalculatedDependencies(PluginConfigCollection configs) throws CometException {
        for (String path : configs.getKeySet()) {
            try {
                if (isInIgnoreList(path)) {
                    continue;
                }

                PluginConfigDataHandler container = configs.getConfigDataHandler(path);
                PluginConfig config = container.readConfig();

                // IMPORTANT: clone dependencies first to avoid modifying the actual list while iterating over it!
                List<PluginConfig.Dependencies.PluginDependency> dependencies = new ArrayList<>();
                dependencies.addAll(config.getDependencyList());
                config.getDependencyList().clear();
                for (PluginConfig.Dependencies.PluginDependency dependency : dependencies) {
                    if (dependency.getRestriction() != PluginConfigDependencyRestriction.SIBLING) {
                        config.getDependencyList().add(dependency);
                    }
                }

                container.writeConfig(config);
            }
            catch (JAXBException e) {
                throw new CometException(this, "Unable to remove calculated dependencies, reason: '" + e.getMessage() + "'", e);
            }
        }
    }

    /**
     * One-way check: true when each entry of list1 has an entry in list2 with an equal name and
     * restriction. Order does not matter, and an empty list1 gives true.
     */
    private boolean dependencyListContentEquals(List<PluginConfig.Dependencies.PluginDependency> list1, List<PluginConfig.Dependencies.PluginDependency> list2) {
        for (PluginConfig.Dependencies.PluginDependency d1 : list1) {
            boolean found = false;
            for (PluginConfig.Dependencies.PluginDependency d2 : list2) {
                if (d1.getName().equals(d2.getName())) {
                    if (d1.getRestriction() == d2.getRestriction()) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Treats two null lists as equal and null against non-null as unequal, then requires equal
     * sizes and containment in both directions. For example, [a SIBLING, b PARENT] equals [b
     * PARENT, a SIBLING]. [a, a, b] against [a, b, b] also counts as equal, because repetition
     * counts are not compared.
     */
    private boolean dependenciesEqual(List<PluginConfig.Dependencies.PluginDependency> list1, List<PluginConfig.Dependencies.PluginDependency> list2) {
        if (list1 == null) {
            return list2 == null;
        }
        if (list2 == null) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return false;
        }

        return dependencyListContentEquals(list1, list2) && dependencyListContentEquals(list2, list1);
    }

    /**
     * Checks the dependency targets of each non-ignored file against the collection and the
     * repository. Entries without a restriction are dropped, and a missing TWIN or PARENT target
     * removes the whole file from the collection. Any other missing target only drops that
     * dependency, while index files keep all of their entries.
     */
    private void removeBrokenDependencies(Session session, PluginConfigCollection configs) throws CometException {
        // The keys are copied because removeConfig below shrinks the collection during the loop.
        Collection<String> keys = new ArrayList<>(configs.getKeySet());

        boolean configsRemoved = false;

        // check for existence of all files referenced in dependencies
        for (String path : keys) {
            try {
                if (isInIgnoreList(path)) {
                    continue; // nothing to do, this file will not be handled!
                }

                PluginConfigDataHandler handler = configs.getConfigDataHandler(path);
                PluginConfig config = handler.readConfig();
                List<PluginConfig.Dependencies.PluginDependency> dependencies = config.getDependencyList();

                boolean dependenciesChanged = false;
                // Edits go to a copy so the list being iterated stays unchanged; the config's list
                // is replaced only when something changed.
                List<PluginConfig.Dependencies.PluginDependency> updatedDependencies = new ArrayList<>(dependencies);

                for (PluginConfig.Dependencies.PluginDependency dependency : dependencies) {
                    PluginConfigDependencyRestriction restriction = dependency.getRestriction();
                    if (restriction == null) {
                        // we want to remove broken entries
                        updatedDependencies.remove(dependency);
                        dependenciesChanged = true;
                    }
                    else if (PathUtils.getClassByAbsolutePath(path) == CometIndex.class || // don't auto-remove non-existing targets of index files
                             existsInListOrRepository(session, dependency.getName(), configs))
                    {
                        continue; // all ok
                    }
                    else {
                        // the dependency target doesn't exist
                        switch (restriction) {
                        // Twins and children cannot be kept without their target, so the file
                        // itself is dropped from this import or update.
                        case TWIN:
                            LOGGER.error("DEPENDENCY ERROR! Orphaned twin.\nConfiguration\n\t'" + path + "'\nis twin of\n\t'" + dependency.getName() + "',\nwhich does not exist.\n" +
                                         "Since twins cannot exist without each other (in terms of the Comet repository), this file will NOT be imported or updated.");
                            configs.removeConfig(path);
                            configsRemoved = true;
                            break;

                        case PARENT:
                            LOGGER.error("DEPENDENCY ERROR! Orphaned child.\nConfiguration\n\t'" + path + "'\nis child of\n\t'" + dependency.getName() + "',\nwhich does not exist.\n" +
                                         "Since children must not exist without their parents (in terms of the Comet repository), this file will NOT be imported or updated.");
                            configs.removeConfig(path);
                            configsRemoved = true;
                            break;

                        default:
                            LOGGER.warn("DEPENDENCY WARNING! Dead link.\nConfiguration\n\t'" + path + "'\ndefines dependency to file\n\t'" + dependency.getName() + "'\nwith restriction '" +
                                        restriction + "'." +
                                        "\nSince this file does NOT exist, the dependency will be omitted.");
                            updatedDependencies.remove(dependency);
                            dependenciesChanged = true;
                            break;
                        }
                    }
                }

                if (dependenciesChanged) {
                    config.getDependencyList().clear();
                    config.getDependencyList().addAll(updatedDependencies);
                    handler.writeConfig(config);
                }
            }
            catch (JAXBException e) {
                throw new CometException(this, "Exception while removing broken dependencies: '" + e.getMessage() + "'", e);
            }
        }

        // A removed file may be the target of a file already checked in this pass, so the whole
        // check repeats until a pass removes nothing. Example: child C of a missing parent is
        // removed, and twin T of C, checked earlier, is caught on the next pass if C is not in the
        // repository either.
        if (configsRemoved) {
            // removing configs means we might have to iterate again,
            // maybe there just have been more than one child with this
            // dependency
            removeBrokenDependencies(session, configs);
        }
    }

    /**
     * Returns the first index entry with exactly this path, skipping entries whose path is null;
     * null when none matches.
     */
    private CometIndex.CometIndexEntry findByPath(String path, List<CometIndex.CometIndexEntry> entries) {
        for (CometIndex.CometIndexEntry entry : entries) {
            if (entry.getPath() != null) {
                if (entry.getPath().equals(path)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first dependency whose name equals the path, or null.
     */
    private PluginConfig.Dependencies.PluginDependency findDependencyByPath(String path, Collection<PluginConfig.Dependencies.PluginDependency> dependencies) {
        for (PluginConfig.Dependencies.PluginDependency dependency : dependencies) {
            if (dependency.getName().equals(path)) {
                return dependency;
            }
        }
        return null;
    }

    /**
     * Brings an index's entry list in line with its dependency list and reports whether anything
     * changed. For each dependency an entry is added or updated, taking its label from that file's
     * entity when the target is in changedFiles and an empty label otherwise. Entries without a
     * matching dependency are then removed. Errors are logged, and the change state reached so far
     * is returned.
     */
    private boolean cleanupIndex(PluginConfigCollection changedFiles, PluginConfigDataHandler handler) {
        boolean changed = false;
        CometIndex index;
        try {
            index = ConfigUtils.getEmbeddedEntity(handler, CometIndex.class);
            PluginConfig config = handler.readConfig();
            if (index == null) {
                // something bad happened; this is an index without a class
                return false;
            }

            for (PluginConfig.Dependencies.PluginDependency dependency : config.getDependencyList()) {
                CometIndex.CometIndexEntry entry = findByPath(dependency.getName(), index.getItems());
                String label = "";

                if (changedFiles.containsConfiguration(dependency.getName())) {
                    CometEntity entity = ConfigUtils.getEmbeddedEntity(changedFiles.getConfigDataHandler(dependency.getName()), CometEntity.class);
                    if (entity != null) {
                        label = entity.getEntityLabel();
                        // Becomes true when no entry existed yet or the stored label differs from
                        // the entity label, and once true it stays true.
                        changed = changed || entry == null || !CompareUtils.isEquivalent(label, entry != null ? entry.getLabel() : "", true);
                    }
                }
                index.addOrUpdateEntry(label, dependency.getName());

            }
            // Iterates over an array copy because removeEntry changes the list being walked.
            for (CometIndex.CometIndexEntry entry : index.getItems().toArray(new CometIndex.CometIndexEntry[0])) {
                PluginConfig.Dependencies.PluginDependency dependency = findDependencyByPath(entry.getPath(), config.getDependencyList());
                if (dependency == null) {
                    index.removeEntry(entry.getPath());
                    changed = true;
                }
            }
        }
        catch (JAXBException | CometException e) {
            LOGGER.warn("Exception while cleaning up index", e);
        }
        return changed;
    }

    /**
     * Fails the whole update when any dependency leads outside the project of path, as
     * ConfigUtils.isInSameProject decides.
     */
    private void checkDependencyTargets(String path, PluginConfig container) throws PubServerException {
        for (PluginConfig.Dependencies.PluginDependency dependency : container.getDependencyList()) {
            if (!ConfigUtils.isInSameProject(path, dependency.getName())) {
                throw new CometException(this, "Configuration " + path + " contains illegal dependency to " + dependency.getName() + " (not in same the project)");
            }
        }
    }

    /**
     * Processes one set of incoming files under the WRITE lock and returns the set that should
     * actually be checked in. That set can gain indices, the project file and sibling-linked
     * files, and can lose implicitly added files whose links are unchanged. Classes are fixed
     * first so parsing works. SIBLING links are stripped only after they were used to pull in
     * their targets. Each item's links are then recomputed against the complete updated list.
     */
    @Lock(LockType.WRITE)
    public PluginConfigCollection updateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PubServerException {
        // setProjectAndClientFromPath below changes these two session attributes for each file, so
        // their values are saved here and restored in finally.
        Object clientRestore = application.getSessionManager().getSessionAttribute(sessionId, "cometConfiguration::client"); // backup old comet variables
        Object projectRestore = application.getSessionManager().getSessionAttribute(sessionId, "cometConfiguration::project");

        try
            {
            // Starts from an empty thread cache so that files loaded by an earlier call on this
            // thread are not reused.
            clearThreadContextCache();
            LOGGER.info("updateConfigurations: provided list of files:\n{}", Utils.collectionToString(updatedConfigs.getKeySet()));

            Session session = application.initSession();

            boolean projectHasChanged = false;

            // Collects everything to be checked in, using the same custom classes as the input
            // set.
            PluginConfigCollection processedConfigs = PluginConfigCollection.createEmptySet(updatedConfigs.getCustomClass()); // all files that should be checked in
            // again as result of this call

            verifyConfigurationClasses(updatedConfigs); // set correct classes on everything

            // Must run before removeCalculatedDependencies, because the SIBLING links being
            // stripped there are what identify the files to pull in.
            List<DependencyInfo> implicitChangedConfigs = addDependentFiles(session, updatedConfigs);
            removeCalculatedDependencies(updatedConfigs); // make room for automatic dependencies

            for (String path : updatedConfigs.getKeySet()) {

                PluginConfigDataHandler container = updatedConfigs.getConfigDataHandler(path);
                ConfigFileProperties properties = updatedConfigs.getProperties(path);
                Class<? extends CometEntity> entityClass = PathUtils.getClassByAbsolutePath(path);

                // Script examples, application config files and ignored paths pass straight into
                // the result with their properties and get no entity processing.
                if (entityClass == ScriptExample.class) {
                    // yes, this is really a javascript example and we should
                    // do nothing
                    processedConfigs.addConfigDataHandler(path, container);
                    processedConfigs.addProperties(path, properties); // maybe we omit the whole content but we must keep the properties!
                    continue;
                }

                if (PathUtils.isApplicationConfigFile(path)) {
                    // we only care for comet admin configuration here (dynamic plugins etc.)
                    processedConfigs.addConfigDataHandler(path, container);
                    processedConfigs.addProperties(path, properties); // maybe we omit the whole content but we must keep the properties!
                    continue;
                }

                if (isInIgnoreList(path)) {
                    // obviously this configuration is excluded from processing
                    processedConfigs.addConfigDataHandler(path, container);
                    processedConfigs.addProperties(path, properties); // maybe we omit the whole content but we must keep the properties!
                    continue;
                }
                
                if (entityClass == null) {
                    // this really should never happen; if all went well no files will make it to up to here
                    // which belong to a class which is not defined using the CometEntity annotation
                    throw new CometException(this, "Unable to process file '" + path + "', no class could be found for this node.");
                }

                // Update class because it might be cached in the list
                container.setCustomClass(new Class[] {entityClass});

                // An index is kept as it is apart from cleanupIndex; its return value is not
                // needed because the index is added to the result anyway.
                if (entityClass == CometIndex.class) {
                    // indices are kept and only cleaned up against their dependencies
                    processedConfigs.addConfigDataHandler(path, container);
                    processedConfigs.addProperties(path, properties);

                    cleanupIndex(updatedConfigs, container);
                    continue;
                }

                // Sets the session's client and project from this path before any of the
                // session-based calls below; the values saved at the top are restored in finally.
                PathUtils.PathInfo pathInfo = application.setProjectAndClientFromPath(session, path);
                // Is null when no project is registered under this name, and the project-link step
                // further down is then skipped.
                PluginConfigDataHandler projectContainer = getProject(pathInfo.getProjectName());

                // A project file registers itself under its identifier, with the client taken from
                // the path when empty, so getProject sees the update at once.
                if (entityClass == CometProject.class) { // this is a special case, we must update it here
                    projectContainer = container; // this is a project, and it is the updated one

                    processedConfigs.addConfigDataHandler(path, container);
                    processedConfigs.addProperties(path, properties);
                    CometProject project = ConfigUtils.getEmbeddedEntity(projectContainer, CometProject.class);

                    if (project != null) {
                        // as when the projects are registered at start: a project without client
                        // belongs to the client of its path
                        if (project.getClient() == null || project.getClient().isEmpty()) {
                            project.setClient(pathInfo.getClientName());
                        }
                        addOrUpdateProject(project.getIdentifier(), projectContainer);
                    }
                    continue;
                }

                CometEntity entity = null;
                try {
                    entity = ConfigUtils.getEmbeddedEntity(container, entityClass);
                } catch (CometException e) {
                    //ignore
                }

                // Content that cannot be parsed as entityClass is replaced by a fresh instance.
                // The two predefined page template metadata classes skip initDefaultValues and
                // keep their constructor state.
                if (entity == null) {
                    LOGGER.info("Entity is null for file \n\t'{}'\n" + "add new instance of \n\t'{}'", path, entityClass);
                    try {
                        entity = entityClass.newInstance();
                        if ( entityClass != CometPageTemplatePredefinedMetadata.class
                          && entityClass != CometPageTemplateElementPredefinedMetadata.class) {
                            entity.initDefaultValues();
                        }
                        ConfigUtils.setEmbeddedEntity(container, entity);
                    }
                    catch (InstantiationException | IllegalAccessException e) {
                        throw new CometException(this, "Unable to create a new instance of class '" + entityClass.getName() + "'", e);
                    }
                }

                // IDs are assigned to zero-valued CometId fields first, then properties are
                // rewritten from the entity, and only then is the item checked for conflicts
                // against the cache.
                processConstraints(session, container);
                fixProperties(session, container, path, entityClass);

                ConfigurationCache.ProjectCache projectCache = cache.getCache(application.getCacheKey(session));
                // checkForConflicts works on the cache of the project currently set on the
                // session.
                projectCache.checkForConflicts(container, path);

                // Adds SIBLING links in both directions between this item and every existing
                // target of its reference fields, looking targets up in updatedConfigs first.
                recalculateDependencies(session, container, updatedConfigs); // at this point, we need the complete list of updated configs

                processedConfigs.addConfigDataHandler(path, container);

                String name = entity.getRepositoryFilename();
                String type = entityClass.getSimpleName(); // <-- entity.getClass().getSimpleName() MUST be the same string !!!!

                PluginConfig config = container.readConfig();

                checkDependencyTargets(path, config); // this *may* throw an exception

                // special case CometPageTemplateMetadata => set dependency to defaultmeta of pagetemplate,
                // if there is a pagetemplate for the template metadata
                if (config.getType().equals("CometPageTemplateMetadata")) {
                    CometPageTemplateMetadata customConfig = config.getCustomConfig(CometPageTemplateMetadata.class);
                    if (customConfig != null) {
                        int pageTemplateId = customConfig.getPageTemplateId();
                        if (pageTemplateId > 0) {
                            // Replaces everything from the first "/metadata" on with the
                            // template's own file name. For example,
                            // ".../pagetemplates/metadata/7.xml" with pageTemplateId 12 becomes
                            // ".../pagetemplates/12.xml". A path without "/metadata" makes
                            // substring throw, and the outer catch turns that into a
                            // CometException.
                            String pathPageTemplate = path.substring(0, path.indexOf("/metadata")) + "/" + pageTemplateId + ".xml";
                            ConfigUtils.addOrUpdateDependency(container, pathPageTemplate, PluginConfigDependencyRestriction.PARENT);
                        }
                    }
                }

                // Assign the readable config name and type to the file
                config.setName(name);
                config.setType(type);
                container.writeConfig(config);

                // link the item and the index of its type
                String indexPath = application.getProjectPath(session) + PathUtils.getProjectRelativeContainerRoot(entityClass) + "index.xml";

                // The index is looked for among the files already processed first, so several
                // items of one type share one index handler within this update.
                PluginConfigDataHandler indexContainer = getFromListOrRepository(session, indexPath, processedConfigs);

                if (indexContainer == null) {
                    LOGGER.info("Index '{}' not in update list or repository, load via getTypeIndex...", indexPath);
                    // getTypeIndex loads the index from the repository or creates a new, empty
                    // one; either way it is added to the result only when cleanupIndex reports a
                    // change.
                    indexContainer = getTypeIndex(session, entityClass);
                }

                // update index from child side: add the current item as CHILD
                if (!ConfigUtils.dependencyExists(indexContainer, path)) { // add missing child but leave existing ones
                    // Index and item are linked both ways: the index lists the item as CHILD and
                    // the item names the index as PARENT. Existing links of either kind are left
                    // untouched.
                    ConfigUtils.addOrUpdateDependency(indexContainer, path, PluginConfigDependencyRestriction.CHILD);
                }

                // also give item a reference to its container index
                if (!ConfigUtils.dependencyExists(container, indexPath)) { // add missing parent but leave existing ones
                    ConfigUtils.addOrUpdateDependency(container, indexPath, PluginConfigDependencyRestriction.PARENT);
                }

                // The index joins the result only when its entries changed; cleanupIndex also
                // syncs entry labels from updatedConfigs.
                if (cleanupIndex(updatedConfigs, indexContainer)) {
                    processedConfigs.addConfigDataHandler(indexPath, indexContainer);
                }

                // update project dependencies, if required
                if (projectContainer != null) {
                    // projectHasChanged stays true for the rest of the loop once set, so after one
                    // item changed the project's links, the project container is added to the
                    // result again for every later item.
                    projectHasChanged = ConfigUtils.addOrUpdateDependency(projectContainer, indexPath, PluginConfigDependencyRestriction.CHILD) || projectHasChanged;
                    if (projectHasChanged) {
                        processedConfigs.addConfigDataHandler(application.getAbsoluteContainerPath(session, projectContainer), projectContainer);
                    }
                }
            }

            // Files pulled in only through SIBLING links are dropped again when their final
            // dependency list equals the snapshot taken when they were added.
            for (DependencyInfo info : implicitChangedConfigs) {
                PluginConfigDataHandler container = processedConfigs.getConfigDataHandler(info.getPath());
                PluginConfig config = container.readConfig();
                if (dependenciesEqual(info.getPreservedDependencies(), config.getDependencyList())) {
                    // well; obviously the implicitly added config didn't change and
                    // we can omitt updating it
                    // NOTE: The possibly different sort ordering within the dependencies doesn't matter
                    processedConfigs.removeConfig(info.getPath());
                }
            }

            // The bridge plugin receives the processed set under the caller's session id; if no
            // plugin is found, the set is simply returned.
            PluginControl bridge = application.getPluginManager().lookupPlugin("com.velvilia.pubserver.comet.bridge.CometBridge", sessionId, PluginControl.class);
            if (bridge != null) {
                bridge.updateConfigurations(sessionId, processedConfigs);
            }
            
            LOGGER.info("updateConfigurations: processed list of files:\n{}", Utils.collectionToString(processedConfigs.getKeySet()));
            
            return processedConfigs;
        }
        catch (RuntimeException | JAXBException e) {
            // Runtime and JAXB errors are wrapped into a CometException; other exceptions
            // propagate as thrown.
            throw new CometException(getClass().getSimpleName(), "Unable to process updated configurations, reason: '" + e.getMessage() + "'", e);
        }
        finally
        {
            // Runs on success and on failure alike, so the thread cache never outlives the call
            // and the session's client and project return to their saved values, null included.
            clearThreadContextCache();
            application.getSessionManager().setSessionAttribute(sessionId, "cometConfiguration::client", clientRestore); // restore old variables
            application.getSessionManager().setSessionAttribute(sessionId, "cometConfiguration::project", projectRestore);
        }
    }

    /**
     * Created files are handled exactly like updated ones.
     */
    public void afterCreateConfigurations(String sessionId, PluginConfigCollection createdConfigs) throws CometException, InvalidSessionException {
        afterUpdateConfigurations(createdConfigs);
    }
    
    /**
     * Brings the cache up to date after files were written. Each handler is parsed again as its
     * path's class if needed and stored under the cache key of the client and project in its path.
     * For an index, the cached list of its item class is dropped so that getList rebuilds it. The
     * IDS caches are cleaned once, at the end.
     */
    public void afterUpdateConfigurations(PluginConfigCollection updatedConfigs) throws CometException, InvalidSessionException {
        for (String path : updatedConfigs.getKeySet()) {

            PathUtils.PathInfo pathInfo = PathUtils.getPathInfo(path);
            String projectName = pathInfo.getProjectName();
            String projectPath = pathInfo.getProjectPath();
            String clientName = pathInfo.getClientName();

            String cacheKey = application.getCacheKey(clientName, projectName);
            Class<? extends CometEntity> entityClass = PathUtils.getClassByAbsolutePath(path);
            PluginConfigDataHandler handler = updatedConfigs.getConfigDataHandler(path);                        

            setAndInvalidateConfigurationClass(handler, path);

            cache.addOrUpdateItemCache(cacheKey, entityClass, handler, projectPath, true);
            if (entityClass == CometIndex.class) {
                // force reload of index cache
                Class<? extends CometEntity> targetClass = PathUtils.getClassByAbsolutePath(projectPath + pathInfo.getFolder() + NULLXML);
                cache.deleteListFromCache(cacheKey, targetClass, projectPath);
            }
        }

        cleanIDSCaches();
    }   

    /**
     * For each deleted path, the handler is parsed again as its class and removed from the item
     * cache. Deleting a project also removes its folder from the repository and asks the admin
     * bean, by reflection, to delete the project's persistence property and user data set.
     * Failures there are only logged, while a failed folder deletion aborts with a CometException.
     */
    @Lock(LockType.WRITE)
    public void afterDeleteConfigurations(String sessionId, PluginConfigCollection deletedConfigs) throws CometException, InvalidSessionException {
        for (String path : deletedConfigs.getKeySet()) {
            PathUtils.PathInfo pathInfo = PathUtils.getPathInfo(path);
            String projectName = pathInfo.getProjectName();
            String clientName = pathInfo.getClientName();

            String cacheKey = application.getCacheKey(clientName, projectName);

            PluginConfigDataHandler container = deletedConfigs.getConfigDataHandler(path);
            setAndInvalidateConfigurationClass(container, path);
            
            Class<? extends CometEntity> entityClass = PathUtils.getClassByAbsolutePath(path);

            if (entityClass == CometProject.class) {
                // remove the project folder itself here manually
                String folder = pathInfo.getProjectPath();
                LOGGER.info("Checking for orphaned project folder '{}'", folder);
                try {
                    if (application.getConfigManager().exists(folder)) {
                        application.getConfigManager().deleteFileOrFolder(sessionId, folder);
                    }
                }
                catch (ConfigManagerException e) {
                    throw new CometException(this, "ConfigManager threw exception while deleting empty project folder '" + folder + "'", e);
                }

                // as we have a project, we have database persistence too - so remove it here
                try {
                    String[] params = new String[] {sessionId, projectName, ""};
                    ReflectionAPIUtils.callPluginMethodUnchecked("java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal", "deletePersistencePropertyByJDBCResource",
                            params);

                    String[] params2 = new String[] {sessionId, projectName};
                    ReflectionAPIUtils.callPluginMethodUnchecked("java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal", "deleteUserDataSet", params2);

                }
                catch (Exception e) {
                    LOGGER.warn("Exception while trying to delete persistence properties for a project '{}'\n" +
                                "You should check the velvilia_comet_admin database and manually delete the entry from\n" +
                                "persistenceproperty if required.", projectName, e);
                }
            }

            cache.deleteItemFromCache(cacheKey, container, path);
        }

        cleanIDSCaches();
    }

    /**
     * Builds the path of the type's index.xml under the session's project. A missing index yields
     * a new, unsaved CometIndex container for the type's container root instead of null, so
     * callers always receive a handler. Any exception is wrapped in a CometException.
     */
    public PluginConfigDataHandler getTypeIndex(Session session, Class<? extends CometEntity> clazz) throws CometException, InvalidSessionException {
        String path = PathUtils.getProjectRelativeContainerRoot(clazz) + "index.xml";
        try {
            String projectPath = application.getProjectPath(session);
            String configPath = projectPath + path;
            PluginConfigDataHandler container = loadConfig(configPath, CometIndex.class);
            if (container == null) {
                container = ConfigUtils.newPluginConfig(CometIndex.class, 0, application.getSessionLogin(session), PathUtils.getProjectRelativeContainerRoot(clazz));
            }

            return container;
        }
        catch (Exception e) {
            throw new CometException(this, "Unable to get index for type '" + clazz.getSimpleName() + "'", e);
        }
    }

    /**
     * Counts the sessions known to the session manager whose cometConfiguration::project attribute
     * equals the project name; null attributes never match.
     */
    private int getConnectedUsers(final String projectName) {
        int result = 0;
        for (Session session : application.getSessionManager().getSessionList()) {
            Object obj = session.getAttribute("cometConfiguration::project");
            if (obj != null && obj.equals(projectName)) {
                result++;
            }
        }
        return result;
    }

    /**
     * Refuses to delete a project file while any session is on that project, and unregisters each
     * accepted project before the whole set goes to the bridge plugin. The cache is handled later,
     * in afterDeleteConfigurations. Example: with 2 connected sessions the message reads "because
     * 2 users are currently connected to this project".
     */
    @Lock(LockType.WRITE)
    public PluginConfigCollection deleteConfigurations(String sessionId, PluginConfigCollection deletedConfigs) throws PubServerException {

        for (String path : deletedConfigs.getKeySet()) {
            Class<? extends CometEntity> entityClass = PathUtils.getClassByAbsolutePath(path);

            if (entityClass == CometProject.class) {
                PathUtils.PathInfo info = PathUtils.getPathInfo(path);
                int connectedUsers = getConnectedUsers(info.getProjectName());

                if (connectedUsers > 0) {

                    throw new CometException(this, "Cannot delete a comet project because " + connectedUsers + (connectedUsers > 1 ? " users are" : " user is") +
                                             " currently connected to this project");
                }

                // a deleted project is no longer offered to logins
                projects.remove(info.getProjectName());
            }
        }

        PluginControl bridge = application.getPluginManager().lookupPlugin("com.velvilia.pubserver.comet.bridge.CometBridge", sessionId, PluginControl.class);
        if (bridge != null) {
            bridge.deleteConfigurations(sessionId, deletedConfigs);
        }

        return deletedConfigs;
    }

    /**
     * Concatenates the string form of each element with no separator, so [a, b] gives "ab"; null
     * elements appear as "null".
     */
    private static String collectionToString(Collection collection) {
        StringBuilder result = new StringBuilder();
        for (Object obj : collection) {
            result.append(obj + "");
        }

        return result.toString();
    }

    /**
     * Gets a list of all files of the given type in the repository, collected
     * via the type index. The result may come from the cache.
     *
     * @param <T>
     * @param clazz
     * @return
     * @throws CometException
     */
    public <T extends CometEntity> List<PluginConfigDataHandler> getList(Session session, Class<T> clazz) throws CometException, InvalidSessionException {
        // A cached list is returned directly; only a miss rebuilds it from the type index.
        String cacheKey = application.getCacheKey(session);
        List<PluginConfigDataHandler> result = cache.getListFromCache(cacheKey, clazz);

        try {
            if (result == null) {
                result = Collections.synchronizedList(new ArrayList<PluginConfigDataHandler>());
                PluginConfigDataHandler indexContainer = getTypeIndex(session, clazz);
                PluginConfig.Dependencies dependencies = indexContainer.readConfig().getDependencies();

                // Every dependency of the index that is not PARENT is treated as an item of clazz.
                // Items come from the item cache when present, and targets that load as null,
                // whether missing or deleted, are left out.
                for (PluginConfig.Dependencies.PluginDependency dependency : dependencies.getPluginDependency()) {
                    if (dependency.getRestriction() == PluginConfigDependencyRestriction.PARENT) {
                        continue; // skip parent indices
                    }

                    PluginConfigDataHandler container = cache.getItemFromCache(cacheKey, dependency.getName());
                    if (container == null) {
                        container = loadConfig(dependency.getName(), clazz);
                    }
                    if (container != null) {
                        result.add(container);
                    }
                }

                // The list returned by addListCacheIfNotExists replaces the one just built; when
                // it returns null, an empty list is registered and returned instead.
                result = cache.addListCacheIfNotExists(cacheKey, clazz, result, application.getProjectPath(session));
                if (result == null) {
                    result = Collections.synchronizedList(new ArrayList<PluginConfigDataHandler>());
                    cache.addOrUpdateListCache(cacheKey, clazz, result, application.getProjectPath(session));
                }
            }
            
            return result;
        }
        catch (JAXBException e) {
            throw new CometException(this, "FATAL! Unable to collect items of type '" + clazz.getSimpleName() + "' because the index file for this type seems to be corrupted: '" + e.getMessage() + "'", e);
        }
    }

    /**
     * Reads a path from the repository, parsed as clazz. A null result, or a config without
     * properties, is returned as it is. A config whose properties mark it deleted becomes null, so
     * callers cannot tell a deleted file from a missing one.
     */
    public PluginConfigDataHandler loadConfig(final String path, Class<? extends CometEntity> clazz) throws CometException {
        try {
            PluginConfigDataHandler config = application.getConfigManager().getConfig(path, new Class[] {clazz});
            if (config == null || config.getProperties() == null || !config.getProperties().isDeleted()) {
                return config;
            }
        }
        catch (ConfigManagerException e) {
            throw new CometException(this, "Unable to load configuration, reason: '" + e.getMessage() + "'", e);
        }

        return null; // deleted configurations are treated as missing
    }

    /**
     * IMPORTANT! Never modify the result! It can be dangerous b/c it is cached!
     *
     * @param <T>
     * @param container
     * @return
     * @throws com.velvilia.pubserver.comet.exception.CometException
     */
    public <T extends CometEntity> List<PluginConfigDataHandler> getDependentItems(PluginConfigDataHandler container, Class<T> clazz) throws CometException, InvalidSessionException {
        // Resolves the dependencies of the container other than PARENT and SIBLING through
        // getItem. Without clazz, every resolved target is returned. With clazz, only targets
        // under that type's container path in the current project are kept, and only if their
        // embedded entity is exactly clazz and not a subclass.
        List<PluginConfigDataHandler> result = Collections.synchronizedList(new ArrayList<PluginConfigDataHandler>());

        Session session = application.initSession();
        try {
            List<PluginConfig.Dependencies.PluginDependency> dependencies = container.readConfig().getDependencies().getPluginDependency();

            String prefix = "";

            if (clazz != null) {
                prefix = application.getConfigPath(session, PathUtils.getProjectRelativeContainerRoot(clazz));
            }

            for (PluginConfig.Dependencies.PluginDependency d : dependencies) {
                if (d.getRestriction() == PluginConfigDependencyRestriction.PARENT ||
                    d.getRestriction() == PluginConfigDependencyRestriction.SIBLING) {
                    continue;
                }

                PluginConfigDataHandler dependent = getItem(session, d.getName(), clazz);
                if (dependent != null) {
                    if (clazz == null) {
                        result.add(dependent);
                    }
                    else {
                        // The prefix check runs only for a non-null clazz, and only after getItem
                        // has already loaded the target.
                        if (!d.getName().startsWith(prefix)) {
                            continue; // No project files!
                        }

                        CometEntity entity = ConfigUtils.getEmbeddedEntity(dependent, clazz);
                        if (entity != null && entity.getClass() == clazz) {
                            result.add(dependent);
                        }
                    }
                }
            }

            return result;
        }
        catch (ClassCastException e) {
            throw new CometException(this, "Illegal configuration (wrong type) when getting dependent items of type '" + (clazz != null ? clazz.getSimpleName() : "null") + "'. " +
                                                       "Most probably one or more of your configurations in '" + application.getAbsoluteContainerRoot(clazz) + "' isn't of the type expected in this location.", e);
        }
        catch (JAXBException e) {
            throw new CometException(this, "Illegal configuration (xml exception) when getting dependent items of type '" + (clazz != null ? clazz.getSimpleName() : "null") + "'. " +
                                                       "Most probably one or more of your configurations in '" + application.getAbsoluteContainerRoot(clazz) + "' is broken.", e);
        }
    }

    /**
     * Checks in the whole collection in one ConfigManager call and wraps a check-in failure in a
     * CometException.
     */
    public void checkinListOfConfigFiles(String sessionId, PluginConfigCollection configurations) throws CometException {
        try {
            application.getConfigManager().checkinListOfConfigFiles(sessionId, configurations, false);
        }
        catch (ConfigManagerCheckinException e) {
            throw new CometException("Unable to check in list of config files, reason: '" + e.getMessage() + "'", e);
        }
    }

    /**
     * Persists a comet configuration. This method is simply a wrapper
     * around the ConfigManager; entities are not validated against any
     * restrictions, only the restrictions determined by ConfigManager itself.
     *
     * @param container
     * @throws CometException
     */
    @Lock(LockType.WRITE)
    public void persistWithNoValidation(Session session, PluginConfigDataHandler container, Class<? extends CometEntity> clazz) throws CometException, InvalidSessionException {

        String destinationPath = application.getAbsoluteContainerPath(session, container);
        // The regex matches a slash followed by any further slashes, so "a//b///c" becomes
        // "a/b/c".
        destinationPath = destinationPath.replaceAll("\\/\\/*", "/"); // remove double or more slashes!

        try {
            String sessionId = getSessionId(session);

            addToIgnoreList(destinationPath); // the checked in file must not be processed again while it is checked in;
                                              // it is removed from the ignore list afterwards

            application.getConfigManager().checkinConfig(sessionId, destinationPath, container, new Class[] {clazz});
        }
        catch (ConfigManagerCheckinException e) {
            throw new CometException(this, "Unable to update configuration of class '" + clazz + "'", e);
        }
        finally
        {
            // The finally block runs even when the check-in fails: the cache then receives
            // whatever the repository currently holds for the path, and the path always leaves the
            // ignore list.
            PluginConfigDataHandler updatedConfig = loadConfig(destinationPath, clazz);
            cache.addOrUpdateItemCache(application.getCacheKey(session), clazz, updatedConfig, application.getProjectPath(session), true);
            removeFromIgnoreList(destinationPath);
        }
    }

    /**
     * Builds the path from the numeric ID and the class's container, then checks it out with an
     * empty class array rather than clazz.
     */
    public <T extends CometEntity> PluginConfigDataHandler checkout(Session session, int id, Class<T> clazz) throws CometException, InvalidSessionException {
        try {
            String path = application.getConfigPath(session, PathUtils.getProjectRelativeContainerPath(id, clazz));
            return application.getConfigManager().checkoutConfig(getSessionId(session), path, new Class[0]);
        }
        catch (ConfigManagerCheckoutException e) {
            throw new CometException(this, "Unable to checkout configuration '" + clazz + "', " + id + ", reason: '" + e.getMessage() + "'", e);
        }
    }

    /**
     * Replaces any container already registered under the same name.
     */
    public void addOrUpdateProject(String projectName, PluginConfigDataHandler projectConfig) {
        projects.put(projectName, projectConfig);
    }

    public void clearProjects() {
        projects.clear();
    }

    /**
     * Returns the live synchronized map, not a copy.
     */
    public Map<String, PluginConfigDataHandler> getProjects() {
        return projects;
    }

    /**
     * Builds the project map only when it is empty; the WRITE lock keeps two callers of this bean
     * from running initAndFindProjects at the same time.
     */
    @Lock(LockType.WRITE)
    public void initIfRequired() {
        if (projects == null || projects.isEmpty()) {
            initAndFindProjects();
        }
    }

    public PluginConfigDataHandler getProject(String projectName) {
        return projects.get(projectName);
    }

    /**
     * Walks an object graph by reflection and gives every CometId field that holds 0 a new ID from
     * application.getNewIdInternal; null and negative values are skipped and positive ones kept.
     * The processed list, compared with equals, stops cycles and repeat visits. Static and final
     * fields are skipped, list fields recurse into each element, and other non-primitive fields
     * recurse into their value.
     */
    private void initializeCometIds(Session session, Object item, List<Object> processed) throws CometException {
        if (item == null) {
            return;
        }

        if (processed.contains(item)) {
            return;
        }

        processed.add(item);

        // A type annotated with calculateIds = false is neither changed nor descended into,
        // because the return comes before the field loop.
        if (item.getClass().isAnnotationPresent(CometTypeConstraints.class)) {
            if (!item.getClass().getAnnotation(CometTypeConstraints.class).calculateIds()) {
                return;
            }
        }

        Field[] fields = Utils.getClassFields(item.getClass());
        for (Field f : fields) {
            int modifiers = f.getModifiers();
            if (!(Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers))) {
                boolean objAccessible = false;
                try {
                    objAccessible = f.isAccessible();
                    if (f.isAnnotationPresent(CometId.class)) {
                        f.setAccessible(true);
                        Integer value = null;

                        Object o = f.get(item);
                        if (o == null) {
                            continue;
                        }

                        // A CometId field that does not hold an Integer makes this cast fail, and
                        // the general catch turns that into a CometException.
                        value = (Integer) o;
                        if (value < 0) {
                            continue;
                        }

                        // Example: a field holding 0 receives the next ID for the item's class,
                        // while a field holding 42 or -1 is left as it is.
                        if (value.equals(0)) {
                            int id = application.getNewIdInternal(session, 0, item.getClass());
                            f.set(item, id);
                        }
                    }

                    // Lists are entered element by element; any other non-primitive field value is
                    // walked as well, whether or not it is a CometEntity.
                    if (Utils.isList(f.getType())) {
                        f.setAccessible(true);
                        List<?> items = (List<?>) f.get(item);
                        if (items != null) {
                            for (Object obj : items) {
                                initializeCometIds(session, obj, processed);
                            }
                        }
                    }
                    
                    else if (!PubServerUtils.isPrimitive(f.getType())) {
                        f.setAccessible(true);
                        initializeCometIds(session, f.get(item), processed);
                    }
                }
                catch (IllegalArgumentException | IllegalAccessException e) {
                    LOGGER.error("Exception in entity initialization (1): '{}'", e);
                    throw new CometException(this, "Unable to process constraints, reason: '" + e.getMessage() + "'", e);
                }
                catch (Exception e) {
                    LOGGER.error("Exception in entity initialization (2): '{}'", e);
                    throw new CometException(this, "Unable to process constraints, reason: '" + e.getMessage() + "'", e);
                }
                finally
                {
                    // Restores the field's earlier accessibility, even after a continue or an
                    // exception.
                    f.setAccessible(objAccessible);
                }
            }
        }
    }

    /**
     * Extracts the embedded entity and passes it to initializeCometIds with a fresh visited list;
     * a container without an entity is left untouched. CometExceptions are logged and rethrown,
     * and anything else is wrapped.
     */
    public void processConstraints(Session session, PluginConfigDataHandler container) throws CometException {
        try {
            CometEntity item = ConfigUtils.getEmbeddedEntity(container, CometEntity.class);
            if (item == null) {
                // something went wrong with our configuration file; it
                // doesn't contain a comet object
                return;
            }

            initializeCometIds(session, item, new ArrayList<>());
        }
        catch (CometException e) {
            LOGGER.error("Exception in entity initialization (3): '{}'", e);
            throw e;
        }
        catch (Exception e) {
            LOGGER.error("Exception in entity initialization (3): '{}'", e);
            throw new CometException(this, "Unable to process constraints, reason: '" + e.getMessage() + "'", e);
        }
    }

    /**
     * Unlike the single-file overload, this checks in the collection without rewriting any
     * properties.
     */
    @Lock(LockType.WRITE)
    public void persist(Session session, PluginConfigCollection items) throws CometException {
        String sessionId = getSessionId(session);
        try {
            application.getConfigManager().checkinListOfConfigFiles(sessionId, items, false);
        }
        catch (ConfigManagerCheckinException e) {
            throw new CometException(this, "Unable to persist configuration list, reason: '" + e.getMessage() + "'", e);
        }
    }

    /**
     * Persists a comet configuration at the given path.
     *
     * @param container
     * @throws CometException
     */
    @Lock(LockType.WRITE)
    public void persist(Session session, PluginConfigDataHandler container, String destinationPath, Class<? extends CometEntity> clazz) throws CometException {

        String sessionId = getSessionId(session);
        try {
            // The path is normalized before fixProperties, so the stored path property matches the
            // check-in path.
            String localDestinationPath = destinationPath.replaceAll("\\/\\/*", "/"); // remove double or more slashes!
            fixProperties(session, container, localDestinationPath, clazz);
            // Checks in with an empty class array, whereas persistWithNoValidation passes clazz.
            application.getConfigManager().checkinConfig(sessionId, localDestinationPath, container, new Class[] {});
        }
        catch (ConfigManagerCheckinException e) {
            throw new CometException(this, "Unable to persist configuration, reason: '" + e.getMessage() + "'", e);
        }
    }

    /**
     * Concatenates two arrays with the elements of first coming first; lengths 2 and 1 give an
     * array of length 3.
     */
    private CometReference[] merge(CometReference[] first, CometReference[] second) {
        CometReference[] result = new CometReference[first.length + second.length];
        int index = 0;
        for (CometReference r : first) {
            result[index++] = r;
        }
        for (CometReference r : second) {
            result[index++] = r;
        }
        return result;
    }

    /**
     * Maps each referenced ID to the CometReference annotations of the field that holds it. A
     * field with CometReference or CometReferences contributes its ID unless that is null or 0. A
     * field whose type is a CometEntity subclass is searched recursively and its entries merged
     * in. A null item gives an empty map, and a NullPointerException or reflection error ends the
     * search with the entries found so far.
     */
    private Map<Integer, CometReference[]> findReferences(CometEntity item) throws CometException {
        Map<Integer, CometReference[]> result = new HashMap<>();

        if (item == null) {
            return result;
        }

        try {
            Field[] classFields = Utils.getClassFields(item.getClass());
            for (Field field : classFields) {
                if (field.getType() != null && !Modifier.isStatic(field.getModifiers())) {
                    CometReference[] references = getCometReferences(field);
                    if (references != null && references.length > 0) {
                        Integer id = getReferenceId(item, references[0]); // the attached properties are the same for all annotatons!
                        // ID 0 means no reference and is left out of the map.
                        if (id != null && !id.equals(0)) {
                            result.put(id, references);
                        }
                    }
                    else if (Utils.isSubclassOf(field.getType(), CometEntity.class)) {
                        boolean isAccessible = field.isAccessible();
                        try {
                            field.setAccessible(true);
                            Map<Integer, CometReference[]> subReferences = findReferences((CometEntity) field.get(item));
                            for (Integer key : subReferences.keySet()) {
                                if (!result.containsKey(key)) {
                                    result.put(key, subReferences.get(key));
                                }
                                else {
                                    // Example: the item refers to ID 42 through one annotation and
                                    // a nested entity also refers to 42, so the map holds 42 with
                                    // both annotations.
                                    result.put(key, merge(result.get(key), subReferences.get(key)));
                                }
                            }
                        }
                        finally
                        {
                            if (!isAccessible) {
                                field.setAccessible(false);
                            }
                        }
                    }
                }
            }
        }
        catch (NullPointerException | IllegalArgumentException | IllegalAccessException e) {
            LOGGER.info("RECALCULATE Exception: '" + e.getMessage() + "'", e);
        }
        return result;
    }

    /**
     * Rebuilds SIBLING links from the item's reference fields. For every referenced ID other than
     * 0 and the item's own ID, the target path comes from the annotation's target class and the
     * client and project of the item's path. Targets found in configs, the thread cache or the
     * repository are linked with the item in both directions, and missing targets or repository
     * errors are skipped silently.
     */
    private List<PluginConfigDataHandler> recalculateDependencies(Session session, PluginConfigDataHandler container, PluginConfigCollection configs) throws CometException, InvalidSessionException {
        try {
            List<PluginConfigDataHandler> changedConfigs = new ArrayList<PluginConfigDataHandler>();
            PluginConfig config = container.readConfig();

            String path = container.getProperties().getPath();
            Class<? extends CometEntity> itemClass = PathUtils.getClassByAbsolutePath(path);
            // Relies on the container's properties carrying its path, which fixProperties sets
            // earlier in updateConfigurations.
            CometEntity item = (CometEntity) config.getCustomConfig(itemClass);
            PathUtils.PathInfo pathInfo = PathUtils.getPathInfo(path);

            Map<Integer, CometReference[]> definedRefs = findReferences(item);
            for (Integer id : definedRefs.keySet()) {
                LOGGER.info("recalculateDependencies refs for ID {}", id);
                for (CometReference reference : definedRefs.get(id)) {
                    LOGGER.info("recalculateDependencies refs for ID {}, reference {}", id, reference.idFieldName());
                    // A reference back to the item itself creates no link.
                    if (id != null && !id.equals(0) && !id.equals(item.getId())) {
                        String relativeTargetPath = PathUtils.getProjectRelativeContainerPath(id, reference.targetClass());
                        String absoluteTargetPath = application.getConfigPath(pathInfo.getClientName(), pathInfo.getProjectName(), relativeTargetPath);

                        PluginConfigDataHandler dependentConfig = null;
                        try {
                            dependentConfig = getFromListOrRepository(session, absoluteTargetPath, configs);
                            if (dependentConfig == null) {
                                continue;
                            }

                        }
                        catch (ConfigManagerException e) {
                            continue;
                        }

                        LOGGER.info("recalculateDependencies add SIBLING {} => {}", path, absoluteTargetPath);
                        // Links are added on both sides, so the target handler is modified too,
                        // and later lookups of it in this thread return that same modified
                        // handler.
                        ConfigUtils.addOrUpdateDependency(dependentConfig, path, PluginConfigDependencyRestriction.SIBLING); // add missing twins
                        ConfigUtils.addOrUpdateDependency(container, absoluteTargetPath, PluginConfigDependencyRestriction.SIBLING); // add missing twins
                    }
                }
            }

            return changedConfigs;
        }
        catch (JAXBException e) {
            throw new CometException(this, "Unable to recalculate dependencies, reason: '" + e.getMessage() + "'", e);
        }
    }

    // This cache is used to avoid looping dependency modifications (infinite
    // iteration) and similar things with dependencies.
    private PluginConfigCollection getThreadContextCache(PluginConfigCollection filesToAdd) {
        // The collection lives in Shiro's per-thread ThreadContext. The first call stores a copy
        // of filesToAdd, and later calls add filesToAdd's handlers to the stored collection, so
        // every lookup on this thread shares it until clearThreadContextCache runs.
        PluginConfigCollection result = (PluginConfigCollection) ThreadContext.get(CONTEXTKEY_CONFIGUPDATECACHE);
        if (result == null) {
            result = PluginConfigCollection.createCopy(filesToAdd);
        }
        else {
            // inject additional files
            for (String path : filesToAdd.getKeySet()) {
                result.addConfigDataHandler(path, filesToAdd.getConfigDataHandler(path));
            }
        }
        // Stored again on every call; on the first call this is what creates the entry.
        ThreadContext.put(CONTEXTKEY_CONFIGUPDATECACHE, result);
        return result;
    }

    /**
     * Empties the stored collection, then removes the key by putting null, which Shiro's
     * ThreadContext treats as a removal. Any failure is swallowed so cleanup in a finally block
     * cannot replace the outcome.
     */
    private void clearThreadContextCache() {
        try
            {
            if (ThreadContext.get(CONTEXTKEY_CONFIGUPDATECACHE) != null) {
                ((PluginConfigCollection) ThreadContext.get(CONTEXTKEY_CONFIGUPDATECACHE)).clear();
            }
            ThreadContext.put(CONTEXTKEY_CONFIGUPDATECACHE, null);
        }
        catch (Exception e) {
            LOGGER.warn("Exception while cleaning thread context cache", e);
        }
    }

    /**
     * Gets the config for a given absolute path from the updated config list,
     * the thread context cache or, if it is in neither, from the repository.
     *
     * @param list List of config files that will be created or modified after
     * evaluation of all rules.
     * @param absolutePath file path for the file that should be retrieved
     * @return the config or null, if it doesn't exist
     */
    private PluginConfigDataHandler getFromListOrRepository(Session session, String absolutePath, PluginConfigCollection list) throws ConfigManagerException, CometException, InvalidSessionException {
        // Lookup order is the given list, then the thread cache, then the repository through
        // getItem, which itself checks the ConfigurationCache first.
        PluginConfigDataHandler result = list.getConfigDataHandler(absolutePath);
        if (result == null) {
            PluginConfigCollection threadcache = getThreadContextCache(list);
            if (threadcache.containsConfiguration(absolutePath)) {
                result = threadcache.getConfigDataHandler(absolutePath);
            }
            else {
                Class<? extends CometEntity> clazz = PathUtils.getClassByAbsolutePath(absolutePath);
                result = getItem(session, absolutePath, clazz);
                if (result != null) {
                    // A file newly read from the repository gets its properties rewritten for its
                    // path and class and is kept in the thread cache, so repeat lookups on this
                    // thread return this same handler instead of reloading it.
                    fixProperties(session, result, absolutePath, PathUtils.getClassByAbsolutePath(absolutePath));
                    threadcache.addConfigDataHandler(absolutePath, result);
                }
            }
        }
        return result;
    }

    /**
     * Checks only the list and ConfigManager.isAlive, not the thread cache or the
     * ConfigurationCache; a repository error is logged and counted as not existing.
     */
    private boolean existsInListOrRepository(Session session, String absolutePath, PluginConfigCollection list) throws CometException {
        try {
            return
            list.containsConfiguration(absolutePath) || application.getConfigManager().isAlive(absolutePath);
        }
        catch (ConfigManagerException e) {
            LOGGER.warn("Exception when trying to check existence of file '" + absolutePath + "': '" + e.getMessage() + "'", e);
        }
        return false;
    }

    /**
     * Brings the two annotation forms into one array: a single CometReference becomes a
     * one-element array and CometReferences yields its references; a field with neither gives
     * null.
     */
    private CometReference[] getCometReferences(Field field) {
        CometReference[] references = null;
        if (field.isAnnotationPresent(CometReference.class)) {
            references = new CometReference[1];
            references[0] = field.getAnnotation(CometReference.class);
        }
        else if (field.isAnnotationPresent(CometReferences.class)) {
            CometReferences refAnnotation = field.getAnnotation(CometReferences.class);
            references = refAnnotation.references();
        }
        return references;
    }

    /**
     * Reads the Integer in the field named by the annotation's idFieldName, using the field and
     * owning object returned by ConfigUtils.findField. Returns null when no such field exists, or
     * when one of the listed exceptions occurs, which is logged.
     */
    private Integer getReferenceId(CometEntity item, CometReference reference) throws CometException {
        boolean accessible = false;
        ConfigUtils.ObjectField referenceField = null;
        try {
            referenceField = ConfigUtils.findField(item, reference.idFieldName());

            if (referenceField == null) {
                return null;
            }

            accessible = referenceField.getField().isAccessible();
            referenceField.getField().setAccessible(true); // avoid IllegalAccessException!

            Object referenceValue = referenceField.getField().get(referenceField.getObject()); // read the field directly from the object owning it
            return (Integer) referenceValue;
        }
        catch (NullPointerException | ClassCastException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            LOGGER.warn("Exception when trying to get value for reference field '" + reference.idFieldName() + "', reason: '" + e.getMessage() + "'", e);
        }
        finally
        {
            // Accessibility is reset only if a field was found and it was not accessible before.
            if (referenceField != null && !accessible) {
                referenceField.getField().setAccessible(false); // restore original state
            }
        }

        return null; // we can only reach here on exceptions
    }

    /**
     * Writes id into the reference's id field on the owning object from ConfigUtils.findField. A
     * missing field means nothing is written, and the listed exceptions are only logged.
     */
    private void setReferenceId(CometEntity item, Integer id, CometReference reference) throws CometException {
        boolean accessible = false;
        ConfigUtils.ObjectField referenceField = null;
        try {
            referenceField = ConfigUtils.findField(item, reference.idFieldName());

            if (referenceField != null) {
                accessible = referenceField.getField().isAccessible();
                referenceField.getField().setAccessible(true); // avoid IllegalAccessException!
                referenceField.getField().set(referenceField.getObject(), id); // write the field directly on the object owning it
            }
        }
        catch (NullPointerException | ClassCastException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            LOGGER.warn("Exception when trying to get value for reference field '" + reference.idFieldName() + "', reason: '" + e.getMessage() + "'", e);
        }
        finally
        {
            if (referenceField != null && !accessible) {
                referenceField.getField().setAccessible(false); // restore original state
            }
        }
    }

    /**
     * Sets a certain reference id to the new value in all fields of the entity.
     *
     * @param entity
     * @param oldId
     * @param newId
     * @throws CometException
     */
    public void changeReferenceId(CometEntity entity, Integer oldId, Integer newId) throws CometException {
        // Example: with oldId 17 and newId 23, the id field of every annotation collected under 17
        // is set to 23; if nothing refers to 17, the entity is unchanged.
        Map<Integer, CometReference[]> fields = findReferences(entity);
        if (fields.containsKey(oldId)) {
            CometReference[] references = fields.get(oldId);
            for (CometReference reference : references) {
                setReferenceId(entity, newId, reference);
            }
        }
    }

    /**
     * Deletes one file through the list-based delete call; any failure becomes a CometException.
     */
    @Lock(LockType.WRITE)
    public void removeConfig(Session session, PluginConfigDataHandler container) throws CometException, InvalidSessionException {
        String path = application.getAbsoluteContainerPath(session, container);
        try {
            List<String> filesToDelete = new ArrayList<>();
            filesToDelete.add(path);

            application.getConfigManager().deleteListOfConfigFiles(getSessionId(session), filesToDelete);
        }
        catch (Exception e) {
            throw new CometException(this, "Unable to delete configuration, reason: '" + e.getMessage() + "'", e);
        }
    }

    /**
     * Rewrites a container's properties and config header to match destinationPath and clazz:
     * path, simple class name as type, entity label as name, plugin name, client and a not-deleted
     * state. The config name becomes the entity's repository filename except for indices, and type
     * and description are set as well. A null container is ignored, and missing properties are
     * created with defaults first. A missing entity causes an exception that is wrapped as a
     * CometException.
     */
    private void fixProperties(Session session, PluginConfigDataHandler container, String destinationPath, Class<? extends CometEntity> clazz) throws CometException {
        try {
            if (container == null) {
                return;
            }
            if (container.getProperties() == null) {
                container.setProperties(PluginConfigDataHandler.createDefaultProperties(application.getSessionLogin(session), destinationPath));
            }

            PluginConfig config = container.readConfig();
            CometEntity entity = ConfigUtils.getEmbeddedEntity(container, clazz);

            container.getProperties().setPath(destinationPath);
            container.getProperties().setType(clazz.getSimpleName());
            container.getProperties().setName(entity.getEntityLabel());
            container.getProperties().setPluginName("com.velvilia.pubserver.comet.config.CometConfiguration");
            container.getProperties().setClient(application.getClient(session));

            if (container.getProperties().getProperties() == null) {
                container.getProperties().setProperties(new HashMap<>());
            }
            // loadConfig returns null for files flagged deleted, so the flag is cleared here to
            // keep the file visible to lookups after check-in.
            container.getProperties().setDeleted(false);

            container.getProperties().getProperties().put(Document.DocumentProperties.DELETED, "0"); // Obviously its really not deleted. Otherwise getList must
                                                                                                     // filter those items as "deleted"

            if (clazz != CometIndex.class) {
                config.setName(entity.getRepositoryFilename());
            }
            config.setType(clazz.getSimpleName());
            config.setDescription(entity.getEntityDescription());
            container.writeConfig(config);
        }
        catch (CometException e) {
            throw e;
        }
        catch (Exception e) {
            throw new CometException(this, "Unable to fix properties, reason: '" + e.getMessage() + "'", e);
        }
    }
    
    /**
     * Runs project discovery under a new anonymous session named admin, bound to this thread as a
     * Shiro subject, so the session-based calls inside have a session; the previous thread state
     * is restored afterwards. A failing project directory ends the loop, and its exception is
     * logged, leaving later projects unregistered.
     */
    private void initAndFindProjects() {
        ThreadState threadState = null;
        String sessionId = null;
        try {
            sessionId = createAnonymousSession("admin", -1);

            Subject.Builder builder = new Subject.Builder(org.apache.shiro.SecurityUtils.getSecurityManager()).sessionId(sessionId);
            Subject subject = builder.buildSubject();
            threadState = new SubjectThreadState(subject);
            threadState.bind();

            clearProjects();
            
            List<String> projectDirectories = findProjectDirectories();
            for (String projectDirectory : projectDirectories) {
               initProject(projectDirectory);
            }
        }
        catch(CometException e) {
            LOGGER.warn("Exception while initializing projects: '" + e.getMessage() + "'", e);
        } 
        finally {           
            if(threadState != null) {
                threadState.restore();    
            }            
        }
    }
    
    /**
     * Registers all projects again and updates their default configurations
     * for a version change.
     * @param oldVersion
     * @param newVersion
     * @throws CometException 
     */
    @Lock(LockType.WRITE)
    public void versionChange(final String oldVersion, final String newVersion) throws CometException {
        // Sets up the same session as initAndFindProjects, but each living project is only
        // registered, without a quick scan or ID check, and then receives
        // createOrUpdateDefaultConfigurations with VERSION_CHANGE. A PubServerException from any
        // project ends the loop and is logged.
        ThreadState threadState = null;
        Subject subject = null;
        Session session = null;
        try {
            String sessionId = createAnonymousSession("admin", -1);

            Subject.Builder builder = new Subject.Builder(org.apache.shiro.SecurityUtils.getSecurityManager()).sessionId(sessionId);
            subject = builder.buildSubject();
            session = subject.getSession();
            threadState = new SubjectThreadState(subject);
            threadState.bind();
            LOGGER.trace("Bound subject '{}' for session '{}'", subject.hashCode(), session.getId());

            clearProjects();
            
            List<String> projectDirectories = findProjectDirectories();
            
            for (String projectDirectory : projectDirectories) {
                LOGGER.info("Initializing project '{}'", projectDirectory);
                ConfigManagerLocal configManager = application.getConfigManager();
                
                String projectFilename = projectDirectory + "cometproject.xml";
                if (configManager.isAlive(projectFilename)) {
                    PluginConfigDataHandler projectContainer = loadProject(projectFilename);
                    CometProject project = ConfigUtils.getEmbeddedEntity(projectContainer, CometProject.class);

                    LOGGER.info("Register project '{}' with identifier '{}'",projectDirectory, project.getIdentifier());
                    addOrUpdateProject(project.getIdentifier(), projectContainer);

                    PathUtils.PathInfo info = PathUtils.getPathInfo(projectDirectory);
                    String client = info.getClientName();

                    LOGGER.info("Update project '{}' configuration from version '{}' to version '{}'", project.getIdentifier(), oldVersion, newVersion);
                    createOrUpdateDefaultConfigurations(session, client, project.getIdentifier(), CometConfiguration.UpdateSubject.VERSION_CHANGE, oldVersion, newVersion);
                }
                                
            }
        }
        catch(PubServerException e) {
            LOGGER.warn("Exception while initializing projects: '" + e.getMessage() + "'", e);
        }
        finally {
            if(threadState != null) {
                threadState.restore();
                LOGGER.trace("Unbound subject '{}' for session '{}'", subject.hashCode(), session == null ? null : session.getId());
            }
        }
    }
           
    /**
     * This initializes the project in the given directory.
     *
     * @throws CometException 
     */
    private void initProject(String projectDirectory) throws CometException {
        
        // The project is registered first, then quick-scanned; the ID sequence check comes after
        // the scan because getMaxId reads what the scan indexed.
        try 
            {
              LOGGER.info("Initializing project '{}'", projectDirectory);
              ConfigManagerLocal configManager = application.getConfigManager();
                   
              String projectFilename = projectDirectory + "cometproject.xml";
              // Directories without a living cometproject.xml are skipped without an error.
              if (configManager.isAlive(projectFilename)) {
                                    
                  PathUtils.PathInfo info = PathUtils.getPathInfo(projectDirectory);
                  String client = info.getClientName();

                  PluginConfigDataHandler projectContainer = loadProject(projectFilename);
                  CometProject project = ConfigUtils.getEmbeddedEntity(projectContainer, CometProject.class);
                  
                  {
                      // old: save for compatibility
                      if (project.getClient() == null || project.getClient().isEmpty()) {
                          project.setClient(info.getClientName());
                      }
                  }

                  LOGGER.info("Register project '{}' with identifier '{}'",projectDirectory, project.getIdentifier());
                  addOrUpdateProject(project.getIdentifier(), projectContainer);
                  
                  LOGGER.info("Running project quick scan for project '{}'", project.getIdentifier());
                  try {                      
                      List<String> projectFiles = CheckUtils.getLivingConfigurationFiles(projectDirectory, configManager);
                      LOGGER.info(CheckUtils.listFileLogMessage("Quick scan the following files:\n\n", projectFiles));
                      quickScan(application.getCacheKey(client, project.getIdentifier()), projectFiles);
                  }
                  catch (CometException e) {
                      LOGGER.error("Exception while scanning project directory '{}': {}", projectDirectory, e.getMessage(), e);
                      throw e;
                  }
                  catch (Exception e) {
                      LOGGER.error("Exception while scanning project directory '{}': {}", projectDirectory, e.getMessage(), e);
                      throw new CometException(this, "Exception while scanning project directory '" + projectDirectory + "': '" + e.getMessage() + "'", e);
                  }
                  LOGGER.info("Quick scan finished for project '{}'", project.getIdentifier());
                  
                  // The lower bound of the instance's ID range is never allowed below this value.
                  int minimumAllowedId = 10000;
                  
                  // make sure the server ID sequence is above the highest ID used in this instance's ID range
                  {
                      // Splits the int ID space into PUBSERVER_NUM_INSTANCES ranges of 2^(31 -
                      // log2(n)) IDs each and takes the one for PUBSERVER_INSTANCE_ID. Example:
                      // with 4 instances, instance 1 gets a start of 2^29 = 536870912 and an end
                      // of 1073741824, and instance 0 would start at 0, which is raised to 10000.
                      // When the end reaches 2^31, the cast to int yields Integer.MAX_VALUE.
                      int initialValue = (int) (Math.pow(2,31 - Math.log(Constants.PUBSERVER_NUM_INSTANCES) / Math.log(2) ) * Constants.PUBSERVER_INSTANCE_ID);
                      if (initialValue < minimumAllowedId) {
                          initialValue = minimumAllowedId;
                      }
                      int maxValue = (int) (Math.pow(2,31 - Math.log(Constants.PUBSERVER_NUM_INSTANCES) / Math.log(2) ) * (Constants.PUBSERVER_INSTANCE_ID + 1));
                      
                      LOGGER.info("Checking ID sequence integrity for project '{}'.\nThis server is configured for {} instances,\nThis instance has instanceId={}.\nID range = {{}..{}}",  project.getIdentifier(), Constants.PUBSERVER_NUM_INSTANCES, Constants.PUBSERVER_INSTANCE_ID, initialValue, maxValue);

                      // Current value of the server's ID sequence, read before the comparison
                      // below.
                      int currentId = application.getConfigManager().getCurrentId(true);
                      int maxProjectId = getMaxId(application.getCacheKey(client, project.getIdentifier()), initialValue, maxValue);
                    
                      LOGGER.info("Current value of server ID sequence is {}, maximum ID used in this project is {} (in range {{}..{}})", currentId, maxProjectId, initialValue, maxValue);
                      
                      // Only moves the sequence forward: when the project already uses an ID above
                      // the sequence's current value, the server is told to start at least at that
                      // ID.
                      if (maxProjectId > currentId) {
                          LOGGER.warn("Force sequence initial value to {}, because configurations were found with a higher ID than current value {}", maxProjectId, currentId);
                          // if there are already files with higher IDs, we simply force the server to skip IDs
                          application.getConfigManager().setMinimumInitialServerId(true, maxProjectId);
                      }                      
                  }
                  
                  LOGGER.info("Check for panel config, expected in '{}'", projectDirectory + PathUtils.getProjectRelativeContainerPath(0, CometProductPanelConfig.class));
                                              
                  // A missing or deleted product panel config is created with default content and
                  // persisted at the path built from its repository filename.
                  PluginConfigDataHandler panelConfig = loadConfig(projectDirectory + PathUtils.getProjectRelativeContainerPath(0, CometProductPanelConfig.class), CometProductPanelConfig.class);
                  if (panelConfig == null) {
                      LOGGER.info("Create missing panel config in '{}'", projectDirectory + PathUtils.getProjectRelativeContainerPath(0, CometProductPanelConfig.class));
                      
                      Session session = Application.getSession();
                      PluginConfigDataHandler config = ConfigUtils.newPluginConfigNoPath(CometProductPanelConfig.class, 0, application.getSessionLogin(session));
                        
                      CometProductPanelConfig item = ConfigUtils.getEmbeddedEntity(config, CometProductPanelConfig.class);
                      String relativePath = PathUtils.getProjectRelativeContainerRoot(CometProductPanelConfig.class) + item.getRepositoryFilename();
                      String destinationPath = application.getConfigPath(client, project.getIdentifier(), relativePath);
                      
                      persist(session, config, destinationPath, CometProductPanelConfig.class);
                  }
                  
                  checkPageTemplateDefaultMetaDataConfigs(projectDirectory,client, project.getIdentifier());  
              }
        }
        catch(Exception e) {
            // Any failure, including one from the scan, is wrapped together with the directory
            // name, so the caller sees which project failed.
            throw new CometException(this, "Unable to initialize project '" + projectDirectory + "'", e);
        }
    }

    /**
     * Ensures that both predefined page template metadata files exist in the project, creating any
     * that is missing.
     */
    private void checkPageTemplateDefaultMetaDataConfigs(String projectDirectory, String client, String projectId) 
        throws CometException {
        Class<? extends CometEntity> clazz = CometPageTemplatePredefinedMetadata.class;
        checkPageTemplatePredefinedFile(projectDirectory, client, projectId, clazz);
        clazz = CometPageTemplateElementPredefinedMetadata.class;
        checkPageTemplatePredefinedFile(projectDirectory, client, projectId, clazz);
    }

    /**
     * Creates the file for clazz with ID 0 only when loadConfig finds nothing, whether it is
     * missing or deleted; an existing file is never overwritten.
     */
    private void checkPageTemplatePredefinedFile(String projectDirectory, String client, String projectId, Class<? extends CometEntity> clazz) 
        throws CometException {
        String configPath = projectDirectory + PathUtils.getProjectRelativeContainerPath(0, clazz);
        PluginConfigDataHandler panelConfig = loadConfig(configPath, clazz);
        if (panelConfig == null) {
            LOGGER.info("Create missing {} in '{}'", clazz.getName(), configPath);
            Session session = Application.getSession();
            PluginConfigDataHandler config = ConfigUtils.newPluginConfigNoPath(clazz, 0, application.getSessionLogin(session));

            CometEntity item = ConfigUtils.getEmbeddedEntity(config, clazz);
            String relativePath = PathUtils.getProjectRelativeContainerRoot(clazz) + item.getRepositoryFilename();
            String destinationPath = application.getConfigPath(client, projectId, relativePath);
            persist(session, config, destinationPath, clazz);
        }
    }


    /**
     * Loads cometproject.xml as CometProject and extracts the entity once, so an unreadable
     * project fails here with its file name in the message; runtime errors are wrapped.
     */
    public PluginConfigDataHandler loadProject(String projectFile) throws CometException {
        try {
            PluginConfigDataHandler projectContainer = loadConfig(projectFile, CometProject.class);
            
            ConfigUtils.getEmbeddedEntity(projectContainer, CometProject.class);
            
            return projectContainer;
        }
        catch (CometException e) {
            throw e;
        }
        catch (RuntimeException e) {
            LOGGER.error("CometConfiguration.loadProject '{}'", projectFile, e);
            throw new CometException(this, "Error while loading project '" + projectFile + "': '"+e.getMessage()+"'", e);
        }
    }
    
    /**
     * finds all comet project urls. This method requires the application objects default
     * session information to be initialized before calling.
     *
     * @return
     * @throws com.velvilia.pubserver.comet.exception.CometException
     */
    public List<String> findProjectDirectories() throws CometException {        
        // Projects sit two levels below each client directory, as pluginPath + client + "/custom/"
        // + project + "/". Only subfolders named custom, in any letter case, are searched, and the
        // name is kept as found. Example: client folder c1 with subfolder Custom and project p1
        // gives pluginPath + "c1/Custom/p1/".
        List<String> result = new ArrayList<>();
        try {            
            ConfigManagerLocal configManager = application.getConfigManager();
            
            List<String> clientDirectories = findClientDirectories();
            for (String clientDirectory : clientDirectories)
            {
                List<String> subDirectories = configManager.getSubFolders(clientDirectory);
                for (String subDirectory : subDirectories)
                {
                    if (subDirectory.equalsIgnoreCase("custom"))
                    {
                        List<String> projectDirectories = configManager.getSubFolders(clientDirectory + subDirectory + "/");
                        for (String projectDirectory : projectDirectories)
                        {
                            LOGGER.info("CometConfiguration.findProjectDirectories: found directory {}{}/{}/", clientDirectory, subDirectory, projectDirectory);
                            result.add(clientDirectory + subDirectory + "/" + projectDirectory + "/");
                        }
                    }
                }
            }
            
        }
        catch (Exception e) {
            throw new CometException(this, "Unable to collect client project, reason: '" + e.getMessage() + "'", e);
        }
        
        return result;
    }
    
    /**
     * Lists each direct subfolder of the plugin path as a client directory with a trailing slash.
     */
    private List<String> findClientDirectories() throws CometException {
        
        List<String> result = new ArrayList<>();
        try
            {
              ConfigManagerLocal configManager = application.getConfigManager();

              String basePath = application.getPluginPath();
                
              List<String> clientDirectories = configManager.getSubFolders(basePath);
              for (String clientDirectory : clientDirectories)
              {
                  result.add(basePath + clientDirectory + "/");
              }
        }
        catch (Exception e) {
            throw new CometException(this, "Unable to collect client directories, reason: '" + e.getMessage() + "'", e);
        }
        
        return result;
    }
    
    /**
     * Returns the id of the new session; any failure is wrapped in a CometException.
     */
    public String createAnonymousSession(String name, long maxIdleTimeInMillis) throws CometException {
        String result = "";

        try {
            result = application.getSessionManager().createAnonymousSession(name, maxIdleTimeInMillis);
        }
        catch (Exception e) {
            throw new CometException(this, "Unable to create anonymous session, reason='" + e.getMessage() + "'", e);
        }
        return result;
    }
    
    /**
     * VERSION_CHANGE gives "Version change from <old> to <new>". Any other subject, including
     * null, gives "<subject> (version <new>)", which prints "null" as the subject for a null
     * value.
     */
    private void addUpdateDescription(PluginConfigDataHandler config, CometConfiguration.UpdateSubject updateSubject, String oldVersion, String newVersion) {
        String description;
        if (updateSubject != null && updateSubject == CometConfiguration.UpdateSubject.VERSION_CHANGE) {
            description = "Version change from " + oldVersion + " to " + newVersion + "";
        }
        else {
            description = updateSubject + " (version " + newVersion + ")";
        }
        config.getProperties().setDescription(description);
    }

    /**
     * Writes the default scripts and configs a project needs. Each subject of the document,
     * publication and login event scripts gets a fresh script, passed to
     * createOrUpdateDefaultScript unless its statement type is DEFAULTACTION. The unknown subjects
     * and PUBLICATION_CONNECTION_DATA are skipped. Then come the URL link script, every
     * DEFAULTACTION descriptor, a missing product panel config and the page template metadata
     * files, with two obsolete panel folders deleted on the way. The log collects what was written
     * and is shown as a warning after a version change.
     */
    @Lock(LockType.WRITE)
    public void createOrUpdateDefaultConfigurations(final Session session, final String client, final String projectName, CometConfiguration.UpdateSubject updateSubject, String oldVersion, String newVersion) throws PubServerException {
        
        try {
            String login = application.getSessionLogin(session);

            StringBuilder log = new StringBuilder("");
            for (CometDocumentEventScript.Subject subject : CometDocumentEventScript.Subject.values()) {
                if (subject != CometDocumentEventScript.Subject.DOCUMENT_UNKNOWN) {
                    
                    PluginConfigDataHandler config = ConfigUtils.newPluginConfigNoPath(CometDocumentEventScript.class, 0, login);
                    CometDocumentEventScript entity = config.readConfig().getCustomConfig(CometDocumentEventScript.class);
                    entity.setSubject(subject);
                    
                    Statement.StatementDescriptor type = entity.getTypeIdentifier();
                    if (type.getType() != Statement.StatementType.DEFAULTACTION) {
                        addUpdateDescription(config, updateSubject, oldVersion, newVersion);
                    
                        createOrUpdateDefaultScript(session, client, projectName, config, type, updateSubject, oldVersion, log);
                    }
                }
            }
            
            for (CometPublicationEventScript.Subject subject : CometPublicationEventScript.Subject.values()) {
                if (subject != CometPublicationEventScript.Subject.PUBLICATION_UNKNOWN && subject != CometPublicationEventScript.Subject.PUBLICATION_CONNECTION_DATA) {
                    
                    PluginConfigDataHandler config = ConfigUtils.newPluginConfigNoPath(CometPublicationEventScript.class, 0, login);
                    CometPublicationEventScript entity = config.readConfig().getCustomConfig(CometPublicationEventScript.class);
                    entity.setSubject(subject);
                    
                    Statement.StatementDescriptor type = entity.getTypeIdentifier();
                    if (type.getType() != Statement.StatementType.DEFAULTACTION) {
                        addUpdateDescription(config, updateSubject, oldVersion, newVersion);
                    
                        createOrUpdateDefaultScript(session, client, projectName, config, type, updateSubject, oldVersion, log);
                    }
                }
            }

            for (CometLoginScript.Subject subject : CometLoginScript.Subject.values()) {
                if (subject != CometLoginScript.Subject.LOGIN_UNKNOWN) {
                    
                    PluginConfigDataHandler config = ConfigUtils.newPluginConfigNoPath(CometLoginScript.class, 0, login);
                    CometLoginScript entity = config.readConfig().getCustomConfig(CometLoginScript.class);
                    entity.setSubject(subject);
                    
                    Statement.StatementDescriptor type = entity.getTypeIdentifier();
                    if (type.getType() != Statement.StatementType.DEFAULTACTION) {
                        addUpdateDescription(config, updateSubject, oldVersion, newVersion);
                    
                        createOrUpdateDefaultScript(session, client, projectName, config, type, updateSubject, oldVersion, log);
                    }
                }
            }
                    
            PluginConfigDataHandler config = ConfigUtils.newPluginConfigNoPath(CometUrlLinkScript.class, 0, login);
            addUpdateDescription(config, updateSubject, oldVersion, newVersion);
            createOrUpdateDefaultScript(session, client, projectName, config, Statement.StatementDescriptor.URL_LINK, updateSubject, oldVersion, log);

            String path = application.getConfigPath(client, projectName, "panel/publication/config"); // remove obsolete panel configuration
            if (application.getConfigManager().exists(path)) {
                application.getConfigManager().deleteFileOrFolder(getSessionId(session), path);
            }

            path = application.getConfigPath(client, projectName, "panel/server"); // remove obsolete panel configuration
            if (application.getConfigManager().exists(path)) {
                application.getConfigManager().deleteFileOrFolder(getSessionId(session), path);
            }

            for (Statement.StatementDescriptor type : Statement.StatementDescriptor.values()) {
                if (type.getType() == Statement.StatementType.DEFAULTACTION) {
                    
                    // Each DEFAULTACTION descriptor is built from its own implementation class,
                    // and a script library also takes the descriptor's identifier.
                    config = ConfigUtils.newPluginConfigNoPath(type.getImplementationClass(), 0, login);
                    CometScript script = ConfigUtils.getEmbeddedEntity(config, CometScript.class);
                    script.setTypeIdentifier(type);
                    if (type.getImplementationClass() == CometScriptLibrary.class) {
                        ((CometScriptLibrary) script).setIdentifier(type.getIdentifier());
                    }

                    addUpdateDescription(config, updateSubject, oldVersion, newVersion);
                    createOrUpdateDefaultScript(session, client, projectName, config, type, updateSubject, oldVersion, log);
                }
            }
            
            config = ConfigUtils.newPluginConfigNoPath(CometProductPanelConfig.class, 0, login);                        
            CometProductPanelConfig item = ConfigUtils.getEmbeddedEntity(config, CometProductPanelConfig.class);
            String relativePath = PathUtils.getProjectRelativeContainerRoot(CometProductPanelConfig.class) + item.getRepositoryFilename();
            String destinationPath = application.getConfigPath(client, projectName, relativePath);
            addUpdateDescription(config, updateSubject, oldVersion, newVersion);                
            // The panel config is only created when missing and never updated, whatever the update
            // subject.
            if (!application.getConfigManager().isAlive(destinationPath)) {
                persist(session, config, destinationPath, CometProductPanelConfig.class);
            }

            String projectDirectory = application.getConfigPath(client, projectName, "");
            checkPageTemplateDefaultMetaDataConfigs(projectDirectory,client, projectName);
            
            if (updateSubject == CometConfiguration.UpdateSubject.VERSION_CHANGE && log.length() > 0) {
                LOGGER.warn("\n\n**********************************************************************************\n" +
                            "* CAUTION: updated some configuration files due to version change from \n" +
                            "*      {}\n" +
                            "* to\n" +
                            "*      {}.\n" +
                            "* Please check ALL of the following configuration files, if they still meet your projects\n" +
                            "* requirements.\n" +
                            "{}\n" +
                            "**********************************************************************************\n", oldVersion, newVersion, log);
            }
            
            LOGGER.info("Check default configuration for project '{}' update summary: {}", projectName, log);
            
        }
        catch (JAXBException | CometException e) {
            throw new CometException(this, "Unable to create default events for project \"" + projectName + "\", reason: " + e.getMessage(), e);
        }
    }
       
    /**
     * Compares major, minor and micro in that order and, on a tie, the qualifiers as integers;
     * true only when v1 is strictly newer. Example: 4.1.2 with qualifier 300 against 4.1.2 with
     * qualifier 250 gives true, equal versions give false, and a non-numeric qualifier gives false
     * with a warning.
     */
    private static boolean isNewerThan(PubServerVersion v1, PubServerVersion v2) {
        if (v1.getMajor() > v2.getMajor()) {
            return true;
        }
        if (v1.getMajor() < v2.getMajor()) {
            return false;
        }
        if (v1.getMinor() > v2.getMinor()) {
            return true;
        }
        if (v1.getMinor() < v2.getMinor()) {
            return false;
        }
        if (v1.getMicro() > v2.getMicro()) {
            return true;
        }
        if (v1.getMicro() < v2.getMicro()) {
            return false;
        }
        try {
            int q1 = Integer.parseInt(v1.getQualifier());
            int q2 = Integer.parseInt(v2.getQualifier());
            return q1 > q2;
        }
        catch (NumberFormatException e) {
            LOGGER.warn("Could not compare version " + v1.getExtendedString() + " against " + v2.getExtendedString() + ": " + e.getMessage(), e);
            return false;
        }
    }
    
    /**
     * Fills the entity from the descriptor's defaults and uses valid to decide whether the
     * existing file may stay; an invalid file is unlocked and persisted over. NEW_PROJECT always
     * writes. VERSION_CHANGE keeps a script whose statement equals the default, or whose old
     * version is newer than the descriptor's config version. Other subjects keep an existing
     * script with the right ID, unless the policy is UPDATE_IF_EXISTS or UPDATE_MUST_EXIST and the
     * statement differs. A missing script is created except under UPDATE_IF_EXISTS and
     * UPDATE_UNMODIFIED_IF_EXISTS.
     */
    private <T> void createOrUpdateDefaultScript(final Session session, final String client, final String projectName, PluginConfigDataHandler config, Statement.StatementDescriptor type, CometConfiguration.UpdateSubject updateSubject, String oldVersion, StringBuilder log) throws CometException, InvalidSessionException {
        try {            
            CometScript entity = ((CometScript) config.readConfig().getCustomConfig(type.getImplementationClass()));
            entity.setLabel(type.getLabel());
            entity.setStatement(type.getDefaultStatement());
            entity.setDescription(type.getLabel());
            entity.setFrontRowLink(type.getFrontRowLink());
            entity.setShortcut(type.getShortcut());
            entity.setHierarchy(type.getHierarchy());
            entity.setSequence(type.getSort());
            entity.setId(type.getScriptId());

            String destinationPath = application.getConfigPath(client, projectName, PathUtils.getProjectRelativeContainerPath(config));

            boolean valid = false;
            boolean exists = application.getConfigManager().exists(destinationPath);
            // A file that exists but is not alive counts as missing for the policy rules, yet is
            // logged as an update rather than a creation.
            boolean alive = exists && application.getConfigManager().isAlive(destinationPath);
            if (updateSubject != CometConfiguration.UpdateSubject.NEW_PROJECT) {
                if (updateSubject == CometConfiguration.UpdateSubject.VERSION_CHANGE) {
                    try
                        {
                        // Check script statement and config version
                        PluginConfigDataHandler existingScript = getItem(session, destinationPath, CometScript.class);
                        // If the script is missing, getItem yields null and the resulting
                        // exception marks it invalid, so it is created.
                        CometScript script = existingScript.readConfig().getCustomConfig(CometScript.class);

                        // Example: old version 4.2.0 against config version 4.1.0 keeps a modified
                        // script, while config version 4.3.0 makes it invalid, so it is
                        // overwritten.
                        valid = type.getDefaultStatement().equals(script.getStatement());
                        if (!valid) {
                            PubServerVersion oldPluginVersion = new PubServerVersion(oldVersion);
                            PubServerVersion configVersion = new PubServerVersion(type.getConfigVersion());
                            valid = isNewerThan(oldPluginVersion, configVersion);
                        }
                    }
                    catch (Exception e) {
                        // exceptions mean we really have a wrong script
                        valid = false;
                    }
                }
                else {
                    // Not alive under an IF_EXISTS policy: valid is set only so that the file is
                    // not created.
                    if (!alive && (type.getUpdatePolicy() == Statement.UpdatePolicy.UPDATE_IF_EXISTS || type.getUpdatePolicy() == Statement.UpdatePolicy.UPDATE_UNMODIFIED_IF_EXISTS)) {
                        valid = true;
                    }
                    else if (!alive) {
                        valid = false;
                    }
                    else {
                        try
                        {
                            // Check script id and, depending on the update policy, the statement
                            PluginConfigDataHandler existingScript = getItem(session, destinationPath, CometScript.class);
                            CometScript script = existingScript.readConfig().getCustomConfig(CometScript.class);

                            // A script whose ID no longer matches the descriptor is rewritten,
                            // whatever its content.
                            if (script.getId() != type.getScriptId()) {
                                // force re-creation of the script
                                valid = false;
                            }
                            else if ((type.getUpdatePolicy() == Statement.UpdatePolicy.UPDATE_IF_EXISTS || type.getUpdatePolicy() == Statement.UpdatePolicy.UPDATE_MUST_EXIST) && !type.getDefaultStatement().equals(script.getStatement())) {
                                // file changed, update it
                                valid = false;
                            }
                            else {
                                valid = true;
                            }
                        }
                        catch (RuntimeException e) {
                            log.append("\n\tException while checking script '" + type.getLabel() + "': " + e.getMessage() + "'. This script will be recreated.");
                            valid = false;
                        }
                    }
                }
            }

            if (!valid) {
                if (!exists) {
                    log.append("\n\tCreate default script '" + type.getLabel() + "' => '" + destinationPath + "'");
                }
                else {
                    log.append("\n\tUpdate script '" + type.getLabel() + "' => '" + destinationPath + "'");
                }

                try
                    {
                    // release the file before it is updated
                    application.getConfigManager().unlockFile(destinationPath, getSessionId(session));
                }
                catch (ConfigManagerException e) {
                    // the file might not be locked at all
                }

                // Persisting goes through fixProperties, so the written file's path, type and
                // label match the descriptor's implementation class.
                persist(session, config, destinationPath, type.getImplementationClass());
            }
        }
        catch (JAXBException | ConfigManagerException e) {
            throw new CometException(this, "Unable to create script '" + type.getLabel() + "' for project '" + projectName + "'", e);
        }
    }

}
