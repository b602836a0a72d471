package com.velvilia.pubserver.appserver.config;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.exception.ConfigManagerException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ConfigUtils.
 */
public class ConfigUtils {
    
    /** The Constant LOGGER. */
    final static Logger LOGGER = LoggerFactory.getLogger(ConfigUtils.class);
    
    /** The config manager local. */
    private ConfigManagerLocal configManagerLocal;
    
    /** The ctx. */
    private InitialContext ctx;
    
    /** The clazz array. */
    private Class<?>[] clazzArray = { MandatoryPlugins.class, MandatoryPluginInfo.class };
    
    /** The config folder. */
    private String configFolder = "/pubserver/pluginconfig/globals/lifecycle";
    
    /** The config name. "mandatoryPlugins" */
    private final String configName = "mandatoryPlugins.xml";	// default, generic
    
    /** The customer config name. "customerPlugins" */
    private final String customerConfigName = "customerPlugins.xml";	// customer-specific
    
    /** The custom config name. "custom_mandatoryPlugins" */
    private final String customConfigName = "custom_mandatoryPlugins.xml";
    
    /**
     * Gets the mandatory plugins list from mandatoryPlugins.xml.
     *
     * @return the mandatory plugins list
     * @throws ConfigManagerException the config manager exception
     * @throws JAXBException the JAXB exception
     */
    public List<MandatoryPluginInfo> getMandatoryPluginsList() throws ConfigManagerException, JAXBException {
        // The default file is loaded first. Then custom_mandatoryPlugins.xml is merged if present;
        // only when it is absent is customerPlugins.xml merged instead, never both. The method
        // returns null if no file yields entries.
        MandatoryPlugins plugins = null;
        List<MandatoryPluginInfo> result = null;
        // load default-generic mandatoryPlugins.xml
        plugins = getConfig(configFolder, MandatoryPlugins.class, configName);
        if (plugins != null) {
            // This is the unmarshalled object's own list, so merged entries are appended to it.
            result = plugins.getPluginInfos();
        }
        // load custom_mandatoryPlugins.xml, adds its plugins to those from default-generic
        plugins = getConfig(configFolder, MandatoryPlugins.class, customConfigName);
        if (plugins != null) {
            List<MandatoryPluginInfo> customerPlugins = plugins.getPluginInfos();
            // result is still null here when the default file is missing or has no entries.
            if (result == null) {
                result = new ArrayList<>();
            }
            addToResult(customerPlugins, result);
        // otherwise load customerPlugins.xml, adds its plugins to those from default-generic
        } else {
        	plugins = getConfig(configFolder, MandatoryPlugins.class, customerConfigName);
        	if (plugins != null) {
        		List<MandatoryPluginInfo> customerPlugins = plugins.getPluginInfos();
        		if (result == null) {
        			result = new ArrayList<>();
        		}
        		addToResult(customerPlugins, result);
        	}
        }
        return result;
    }

    /**
     * Adds the to result.
     *
     * @param customerPlugins the customer plugin infos
     * @param result the result
     */
    private void addToResult(List<MandatoryPluginInfo> customerPlugins, List<MandatoryPluginInfo> result) {
        if (customerPlugins != null) {
            for (MandatoryPluginInfo mandatoryPluginInfo : customerPlugins) {
                // Matching is by application name, and the first occurrence wins. Because result
                // grows while looping, duplicates inside the merged file are dropped too, but
                // duplicates already in the default list remain.
                if (!pluginAlreadyInResult(mandatoryPluginInfo.getApplicationName(), result)) {
                    result.add(mandatoryPluginInfo);
                }
            }

        }
    }

    /**
     * Check if the plugin for the library name already in the result list.
     *
     * @param libraryName the library name
     * @param resultList the result list
     * @return true, if the library is in list
     */
    private boolean pluginAlreadyInResult(String libraryName, List<MandatoryPluginInfo> resultList) {
        boolean result = false;
        for (MandatoryPluginInfo pluginInfo : resultList) {
            if (pluginInfo.getApplicationName().equals(libraryName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Gets the config with the param clazz.
     *
     * @param <T> the generic type
     * @param folder the folder
     * @param clazz the clazz
     * @param configName the config name
     * @return the config
     * @throws ConfigManagerException the config manager exception
     * @throws JAXBException the JAXB exception
     */
    private <T> T getConfig(String folder, Class<T> clazz, String configName) throws ConfigManagerException,
            JAXBException {
        T result = null;
        // The whole folder is fetched again on every call, so one list lookup fetches it up to
        // three times. clazzArray lets both JAXB classes be bound.
        ConfigManagerLocal configManager = getConfigManager();
        if (null == configManager) {
            return result;
        }
        PluginConfigCollection configs = configManager.getConfigs(folder, clazzArray);
        if (null != configs && null != configs.getKeySetOfConfigurations()) {
            for (Iterator<String> iterator = configs.getKeySetOfConfigurations().iterator(); iterator.hasNext();) {
                String path = iterator.next();
                PluginConfig tempConfig = configs.getConfig(path);
                // Names must match exactly. If several configs share a name, the key set's
                // iteration order decides which one is used.
                if (tempConfig.getName().equals(configName)) {
                    result = tempConfig.getCustomConfig(clazz);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Gets the config manager.
     *
     * @return the config manager
     */
    private ConfigManagerLocal getConfigManager() {
        // The lookup happens lazily once and is cached. After a NamingException the field stays
        // null and the lookup is retried on the next call.
        if (null == configManagerLocal) {
            try {
                InitialContext initialContext = getInitialContext();
                configManagerLocal = (ConfigManagerLocal) initialContext
                        .lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");
            } catch (NamingException e) {
                LOGGER.error("Can't lookup ConfigManager ! If this error happend during installation you can ignore it");
            }
        }
        return configManagerLocal;
    }

    /**
     * Gets the initial context.
     *
     * @return the initial context
     */
    private InitialContext getInitialContext() {
        // The context is cached after the first success. If construction fails, null is returned
        // and creation is retried on the next call.
        if (null != ctx) {
            return ctx;
        } else {
            try {
                ctx = new InitialContext();
            } catch (NamingException e) {
                e.printStackTrace();
            }
            return ctx;
        }
    }
}
