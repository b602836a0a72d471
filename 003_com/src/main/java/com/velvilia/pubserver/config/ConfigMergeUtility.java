package com.velvilia.pubserver.config;

import com.velvilia.pubserver.config.exception.ConfigManagerException;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible of Merging PluginConfigs and Custom Configs.
 */
public class ConfigMergeUtility {

    /**
     * Logs under the PluginConfig category, not this class.
     */
    private static Logger logger = LoggerFactory.getLogger(PluginConfig.class);
    /**
     * Cached after the first successful creation; stays null after a failed attempt, so the next
     * call tries again.
     */
    private static InitialContext ctx;

    /**
     * Private constructor to prevent instantiating class instances
     */
    private ConfigMergeUtility() {
    }

    /** Method for getting initial context.
     * @return
     */
    private static final InitialContext getInitialContext() {
        // Reuse the cached context so repeated lookups do not build new contexts.
        if (null != ctx) {
            return ctx;
        }
        try {
            ctx = new InitialContext();
        } catch (NamingException e) {
            logger.error("Can't get initial context: {}, {}", e);
        }
        return ctx;
    }
    
    /** Method for getting local configmanager instance.
     * @return
     */
    private static final ConfigManagerLocal getConfigmanagerLocal() {
        InitialContext initialContext = getInitialContext();
        if (null != initialContext) {
            try {
                // Global JNDI name of the local config manager bean; the lookup fails outside that
                // deployment.
                return (ConfigManagerLocal) initialContext
                        .lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");
            } catch (NamingException e) {
                logger.error("Can't get config manager: {}, {}", e);
                return null;
            }

        }
        return null;
    }
    
    /** Method for getting PluginConfig object from configs in given folder.
     * @param folder - folder where configurations file are stored
     * @param customClazz - Classes that should be processed
     * @return
     */
    public final static List<PluginConfig> getPluginConfigsFromFolder(
            final String folder, final Class<?>... customClazz) {

        // Any failure returns an empty list instead of partial results, so callers never see null.
        List<PluginConfig> listConfig = new ArrayList<PluginConfig>();
        ConfigManagerLocal configManager = ConfigMergeUtility
                .getConfigmanagerLocal();
        if (null != configManager) {
            try {
                PluginConfigCollection configurations = configManager
                        .getConfigs(folder, customClazz);
                // The collection holds one data handler per config path; each is unmarshalled into
                // a PluginConfig.
                for (String path : configurations.getKeySet()) {
                    PluginConfigDataHandler config = configurations
                            .getConfigDataHandler(path);
                    listConfig.add(config.readConfig());
                }
                return listConfig;
            } catch (ConfigManagerException | JAXBException e) {
                logger.error("Can't get configurations for folder " + folder
                        + ": {}, {}", e);
            }
        }
        return new ArrayList<PluginConfig>();

    }
    
    /** Method for getting custom config object by name.
     * @param folder - folder where configurations file are stored
     * @param fileName - Name of custom config file
     * @param clazz - Custom config object class
     * @param clazzArray - Array of classes that should be processed
     * @return
     */
    public final static <T> T getConfigByName(final String folder, final String fileName, Class<T> clazz, Class<?>[] clazzArray) {
        
        T result = null;
        
        List<PluginConfig> configs = null;

        // Without an explicit class list only the target class is used to unmarshal custom
        // content.
        if(clazzArray == null) {        
            configs = ConfigMergeUtility.getPluginConfigsFromFolder(folder, clazz);
        }
        else {
            configs = ConfigMergeUtility.getPluginConfigsFromFolder(folder, clazzArray);
        }
                
        for (PluginConfig pluginConfig : configs) {
            // First config whose name equals fileName wins; a null name throws
            // NullPointerException here.
            if(pluginConfig != null && pluginConfig.getName().equals(fileName)) {
                result = pluginConfig.getCustomConfig(clazz);
                break;
            }        
        }
        
        // Null when no config with that name exists or it has no custom config of this class.
        return result;
    }
    
    /** Method for merging configs with previously defined custom config
     * @param configFile - Config file name
     * @param customFile - Custom config file name
     * @param folder - folder where configurations file are stored
     * @param clazz - Custom config object class
     * @param clazzArray - Array of Custom config classes
     * @return
     */
    public final static <T> T getConfigByMerge(final String configFile, final String customFile, final String folder, Class<T> clazz, Class<?>[] clazzArray) {
        
        // Both files are read with the same classes so the two objects share type T.
        T configObject = ConfigMergeUtility.getConfigByName(folder, configFile, clazz, clazzArray);
        T customObject = ConfigMergeUtility.getConfigByName(folder, customFile, clazz, clazzArray);
        // With no custom file the base config is returned unchanged, possibly null.
        if(customObject == null) {
            return configObject;
        }
        else {
            return ConfigMergeUtility.mergeConfigs(configObject, customObject);
        }               
    }

    /** Method for merging config with custom config
     * @param config
     * @param customConfig
     * @return
     */
    public final static <T> T mergeConfigs(final T config, final T customConfig) {
        // Nothing to merge, so the base config stands.
        if (customConfig == null) {
            return config;
        }

        // Both sides must implement MergableConfig; otherwise the error is logged and the base
        // config is returned unmerged.
        if (config instanceof MergableConfig
                && customConfig instanceof MergableConfig) {
            // Unchecked cast: mergeWithCustom must return an instance of T or the caller fails
            // with ClassCastException.
            return (T) ((MergableConfig) config).mergeWithCustom(customConfig);
        } else {
            logger.error("Failed to merge configs! Configuration objects must implement Mergable interface.");
            return config;
        }
    }

}
