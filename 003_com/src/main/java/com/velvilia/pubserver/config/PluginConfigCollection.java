package com.velvilia.pubserver.config;

import com.velvilia.pubserver.document.ConfigFileProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

/**
 * This class provides an data structure used for plugin configurations. This object is typically used when loading a
 * plugin or storing a plugin project.
 * 
 */
public class PluginConfigCollection implements Serializable
{
    /**
     * Map of logical path to data handler, created lazily by initAndGetConfigs(); login is used
     * for default properties and customClazz for handlers created without override classes.
     */
    private static final long serialVersionUID = 1L;

    private Map<String, PluginConfigDataHandler> configs;
    private String login;
    private Class<?>[] customClazz;

    /**
     * Constructs an empty PluginConfigCollection with username "unknown".
     * 
     * @param customClazz Set of classes of all custom configs.
     * 
     * @return Empty PluginConfigCollection.
     */
    public static PluginConfigCollection createEmptySet(Class<?>... customClazz)
    {
        return new PluginConfigCollection("unknown", customClazz);
    }

    /**
     * Constructs an empty PluginConfigCollection with given username.
     * 
     * @param login Username.
     * @param customClazz Set of classes of all custom configs.
     * 
     * @return Empty PluginConfigCollection.
     */
    public static PluginConfigCollection createEmptySet(String login, Class<?>... customClazz)
    {
        return new PluginConfigCollection(login, customClazz);
    }

    /**
     * Constructs a copy of the given PluginConfigCollection which shares its data handlers.
     * 
     * @param source PluginConfigCollection to copy.
     * 
     * @return Copy of PluginConfigCollection.
     */
    public static PluginConfigCollection createCopy(PluginConfigCollection source)
    {
        // Shallow copy: the map is new, but handlers and the customClazz array are shared, so
        // writes through a handler show in both collections.
        PluginConfigCollection result = new PluginConfigCollection(source.login, source.customClazz);
        for (String path : source.getKeySet())
        {
            result.addConfigDataHandler(path, source.getConfigDataHandler(path));
        }
        return result;
    }

    /**
     * Private; instances come only from the static factories. The varargs array is stored as
     * given, not copied.
     */
    private PluginConfigCollection(String login, Class<?>... customClazz)
    {
        this.login = login;
        this.customClazz = customClazz;
    }

    /**
     * Returns a set with all logical paths of associated pluginConfig objects. This method only a wrapper for
     * getKeySetOfConfigurations().
     * 
     * @return Set with all logical paths.
     */
    public Collection<String> getKeySet()
    {
        return getKeySetOfConfigurations();
    }

    /**
     * Returns a set with all logical paths of associated pluginConfig objects.
     * 
     * @return Set with all logical paths.
     */
    public Collection<String> getKeySetOfConfigurations()
    {
        // Returns the live key set; removing from it removes entries from this collection.
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();
        return configs.keySet();
    }

    /**
     * Returns a list with all logical paths of attached properties which are missing in this collection.
     * 
     * @return List with all logical paths with missing properties.
     */
    public Collection<String> getMissingPropertiesKeys()
    {
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

        List<String> missingProperties = new ArrayList<String>();
        for (String path : configs.keySet())
        {
            PluginConfigDataHandler config = configs.get(path);
            // Counts a path as missing only when its handler has no properties;
            // getProperties(String) would still return defaults for it.
            if (config.getProperties() == null)
            {
                missingProperties.add(path);
            }
        }
        return missingProperties;
    }

    /**
     * Returns a list with all logical paths of attached binary or text documents which are missing in this collection.
     * 
     * @return List with all logical paths with missing documents.
     */
    public Collection<String> getMissingConfigKeys()
    {
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

        List<String> missingConfigs = new ArrayList<String>();
        for (String path : configs.keySet())
        {
            PluginConfigDataHandler config = configs.get(path);
            if (config.getSource() == null)
            {
                missingConfigs.add(path);
            }
        }
        return missingConfigs;
    }

    /**
     * Adds an XML config string.
     * 
     * @param path Logical path of configuration object.
     * @param xml XML based config string.
     * @param overrideClazz Override default custom classes for this particular object.
     */
    public void addXml(String path, String xml, Class<?>... overrideClazz)
    {
        // The override classes apply only when this call creates the handler; for an existing path
        // they are ignored.
        PluginConfigDataHandler config = initOrGetConfig(path, overrideClazz);
        config.writeXml(xml);
    }

    /**
     * Add binary or text data associated to the object.
     * 
     * @param path Logical path of associated object.
     * @param data Binary or text data.
     * @param overrideClazz Override default custom classes for this particular object.
     */
    public void addData(String path, byte[] data, Class<?>... overrideClazz)
    {
        PluginConfigDataHandler config = initOrGetConfig(path, overrideClazz);
        config.writeData(data);
    }

    /**
     * Creates default properties for associated object.
     * 
     * @param path Logical path of associated object.
     */
    public void addDefaultProperties(String path)
    {
        // Default properties are stamped with this collection's login.
        addProperties(path, new ConfigFileProperties(path, login));
    }

    /**
     * Adds properties for the associated object.
     * 
     * @param path Logical path of associated object.
     * @param properties Properties object.
     */
    public void addProperties(String path, ConfigFileProperties properties)
    {
        // Uses the collection's default classes when it creates the handler.
        PluginConfigDataHandler config = initOrGetConfig(path);
        config.setProperties(properties);
    }

    /**
     * Adds a config object.
     * 
     * @param path Logical path of associated object.
     * @param object PluginConfig object.
     * @param overrideClazz Override default custom classes for this particular object.
     */
    public void addConfig(String path, PluginConfig object, Class<?>... overrideClazz)
    {
        PluginConfigDataHandler config = initOrGetConfig(path, overrideClazz);
        config.writeConfig(object);
    }

    /**
     * Adds an existing PluginConfigDataHandler to this collection.
     * 
     * @param path Logical path of associated object.
     * @param pluginConfigDataHandler PluginConfigDataHandler.
     */
    public void addConfigDataHandler(String path, PluginConfigDataHandler pluginConfigDataHandler)
    {
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();
        configs.put(path, pluginConfigDataHandler);
    }

    /**
     * Adds all config of a given collection and overwrites existing paths.
     * 
     * @param collection to add.
     */
    public void addConfigCollection(PluginConfigCollection collection)
    {
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();
        // Handlers of the other collection are shared, not copied, and replace existing entries
        // for the same paths.
        configs.putAll(collection.initAndGetConfigs());
    }

    /**
     * Adds and parses xml strings from a given map with logical paths as key.
     * 
     * @param configs Map with logical paths as keys and corresponding xml strings.
     */
    public void addXmlMap(Map<String, String> configs)
    {
        if (configs != null)
        {
            for (String path : configs.keySet())
            {
                // Uses the default custom classes, since no override is passed.
                addXml(path, configs.get(path));
            }
        }
    }

    /**
     * Returns an PluginConfig object for a given logical path.
     * 
     * @param path Config path.
     * @return PluginConfig object or null if no config available for given path.
     * @throws JAXBException Technical error.
     */
    public PluginConfig getConfig(String path) throws JAXBException
    {
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

        PluginConfigDataHandler pluginConfigDataHandler = configs.get(path);
        if (pluginConfigDataHandler != null)
        {
            return pluginConfigDataHandler.readConfig();
        }
        return null;
    }

    /**
     * Returns a PluginConfigDataHandler object for a given logical path.
     * 
     * @param path Config path.
     * @return PluginConfigDataHandler object or null if no config available for given path.
     */
    public PluginConfigDataHandler getConfigDataHandler(String path)
    {
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();
        return configs.get(path);
    }

    /**
     * Returns a config xml string for a given logical path.
     * 
     * @param path Config path.
     * @return XML string or null if no config available for given path.
     * @throws JAXBException Technical error.
     */
    public String getXml(String path) throws JAXBException
    {
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();
        PluginConfigDataHandler pluginConfigDataHandler = configs.get(path);
        if (pluginConfigDataHandler != null)
        {
            return pluginConfigDataHandler.readXml();
        }
        return null;
    }

    /**
     * Returns a map with all logical paths as key and corresponding xml config as value.
     * 
     * @return Map with logical path keys and xml string values.
     * @throws JAXBException Technical error.
     */
    public Map<String, String> getXmlMap() throws JAXBException
    {
        HashMap<String, String> configurations = new HashMap<String, String>();
        for (String path : getKeySet())
        {
            configurations.put(path, getXml(path));
        }
        return configurations;
    }

    /**
     * Returns a map with the filename as key and corresponding xml config as value.
     * 
     * @return Map with filenames as keys and xml string values.
     * @throws JAXBException Technical error.
     */
    public Map<String, String> getXmlMapWithoutFullPath() throws JAXBException
    {
        HashMap<String, String> configurations = new HashMap<String, String>();
        for (String path : getKeySet())
        {
            // Keeps only the part after the last slash; two paths with the same file name
            // overwrite each other, and the last one iterated wins in HashMap order.
            if (path.lastIndexOf("/") >= 0)
            {
                configurations.put(path.substring(path.lastIndexOf("/") + 1), getXml(path));
            }
            else
            {
                configurations.put(path, getXml(path));
            }
        }
        return configurations;
    }

    /**
     * Returns set of custom classes.
     * 
     * @return Set of custom classes.
     */
    public Class<?>[] getCustomClass()
    {
        // Returns the internal array itself, so changes to it affect handlers created later.
        return customClazz;
    }

    /**
     * Returns set of custom classes of given path.
     * 
     * @param path Config path.
     * @return Set of custom classes.
     */
    public Class<?>[] getCustomClass(String path)
    {
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

        PluginConfigDataHandler pluginConfigDataHandler = configs.get(path);
        if (pluginConfigDataHandler != null)
        {
            return pluginConfigDataHandler.getCustomClass();
        }
        return null;
    }

    /**
     * Returns properties for a given logical path.
     * 
     * @param path Logical path of associated object.
     * @return Properties or null if no object is associated.
     */
    public ConfigFileProperties getProperties(String path)
    {
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

        // Unknown paths return null, while known paths without properties get freshly created
        // defaults that are not stored.
        if (configs.get(path) == null)
        {
            return null;
        }
        PluginConfigDataHandler config = configs.get(path);
        if (config.getProperties() == null)
        {
            return PluginConfigDataHandler.createDefaultProperties(login, path);
        }

        return config.getProperties();
    }

    /**
     * Removes config and properties from this collection for a given logical path.
     * 
     * @param path Logical path of associated object.
     */
    public void removeConfig(String path)
    {
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

        configs.remove(path);
    }

    /**
     * Returns number of config entries in this collection.
     * 
     * @return number of entries.
     */
    public int size()
    {
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

        return configs.size();
    }

    /**
     * Returns true if collection is empty.
     * 
     * @return true if collection is empty.
     */
    public boolean isEmpty()
    {
        // Reads the field directly so an empty check does not create the map.
        return configs == null || configs.isEmpty();
    }

    /**
     * Returns if a config object exists for a given logical path.
     * 
     * @param path Logical path of associated object.
     * @return true if object exists. Otherwise false.
     */
    public boolean containsConfiguration(String path)
    {
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();
        return configs.containsKey(path);
    }

    /**
     * Returns if properties exists for a given logical path.
     * 
     * @param path Logical path of associated object.
     * @return true if properties exists. Otherwise false.
     */
    public boolean containsProperties(String path)
    {
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

        PluginConfigDataHandler config = configs.get(path);
        return config != null && config.getProperties() != null;
    }

    /**
     * Single point of lazy creation; every accessor but isEmpty() and clear() goes through it.
     */
    private Map<String, PluginConfigDataHandler> initAndGetConfigs()
    {
        if (configs == null)
        {
            configs = new HashMap<String, PluginConfigDataHandler>();
        }
        return configs;
    }

    private PluginConfigDataHandler initOrGetConfig(String path, Class<?>... overrideClazz)
    {
        Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

        PluginConfigDataHandler config = configs.get(path);
        if (config == null)
        {
            // A call with no override arguments passes an empty array, not null, so an empty
            // override falls back to the defaults just as null does.
            Class<?>[] localClazz = overrideClazz != null && overrideClazz.length > 0 ? overrideClazz : customClazz;
            config = new PluginConfigDataHandler(localClazz);
            configs.put(path, config);
        }

        return config;
    }

    /**
     * Clears the shared map in place; copies made by createCopy have their own maps and are not
     * affected.
     */
    public void clear()
    {
        if (configs != null)
        {
            configs.clear();
        }
    }
}
