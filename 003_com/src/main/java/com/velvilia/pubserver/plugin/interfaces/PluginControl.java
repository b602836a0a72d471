package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.plugin.exception.PluginException;

import java.util.Map;

/**
 * Controlling methods for every Connector Plugin
 */
public interface PluginControl {

    /**
     * Init an Instance
     * 
     * @param instanceId
     * @param versionNumber
     */
    public void initInstance(String instanceId, String versionNumber)
        throws PluginException;

    /**
     * load the physical config information during deployment.
     */
    public void loadServerConfig() throws PluginException;

    /**
     * Updates the Configurations
     * 
     * @param instanceId
     * @param pluginConfigCollection
     */
    public PluginConfigCollection updateConfigurations(String instanceId,
        PluginConfigCollection pluginConfigCollection) throws PluginException;

    /**
     * Delete Configurations
     * 
     * @param instanceId
     * @param pluginConfigCollection
     */
    public PluginConfigCollection deleteConfigurations(String instanceId,
        PluginConfigCollection pluginConfigCollection) throws PluginException;

    /**
     * Create a new Configuration
     * 
     * @param instanceId
     * @param pluginName
     * @param properties
     */
    public String createConfiguration(String instanceId, String pluginName,
        Map<String, Object> properties) throws PluginException;

    /**
     * Available during updating a set of pluginConfigs. Any kind of configuration item
     * per projectInstance can be verified here
     * 
     * @param configCollection
     *            the module config collection
     * @throws PluginException
     *             thrown if the current configuration is invalid
     */
    public default void validateConfigurations(PluginConfigCollection configCollection)
        throws PluginException {

    }

    /**
     * This method is called after a update configuration has been executed. There for
     * also the configCollection is provided.
     * 
     * @param versionNumber
     * @param configCollection
     */
    public void afterUpdateConfigurations(String versionNumber,
        PluginConfigCollection configCollection) throws PluginException;

    /**
     * This method is called after a delete configuration has been executed. There for
     * also the configCollection is provided.
     * 
     * @param versionNumber
     * @param configCollection
     */
    public void afterDeleteConfigurations(String versionNumber,
        PluginConfigCollection configCollection) throws PluginException;

    /**
     * This method is called after a create configuration has been executed. There for
     * also the configCollection is provided.
     * 
     * @param versionNumber
     * @param configCollection
     */
    public void afterCreateConfigurations(String versionNumber,
        PluginConfigCollection configCollection) throws PluginException;

    /**
     * Deprecated and still abstract, so every implementation must still provide it.
     */
    @Deprecated
    public String ping();

}
