/*
 * Loads the renderer font database from plugin configuration, reading a base file and an optional
 * custom file from one config folder and merging the custom one into the base. A
 * ConfigManagerLocal bean is found by JNDI lookup on first use and kept in a static field, as is
 * the InitialContext used for that lookup, so later calls reuse both.
 */
package com.velvilia.pubserver.util;

import com.velvilia.pubserver.appserver.config.ConfigUtils;
import com.velvilia.pubserver.comet.entity.fontdb.FontDataBase;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.exception.ConfigManagerException;

import java.util.Iterator;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FontDbUtils {
  private FontDbUtils() {
    // static methods
  }

  static final Logger LOGGER = LoggerFactory.getLogger(ConfigUtils.class);

  private static ConfigManagerLocal configManagerLocal;
  private static InitialContext ctx;
  private static final String configFolder = "/pubserver/pluginconfig/globals/renderer";
  private static final String configName = "fontdb.xml";
  private static final String customConfigName = "custom_fontdb.xml";

  public static FontDataBase getFontDataBase() throws ConfigManagerException, JAXBException {
    FontDataBase result = null;

    // If the base file is missing the result is null even when a custom file exists; the custom
    // file is merged only when both are found.
    result = getConfig(configFolder, FontDataBase.class, configName);

    FontDataBase custom = getConfig(configFolder, FontDataBase.class, customConfigName);

    if (result != null && custom != null) {
      result.mergeWithCustom(custom);
    }

    return result;
  }

  private static <T> T getConfig(final String folder, final Class<T> configClass, final String fileName)
  throws ConfigManagerException, JAXBException {

    T result = null;

    // Takes the first configuration whose name equals fileName exactly and deserializes it into
    // configClass; with no match, or no configurations at all, the result is null.
    PluginConfigCollection configs = getConfigManager().getConfigs(folder, FontDataBase.class);
    if (configs != null && configs.getKeySetOfConfigurations() != null) {
      Iterator<String> iterator = configs.getKeySetOfConfigurations().iterator();
      while (iterator.hasNext()) {

        String path = iterator.next();
        PluginConfig pluginConfig = configs.getConfig(path);
        if (pluginConfig.getName().equals(fileName)) {
          result = pluginConfig.getCustomConfig(configClass);
          break;
        }
      }
    }

    return result;
  }

  private static ConfigManagerLocal getConfigManager() {
    if (null == configManagerLocal) {
      try {
        InitialContext initialContext = getInitialContext();
        // On a failed lookup the field stays null, so the next call tries the lookup again.
        configManagerLocal = (ConfigManagerLocal) initialContext.lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");
      } catch (NamingException e) {
        LOGGER.error("Can't lookup ConfigManager ! If this error happend during installation you can ignore it");
      }
    }
    return configManagerLocal;
  }

  private static InitialContext getInitialContext() {
    if (null != ctx) {
      return ctx;
    }

    try {
      // If construction fails the stack trace is printed and null is returned, and a later call
      // tries again.
      ctx = new InitialContext();
    } catch (NamingException e) {
      e.printStackTrace();
    }

    return ctx;
  }
}
