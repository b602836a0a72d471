/*
 * Exposes the configuration manager as a remote stateless bean. Each public method carries the
 * session-id interceptor, then forwards its arguments to the single injected ConfigManager and
 * returns its result. No exception is caught here, so ConfigManager's exceptions reach the remote
 * caller unchanged. The bean keeps no state of its own, so calls do not depend on one another or
 * on their order. Read and query methods drop the sessionId once the interceptor has seen it.
 * Check-in, check-out, lock and unlock, configuration creation, and the delete calls on lists,
 * files and folders pass it on to ConfigManager.
 */
package com.velvilia.pubserver.config;

import com.velvilia.pubserver.config.exception.ConfigManagerCheckinException;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckoutException;
import com.velvilia.pubserver.config.exception.ConfigManagerDeleteException;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.DocumentContent;
import com.velvilia.pubserver.plugin.PluginInfo;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.webservice.filter.SessionIdArgumentInterceptorRemote;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

/**
 * Entry point to be exposed as external API to access the configuration manager interface.
 * Each call to this class needs a sessionID argument to be executed. It is handled by the interceptor SessionIdArgumentInterceptorRemote
 * before the call is passed to the config manager.
 */
@Remote
@Stateless(mappedName = "java:global/PubServerKernel/ConfigManagerRemoteEntryPoint!com.velvilia.pubserver.config.ConfigManagerRemote")
public class ConfigManagerRemoteEntryPoint implements ConfigManagerRemote {

    // Internal instance of the Config-Manager.
    @EJB
    private ConfigManager configManager;

    /**
     * The interceptor is declared per method, not on the class, so a new method added without this
     * annotation would skip the session check.
     */
    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public PluginConfigDataHandler getConfig(String sessionId, String path, Class<?>... customClazz) throws ConfigManagerException {
        // The customClazz varargs reach ConfigManager as an array; a call with no extra classes
        // passes an empty array, not null.
        return configManager.getConfig(path, customClazz);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public PluginConfigCollection getConfigs(String sessionId, String folder, Class<?>... customClazz) throws ConfigManagerException {
        // Like getConfig, only the folder and custom classes are forwarded; the session id stops
        // at the interceptor.
        return configManager.getConfigs(folder, customClazz);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public List<ConfigFileProperties> getFiles(String sessionId, String folder) throws ConfigManagerException {
        return configManager.getFiles(folder);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public List<ConfigFileProperties> getSubNodes(String sessionId, String folderPath) throws ConfigManagerException {
        return configManager.getSubNodes(folderPath);
    }

    /**
     * This overload takes the content as a file path string; the next one takes an InputStream,
     * and both drop the session id.
     */
    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public String upload(String sessionId, String filePath, String path, ConfigFileProperties configFile) throws ConfigManagerException {
        return configManager.upload(filePath, path, configFile);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public String upload(String sessionId, InputStream content, String path, ConfigFileProperties configFile) throws ConfigManagerException {
        // The stream is handed over as received; this method neither reads nor closes it.
        return configManager.upload(content, path, configFile);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public String checkinConfigFile(String sessionId, DocumentContent document) throws ConfigManagerCheckinException {
        // Write operations forward the sessionId as well, so ConfigManager receives the caller's
        // session along with the document.
        return configManager.checkinConfigFile(sessionId, document);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public String checkinConfig(String sessionId, String path, PluginConfigDataHandler config, String notificationMode, Class<?>... customClazz) throws ConfigManagerCheckinException {
        // This overload adds notificationMode; the one below omits it and leaves the choice to
        // ConfigManager's own overload.
        return configManager.checkinConfig(sessionId, path, config, notificationMode, customClazz);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public String checkinConfig(String sessionId, String path, PluginConfigDataHandler config, Class<?>... customClazz) throws ConfigManagerCheckinException {
        return configManager.checkinConfig(sessionId, path, config, customClazz);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public void checkinListOfConfigFiles(String sessionId, PluginConfigCollection configurations, boolean validateXML) throws ConfigManagerCheckinException {
        // The validateXML flag is passed unchanged, and nothing is returned to the caller.
        configManager.checkinListOfConfigFiles(sessionId, configurations, validateXML);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public PluginConfigDataHandler checkoutConfig(String sessionId, String path, Class<?>... customClazz) throws ConfigManagerCheckoutException {
        return configManager.checkoutConfig(sessionId, path, customClazz);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public PluginConfigCollection checkoutListOfConfigFiles(String sessionId, List<String> files, Class<?>... customClazz) throws ConfigManagerCheckoutException {
        return configManager.checkoutListOfConfigFiles(sessionId, files, customClazz);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public List<String> deleteListOfConfigFiles(String sessionId, List<String> deletefiles) throws ConfigManagerDeleteException {
        // Without the updateDependencies flag, ConfigManager's two-argument overload decides how
        // dependencies are handled.
        return configManager.deleteListOfConfigFiles(sessionId, deletefiles);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public List<String> deleteListOfConfigFiles(String sessionId, List<String> deletefiles, boolean updateDependencies) throws ConfigManagerDeleteException {
        return configManager.deleteListOfConfigFiles(sessionId, deletefiles, updateDependencies);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public void deleteFileOrFolder(String sessionId, String path) throws ConfigManagerException {
        // As with list deletion, this form leaves dependency handling to ConfigManager, while the
        // overload below sets it explicitly.
        configManager.deleteFileOrFolder(sessionId, path);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public void deleteFileOrFolder(String sessionId, String path, boolean updateDependencies) throws ConfigManagerException {
        configManager.deleteFileOrFolder(sessionId, path, updateDependencies);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public PluginConfigDataHandler getConfigRevision(String sessionId, String path, String revision, Class<?>... customClazz) throws ConfigManagerException {
        // The revision string is passed through as given; no format is checked here.
        return configManager.getConfigRevision(path, revision, customClazz);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public List<ConfigFileProperties> getConfigRevisionsProperties(String sessionId, String path) throws ConfigManagerException {
        return configManager.getConfigRevisionsProperties(path);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public ConfigFileProperties getConfigProperties(String sessionId, String path) throws ConfigManagerException {
        return configManager.getConfigProperties(path);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public void lockFile(String sessionId, String path) throws ConfigManagerException {
        // ConfigManager.lockFile takes the path first and the sessionId second, the reverse of
        // this method's order. Both are Strings, so the compiler would not catch a swap.
        configManager.lockFile(path, sessionId);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public void unlockFile(String sessionId, String path) throws ConfigManagerException {
        // The argument order is reversed here too, with path before sessionId, matching
        // ConfigManager.unlockFile.
        configManager.unlockFile(path, sessionId);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public List<String> getSubFolders(String sessionId, String folderPath) throws ConfigManagerException {
        return configManager.getSubFolders(folderPath);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public boolean exists(String sessionId, String path) throws ConfigManagerException {
        return configManager.exists(path);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public boolean isAlive(String sessionId, String path) throws ConfigManagerException {
        return configManager.isAlive(path);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public List<PluginInfo> getPlugins(String sessionId, boolean active) throws ConfigManagerException {
        // The active flag is forwarded unchanged; the plugins are filtered by ConfigManager, not
        // here.
        return configManager.getPlugins(active);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public List<String> getConnectors(String sessionId) {
        // This method declares no checked exception, unlike most methods in this class.
        return configManager.getConnectors();
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public int getNextId(String sessionId, boolean useServerId) {
        // The ConfigManager method is spelled getNextID, which differs in case from this method's
        // name.
        return configManager.getNextID(useServerId);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public int getCurrentId(String sessionId, boolean useServerId) {
        return configManager.getCurrentId(useServerId);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public void setMinimumInitialServerId(String sessionId, boolean useServerId, int minInitialValue) {
        // useServerId and minInitialValue are forwarded in the same order as they are received.
        configManager.setMinimumInitialServerId(useServerId, minInitialValue);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public List<Client> getClients(String sessionId) {
        // Only the client list is returned; the session id is not forwarded.
        return configManager.getClients();
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public String createConfiguration(String sessionId, String pluginName, String customTypeName, Map<String, Object> initialValues) throws ConfigManagerException {
        // pluginName, customTypeName and initialValues are passed through with the session id; the
        // returned String comes straight from ConfigManager.
        return configManager.createConfiguration(sessionId, pluginName, customTypeName, initialValues);
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public void emptyConfigTrash(String sessionId) {
        // Although it removes content, this call forwards no session id, unlike the other delete
        // methods.
        configManager.emptyConfigTrash();
    }

    @Interceptors(SessionIdArgumentInterceptorRemote.class)
    public List<PluginConfig.Dependencies.PluginDependency> getAllDependencies(String sessionId, String path, List<PluginConfig.Dependencies.PluginDependency> dependencies, boolean recursive) {
        // The caller's dependencies list and recursive flag are passed through, and
        // ConfigManager's returned list is handed back without inspection.
        return configManager.getAllDependencies(path, dependencies, recursive);
    }
}
