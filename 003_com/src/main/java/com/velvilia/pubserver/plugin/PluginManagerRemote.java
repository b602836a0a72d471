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
    
    public void unregisterPluginLib(String pluginLibName);

    /**
     * Plug-ins are tied to a library by its uid, while lookups and removal use library and plug-in
     * names.
     */
    public void registerPlugin(String libUid, String pluginUid, String pluginName, List<PluginConfig> pluginConfigs,
                    List<PluginMethod> methods, String vendor);

    public void unregisterPlugin(String pluginLibName,
                                String pluginName);

    /**
     * The Class argument fixes the type of the returned plug-in reference.
     */
    public <T> T lookupPlugin(String pluginLibName,
                          String pluginName,
                          Class<T> method);

    /**
     * The instanceKey picks one of several instances of the same plug-in; pair it with the
     * three-argument removePluginInstance.
     */
    public <T> T lookupPlugin(String pluginLibName, String pluginName, String instanceKey, Class<T> method);

    /**
     * Looks up by plug-in name alone, without the library name.
     */
    public boolean pluginExist(String pluginName);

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
     * @param pluginLibName
     * @param pluginName
     */
    public void removePluginInstance(String pluginLibName,
                                     String pluginName);

    /**
     * Removes the EJB JNDI session bean reference from the static plugin
     * instances map.
     * 
     * @param pluginLibName
     * @param pluginName
     * @param instance
     */
    public void removePluginInstance(String pluginLibName, String pluginName, String instance);
    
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
     * @param parameters   parameters required by the plug-in method
     * @return result of plug-in method
     * @throws PubServerException
     */
    public Object executeMethod(PluginMethod pluginMethod, Map<String, Object> parameters)
        throws PubServerException;

    /**
     * Executes a plug-in method.
     * 
     * @param methodKey key(name) of the registered plug-in method
     * @param parameters   parameters required by the plug-in method
     * @return result of plug-in method
     * @throws PubServerException
     */
    public Object executeMethod(final String methodKey, final Map<String, Object> parameters)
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
