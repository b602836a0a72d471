package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.model.Plugin;
import com.velvilia.pubserver.plugin.entitydata.ConnectorPlugin;
import com.velvilia.pubserver.plugin.interfaces.AuthenticationLocal;

import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

/**
 * Remote EJB view: arguments and results cross the bean boundary, so they must be serializable for
 * remote callers.
 */
@Remote
public interface PluginManagerRemote {

    /**
     * The boolean reports whether the library was registered.
     */
    public boolean registerPluginLib(PluginLibraryControl pluginLib);
    
    public void unregisterPluginLib(String pluginLibUID);

    /**
     * Plug-ins are tied to a library by its uid and registered under their mapped name and JNDI
     * name; lookups and removal use the mapped name.
     */
    public void registerPlugin(String libUid, String mappedName, String jndi, List<PluginConfig> pluginConfigs,
                    List<PluginMethod> methods, String tags);

    public void unregisterPlugin(String pluginLibUID,
                                String mappedName);

    /**
     * The Class argument fixes the type of the returned plug-in reference.
     */
    public <T> T lookupPlugin(String mappedName,
                          String sessionId,
                          Class<T> type);

    /**
     * The instanceKey picks one of several instances of the same plug-in; pair it with the
     * three-argument removePluginInstance.
     */
    public <T> T lookupPlugin(String mappedName, String sessionId, String instanceKey, Class<T> type);

    /**
     * Looks up by the plug-in's mapped name alone (its JNDI name matches as well).
     */
    public boolean pluginExist(String mappedName);

    /**
     * Obtains a list of all active connectors objects.
     * 
     * @return List<ConnectorPlugin> of active connectors
     */
    public List<ConnectorPlugin> getActiveConnectors();

    /**
     * Get JNDI name for a plugin.
     * 
     * @param mappedName mapped name of the plugin
     * @return JNDI name
     */
    public String getJDNINameForPlugin(final String mappedName);

    /**
     * Removes the EJB JNDI session bean reference from the static plugin
     * instances map.
     * 
     * @param mappedName
     * @param sessionId
     */
    public void removePluginInstance(String mappedName,
                                     String sessionId);

    /**
     * Removes the EJB JNDI session bean reference from the static plugin
     * instances map.
     * 
     * @param mappedName
     * @param sessionId
     * @param instance
     */
    public void removePluginInstance(String mappedName, String sessionId, String instance);
    
    /**
     * Provides plugin methods with the given type.
     * 
     * @param type Method type
     * @return List of plugin methods
     */
    public List<PluginMethod> getPluginMethodsByType(final String type);

    /**
     * Provides all plugin methods of the given plugin.
     * 
     * @param pluginName Unique (full qualified) name of plugin
     * @return List of PluginMethods
     */
    public List<PluginMethod> getPluginMethodsOfPlugin(final String pluginName);

    /**
     * Provides plugin methods of the given plugin with the given type.
     * 
     * @param pluginName Unique (full qualified) name of plugin
     * @param type Method type
     * @return List of PluginMethods
     */
    public List<PluginMethod> getPluginMethodsOfPluginByType(final String pluginName, final String type);

    /**
     * Provides registered PluginMethod.
     * 
     * @param pluginMethod
     * @return fully qualified PluginMethod
     * @throws PubServerException
     */
    public PluginMethod getRegisteredMethod(PluginMethod pluginMethod)
        throws PubServerException;

    /**
     * Executes a plug-in method.
     * 
     * @param pluginMethod Unique qualified plug-in method
     * @param constants   mapping of the constants in the method's call string to their values
     * @return result of plug-in method
     * @throws PubServerException
     */
    public Object executeMethod(PluginMethod pluginMethod, Map<String, Object> constants)
        throws PubServerException;

    /**
     * Executes a plug-in method.
     * 
     * @param statement call string of the plug-in method
     * @param constants   mapping of the constants in the call string to their values
     * @return result of plug-in method
     * @throws PubServerException
     */
    public Object executeMethod(final String statement, final Map<String, Object> constants)
        throws PubServerException;

    /**
     * Returns a list of authentication plug-ins.
     * 
     * @return List of {@link AuthenticationLocal} objects
     */
    public List<AuthenticationLocal> getAuthenticationPluginList();

    /**
     * get registered plugin method by key
     * 
     * @param key
     * @return pluginMethod 
     */
    public PluginMethod getPluginMethodByKey(String key);


    /**
     * Provides the active plug-ins matching the given tags.
     * 
     * @param pluginTags
     */
    public List<Plugin> getActivePluginsByTags(final String pluginTags);

}
