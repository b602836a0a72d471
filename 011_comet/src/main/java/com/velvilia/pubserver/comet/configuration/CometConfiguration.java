/*
 * Serves the comet configuration plug-in: it reads, creates, updates, duplicates and deletes comet
 * project configurations and repairs their dependency links. Reads go through the RepositoryProxy
 * cache, and session, path and project details come from Application. Writes are stored at once,
 * unless the session has an open transaction; then they are buffered in the shared static
 * transactionCache from startTransaction until endTransaction checks them in together. Each repair
 * method follows the same pattern: it loads the affected files from the config manager, edits
 * their dependency lists, collects them into one PluginConfigCollection, and checks them in while
 * the paths sit on the proxy's ignore list.
 */
package com.velvilia.pubserver.comet.configuration;

import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.comet.config.CometConfigurationLocal;
import com.velvilia.pubserver.comet.config.CometConfigurationRemote;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometIndex;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.snippet.CometSnippet;
import com.velvilia.pubserver.comet.entity.table.CometTableTemplate;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.CheckUtils;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet.util.ConfigUtils.ObjectField;
import com.velvilia.pubserver.comet.util.PathUtils;
import com.velvilia.pubserver.comet.util.PathUtils.PathInfo;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfig.Dependencies.PluginDependency;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckinException;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velmedex.server.entities.Persistenceproperty;
import com.velmedex.server.entities.Serveruser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import org.apache.shiro.session.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.comet.config.CometConfiguration")
@LocalBean
@PubServerPlugin
public class CometConfiguration extends PluginControlDefault implements CometConfigurationLocal {

    /**
     * Reasons passed to the proxy when default configurations are created or updated. Within this
     * class only NEW_PROJECT is used, by createConfiguration after a new CometProject has been
     * stored.
     */
    public static enum UpdateSubject {

        NEW_PROJECT,
        INIT_APPLICATION,
        REPAIR_PROJECT,
        VERSION_CHANGE;
    }
    private static final Logger LOGGER = LoggerFactory.getLogger(CometConfiguration.class);
    private static final Tracer TRACER
            = TracerFactory.getTracer(CometConfiguration.class, "CometConfiguration");
    /**
     * Holds pending writes per session id while a transaction is open. The map is static and
     * synchronized because all pooled instances share it across several sessions.
     */
    private static Map<String, PluginConfigCollection> transactionCache
            = Collections.synchronizedMap(new HashMap<String, PluginConfigCollection>());
    /**
     * Cache and persistence front for comet configurations. Every lookup by id, list, item,
     * project or type index in this class goes through it.
     */
    @EJB
    private RepositoryProxy proxy;
    /**
     * Supplies session state (project, client, language, transaction flag), path building, new ids
     * and the config manager.
     */
    @EJB
    private Application application;
    /**
     * JNDI name of the admin bean. duplicateCometConfiguration calls it by reflection to copy
     * persistence properties and user data sets.
     */
    protected static final String ADMIN_JNDI = "java:global/CometServerLight/CometServer/AdminBean!com.velmedex.server.ejb.admin.AdminLocal";

    /**
     * Initialises the repository proxy; called once at startup (InitPlugin) and before each comet login.
     * Not a bean-creation callback: the plug-in registry creates instances while holding its own lock.
     */
    public void init() {
        proxy.initIfRequired();
    }

    /**
     * Routes a write by the session's transaction flag: stored at once through the proxy, or added
     * to this session's pending collection under destinationPath. The buffered branch needs the
     * map entry that startTransaction created; the entry is looked up by getSessionId(session).
     * The checkTransaction argument is not read here.
     */
    private void persist(Session session, PluginConfigDataHandler container, String destinationPath,
            Class<? extends CometEntity> clazz, boolean checkTransaction)
            throws CometException, InvalidSessionException {
        if (!application.isTransactionActive(session)) {
            // persist immediately
            proxy.persist(session, container, destinationPath, clazz);
        } else {
            // cache PluginConfigDataHandler for persistence at end of transaction
            transactionCache.get(getSessionId(session)).addConfigDataHandler(destinationPath, container);
        }
    }

    /**
     * Gets {@code PluginConfigDataHandler} container of the project configuration
     * of the current session project.
     *
     * @param session Session reference used for reading current session project name
     * @return Project {@code PluginConfigDataHandler}
     */
    public PluginConfigDataHandler getProjectConfiguration(Session session)
            throws CometException, InvalidSessionException {
        // The project name comes from the session, so the result depends on setSessionContext
        // having been called for this session.
        String projectName = application.getProjectName(session);
        return proxy.getProject(projectName);
    }

    @Override
    public void setSessionContext(String client, String project, String language, String region) throws CometException, InvalidSessionException {

        // Passing a null session id leaves it to Application.initSession to choose the session.
        setSessionContext4LoginLocal(null, client, project, language, region);
    }

    /**
     * Binds client, project, language and region to a session. Later calls such as getProjectName,
     * getClient and getConfigPath read these attributes back, so this must run before any
     * project-relative access.
     */
    public void setSessionContext4LoginLocal(String sessionId, String client, String project, String language, String region) throws CometException, InvalidSessionException {
        Session session = application.initSession(sessionId);
        // Turns tracing off for the session before the context is traced and stored.
        application.setSessionAttribute(session, "trace::active", false);
        TRACER.info("CometConfiguration.setSessionContext", "", "client='{}', project='{}', language='{}'  region='{}'", client, project, language, region);

        // These attribute keys are the same ones createConfiguration reads from initialValues as
        // overrides for client and project.
        application.setSessionAttribute(session, "cometConfiguration::project", project);
        application.setSessionAttribute(session, "cometConfiguration::client", client);
        application.setSessionAttribute(session, "cometConfiguration::language", language);
        application.setSessionAttribute(session, "cometConfiguration::region", region);
    }

    @Override
    public <T extends CometEntity> PluginConfigDataHandler findByIdAndClass(int id, Class<T> entityClazz)
            throws CometException, InvalidSessionException {

        TRACER.info("CometConfiguration.findByIdAndClass", "", "id='{}', entityClazz='{}'", id, entityClazz);
        Session session = application.initSession();
        return findByIdAndClassInternal(session, id, entityClazz);
    }

    /**
     * Looks first in the proxy cache under the session's cache key and returns a hit at once. On a
     * miss it scans the proxy's lists for the first entity whose getId() equals id. Returns null
     * if nothing matches.
     */
    private <T extends CometEntity> PluginConfigDataHandler findByIdAndClassInternal(Session session, int id, Class<T> entityClazz) throws CometException, InvalidSessionException {
        String cacheKey = application.getCacheKey(session);
        PluginConfigDataHandler result;
        result = proxy.getItemFromCache(cacheKey, id);
        if (result != null) {
            return result;
        }
        // Asking for any of the three classes searches all three lists, in this order: templates,
        // table templates, snippets. So id 42 requested as CometSnippet still returns a template
        // with id 42 if one exists, because that list is scanned first.
        if ((entityClazz == CometTemplate.class) || (entityClazz == CometTableTemplate.class) || (entityClazz == CometSnippet.class)) {

            // templates, table templates and snippets share one id space
            Class<? extends CometEntity>[] clazzes = new Class[]{CometTemplate.class, CometTableTemplate.class, CometSnippet.class};
            for (Class<? extends CometEntity> clazz : clazzes) {
                List<PluginConfigDataHandler> containers = proxy.getList(session, clazz);
                for (PluginConfigDataHandler container : containers) {
                    // The embedded entity is read as the CometEntity base type, because the
                    // container may hold any of the three classes.
                    CometEntity entity = ConfigUtils.getEmbeddedEntity(container, CometEntity.class);
                    if (entity.getId() == id) {
                        return container;
                    }
                }
            }
        } else {
            // Any other class is searched only in its own list.
            List<PluginConfigDataHandler> containers = proxy.getList(session, entityClazz);
            for (PluginConfigDataHandler container : containers) {
                CometEntity entity = ConfigUtils.getEmbeddedEntity(container, entityClazz);
                if (entity.getId() == id) {
                    return container;
                }
            }
        }
        return null;
    }

    /**
     * Gets list of configurations for specified custom config class
     *
     * @param clazz Custom configuration class
     * @return List of {@code PluginConfigDataHandler} relative to custom
     * configuration
     */
    @Override
    public <T extends CometEntity> List<PluginConfigDataHandler> getItems(Class<T> clazz) throws CometException, InvalidSessionException {

        TRACER.info("CometConfiguration.getItems", "", "clazz='{}'", clazz);
        // initSession binds or validates the caller's session before the proxy builds the list for
        // that session.
        Session session = application.initSession();
        return proxy.getList(session, clazz);
    }

    /**
     * Gets particular configuration item specified by URI and custom
     * configuration class
     *
     * @param uri Location of configuration file
     * @param clazz Custom configuration class
     * @return {@code PluginConfigDataHandler} reference
     */
    @Override
    public <T extends CometEntity> PluginConfigDataHandler getItem(String uri, Class<T> clazz) throws CometException, InvalidSessionException {

        TRACER.info("CometConfiguration.getItem", "", "uri='{}', clazz='{}'", uri, clazz);
        // The public overload only prepares the session. The private overload below traces again
        // and does the lookup.
        Session session = application.initSession();
        return getItem(session, uri, clazz);
    }

    @Override
    public <T extends CometEntity> List<PluginConfigDataHandler> getDependentItems(PluginConfigDataHandler container, Class<T> clazz)
            throws CometException, InvalidSessionException {

        TRACER.info("CometConfiguration.getDependentItems", "", "container='{}', clazz='{}'", container, clazz);
        // No session is initialised here; the proxy works on the container alone.
        return proxy.getDependentItems(container, clazz);
    }

    private <T extends CometEntity> PluginConfigDataHandler getItem(Session session, String uri, Class<T> clazz)
            throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.getItem", "", "uri='{}', clazz='{}'", uri, clazz);
        return proxy.getItem(session, uri, clazz);
    }

    /**
     * Resolves the container's project-relative path against the session's client and project,
     * derives the entity class from the container, and writes through persist, so an open
     * transaction defers the write. The same container instance is returned.
     */
    private PluginConfigDataHandler createOrUpdateConfigInternal(Session session, PluginConfigDataHandler container)
            throws CometException, InvalidSessionException {
        persist(session, container, application.getConfigPath(session, PathUtils.getProjectRelativeContainerPath(container)),
                PathUtils.getConfigClass(container), true);
        return container;
    }

    /**
     * Uses the session bound to the current call rather than calling initSession.
     */
    public void createOrUpdateConfigList(List<PluginConfigDataHandler> items) throws CometException, InvalidSessionException {
        createOrUpdateConfigList(PluginControlDefault.getSession(), items);
    }

    /**
     * Persists all items in one proxy call and does not consult the transaction flag, so a list is
     * stored at once even while a transaction is open.
     */
    private void createOrUpdateConfigList(Session session, List<PluginConfigDataHandler> items) throws CometException, InvalidSessionException {
        PluginConfigCollection updateList = PluginConfigCollection.createEmptySet(application.getSessionLogin(session));
        for (PluginConfigDataHandler item : items) {
            // Runs of slashes collapse to one: "a//b///c.xml" becomes "a/b/c.xml". The normalised
            // path is then used both to derive the class and as the key.
            String path = application.getConfigPath(session, PathUtils.getProjectRelativeContainerPath(item)).replaceAll("\\/\\/*", "/");
            // The custom class is set from the absolute path, overwriting whatever the item
            // carried before.
            item.setCustomClass(PathUtils.getClassByAbsolutePath(path));
            updateList.addConfigDataHandler(path, item);
        }
        proxy.persist(session, updateList);
    }

    /**
     * Persists complete configuration changes.
     *
     * @param container Updated {@code PluginConfigDataHandler}
     * @return Updated {@code PlugingConfigDataHandler}
     */
    @Override
    public PluginConfigDataHandler createOrUpdateConfig(PluginConfigDataHandler container) throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.createOrUpdateConfig", "", "container='{}'", container);
        Session session = application.initSession();
        return createOrUpdateConfigInternal(session, container);
    }

    /**
     * Adds a new dependency from container to dependentItem with parentship
     * 'restriction' and persists changes
     *
     * @param container Entity configuration container
     * @param dependentItem Entity configuration container
     * @param restriction Parentship expressed by dependentItem
     */
    @Override
    public void addDependency(PluginConfigDataHandler container, PluginConfigDataHandler dependentItem, PluginConfigDependencyRestriction restriction)
            throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.addDependency", "", "container='{}', dependentItem='{}',restriction='{}'",
                container, dependentItem, restriction);
        Session session = application.initSession();
        // Records the dependency on container, pointing at the absolute path of dependentItem.
        // Only container is changed and stored; dependentItem is not modified.
        ConfigUtils.addOrUpdateDependency(container, application.getConfigPath(session, PathUtils.getProjectRelativeContainerPath(dependentItem)), restriction);
        Class<? extends CometEntity> entityClazz = PathUtils.getConfigClass(container);
        String destinationPath = application.getConfigPath(session, PathUtils.getProjectRelativeContainerPath(container));
        // This goes straight to the proxy, not through persist, so the write is not deferred by an
        // open transaction.
        proxy.persist(session, container, destinationPath, entityClazz);
    }

    /**
     * Removes PluginConfigDataHandler container from repository.
     *
     * @param container Container
     */
    @Override
    public void removeConfig(PluginConfigDataHandler container) throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.removeConfig", "", "container='{}'", container);
        Session session = application.initSession();
        proxy.removeConfig(session, container);
    }

    /**
     * Begins a transaction turning session state to transactional mode.
     * Individual configuration writes will be collected and
     * persisted together at end of transaction.
     *
     * @throws CometException
     */
    @Override
    public void startTransaction() throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.startTransaction", "", "");
        Session session = application.initSession();
        // Transactions do not nest: a second start in the same session fails.
        if (application.isTransactionActive(session)) {
            throw new CometException(getClass().getName(), "Cannot start transaction, transaction already active");
        }
        // This attribute is the transaction flag that application.isTransactionActive reads.
        // endTransaction resets it to an empty string.
        application.setSessionAttribute(session, "cometConfiguration::transaction", "TRUE");

        LOGGER.info("Start transaction");
        // A fresh empty collection, owned by the session login, is keyed by the current session
        // id. persist adds to it while the flag is set.
        transactionCache.put(PluginControlDefault.getSessionId(), PluginConfigCollection.createEmptySet(application.getSessionLogin(session)));
    }

    /**
     * Ends a transaction turning session state back to standard mode and
     * checks in the collected configurations.
     *
     * @throws CometException
     */
    @Override
    public void endTransaction() throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.endTransaction", "", "");
        Session session = application.initSession();
        String sessionId = PluginControlDefault.getSessionId();
        try {
            LOGGER.info("End transaction ...");
            if (!application.isTransactionActive(session)) {
                throw new CometException(getClass().getName(), "Cannot end transaction, no transaction active");
            }
            // The flag is cleared before the checkin, so the session leaves transaction mode even
            // if the checkin fails.
            application.setSessionAttribute(session, "cometConfiguration::transaction", "");
            // Takes the buffered collection out of the shared map; all deferred writes of the
            // session are checked in by one proxy call.
            PluginConfigCollection configurations = transactionCache.remove(sessionId);
            proxy.checkinListOfConfigFiles(sessionId, configurations);
            LOGGER.info("End transaction done.");
        } catch (RuntimeException e) {
            LOGGER.warn("Could not end transaction for session '{}', reason: '{}'", sessionId, e.getMessage());
            TRACER.warning("CometConfiguration.endTransaction", "", "Could not end transaction for session ', reason='{}'", e.getMessage());
            throw new CometException("Could not end transaction for session '" + sessionId + "'", e);
        } finally {
            // A second removal guarantees that no entry stays in the shared map on any exit path,
            // including the failure ones.
            transactionCache.remove(sessionId);
        }
    }

    @PubServerMethod(label = "deleteCometConfiguration", type = PluginMethod.MethodType.GENERIC,
            description = "Removes comet project")
    public void deleteCometConfiguration(String projectIdentifier) throws CometException,
            InvalidSessionException {
        // The project's client is needed to build the project folder path. The folder is deleted
        // only if it exists, so deleting an absent folder is a no-op.
        CometProject project = getProject(projectIdentifier);
        String projectPath = application.getProjectPath(project.getClient(), projectIdentifier);
        try {
            if (application.getConfigManager().exists(projectPath)) {
                application.getConfigManager().deleteFileOrFolder(PluginControlDefault.getSessionId(), projectPath);
            }

        } catch (ConfigManagerException e) {
            throw new CometException(this, "Exception while deleting project '" + projectIdentifier + "'", e);
        }
    }

    /**
     * Parses a "~"-separated argument string of at least five parts. Their order differs from the
     * parameter order: "src~clientA~New Label~Some text~newId" yields source "src", client
     * "clientA", label "New Label", description "Some text" and identifier "newId". Parts after
     * the fifth are ignored.
     */
    public String duplicateCometConfiguration(final String values) throws CometException, InvalidSessionException {
        if (values == null || values.isEmpty()) {
            throw new CometException(this, "Illegal / insufficient argument to duplicate comet project: '" + values + "'");
        }
        String[] parts = values.split("~");
        if(parts.length < 5) {
            throw new CometException(this, "Illegal / insufficient argument to duplicate comet project: '" + values + "'");
        }
        return duplicateCometConfiguration(parts[0], parts[4], parts[2], parts[1], parts[3]);
    }

    @PubServerMethod(label = "duplicateCometConfiguration", type = PluginMethod.MethodType.GENERIC,
            description = "Duplicates comet project")
    public String duplicateCometConfiguration(
            final String sourceProject,
            final String newIdentifier,
            final String newLabel,
            final String client,
            final String newDescription) throws CometException, InvalidSessionException {
        CometProject source = getProject(sourceProject);
        if (source == null) {
            throw new CometException(this, "Cannot duplicate '" + sourceProject + "', project could not be found");
        }
        CometProject target = getProject(newIdentifier);
        if (target != null) {
            throw new CometException(this, "Cannot duplicate '" + sourceProject + "' to '" + newIdentifier + "', target project already exists");
        }
        String sessionId = PluginControlDefault.getSessionId();
        Session session = PluginControlDefault.getSession();
        // Admin-side copies: the first persistence property's resource is registered for the new
        // identifier, and every user with a data set on the source project gets one for the new
        // project with the value "0".
        try {
            // duplicate list of entries in persistenceproperty table
            // duplicate list of entries in useraccount table
            String[] params = new String[]{sourceProject, ""};
            List<Persistenceproperty> pp = (List) ReflectionAPIUtils.callPluginMethodUnchecked(ADMIN_JNDI,
                    "getPersistenceProperty", params);
            if (pp != null && !pp.isEmpty()) {
                String persistenceResource = pp.get(0).getPersistenceResource();
                String[] params2 = new String[]{sessionId, newIdentifier, persistenceResource};
                ReflectionAPIUtils.callPluginMethodUnchecked(ADMIN_JNDI,
                        "insertUpdatePersistenceProperty", params2);
            }
            String[] params3 = new String[]{sessionId, sourceProject};
            Serveruser[] users = (Serveruser[])ReflectionAPIUtils.callPluginMethodUnchecked(ADMIN_JNDI,
                    "getUserByDataSet", params3);
            if(users != null) {
                for (Serveruser user : users) {
                    String[] params4 = new String[]{sessionId, user.getLogin(), newIdentifier, "0"};
                    ReflectionAPIUtils.callPluginMethodUnchecked(ADMIN_JNDI, "createUserDataSet", params4);
                }
            }
        }
        catch(Exception e) {
            LOGGER.warn("Exception while trying to get and duplicate persistence properties for the new projects.\nYou chould check the velvilia_comet_admin database and manually add the entry to\npersistenceproperty if required.", e);
        }
        
        try {
            ConfigManagerLocal configManager = application.getConfigManager();
            String sourceRoot = application.getProjectPath(client, sourceProject);
            // Only living configuration files under the source root are copied.
            List<String> projectFiles = CheckUtils.getLivingConfigurationFiles(sourceRoot, configManager);
            LOGGER.info("Found " + projectFiles.size() + " to duplicate:\n" + Utils.listToString(projectFiles));
            // all files are in place, need to be duplicated
            PluginConfigCollection newFiles = PluginConfigCollection.createEmptySet(application.getSessionLogin(session));
            for (String path : projectFiles) {
                Class<? extends CometEntity> configClass = PathUtils.getClassByAbsolutePath(path);
                // Index files are skipped and not copied to the new project.
                if (configClass == CometIndex.class) {
                    continue;
                }
                // Each file is unlocked for this session before it is read. A failed unlock is
                // logged and the copy goes on.
                try {
                    application.getConfigManager().unlockFile(path, sessionId);
                }
                catch(Exception e) {
                    LOGGER.warn("Exception while trying to unlock file to duplicate '" + path + "'");
                }
                PluginConfigDataHandler config = getItem(path, configClass);
                PluginConfig pc = config.readConfig();
                // For the project file, identifier, label and description are replaced and its
                // dependency list is emptied before it is written back.
                if (configClass == CometProject.class) {
                    //set new identifier etc.
                    CometProject project = pc.getCustomConfig(CometProject.class);
                    project.setIdentifier(newIdentifier);
                    project.setLabel(newLabel);
                    project.setDescription(newDescription);
                    pc.setDependencies(new PluginConfig.Dependencies());
                    config.writeConfig(pc);
                }
                // Each dependency target is moved to the new project by replacing only the project
                // segment of its path. A target under project "src" ends up at the same relative
                // place under "newId".
                List<PluginDependency> dependencies = pc.getDependencyList();
                for (PluginDependency d : dependencies) {
                    String dependencyTarget = d.getName();
                    PathInfo targetInfo = PathUtils.getPathInfo(dependencyTarget);
                    targetInfo.setProjectName(newIdentifier);
                    d.setName(targetInfo.getAbsolutePath());
                }
                config.writeConfig(pc);
                // The copy is stored under the source path with its project segment changed. All
                // copies go into one collection and are persisted in one call.
                PathInfo info = PathUtils.getPathInfo(path);
                info.setProjectName(newIdentifier);
                newFiles.addConfigDataHandler(info.getAbsolutePath(), config);
            }
            LOGGER.info("Persisting dupicated files for '" + newIdentifier + "'");
            proxy.persist(session, newFiles);

            // Clearing and re-initialising the proxy makes the new project visible to later
            // lookups.
            resetApplication();
            return application.getProjectPath(client, newIdentifier);
        } catch (JAXBException e) {
            throw new CometException(this, "Exception while loading and duplicating project files. Check project integrity before copying, also check for pending changes or locked files!");
        }
    }

    /**
     * Determine if current session is in transaction mode.
     *
     * @return True if transaction is active.
     */
    @Override
    public boolean isTransactionActive() throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.isTransactionActive", "", "");
        Session session = application.initSession();
        return application.isTransactionActive(session);
    }

    @Override
    public void resetApplication() throws CometException, InvalidSessionException {
        // Drops everything the proxy holds and reloads it, in this order, so later reads see the
        // repository's current state.
        proxy.clear();
        proxy.initIfRequired();
    }

    @Override
    public boolean existsInRepository(PluginConfigDataHandler container) throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.existsInRepository", "", "container='{}'", container);
        // The absolute path comes from Application; any exception while checking it is reported as
        // false rather than thrown.
        String path = getAbsoluteContainerPath(container);
        try {
            return application.getConfigManager().isAlive(path);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isApplicationConfigFile(String path) {
        return PathUtils.isApplicationConfigFile(path);
    }

    public PluginConfigCollection updateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
        try {
            TRACER.info("CometConfiguration.updateConfigurations", "", "updatedConfigs='{}'", updatedConfigs);
            // PluginException passes through unchanged. Every other exception is traced and
            // wrapped in a PluginException with code 0 and the original message.
            return proxy.updateConfigurations(sessionId, updatedConfigs);
        } catch (PluginException e) {
            TRACER.error("CometConfiguration.updateConfigurations", "", "Unable to process updated configurations ', reason='{}'", e.getMessage());
            throw e;
        } catch (Exception e) {
            TRACER.error("CometConfiguration.updateConfigurations", "", "Unable to process updated configurations ', reason='{}'", e.getMessage());
            throw new PluginException(this, 0, "Unable to process updated configurations, reason: '" + e.getMessage() + "'");
        }
    }

    public PluginConfigCollection deleteConfigurations(String sessionId, PluginConfigCollection deletedConfigs) throws PluginException {
        try {
            TRACER.info("CometConfiguration.deleteConfigurations", "", "deletedConfigs='{}'", deletedConfigs);
            // Error handling matches updateConfigurations: PluginException is rethrown as is,
            // anything else is wrapped with code 0.
            return proxy.deleteConfigurations(sessionId, deletedConfigs);
        } catch (PluginException e) {
            TRACER.error("CometConfiguration.deleteConfigurations", "", "Unable to process deleted configurations', reason='{}'", e.getMessage());
            throw e;
        } catch (Exception e) {
            TRACER.error("CometConfiguration.deleteConfigurations", "", "Unable to process deleted configurations', reason='{}'", e.getMessage());
            throw new PluginException(this, 0, "Unable to process deleted configurations, reason: '" + e.getMessage() + "'");
        }
    }

    @Override
    public CometProject getProject(String projectName) throws CometException, InvalidSessionException {
        // Returns null when the proxy knows no project of that name; otherwise the embedded
        // CometProject is read from its container.
        PluginConfigDataHandler container = proxy.getProject(projectName);
        if (container != null) {
            return ConfigUtils.getEmbeddedEntity(container, CometProject.class);
        }
        return null;
    }

    @Override
    public CometProject getSessionProject() throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.getSessionProject", "", "");
        Session session = application.initSession();
        return getProject(application.getProjectName(session));
    }

    /**
     * Looks up the check bean through JNDI on every call. If the lookup fails the exception is
     * only logged and null is returned.
     */
    private ConfigurationCheck getConfigurationCheck() {
        ConfigurationCheck cm = null;
        try {
            InitialContext initialContext = new InitialContext();
            cm = (ConfigurationCheck) initialContext.lookup("java:global/CometConfiguration/ConfigurationCheck!com.velvilia.pubserver.comet.configuration.ConfigurationCheck");
        } catch (NamingException e) {
            LOGGER.warn(getClass().getName(), e);
        }
        return cm;
    }

    /**
     * Creates a new configuration of the given supported comet type and
     * persists it below the client and project taken from the initial values
     * or, if not given there, from the session.
     *
     * @param sessionId Session id
     * @param customTypeName Simple or full class name of the entity type
     * @param initialValues Initial entity values
     * @return Destination path of the new configuration
     */
    @Override
    public String createConfiguration(String sessionId, String customTypeName, Map<String, Object> initialValues)
            throws PluginException {

        // Creates a configuration of one of the supported comet types. The name may be simple or
        // fully qualified. A type not in SUPPORTED_TYPES falls through to the superclass
        // implementation.
        try {
            TRACER.info("CometConfiguration.createConfiguration", "", "customTypeName='{}', initialValues='{}'", customTypeName, initialValues);
            Session session = application.initSession();
            String login = application.getSessionLogin(session);
            Class<? extends CometEntity> entityClass = null;
            // There is no break, so if several supported types match the name, the last one in the
            // array is used.
            for (Class<?> clazz : CometConfigurationRemote.SUPPORTED_TYPES) {
                if (clazz.getSimpleName().equals(customTypeName) || clazz.getName().equals(customTypeName)) {
                    entityClass = (Class<? extends CometEntity>) clazz;
                }
            }
            if (entityClass != null) {
                // The new id is requested with 0 as the external id. The config is built without a
                // path first, because the path depends on client and project resolved below.
                int newId = application.getNewId(0, entityClass);
                PluginConfigDataHandler config = ConfigUtils.newPluginConfigNoPath(entityClass, newId, login);
                // Constraints are applied before the entity defaults, and the defaults are then
                // written back into the same config.
                proxy.processConstraints(session, config);
                PluginConfig pluginConfig = config.readConfig();
                CometEntity customData = (CometEntity) pluginConfig.getCustomConfig(entityClass);
                customData.initDefaultValues(initialValues);
                pluginConfig.replaceCustomConfig(customData);
                config.writeConfig(pluginConfig);
                // Client and project from initialValues override the session's, so repair code can
                // create configs in a project other than the session's. A null map or a missing
                // key falls back to the session values.
                String client = (initialValues != null) && (initialValues.get("cometConfiguration::client") != null)
                        ? (String) initialValues.get("cometConfiguration::client") : application.getClient(session);
                String projectName = (initialValues != null) && (initialValues.get("cometConfiguration::project") != null)
                        ? (String) initialValues.get("cometConfiguration::project") : application.getProjectName(session);
                String destinationPath = application.getConfigPath(client, projectName, PathUtils.getProjectRelativeContainerPath(config));
                // Goes through persist, so the new config is deferred when a transaction is open.
                persist(session, config, destinationPath, entityClass, false);
                // A new project also gets its default configurations. The current application
                // version is passed as both old and new version.
                if (entityClass == CometProject.class) {
                    proxy.createOrUpdateDefaultConfigurations(session, client, projectName, UpdateSubject.NEW_PROJECT,
                            application.getApplicationVersion(), application.getApplicationVersion());
                }
                return destinationPath;
            }
        } catch (JAXBException | PubServerException e) {
            TRACER.error("CometConfiguration.createConfiguration", "", "Unable to create configuration of type', reason='{}'", e.getMessage());
            throw new PluginException(this, -1,
                    "Unable to create configuration of type'" + customTypeName + "'", e);
        }

        return super.createConfiguration(sessionId, customTypeName, initialValues);
    }

    @Override
    public String getAbsoluteContainerPath(PluginConfigDataHandler item) throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.getAbsoluteContainerPath", "", "item='{}'", item);
        return application.getAbsoluteContainerPath(item);
    }

    @Override
    public String getConfigPath(String relativePath) throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.getConfigPath", "", "relativePath='{}'", relativePath);
        return application.getConfigPath(relativePath);
    }

    @Override
    public String getSessionLanguage() throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.getSessionLanguage", "", "");
        return application.getSessionLanguage();
    }

    @Override
    public String getSessionRegion() throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.getSessionRegion", "", "");
        return application.getSessionRegion();
    }

    @Override
    public int getNewId(int externId, Class<?> clazz) throws CometException, InvalidSessionException {
        // externId and clazz are passed to Application unchanged; the trace labels the first value
        // "item".
        TRACER.info("CometConfiguration.getNewId", "", "item='{}', clazz='{}'", externId, clazz);
        return application.getNewId(externId, clazz);
    }

    @Override
    public String login(String user, String password) throws CometException {
        try {
            // Returns the new session's id as a string. Invalid session and runtime failures
            // become a CometException.
            Session session = application.getSessionManager().login(user, password);
            return session.getId().toString();
        } catch (InvalidSessionException | RuntimeException e) {
            throw new CometException(this, "Unable to login", e);
        }
    }

    /**
     * Makes sure the proxy is initialised before a login is handled.
     */
    public void loginPreCheck() {
        proxy.initIfRequired();
    }

    /**
     * Creates an anonymous session.
     *
     * @param name
     * @param maxIdleTimeInMillis
     * @return session id
     * @throws CometException
     */
    public String createAnonymousSession(String name, long maxIdleTimeInMillis) throws CometException {
        String result = "";
        try {
            // Any failure is wrapped with its message. On success the session manager's id is
            // returned; the empty default is replaced.
            result = application.getSessionManager().createAnonymousSession(name, maxIdleTimeInMillis);
        } catch (Exception e) {
            throw new CometException(this, "Unable to create anonymous session, reason='" + e.getMessage() + "'", e);
        }
        return result;
    }

    @Override
    public void logout() throws CometException, InvalidSessionException {
        // Logs out the session bound to the current call, not one passed in.
        String sessionId = PluginControlDefault.getSessionId();
        TRACER.info("CometConfiguration.logout", "", "sessionId='{}'", sessionId);
        application.getSessionManager().logout(sessionId);
    }

    @Override
    public Set<String> getRegisteredCometProjects() throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.getRegisteredCometProjects", "", "");
        // Returns the key set of the proxy's project map, one project name per entry.
        Map<String, PluginConfigDataHandler> projects = proxy.getProjects();
        return projects.keySet();
    }

    // CHECKS for project
    @Override
    public CheckResult checkForDuplicateIDs(String projectIdentifier) throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.checkForDuplicateIDs", "", "projectIdentifier='{}'", projectIdentifier);
        // Delegates to the ConfigurationCheck bean looked up through JNDI for this call.
        return getConfigurationCheck().checkForDuplicateIDs(projectIdentifier);
    }

    @Override
    public CheckResult checkForBrokenDependencies(String projectIdentifier) throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.checkForBrokenDependencies", "", "projectIdentifier='{}'", projectIdentifier);
        return getConfigurationCheck().checkForBrokenDependencies(projectIdentifier);
    }

    @Override
    public CheckResult checkTypeIntegrity(String projectIdentifier) throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.checkTypeIntegrity", "", "projectIdentifier='{}'", projectIdentifier);
        return getConfigurationCheck().checkTypeIntegrity(projectIdentifier);
    }

    @Override
    public void repairChangeFieldIdValue(String path, String fieldName, String oldValue)
            throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.repairChangeFieldIdValue", "", "path='{}', fieldName='{}', oldValue='{}'",
                path, fieldName, oldValue);
        // Gives one id field a fresh id. The field is found by name and by holding oldValue, and
        // the file is stored again. oldValue must parse as an integer; a NumberFormatException is
        // caught below and wrapped like any other failure.
        try {
            Session session = application.initSession();
            // Client and project are taken from the path, so later path and id logic works on the
            // file's own project.
            application.setProjectAndClientFromPath(session, path);
            Class<? extends CometEntity> clazz = PathUtils.getClassByAbsolutePath(path);
            ConfigManagerLocal configManager = application.getConfigManager();
            PluginConfigDataHandler handler = configManager.getConfig(path, clazz);
            PluginConfig config = handler.readConfig();
            CometEntity item = ConfigUtils.getEmbeddedEntity(handler, clazz);
            // need to replace the value
            Integer oldId = Integer.parseInt(oldValue);
            // No matching field with that value leaves the file unchanged and stores nothing.
            ObjectField field = ConfigUtils.findFieldWithValue(item, fieldName, oldId);
            if (field != null) {
                // The field's original accessibility is remembered so the finally block can
                // restore it after the write.
                boolean accessible = true;
                try {
                    if (!field.getField().isAccessible()) {
                        accessible = false;
                    }
                    // A new id is drawn for the file's class with external id 0 and written into
                    // the object that owns the field.
                    Integer newId = getNewId(0, clazz);
                    field.getField().setAccessible(true);
                    field.getField().set(field.getObject(), newId);
                } catch (RuntimeException e) {
                    throw e;
                } finally {
                    if (!accessible) {
                        field.getField().setAccessible(false);
                    }
                }
                handler.writeConfig(config);
                // The path is on the proxy's ignore list only during the write; removal runs only
                // after a persist that returns normally.
                proxy.addToIgnoreList(path);
                persist(session, handler, path, clazz, false);
                proxy.removeFromIgnoreList(path);
            }
        } catch (Exception e) {
            TRACER.error("CometConfiguration.repairChangeFieldIdValue", "", "Error while changing value of field ', reason='{}'", e.getMessage());
            throw new CometException(this, "Error while changing value of field '" + fieldName + "' in config '" + path + "' with new id: '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public void repairRecreateWithNewId(String path, String fieldName) throws CometException, InvalidSessionException {
        try {
            TRACER.info("CometConfiguration.repairRecreateWithNewId", "", "path='{}', fieldName='{}'",
                    path, fieldName);
            // create copy of this config with new id
            Session session = application.initSession();
            application.setProjectAndClientFromPath(session, path);
            PathInfo configInfo = PathUtils.getPathInfo(path);
            Class<? extends CometEntity> clazz = PathUtils.getClassByAbsolutePath(path);
            ConfigManagerLocal configManager = application.getConfigManager();
            PluginConfigCollection changedConfigs = PluginConfigCollection.createEmptySet(application.getSessionLogin(session));
            PluginConfigDataHandler handlerFrom = configManager.getConfig(path, clazz);
            PluginConfig configFrom = handlerFrom.readConfig();
            CometEntity from = ConfigUtils.getEmbeddedEntity(handlerFrom, clazz);
            // create copy of entity content and delete entity
            Map<String, Object> initialValues = getEntityInitialValues(from);
            initialValues.put("cometConfiguration::client", configInfo.getClientName());
            initialValues.put("cometConfiguration::project", configInfo.getProjectName());
            // createConfiguration is called within this method, so persist runs inside the repair
            // and may defer to an open transaction.
            String newPath = createConfiguration(PluginControlDefault.getSessionId(), clazz.getSimpleName(), initialValues);
            PluginConfigDataHandler handlerTo = configManager.getConfig(newPath, clazz);
            PluginConfig configTo = handlerTo.readConfig();
            CometEntity to = ConfigUtils.getEmbeddedEntity(handlerTo, clazz);
            // modify identifiers in all backward references
            List<PluginDependency> dependenciesFrom = configFrom.getDependencyList();
            List<PluginDependency> dependenciesTo = configTo.getDependencyList();
            // Each file the old config depends on is loaded and sorted: index files only lose
            // their reference to the old path, while other files are rewritten.
            for (PluginDependency dependency : dependenciesFrom) {
                String dependentPath = dependency.getName();
                Class<? extends CometEntity> dependentClass = PathUtils.getClassByAbsolutePath(dependentPath);
                PluginConfigDataHandler dependent = configManager.getConfig(dependentPath, dependentClass);
                PluginConfig dependentConfig = dependent.readConfig();
                if (dependentClass == CometIndex.class) {
                    // this is an index -> remove reference
                    ConfigUtils.removeFromIndex(dependent, path);
                    changedConfigs.addConfigDataHandler(dependentPath, dependent);
                } else {
                    // this is a backward reference -> change id
                    dependenciesTo.add(dependency);
                    for (PluginDependency back : dependentConfig.getDependencyList()) {
                        // the backward ref and the field need to be rewritten
                        if (back.getName().equals(path)) {
                            // replace backward ref
                            back.setName(newPath);
                        }
                        // For a SIBLING dependency the dependent entity's reference to the old id
                        // is changed to the new id. This call sits inside the loop over the
                        // dependent's own entries, so it runs once per entry there.
                        if (dependency.getRestriction() == PluginConfigDependencyRestriction.SIBLING) {
                            CometEntity entity = (CometEntity) ConfigUtils.getEmbeddedEntity(dependent, dependentClass);
                            proxy.changeReferenceId(entity, from.getId(), to.getId());
                        }
                    }
                    dependent.writeConfig(dependentConfig);
                    changedConfigs.addConfigDataHandler(dependentPath, dependent);
                }
            }

            // save both configs
            configFrom.replaceCustomConfig(from);
            configTo.replaceCustomConfig(to);
            handlerFrom.writeConfig(configFrom);
            handlerTo.writeConfig(configTo);
            changedConfigs.addConfigDataHandler(path, handlerFrom);
            changedConfigs.addConfigDataHandler(newPath, handlerTo);
            // execute on server
            List<String> changedFiles = new ArrayList<>();
            // The paths are copied into a separate list first so the same set is added to and then
            // removed from the ignore list around the checkin.
            changedFiles.addAll(changedConfigs.getKeySet());
            for (String file : changedFiles) {
                proxy.addToIgnoreList(file);
            }
            configManager.checkinListOfConfigFiles(PluginControlDefault.getSessionId(), changedConfigs, false);
            for (String file : changedFiles) {
                proxy.removeFromIgnoreList(file);
            }
            // must have been successful -> safe to delete old file
            configManager.deleteFileOrFolder(PluginControlDefault.getSessionId(), path);
        } catch (RuntimeException | ConfigManagerCheckinException
                | ConfigManagerException | JAXBException | PluginException e) {
            TRACER.error("CometConfiguration.repairRecreateWithNewId", "", "Error while recreating config '" + path + " ,reason='{}'", e.getMessage());
            throw new CometException(this, "Error while recreating config '" + path + "" + "' with new id: '" + e.getMessage() + "'", e);
        }
    }

    /**
     * Builds a name-to-value map by reflection over the entity's class fields. Static and final
     * fields and the field named "id" are left out. Accessibility is restored after every field,
     * including the skipped id field, and any reflection error becomes a CometException.
     */
    private static Map<String, Object> getEntityInitialValues(CometEntity from) throws CometException {
        Map<String, Object> result = new HashMap<>();
        if (from == null) {
            throw new CometException(CometConfiguration.class, "Cannot copy values from 'null'");
        }
        for (Field f : Utils.getClassFields(from.getClass())) {
            int modifiers = f.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                boolean objAccessible = false;
                try {
                    objAccessible = f.isAccessible();
                    if (f.getName().equals("id")) {
                        // we do not copy a new id
                        continue;
                    }
                    f.setAccessible(true);
                    result.put(f.getName(), f.get(from));
                } catch (Exception e) {
                    throw new CometException(CometConfiguration.class,
                            "Exception while copying object values: '" + e.getMessage() + "'", e);
                } finally {
                    f.setAccessible(objAccessible);
                }
            }
        }
        return result;
    }

    @Override
    public void repairDeleteDependency(String path, String dependencyName)
            throws CometException, InvalidSessionException {
        try {
            TRACER.info("CometConfiguration.repairDeleteDependency", "", "path='{}', dependencyName='{}'",
                    path, dependencyName);
            Session session = application.initSession();
            ConfigManagerLocal configManager = application.getConfigManager();
            application.setProjectAndClientFromPath(session, path);
            PluginConfigCollection changedConfigs
                    = PluginConfigCollection.createEmptySet(application.getSessionLogin(session));
            Class<? extends CometEntity> clazz = PathUtils.getClassByAbsolutePath(path);
            PluginConfigDataHandler handler = configManager.getConfig(path, clazz);
            PluginConfig config = handler.readConfig();
            List<PluginDependency> dependencies = new ArrayList<>();
            // The loop runs over a copy, so entries can be removed from the live list during the
            // loop. Duplicate entries with the same name are all removed.
            dependencies.addAll(config.getDependencyList());
            for (PluginDependency dependency : dependencies) {
                if (dependency.getName().equals(dependencyName)) {
                    config.getDependencyList().remove(dependency);
                }
            }
            handler.writeConfig(config);
            changedConfigs.addConfigDataHandler(path, handler);
            // When the target no longer exists only the source file is changed and checked in.
            if (configManager.isAlive(dependencyName)) {
                Class<? extends CometEntity> dependentClazz = PathUtils.getClassByAbsolutePath(dependencyName);
                PluginConfigDataHandler dependent = configManager.getConfig(dependencyName, dependentClazz);
                PluginConfig dependentConfig = dependent.readConfig();
                List<PluginDependency> dependencies1 = new ArrayList<>();
                dependencies1.addAll(dependentConfig.getDependencyList());
                for (PluginDependency dependency : dependencies1) {
                    if (dependency.getName().equals(path)) {
                        dependentConfig.getDependencyList().remove(dependency);
                    }
                }
                dependent.writeConfig(dependentConfig);
                changedConfigs.addConfigDataHandler(dependencyName, dependent);
            }
            for (String file : changedConfigs.getKeySet()) {
                proxy.addToIgnoreList(file);
            }
            configManager.checkinListOfConfigFiles(PluginControlDefault.getSessionId(), changedConfigs, false);
            for (String file : changedConfigs.getKeySet()) {
                proxy.removeFromIgnoreList(file);
            }
        } catch (CometException e) {
            TRACER.error("CometConfiguration.repairDeleteDependency", "", "Exception while deleting dependency to file '" + dependencyName +
                    "' in '" + path + " ,reason='{}'", e.getMessage());
            throw e;
        } catch (RuntimeException | ConfigManagerCheckinException | ConfigManagerException | JAXBException e) {
            TRACER.error("CometConfiguration.repairDeleteDependency", "", "Exception while deleting dependency to file '" + dependencyName +
                    "' in '" + path + " ,reason='{}'", e.getMessage());
            throw new CometException(CometConfiguration.class, "Exception while deleting dependency to file '" + dependencyName +
                    "' in '" + path + "': '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public void repairAddBackwardDependency(String path, String dependencyName)
            throws CometException, InvalidSessionException {
        try {
            TRACER.info("CometConfiguration.repairAddBackwardDependency", "", "path='{}', dependencyName='{}'",
                    path, dependencyName);
            Session session = application.initSession();
            application.setProjectAndClientFromPath(session, path);
            ConfigManagerLocal configManager = application.getConfigManager();
            PluginConfigCollection changedConfigs
                    = PluginConfigCollection.createEmptySet(application.getSessionLogin(session));
            Class<? extends CometEntity> clazz = PathUtils.getClassByAbsolutePath(path);
            PluginConfigDataHandler handler = configManager.getConfig(path, clazz);
            PluginConfig config = handler.readConfig();
            PluginConfigDependencyRestriction restriction = null;
            // If several forward entries name dependencyName, the last one decides the
            // restriction. No entry at all means no restriction and an exception.
            for (PluginDependency dependency : config.getDependencyList()) {
                if (dependency.getName().equals(dependencyName)) {
                    restriction = CheckUtils.getExpectedBackwardDependencyRestriction(dependency);
                }
            }
            if (restriction == null) {
                throw new CometException(this, "Unable to add backward reference, because restriction type for '" +
                        dependencyName + "' => '" + path + "' could not be found");
            }
            Class<? extends CometEntity> dependentClazz = PathUtils.getClassByAbsolutePath(dependencyName);
            PluginConfigDataHandler dependentHandler = configManager.getConfig(dependencyName, dependentClazz);
            PluginConfig dependentConfig = dependentHandler.readConfig();
            PluginDependency dependency = new PluginDependency();
            dependency.setName(path);
            dependency.setRestriction(restriction);
            dependentConfig.getDependencyList().add(dependency);
            dependentHandler.writeConfig(dependentConfig);
            changedConfigs.addConfigDataHandler(dependencyName, dependentHandler);
            for (String file : changedConfigs.getKeySet()) {
                proxy.addToIgnoreList(file);
            }
            configManager.checkinListOfConfigFiles(PluginControlDefault.getSessionId(), changedConfigs, false);
            for (String file : changedConfigs.getKeySet()) {
                proxy.removeFromIgnoreList(file);
            }
        } catch (CometException e) {
            TRACER.error("CometConfiguration.repairAddBackwardDependency", "", "Exception while adding backward dependency to file  '"
                    + dependencyName + "' in '" + path + " ,reason='{}'", e.getMessage());
            throw e;
        } catch (RuntimeException | ConfigManagerCheckinException | ConfigManagerException | JAXBException e) {
            TRACER.error("CometConfiguration.repairAddBackwardDependency", "", "Exception while adding backward dependency to file  '"
                    + dependencyName + "' in '" + path + " ,reason='{}'", e.getMessage());
            throw new CometException(CometConfiguration.class, "Exception while adding backward dependency to file '"
                    + dependencyName + "' in '" + path + "': '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public void repairChangeDependencyRestriction(String path, String dependencyName, String restriction)
            throws CometException, InvalidSessionException {
        try {
            TRACER.info("CometConfiguration.repairChangeDependencyRestriction", "", "path='{}', dependencyName='{}', restriction='{}'",
                    path, dependencyName, restriction);
            Session session = application.initSession();
            application.setProjectAndClientFromPath(session, path);
            ConfigManagerLocal configManager = application.getConfigManager();
            PluginConfigCollection changedConfigs
                    = PluginConfigCollection.createEmptySet(application.getSessionLogin(session));
            Class<? extends CometEntity> clazz = PathUtils.getClassByAbsolutePath(path);
            PluginConfigDataHandler handler = configManager.getConfig(path, clazz);
            PluginConfig config = handler.readConfig();
            PluginConfigDependencyRestriction dependencyRestriction = null;
            for (PluginConfigDependencyRestriction r : PluginConfigDependencyRestriction.values()) {
                if (r.name().equals(restriction)) {
                    dependencyRestriction = r;
                }
            }
            if (dependencyRestriction == null) {
                throw new CometException(this, "Unable to set restriction to '" +
                        restriction + "' in file '" + dependencyName + "' => '" + path + "' could not be found");
            }
            // The handler is re-added and rewritten for each matching entry. If none matches, the
            // collection stays empty and the checkin gets nothing from this file.
            for (PluginDependency dependency : config.getDependencyList()) {
                if (dependency.getName().equals(dependencyName)) {
                    dependency.setRestriction(dependencyRestriction);
                    changedConfigs.addConfigDataHandler(path, handler);
                    handler.writeConfig(config);
                }
            }
            for (String file : changedConfigs.getKeySet()) {
                proxy.addToIgnoreList(file);
            }
            configManager.checkinListOfConfigFiles(PluginControlDefault.getSessionId(), changedConfigs, false);
            for (String file : changedConfigs.getKeySet()) {
                proxy.removeFromIgnoreList(file);
            }
        } catch (CometException e) {
            TRACER.error("CometConfiguration.repairChangeDependencyRestriction", "", "Exception while changing dependency restriction in file'"
                    + path + "' => '" + dependencyName + " ,reason='{}'", e.getMessage());
            throw e;
        } catch (RuntimeException | ConfigManagerCheckinException | ConfigManagerException | JAXBException e) {
            TRACER.error("CometConfiguration.repairChangeDependencyRestriction", "", "Exception while changing dependency restriction in file'"
                    + path + "' => '" + dependencyName + " ,reason='{}'", e.getMessage());
            throw new CometException(CometConfiguration.class, "Exception while changing dependency restriction in file '"
                    + path + "' => '" + dependencyName + "': '" + e.getMessage() + "'", e);
        }
    }

    @Override
    public void repairAddIndexToProject(String path) throws CometException, InvalidSessionException {
        try {
            TRACER.info("CometConfiguration.repairAddIndexToProject", "", "path='{}'", path);
            Session session = application.initSession();
            application.setProjectAndClientFromPath(session, path);
            ConfigManagerLocal configManager = application.getConfigManager();
            PluginConfigCollection changedConfigs
                    = PluginConfigCollection.createEmptySet(application.getSessionLogin(session));
            // need to create the dependency form the index to the project entry in the projectfile
            Class<? extends CometEntity> clazz = PathUtils.getClassByAbsolutePath(path);
            // Any class other than CometIndex is refused before anything is read.
            if (clazz != CometIndex.class) {
                throw new CometException(this, "Attempt to add a non-index file to the comet projects dependencies: '" + path + "'");
            }
            PluginConfigDataHandler handler = configManager.getConfig(path, clazz);
            PluginConfig config = handler.readConfig();
            PathInfo pathInfo = PathUtils.getPathInfo(path);
            // The project is found by the project segment of the index path, so the path must name
            // a project the proxy knows.
            PluginConfigDataHandler project = proxy.getProject(pathInfo.getProjectName());
            PluginConfig projectConfig = project.readConfig();
            // modify project config
            PluginDependency forwd = new PluginDependency();
            forwd.setName(path);
            forwd.setRestriction(PluginConfigDependencyRestriction.CHILD);
            projectConfig.getDependencyList().add(forwd);
            project.writeConfig(projectConfig);
            // modify index config
            PluginDependency backwd = new PluginDependency();
            backwd.setName(project.getProperties().getPath());
            backwd.setRestriction(PluginConfigDependencyRestriction.PARENT);
            config.getDependencyList().add(backwd);
            handler.writeConfig(config);
            changedConfigs.addConfigDataHandler(path, handler);
            changedConfigs.addConfigDataHandler(project.getProperties().getPath(), project);
            for (String file : changedConfigs.getKeySet()) {
                proxy.addToIgnoreList(file);
            }
            configManager.checkinListOfConfigFiles(PluginControlDefault.getSessionId(), changedConfigs, false);
            for (String file : changedConfigs.getKeySet()) {
                proxy.removeFromIgnoreList(file);
            }
        } catch (CometException e) {
            TRACER.error("CometConfiguration.repairAddIndexToProject", "", "Exception while adding index '"
                    + path + "' to project file, reason='{}'", e.getMessage());
            throw e;
        } catch (RuntimeException | ConfigManagerCheckinException | ConfigManagerException | JAXBException e) {
            TRACER.error("CometConfiguration.repairAddIndexToProject", "", "Exception while adding index '"
                    + path + "' to project file, reason='{}'", e.getMessage());
            throw new CometException(CometConfiguration.class, "Exception while adding index '"
                    + path + "' to project file.", e);
        }
    }

    @Override
    public void repairDeleteOrphanedChildOrTwin(String path) throws CometException, InvalidSessionException {
        try {
            TRACER.info("CometConfiguration.repairDeleteOrphanedChildOrTwin", "", "path='{}'", path);
            Session session = application.initSession();
            application.setProjectAndClientFromPath(session, path);
            ConfigManagerLocal configManager = application.getConfigManager();
            List<String> files = new ArrayList<>();
            files.add(path);
            configManager.deleteListOfConfigFiles(PluginControlDefault.getSessionId(), files);
        } catch (CometException e) {
            TRACER.error("CometConfiguration.repairDeleteOrphanedChildOrTwin", "", "Exception while deleting orphaned child'"
                    + path + "' ,reason='{}'", e.getMessage());
            throw e;
        } catch (Exception e) {
            TRACER.error("CometConfiguration.repairDeleteOrphanedChildOrTwin", "", "Exception while deleting orphaned child'"
                    + path + "' ,reason='{}'", e.getMessage());
            throw new CometException(CometConfiguration.class, "Exception while deleting orphaned child '"
                    + path + "'.", e);
        }
    }

    @Override
    public void repairAddConfigToIndex(String path) throws CometException, InvalidSessionException {
        try {
            TRACER.info("CometConfiguration.repairAddConfigToIndex", "", "path='{}'", path);
            Session session = application.initSession();
            application.setProjectAndClientFromPath(session, path);
            ConfigManagerLocal configManager = application.getConfigManager();
            PluginConfigCollection changedConfigs
                    = PluginConfigCollection.createEmptySet(application.getSessionLogin(session));
            Class<? extends CometEntity> clazz = PathUtils.getClassByAbsolutePath(path);
            PluginConfigDataHandler handler = configManager.getConfig(path, clazz);
            PluginConfig config = handler.readConfig();
            // The index is chosen by the entity class derived from the path, within the project
            // set on the session just above.
            PluginConfigDataHandler index = proxy.getTypeIndex(session, clazz);
            PluginConfig indexConfig = index.readConfig();
            // modify index config
            PluginDependency forwd = new PluginDependency();
            forwd.setName(path);
            forwd.setRestriction(PluginConfigDependencyRestriction.CHILD);
            indexConfig.getDependencyList().add(forwd);
            index.writeConfig(indexConfig);
            // modify config
            PluginDependency backwd = new PluginDependency();
            backwd.setName(index.getProperties().getPath());
            backwd.setRestriction(PluginConfigDependencyRestriction.PARENT);
            config.getDependencyList().add(backwd);
            handler.writeConfig(config);
            changedConfigs.addConfigDataHandler(path, handler);
            changedConfigs.addConfigDataHandler(index.getProperties().getPath(), index);
            for (String file : changedConfigs.getKeySet()) {
                proxy.addToIgnoreList(file);
            }
            configManager.checkinListOfConfigFiles(PluginControlDefault.getSessionId(), changedConfigs, false);
            for (String file : changedConfigs.getKeySet()) {
                proxy.removeFromIgnoreList(file);
            }

        } catch (CometException e) {
            TRACER.error("CometConfiguration.repairAddConfigToIndex", "", "Exception while adding configuration'"
                    + path + "to index file' ,reason='{}'", e.getMessage());
            throw e;
        } catch (RuntimeException | ConfigManagerCheckinException | ConfigManagerException | JAXBException e) {
            TRACER.error("CometConfiguration.repairAddConfigToIndex", "", "Exception while adding configuration'"
                    + path + "to index file' ,reason='{}'", e.getMessage());
            throw new CometException(CometConfiguration.class, "Exception while adding configuration '"
                    + path + "' to index file.", e);
        }

    }

    /**
     * Uses the given session's id, and falls back to the session bound to the current call when it
     * is null.
     */
    private String getSessionId(Session session) {
        if (session != null) {
            return session.getId().toString();
        }
        return PluginControlDefault.getSessionId();
    }

    @Override
    public CheckResult checkForNotExistingEntityModelForCometProject(String projectIdentifier) throws
            CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.checkForNotExistingEntityModelForCometProject", "", "projectIdentifier='{}'",
                projectIdentifier);
        return getConfigurationCheck().checkForNotExistingEntityModelForCometProject(projectIdentifier);
    }

    @Override
    public CheckResult checkForNotExistingPanelActionLabelCometProject(String projectIdentifier)
            throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.checkForNotExistingPanelActionLabelCometProject", "", "projectIdentifier='{}'",
                projectIdentifier);
        return getConfigurationCheck().checkForNotExistingPanelActionLabelCometProject(projectIdentifier);
    }

    @Override
    public CheckResult checkForNotExistingPanelActionStatementCometProject(String projectIdentifier)
            throws CometException, InvalidSessionException {
        // This check is not implemented here and returns null instead of a CheckResult.
        return null;
    }

    @Override
    public CheckResult checkForNotExistingPlaceholderDataProviderSelectionCheckCometProject(String projectIdentifier)
            throws CometException, InvalidSessionException {
        // Returns null; no placeholder data provider check runs.
        return null;
    }

    @Override
    public CheckResult checkForNotPlaceholderEntityCometProject(String projectIdentifier)
            throws CometException, InvalidSessionException {
        // Returns null; no placeholder entity check runs.
        return null;
    }

    @Override
    public CheckResult checkForNotPlaceholderDataQueryMethodCometProject(String projectIdentifier)
            throws CometException, InvalidSessionException {
        // Returns null; no data query method check runs.
        return null;
    }

    @Override
    public CheckResult checkForNotPlaceholderDataMappingMethodCometProject(String projectIdentifier)
            throws CometException, InvalidSessionException {
        // Returns null; no data mapping method check runs.
        return null;
    }

    @Override
    public CheckResult checkForNotcScriptExampleCometProject(String projectIdentifier) throws CometException, InvalidSessionException {
        // Returns null; no script example check runs.
        return null;
    }

    @Override
    public CheckResult checkForNotConnectorCheckCometProject(String projectIdentifier) throws CometException, InvalidSessionException {
        // Returns null; no connector check runs.
        return null;
    }

    @Override
    public CheckResult checkForNotDataProviderCometProject(String projectIdentifier) throws CometException, InvalidSessionException {
        // Returns null; no data provider check runs.
        return null;
    }

    @Override
    public void afterCreateConfigurations(String sessionId, PluginConfigCollection createdConfigs) throws PluginException {
        // The superclass hook runs first, then the proxy's. Proxy failures become a
        // PluginException with code 0.
        super.afterCreateConfigurations(sessionId, createdConfigs);
        try {
            proxy.afterCreateConfigurations(sessionId, createdConfigs);
        } catch (CometException | InvalidSessionException e) {
            throw new PluginException(this, 0, "Exception while executing after create tasks", e);
        }
    }

    @Override
    public void afterDeleteConfigurations(String sessionId, PluginConfigCollection deletedConfigs) throws PluginException {
        // Same order as for creation: superclass hook first, then the proxy, with failures
        // wrapped.
        super.afterDeleteConfigurations(sessionId, deletedConfigs);
        try {
            proxy.afterDeleteConfigurations(sessionId, deletedConfigs);
        } catch (CometException | InvalidSessionException e) {
            throw new PluginException(this, 0, "Exception while executing after delete tasks", e);
        }
    }

    @Override
    public void afterUpdateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
        super.afterUpdateConfigurations(sessionId, updatedConfigs);
        try {
            // Unlike the create and delete hooks, the session id is not passed on to the proxy.
            proxy.afterUpdateConfigurations(updatedConfigs);
        } catch (CometException | InvalidSessionException e) {
            throw new PluginException(this, 0, "Exception while executing after update tasks", e);
        }
    }

    public void versionChange(String oldVersion, String newVersion) throws CometException {
        // nothing to do on version change
    }

    public CheckResult checkCScriptSyntax(String projectIdentifier) throws CometException, InvalidSessionException {
        TRACER.info("CometConfiguration.checkCScriptSyntax", "", "projectIdentifier='{}'", projectIdentifier);
        // Delegates to the check bean's checkCSriptSyntax method.
        return getConfigurationCheck().checkCSriptSyntax(projectIdentifier);
    }

    /**
     * @param relativePath path relative to currently addressed project root
     * directory
     * @return abosolute path to containier
     * @throws InvalidSessionException
     */
    public String getAbsolutePath(String relativePath) throws InvalidSessionException {
        // Plain string concatenation with the session's project path, so relativePath must supply
        // any separator the project path does not end with.
        return application.getProjectPath(getSession()) + relativePath;
    }
}
