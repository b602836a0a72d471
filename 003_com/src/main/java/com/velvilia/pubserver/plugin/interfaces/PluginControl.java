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
     * @param mappedName
     * @param instanceName
     */
    public void initInstance(String mappedName, String instanceName)
        throws PluginException;

    /**
     * load the physical config information during deployment.
     */
    public void loadServerConfig() throws PluginException;

    /**
     * Updates the Configurations
     * 
     * @param sessionId
     * @param pluginConfigCollection
     */
    public PluginConfigCollection updateConfigurations(String sessionId,
        PluginConfigCollection pluginConfigCollection) throws PluginException;

    /**
     * Delete Configurations
     * 
     * @param sessionId
     * @param pluginConfigCollection
     */
    public PluginConfigCollection deleteConfigurations(String sessionId,
        PluginConfigCollection pluginConfigCollection) throws PluginException;

    /**
     * Create a new Configuration
     * 
     * @param sessionId
     * @param configClass
     * @param properties
     */
    public String createConfiguration(String sessionId, String configClass,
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
     * @param sessionId
     * @param configCollection
     */
    public void afterUpdateConfigurations(String sessionId,
        PluginConfigCollection configCollection) throws PluginException;

    /**
     * This method is called after a delete configuration has been executed. There for
     * also the configCollection is provided.
     * 
     * @param sessionId
     * @param configCollection
     */
    public void afterDeleteConfigurations(String sessionId,
        PluginConfigCollection configCollection) throws PluginException;

    /**
     * This method is called after a create configuration has been executed. There for
     * also the configCollection is provided.
     * 
     * @param sessionId
     * @param configCollection
     */
    public void afterCreateConfigurations(String sessionId,
        PluginConfigCollection configCollection) throws PluginException;

    /**
     * Deprecated and still abstract, so every implementation must still provide it.
     */
    @Deprecated
    public String ping();

}
