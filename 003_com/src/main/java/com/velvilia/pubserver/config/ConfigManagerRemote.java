package com.velvilia.pubserver.config;

import com.velvilia.pubserver.config.exception.ConfigManagerCheckinException;
import com.velvilia.pubserver.config.exception.ConfigManagerCheckoutException;
import com.velvilia.pubserver.config.exception.ConfigManagerDeleteException;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.DocumentContent;
import com.velvilia.pubserver.plugin.PluginInfo;
import com.velvilia.pubserver.plugin.entitydata.Client;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

/**
 * Remote EJB view of the configuration store; every method takes as its first argument the id of
 * the caller's PubServer session, which must be an authenticated session.
 */
@Remote
public interface ConfigManagerRemote {

    // Error Codes
    int FILE_NOT_FOUND = 200;
    /**
     * Error codes are grouped by range: 20x session, file and lock state, 21x repository, 22x
     * conversion, 230 plugin validation, 240 merging.
     */
    int INVALID_PUBSERVER_SESSIONID = 201;
    int TRANSACTION_ERROR = 202;
    int FILE_NOT_EXIST = 203;
    int FILE_LOCKED = 204;
    int VALIDATION_FAILED = 205;
    
    int INVALID_JCR_SESSION = 211;
    int REPOSITORY_ACCESS_FAILED = 212;
    int JAXB_ERROR = 220;
    int CONVERT_INPUT_STREAM_FAILED = 221;
    int PLUGIN_VALIDATION_EXCEPTION = 230;
    int CONFIGS_MERGE_EXCEPTION = 240;

    /**
     * The customClazz varargs list the classes needed to unmarshal custom config content.
     */
    PluginConfigDataHandler getConfig(String sessionId, String path,
            Class<?>... customClazz) throws ConfigManagerException;

    /**
     * Reads one stored revision instead of the current content.
     */
    PluginConfigDataHandler getConfigRevision(String sessionId,
            String path, String revisionId, Class<?>... customClazz)
            throws ConfigManagerException;

    /**
     * Returns a string identifying the stored result of the check-in.
     */
    String checkinConfig(String sessionId, String path,
            PluginConfigDataHandler config, Class<?>... customClazz)
            throws ConfigManagerCheckinException;

    String checkinConfig(String sessionId, String path,
            PluginConfigDataHandler config, String notificationMode,
            Class<?>... customClazz) throws ConfigManagerCheckinException;

    List<ConfigFileProperties> getConfigRevisionsProperties(String sessionId,
            String path) throws ConfigManagerException;
    
    PluginConfigCollection getConfigs(String sessionId, String folder,
            Class<?>... customClazz) throws ConfigManagerException;
    
    
    /**
     * Returns the list of sub-folders in the given folder path
     *
     * @param folderPath
     * @return List<String>
     * @throws ConfigManagerException
     */
    List<String> getSubFolders(String sessionId, String folderPath) throws ConfigManagerException;
    
    boolean exists(String sessionId, String nodePath) throws ConfigManagerException;
    
    boolean isAlive(String sessionId, String path) throws ConfigManagerException;
    
    List<PluginInfo> getPlugins(String sessionId, boolean active) throws ConfigManagerException;
    
    /**
     * The useServerId flag selects which id counter is read and advanced: the one of the running
     * PubServer instance when true, otherwise the one shared by all instances.
     */
    int getNextId(String sessionId, boolean useServerId);
    
    List<String> getConnectors(String sessionId);
    
    List<Client> getClients(String sessionId);
    
    String upload(String sessionId, String sourcePath, String destinationPath,ConfigFileProperties properties) throws ConfigManagerException, FileNotFoundException;
 
    /**
     * The updateDependencies flag is currently not evaluated; deleted files are moved to the trash,
     * which emptyConfigTrash empties.
     */
    void deleteFileOrFolder(String sessionId, String path, boolean updateDependencies) throws ConfigManagerException;
    
    void deleteFileOrFolder(String sessionId, String path) throws ConfigManagerException;
    
    PluginConfigDataHandler checkoutConfig(String sessionId, String path, Class<?>... customClazz) throws ConfigManagerCheckoutException;
    
    PluginConfigCollection checkoutListOfConfigFiles(String sessionId, List<String> files, Class<?>... customClazz) throws ConfigManagerCheckoutException;
    
    /**
     * The validateXML flag is currently not evaluated.
     */
    void checkinListOfConfigFiles(String sessionId, PluginConfigCollection configsCollection, boolean validateXML) throws ConfigManagerCheckinException;
    
    void lockFile(String sessionId, String path) throws ConfigManagerException;
    
    void unlockFile(String sessionId, String path) throws ConfigManagerException;
    
    /**
     * Returns the list of file sub-nodes for the given folder path
     *
     * @param folderPath
     * @return List<ConfigFileProperties>
     * @throws ConfigManagerException
     */
    List<ConfigFileProperties> getSubNodes(String sessionId, String folderPath) throws ConfigManagerException;
    
    /**
     * updateDependencies is currently not evaluated; returns the paths of the files moved to the
     * trash, including dependent files deleted along with them.
     */
    List<String> deleteListOfConfigFiles(String sessionId, List<String> deleteFilesList, boolean updateDependencies) throws ConfigManagerDeleteException;
    
    List<String> deleteListOfConfigFiles(String sessionId, List<String> deleteFilesList) throws ConfigManagerDeleteException;
    
    String createConfiguration(String sessionId, String pluginName, String type, Map<String, Object> attributes) throws ConfigManagerException;

    /**
     * Returns the configs files properties from the given config file path
     *
     * @param cfgFilePath
     * @return ConfigFileProperties
     * @throws ConfigManagerException
     */
    ConfigFileProperties getConfigProperties(String sessionId, String cfgFilePath) throws ConfigManagerException;
    
    
    List<ConfigFileProperties> getFiles(String sessionId, String folder) throws ConfigManagerException;
    
    String upload(String sessionId, InputStream inputStream, String remoteFilePath,
            ConfigFileProperties properties) throws ConfigManagerException;
    
    String checkinConfigFile(String sessionId, DocumentContent file) throws ConfigManagerCheckinException;
    
    /**
     * Adds to and returns the given dependency list; path names a config file or a folder of
     * config files, and recursive controls whether the dependencies found are followed in turn
     * and the subfolders of a folder are read as well.
     */
    List<PluginConfig.Dependencies.PluginDependency> getAllDependencies(String sessionId, String path,
            List<PluginConfig.Dependencies.PluginDependency> dependencies,
            boolean recursive);
    
    /**
     * The useServerId flag selects the same counter as getNextId and getCurrentId.
     */
    void setMinimumInitialServerId(String sessionId, boolean useServerId, int minId);
    
    int getCurrentId(String sessionId, boolean useServerId);
    
    void emptyConfigTrash(String sessionId);


}
