package com.velvilia.pubserver.appserver.checkplugins;

import com.velvilia.pubserver.appserver.config.ConfigUtils;
import com.velvilia.pubserver.appserver.config.MandatoryPluginInfo;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.plugin.PluginLibraryControl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class CheckPlugins.
 */
public class CheckPlugins {

    /** The Constant LOGGER. */
    final static Logger LOGGER = LoggerFactory.getLogger(CheckPlugins.class);

    /**
     * Mandatory plugins started.
     * 
     * @return CheckMandatoryPluginsResult
     */
    public static CheckMandatoryPluginsResult mandatoryPluginsStarted() {
        // The result starts as true with an empty list, so a missing or unreadable config counts
        // as all plugins started.
        CheckMandatoryPluginsResult result = new CheckMandatoryPluginsResult();
        List<MandatoryPluginInfo> pluginsList = getMandatoryPluginsList();
        // The list is null when the config cannot be read or no config file exists. That case is
        // treated as having no mandatory plugins.
        if (null != pluginsList) {
            for (MandatoryPluginInfo mandatoryPluginInfo : pluginsList) {
                // Every entry is checked, and all missing names are collected rather than stopping
                // at the first one. A name listed twice in the default file is reported twice.
                boolean pluginExists = checkPluginExists(mandatoryPluginInfo.getApplicationName());
                if (!pluginExists) {
                    result.setResult(false);
                    result.getMissingPlugins().add(mandatoryPluginInfo.getApplicationName());
                }
            }
        }
        return result;
    }

    /**
     * Checks if the plugin started.
     * 
     * @param applicationName
     *            the application name
     * @return true, if the plugin is already started
     */
    private static boolean checkPluginExists(String applicationName) {
        return PluginLibraryControl.isPluginLibraryStarted(applicationName);
    }

    /**
     * Gets the mandatory plugins from the mandatoryPlugins.xml
     * 
     * @return the mandatory plugins list.
     */
    private static List<MandatoryPluginInfo> getMandatoryPluginsList() {
        List<MandatoryPluginInfo> result = null;
        ConfigUtils cfu = new ConfigUtils();
        try {
            result = cfu.getMandatoryPluginsList();
        } catch (ConfigManagerException | JAXBException e) {
            // Read failures are swallowed and logged only at trace level, so at default log levels
            // the plugin check passes silently.
            LOGGER.trace("Can't read mandatory plugins info: {}", e.getMessage());
        }
        return result;
    }

    /**
     * The Class CheckMandatoryPluginsResult.
     */
    public static class CheckMandatoryPluginsResult {

        /** The result. */
        private boolean result = true;

        /** The missing plugins. */
        private List<String> missingPlugins = new ArrayList<String>();

        /**
         * Checks if is result.
         * 
         * @return true, if is result
         */
        public boolean isResult() {
            return result;
        }

        /**
         * Sets the result.
         * 
         * @param result
         *            the new result
         */
        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * Gets the missing plugins.
         * 
         * @return the missing plugins
         */
        public List<String> getMissingPlugins() {
            // This returns the live list. mandatoryPluginsStarted adds to it directly.
            return missingPlugins;
        }

        /**
         * Sets the missing plugins.
         * 
         * @param missingPlugins
         *            the new missing plugins
         */
        public void setMissingPlugins(List<String> missingPlugins) {
            this.missingPlugins = missingPlugins;
        }
    }
}
