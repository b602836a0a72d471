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
 * Remote EJB view of the configuration store; every method takes the folder path that selects the
 * repository area to work on.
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
    PluginConfigDataHandler getConfig(String folderPath, String fileName,
            Class<?>... customClazz) throws ConfigManagerException;

    /**
     * Reads one stored revision instead of the current content.
     */
    PluginConfigDataHandler getConfigRevision(String folderPath,
            String fileName, String revisionId, Class<?>... customClazz)
            throws ConfigManagerException;

    /**
     * Returns a string identifying the stored result of the check-in.
     */
    String checkinConfig(String folderPath, String fileName,
            PluginConfigDataHandler config, Class<?>... customClazz)
            throws ConfigManagerCheckinException;

    String checkinConfig(String folderPath, String fileName,
            PluginConfigDataHandler config, String comment,
            Class<?>... customClazz) throws ConfigManagerCheckinException;

    List<ConfigFileProperties> getConfigRevisionsProperties(String folderPath,
            String fileName) throws ConfigManagerException;
    
    PluginConfigCollection getConfigs(String folderPath, String searchDirectory,
            Class<?>... customClazz) throws ConfigManagerException;
    
    
    /**
     * Returns the list of sub-folders in the given node path
     *
     * @param searchDirectory
     * @return List<String>
     * @throws ConfigManagerException
     */
    List<String> getSubFolders(String folderPath, String searchDirectory) throws ConfigManagerException;
    
    boolean exists(String folderPath, String nodePath) throws ConfigManagerException;
    
    boolean isAlive(String folderPath, String fileName) throws ConfigManagerException;
    
    List<PluginInfo> getPlugins(String folderPath, boolean getLog) throws ConfigManagerException;
    
    /**
     * The publish flag selects which id counter is read and advanced.
     */
    int getNextId(String folderPath, boolean publish);
    
    List<String> getConnectors(String folderPath);
    
    List<Client> getClients(String folderPath);
    
    String upload(String folderPath, String destinationPath, String localFilePath,ConfigFileProperties properties) throws ConfigManagerException, FileNotFoundException;
 
    /**
     * With toTrash the entry is moved to the trash; emptyConfigTrash removes trashed entries.
     */
    void deleteFileOrFolder(String folderPath, String name, boolean toTrash) throws ConfigManagerException;
    
    void deleteFileOrFolder(String folderPath, String name) throws ConfigManagerException;
    
    PluginConfigDataHandler checkoutConfig(String folderPath, String fileName, Class<?>... customClazz) throws ConfigManagerCheckoutException;
    
    PluginConfigCollection checkoutListOfConfigFiles(String folderPath, List<String> fileNames, Class<?>... customClazz) throws ConfigManagerCheckoutException;
    
    /**
     * The checkin flag decides whether the collection is checked in or only written back.
     */
    void checkinListOfConfigFiles(String folderPath, PluginConfigCollection configsCollection, boolean checkin) throws ConfigManagerCheckinException;
    
    void lockFile(String folderPath, String name) throws ConfigManagerException;
    
    void unlockFile(String folderPath, String name) throws ConfigManagerException;
    
    /**
     * Returns the list of file sub-nodes for the given node path
     *
     * @param nodePath
     * @return List<ConfigFileProperties>
     * @throws ConfigManagerException
     */
    List<ConfigFileProperties> getSubNodes(String folderPath, String nodePath) throws ConfigManagerException;
    
    /**
     * cleanDeleteIds controls whether the ids of deleted configs are cleared as well; returns
     * names from the list.
     */
    List<String> deleteListOfConfigFiles(String folderPath, List<String> fileNames, boolean cleanDeleteIds) throws ConfigManagerDeleteException;
    
    List<String> deleteListOfConfigFiles(String folderPath, List<String> fileNames) throws ConfigManagerDeleteException;
    
    String createConfiguration(String folderPath, String fileName, String template, Map<String, Object> attributes) throws ConfigManagerException;

    /**
     * Returns the configs files properties from the given config file path
     *
     * @param cfgFilePath
     * @return ConfigFileProperties
     * @throws ConfigManagerException
     */
    ConfigFileProperties getConfigProperties(String folderPath, String cfgFilePath) throws ConfigManagerException;
    
    
    List<ConfigFileProperties> getFiles(String folderPath, String path) throws ConfigManagerException;
    
    String upload(String folderPath, InputStream inputStream, String remoteFilePath,
            ConfigFileProperties properties) throws ConfigManagerException;
    
    String checkinConfigFile(String folderPath, DocumentContent file) throws ConfigManagerCheckinException;
    
    /**
     * Adds to and returns the given dependency list; includePlugins controls whether plugin
     * entries are followed.
     */
    List<PluginConfig.Dependencies.PluginDependency> getAllDependencies(String folderPath, String cfgFilePath,
            List<PluginConfig.Dependencies.PluginDependency> dependencies,
            boolean includePlugins);
    
    /**
     * The publish flag selects the same counter as getNextId and getCurrentId.
     */
    void setMinimumInitialServerId(String folderPath, boolean publish, int minId);
    
    int getCurrentId(String folderPath, boolean publish);
    
    void emptyConfigTrash(String folderPath);


}
