/*
 * Keeps a mutable set of plugin configurations keyed by path, each held by a
 * PluginConfigDataHandler that stores the source (XML, bytes or a PluginConfig) and optional
 * ConfigFileProperties. The add methods find or create the handler for a path through
 * initOrGetConfig, which picks its binding classes, and then write into it. The read methods look
 * the handler up by path and return null when the path is absent. The login and the default custom
 * classes are fixed at creation and are used for default properties and for new handlers.
 */
package com.velvilia.pubserver.config;

import com.velvilia.pubserver.document.ConfigFileProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

public class PluginConfigCollection implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Created on first use by initAndGetConfigs; every method goes through that helper, so this
   * field itself may be null.
   */
  private Map<String, PluginConfigDataHandler> configs;

  private String login;

  /**
   * Default JAXB binding classes given to handlers created without override classes.
   */
  private Class<?>[] customClazz;

  /**
   * Collections made without a login use "unknown", which then ends up in any default properties
   * built later.
   */
  public static PluginConfigCollection createEmptySet(Class<?>... customClazz) {
    PluginConfigCollection result = new PluginConfigCollection("unknown", customClazz);
    return result;
  }

  public static PluginConfigCollection createEmptySet(String login, Class<?>... customClazz) {
    PluginConfigCollection result = new PluginConfigCollection(login, customClazz);
    return result;
  }

  /**
   * A varargs call with no classes stores an empty array, not null.
   */
  private PluginConfigCollection(String login, Class<?>... customClazz) {
    this.login = login;
    this.customClazz = customClazz;
  };

  public Collection<String> getKeySet() {

    return getKeySetOfConfigurations();
  }

  /**
   * Returns the map's live key view, so later additions or removals show through it.
   */
  public Collection<String> getKeySetOfConfigurations() {

    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

    return configs.keySet();
  }

  /**
   * Lists the paths whose handler has no properties object, for example after addXml without a
   * following addProperties.
   */
  public Collection<String> getMissingPropertiesKeys() {

    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

    List<String> missingProperties = new ArrayList<String>();
    for (String path:configs.keySet()) {
      PluginConfigDataHandler config = configs.get(path);
      if (config.getProperties() == null) {
        missingProperties.add(path);
      }
    }

    return missingProperties;
  }


  /**
   * Lists the paths whose handler reports no source, such as those created only through
   * addProperties.
   */
  public Collection<String> getMissingConfigKeys() {

    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

    List<String> missingConfigs = new ArrayList<String>();
    for (String path:configs.keySet()) {
      PluginConfigDataHandler config = configs.get(path);
      if (config.getSource() == null) {
        missingConfigs.add(path);
      }
    }

    return missingConfigs;
  }

  /**
   * An existing handler at the path is reused and overwritten; overrideClazz only matters when the
   * handler is created here.
   */
  public void addXml(String path, String xml, Class<?>... overrideClazz) {

    PluginConfigDataHandler config = initOrGetConfig(path, overrideClazz);
    config.writeXml(xml);
  }

  public void addData(String path, byte[] data, Class<?>... overrideClazz) {

    PluginConfigDataHandler config = initOrGetConfig(path, overrideClazz);
    config.writeData(data);
  }

  /**
   * Builds properties from the path and this collection's login, replacing any already set.
   */
  public void addDefaultProperties(String path) {
    addProperties(path, new ConfigFileProperties(path, this.login));
  }

  public void addProperties(String path, ConfigFileProperties properties) {

    PluginConfigDataHandler config = initOrGetConfig(path);
    config.setProperties(properties);
  }

  public void addConfig(String path, PluginConfig object, Class<?>... overrideClazz) {

    PluginConfigDataHandler config = initOrGetConfig(path, overrideClazz);
    config.writeConfig(object);
  }

  /**
   * Stores the given handler as is, replacing any handler already at the path.
   */
  public void addConfigDataHandler(String path, PluginConfigDataHandler handle) {
    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();
    configs.put(path, handle);
  }

  /**
   * Copies handler references rather than the handlers themselves, so both collections share them
   * afterwards, and incoming paths overwrite existing ones.
   */
  public void addConfigCollection(PluginConfigCollection collection) {
    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();
    configs.putAll(collection.initAndGetConfigs());
  }

  /**
   * No override classes are passed, so handlers created here use the collection's default classes.
   */
  public void addXmlMap(Map<String, String> configs) {

    for (String path:configs.keySet()) {
      addXml(path, configs.get(path));
    }
  }

  /**
   * Returns null for an unknown path; a handler that cannot produce a PluginConfig passes its
   * JAXBException on.
   */
  public PluginConfig getConfig(String path) throws JAXBException {

    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

    PluginConfigDataHandler handle = configs.get(path);
    if (handle != null) {
      return handle.readConfig();
    } else {
      return null;
    }
  }

  public PluginConfigDataHandler getConfigDataHandler(String path) {
    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();
    return configs.get(path);
  }

  public String getXml(String path) throws JAXBException {

    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

    PluginConfigDataHandler handle = configs.get(path);
    if (handle != null) {
      return handle.readXml();
    } else {
      return null;
    }
  }

  /**
   * Holds one entry per path; a path whose handler gives null XML maps to null.
   */
  public Map<String, String> getXmlMap() throws JAXBException {

    HashMap<String, String> configurations = new HashMap<String, String>();

    Collection<String> keys = getKeySet();
    for (String path:keys) {
      configurations.put(path, getXml(path));
    }

    return configurations;
  }

  /**
   * Keys are cut after the last slash, for example "plugins/db/main.xml" becomes "main.xml"; two
   * paths with the same last segment collide, and whichever the HashMap iterates last wins.
   */
  public Map<String, String> getXmlMapWithoutFullPath() throws JAXBException {

    HashMap<String, String> configurations = new HashMap<String, String>();

    Collection<String> keys = getKeySet();
    for (String path:keys) {
      if (path.lastIndexOf("/") >= 0) {
        configurations.put(path.substring(path.lastIndexOf("/")+1), getXml(path));
      } else {
        configurations.put(path, getXml(path));
      }
    }

    return configurations;
  }


  public Class<?>[] getCustomClass() {
    return this.customClazz;
  }

  /**
   * Returns the classes the handler at the path was built with, which may differ from the
   * collection defaults, or null if the path is absent.
   */
  public Class<?>[] getCustomClass(String path) {

    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

    PluginConfigDataHandler handle = configs.get(path);
    if (handle != null) {
      return handle.getCustomClass();
    } else {
      return null;
    }
  }

  /**
   * An unknown path gives null; a known path without properties gets freshly built defaults that
   * are returned but not stored, so containsProperties still reports false for it.
   */
  public ConfigFileProperties getProperties(String path) {

    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

    if (configs.get(path) == null) {
      return null;
    }

    PluginConfigDataHandler config = configs.get(path);
    if (config.getProperties() == null) {
      return PluginConfigDataHandler.createDefaultProperties(this.login, path);
    }
    else {
      return config.getProperties();
    }
  }

  public void removeConfig(String path) {

    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();
    configs.remove(path);
  }

  public int size() {

    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();
    return configs.size();
  }

  public boolean containsConfiguration(String path) {

    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

    return configs.containsKey(path);
  }

  public boolean containsProperties(String path) {

    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();

    if (configs.containsKey(path)) {
      PluginConfigDataHandler config = configs.get(path);

      return (config.getProperties() != null);
    }
    else {
      return false;
    }
  }

  private Map<String, PluginConfigDataHandler> initAndGetConfigs() {

    if (configs == null) {
      configs = new HashMap<String, PluginConfigDataHandler>();
    }

    return configs;
  }

  /**
   * The classes are chosen only when the handler is created: a later addXml("a.xml", xml,
   * Other.class) on an existing path keeps the classes from the first call.
   */
  private PluginConfigDataHandler initOrGetConfig(String path,
      Class<?>... overrideClazz) {
    Map<String, PluginConfigDataHandler> configs = initAndGetConfigs();
    PluginConfigDataHandler config = configs.get(path);

    if (config == null) {
      Class<?>[] localClazz;
      // a call without override classes passes an empty array, so fall back to the collection's classes then
      if (overrideClazz != null && overrideClazz.length > 0) {
        localClazz = overrideClazz;
      } else {
        localClazz = customClazz;
      }

      config = new PluginConfigDataHandler(localClazz);
      configs.put(path, config);
    }

    return config;
  }
}
