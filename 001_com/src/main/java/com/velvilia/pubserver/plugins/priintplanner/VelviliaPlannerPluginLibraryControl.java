package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.document.ConfigFileProperties;
import com.velvilia.pubserver.document.Document;
import com.velvilia.pubserver.document.exception.DocumentManagerException;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.BriefingTab;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.CreateDialog;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.Grouping;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.InputField;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.PagesTab;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.PlanningConfiguration;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.PlanningTab;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.SaveMethod;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.TabConfig;
import com.velmedex.planning.ejb.gui.ContextMenu;
import com.velmedex.planning.ejb.gui.Entry;
import com.velmedex.planning.ejb.gui.Item;
import com.velmedex.planning.ejb.gui.Translation;
import com.velmedex.planning.ejb.gui.Translations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plugin library for plugin <code>VelviliaPlannerPlugin</code>.
 *
 * @see VelviliaPlannerPlugin
 */
@Singleton
@Startup
@PubServerPluginLibrary(
    id = "com.velvilia.pubserver.plugins.priintplanner"
    , label = "VelviliaPlanner"
    , url = ""
    , vendor = "velvilia.com"
    , version = "1.3"
    , type = PluginLibraryControl.PluginType.SERVICE
    , configClasses = {
        Translations.class
        , Translation.class
        , Entry.class
        , PlanningConfiguration.class
        , Grouping.class
        , SaveMethod.class
        , CreateDialog.class
        , InputField.class
        , ContextMenu.class
        , Item.class
        , TabConfig.class
        , PlanningTab.class
        , PagesTab.class
        , BriefingTab.class })
public class VelviliaPlannerPluginLibraryControl extends PluginLibraryControl {
	private static final String VERSION_1_2 = "1.2";

	private static final String VERSION_1_1 = "1.1";

	private static final String VERSION_1_0 = "1.0";

	private static final String MIGRATING_PLANNING_CONFIG_FROM_VERSION_TO_VERSION = "Migrating PlanningConfig from version {} to version {}";

	private static final String REPAIR_PROCESS_OF_CONFIG_FILE_PROPERTIES_OF_MOVED_PLANNING_FAILED = "Repair process of Config File Properties of Moved planning failed: ";

	private static final String MIGRATING_BRIEFING_CONFIG_FROM_VERSION_1_0_TO_VERSION_1_1_IS_NOT_POSSIBLE_THE_NEW_REPOSITORY_PATH_DOES_NOT_EXIST = "Migrating BriefingConfig from version 1.0 to version 1.1 is not possible. The new repository path ({}) does not exist.";
    private static final String MIGRATING_PLANNING_CONFIG_FROM_VERSION_1_0_TO_VERSION_1_1_IS_NOT_POSSIBLE_THE_NEW_REPOSITORY_PATH_DOES_NOT_EXIST = "Migrating PlanningConfig from version 1.0 to version 1.1 is not possible. The new repository path ({}) does not exist.";
	/**
	 * PubServer plugin config paths for briefing; see migration procedure in
	 * <code>beforeVersionChange(String)</code>.
	 *
	 * @see VelviliaPlannerPluginLibraryControl#beforeVersionChange(String)
	 */
	private static final String PUBSERVER_PLUGINCONFIG_COM_VELVILIA_PUBSERVER_PLUGINS_PRIINTPLANNER_VELVILIA_PLANNER_PLUGIN_WERK_II_CUSTOM_BRIEFING = "/pubserver/pluginconfig/com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin/VelmeDex/custom/briefing";

	/**
	 * PubServer plugin config paths for planning; see migration procedure in
	 * <code>beforeVersionChange(String)</code>.
	 *
	 * @see VelviliaPlannerPluginLibraryControl#beforeVersionChange(String)
	 */
	private static final String PUBSERVER_PLUGINCONFIG_COM_VELVILIA_PUBSERVER_PLUGINS_PLANNINGPLUGIN_PLANNING_PLUGIN = "/pubserver/pluginconfig/com.velvilia.pubserver.plugins.planningplugin.PlanningPlugin";

	/**
	 * PubServer plugin config paths for planning; see migration procedure in
	 * <code>beforeVersionChange(String)</code>.
	 *
	 * @see VelviliaPlannerPluginLibraryControl#beforeVersionChange(String)
	 */
	private static final String PUBSERVER_PLUGINCONFIG_COM_VELVILIA_PUBSERVER_PLUGINS_PLANNINGPLUGIN_PLANNING_PLUGIN_WERK_II = "/pubserver/pluginconfig/com.velvilia.pubserver.plugins.planningplugin.PlanningPlugin/VelmeDex";

	/**
	 * PubServer plugin config paths for planning; see migration procedure in
	 * <code>beforeVersionChange(String)</code>.
	 *
	 * @see VelviliaPlannerPluginLibraryControl#beforeVersionChange(String)
	 */
	private static final String PUBSERVER_PLUGINCONFIG_COM_VELVILIA_PUBSERVER_PLUGINS_PLANNINGPLUGIN_PLANNING_PLUGIN_WERK_II_DEFAULT = "/pubserver/pluginconfig/com.velvilia.pubserver.plugins.planningplugin.PlanningPlugin/VelmeDex/default";

	/**
	 * Jack Rabbit delimiter
	 */
	private static final String JACKRABBITDELIMETER = "/";

  private static final Logger LOGGER = LoggerFactory.getLogger(VelviliaPlannerPluginLibraryControl.class);

  private Map<String, PluginConfig> configs = new ConcurrentHashMap<>();

  /**
   * Map of relative paths to PlanningConfigurations, pointing to their full paths.
   *
   * @see #createRelativeConfigPaths()
   */
  private final Map<String, String> relativeConfigPaths = new ConcurrentHashMap<>();

  // This looks up the relative-path map, not configs. It only sees configs loaded from the
  // per-client custom subfolders.
  public boolean doesConfigExist(String relativePath) {
    return relativeConfigPaths.containsKey(relativePath);
  }

  /**
   * Returns configs
   *
   * @return the config
   */
  public Map<String, PluginConfig> getConfigs() {
    // This returns the live concurrent map, not a copy, so callers see reloads and can change it.
    return configs;
  }


  /**
   * Return map of relative path of PlanningConfiguration, pointing to full path. The relative path is the part after
   * /pubserver/pluginconfig/com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin/{$client}/custom/. Duplicates are
   * logged as errors; the last one wins.
   *
   * @return map of relative path to full path
   */
  private Map<String, String> createRelativeConfigPaths() {
    // The map is built separately and then merged by the caller, so the shared map never sees
    // half-built keys from this loop.
    final Map<String, String> result = new HashMap<>();
    for (Map.Entry<String, PluginConfig> config : configs.entrySet()) {
      final String fullPath = config.getKey();
      // Each config is cut only with the offset of the client whose custom prefix it starts with.
      for (Client client : getConfigManager().getClients()) {
        String clientLabel = client.getLabel();
        if (!fullPath.startsWith("/" + "pubserver" + "/" + "pluginconfig" + "/"
            + "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin" + "/" + clientLabel + "/" + "custom" + "/")) {
          continue;
        }
        // This is the length of the prefix up to and including "custom/". For the client "VelmeDex",
        // that is 87 for
        // "/pubserver/pluginconfig/com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin/",
        // plus 7 for "VelmeDex/", plus 7 for "custom/", giving 101.
        int relativePathPositionStart =
            ("/" + "pubserver" + "/" + "pluginconfig" + "/"
                + "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin" + "/").length()
                + (clientLabel + "/").length()
                + "custom".length() + "/".length();
        // The path starts with this client's prefix, so it is at least as long as the offset.
        final String relativePath = fullPath.substring(relativePathPositionStart);
        if (result.containsKey(relativePath)) {
          // This is logged, not rejected, so the later put below overwrites the earlier full path.
          LOGGER.error("Probably duplication of config path {} : {} ", relativePath, fullPath);
        }
        result.put(relativePath, fullPath);
      }
    }
    return result;
  }

  // Null means no earlier version is recorded, so no migration runs.
  public void beforeVersionChange(String oldVersion) {
    if (oldVersion == null) {
      return;
    }
    // Run every migration step from the old version up to the current one
    if (VERSION_1_0.compareTo(oldVersion) == 0) {
      migrateFromV10ToV11();
      migrateFromV11ToV12();
      migrateFromV12ToV13();
    }
    if (VERSION_1_1.compareTo(oldVersion) == 0) {
      migrateFromV11ToV12();
      migrateFromV12ToV13();
    }
    if (VERSION_1_2.compareTo(oldVersion) == 0) {
      migrateFromV12ToV13();
    }
  }

	/**
	 * Moves JCR node within active repository.Upon error, warnings are appeared
	 * in log.
	 *
	 * @param documentManager
	 *            document manager to communicate with JCR repository
	 * @param oldPath
	 *            old path
	 * @param newPath
	 *            new path
	 */
	private void moveConfig(final DocumentManagerLocal documentManager, final String oldPath, final String newPath) {
		// A failed move is only logged, so one bad node does not stop the rest of the migration
		// loop.
		try {
			documentManager.move(oldPath, newPath);
		} catch (DocumentManagerException e) {
			LOGGER.warn("File could not be moved from {} to {}. ", oldPath, newPath, e);
		}
	}

	/**
	 * Deletes JCR node within active repository. Upon error, warnings are
	 * appeared in log.
	 *
	 * @param documentManager
	 *            document manager to communicate with JCR repository
	 * @param oldPath
	 *            old path
	 */
	private void deleteConfig(final DocumentManagerLocal documentManager, final String oldPath) {
		// A failed delete is only logged and the loop goes on. This also covers nodes that are
		// already gone.
		try {
			documentManager.deleteNode(oldPath);
		} catch (DocumentManagerException e) {
			LOGGER.warn("File {} could not be deleted. ", oldPath, e);
		}
	}

	/**
	 * Migration from v1.2 to v1.3: deletes the old planning config files and folders
	 * <ul>
	 * <li>/pubserver/pluginconfig/com.velvilia.pubserver.plugins.planningplugin.PlanningPlugin/VelmeDex/default</li>
	 * <li>/pubserver/pluginconfig/com.velvilia.pubserver.plugins.planningplugin.PlanningPlugin/VelmeDex</li>
	 * <li>/pubserver/pluginconfig/com.velvilia.pubserver.plugins.planningplugin.PlanningPlugin</li>
	 * </ul>
	 * and the old briefing config files and folder
	 * /pubserver/pluginconfig/com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin/VelmeDex/custom/briefing.
	 */
	private void migrateFromV12ToV13() {
		LOGGER.info(MIGRATING_PLANNING_CONFIG_FROM_VERSION_TO_VERSION, VERSION_1_0, VERSION_1_1);
		// Any exception in this step is logged and swallowed, so startup and the caller's version
		// change go ahead even when clean-up fails.
		try {
			final String oldPlanningConfigPath =
			    PUBSERVER_PLUGINCONFIG_COM_VELVILIA_PUBSERVER_PLUGINS_PLANNINGPLUGIN_PLANNING_PLUGIN_WERK_II_DEFAULT;
			DocumentManagerLocal documentManager = getDocumentManager();
			// Files are listed only when the folder exists, so a repository that never had the old
			// layout is left untouched.
			if (documentManager.exist(oldPlanningConfigPath)) {
				List<ConfigFileProperties> files = getConfigManager().getFiles(oldPlanningConfigPath);
				for (ConfigFileProperties file : files) {
					deleteConfig(documentManager, oldPlanningConfigPath + JACKRABBITDELIMETER + file.getName());
					deleteConfig(documentManager, oldPlanningConfigPath);
					deleteConfig(documentManager,
					    PUBSERVER_PLUGINCONFIG_COM_VELVILIA_PUBSERVER_PLUGINS_PLANNINGPLUGIN_PLANNING_PLUGIN_WERK_II);
					deleteConfig(documentManager,
					    PUBSERVER_PLUGINCONFIG_COM_VELVILIA_PUBSERVER_PLUGINS_PLANNINGPLUGIN_PLANNING_PLUGIN);
				}
			}
			final String oldBriefingConfigPath =
			    PUBSERVER_PLUGINCONFIG_COM_VELVILIA_PUBSERVER_PLUGINS_PRIINTPLANNER_VELVILIA_PLANNER_PLUGIN_WERK_II_CUSTOM_BRIEFING;
			// The briefing folder is handled independently of the planning folder, so either one
			// may be missing.
			if (documentManager.exist(oldBriefingConfigPath)) {
				List<ConfigFileProperties> files = getConfigManager().getFiles(oldBriefingConfigPath);
				for (ConfigFileProperties file : files) {
					deleteConfig(documentManager, oldBriefingConfigPath + JACKRABBITDELIMETER + file.getName());
					deleteConfig(documentManager, oldBriefingConfigPath);
				}
			}
		} catch (Exception e1) {
			LOGGER.error(REPAIR_PROCESS_OF_CONFIG_FILE_PROPERTIES_OF_MOVED_PLANNING_FAILED, e1);
		}
	}

	/**
	 * Migration from v1.1 to v1.2: moves the config files of the old planning folder
	 * /pubserver/pluginconfig/com.velvilia.pubserver.plugins.planningplugin.PlanningPlugin/VelmeDex/default and of the old
	 * briefing folder /pubserver/pluginconfig/com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin/VelmeDex/custom/briefing
	 * in connection with the folder
	 * /pubserver/pluginconfig/com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin/VelmeDex/custom/planning_briefing.
	 */
	private void migrateFromV11ToV12() {
		LOGGER.info(MIGRATING_PLANNING_CONFIG_FROM_VERSION_TO_VERSION, VERSION_1_0, VERSION_1_1);
		// Any exception is logged and swallowed, so a partly completed move is not rolled back.
		try {
			final String oldPlanningConfigPath =
			    PUBSERVER_PLUGINCONFIG_COM_VELVILIA_PUBSERVER_PLUGINS_PLANNINGPLUGIN_PLANNING_PLUGIN_WERK_II_DEFAULT;
			final String newPlanningBriefingConfigPath =
			    "/pubserver/pluginconfig/com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin/VelmeDex/custom/planning_briefing";
			DocumentManagerLocal documentManager = getDocumentManager();
			// A missing source folder is logged at info level only, because a fresh install has
			// nothing to migrate.
			if (!documentManager.exist(oldPlanningConfigPath)) {
				LOGGER.info(MIGRATING_PLANNING_CONFIG_FROM_VERSION_1_0_TO_VERSION_1_1_IS_NOT_POSSIBLE_THE_NEW_REPOSITORY_PATH_DOES_NOT_EXIST,
				    oldPlanningConfigPath);
			} else {
				List<ConfigFileProperties> files = getConfigManager().getFiles(oldPlanningConfigPath);
				for (ConfigFileProperties file : files) {
					// Each file keeps its name. Only the folder part of the path differs between
					// the two arguments.
					moveConfig(documentManager, oldPlanningConfigPath + JACKRABBITDELIMETER + file.getName(),
					    newPlanningBriefingConfigPath + JACKRABBITDELIMETER + file.getName());
				}
			}
			final String oldBriefingConfigPath =
			    PUBSERVER_PLUGINCONFIG_COM_VELVILIA_PUBSERVER_PLUGINS_PRIINTPLANNER_VELVILIA_PLANNER_PLUGIN_WERK_II_CUSTOM_BRIEFING;
			// The briefing folder is checked separately, so the planning files are still processed
			// when it is missing.
			if (!documentManager.exist(oldBriefingConfigPath)) {
				LOGGER.info(MIGRATING_BRIEFING_CONFIG_FROM_VERSION_1_0_TO_VERSION_1_1_IS_NOT_POSSIBLE_THE_NEW_REPOSITORY_PATH_DOES_NOT_EXIST,
				    oldBriefingConfigPath);
			} else {
				List<ConfigFileProperties> files = getConfigManager().getFiles(oldBriefingConfigPath);
				for (ConfigFileProperties file : files) {
					moveConfig(documentManager, oldBriefingConfigPath + JACKRABBITDELIMETER + file.getName(),
					    newPlanningBriefingConfigPath + JACKRABBITDELIMETER + file.getName());
				}
			}
		} catch (Exception e1) {
			LOGGER.error(REPAIR_PROCESS_OF_CONFIG_FILE_PROPERTIES_OF_MOVED_PLANNING_FAILED, e1);
		}
	}

	/**
	 * Migration from v1.0 to v1.1: sets the path property of the config files in the old planning folder
	 * /pubserver/pluginconfig/com.velvilia.pubserver.plugins.planningplugin.PlanningPlugin/VelmeDex/default and in the old
	 * briefing folder /pubserver/pluginconfig/com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin/VelmeDex/custom/briefing
	 * to the folder
	 * /pubserver/pluginconfig/com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin/VelmeDex/custom/planning_briefing.
	 */
	private void migrateFromV10ToV11() {
		LOGGER.info(MIGRATING_PLANNING_CONFIG_FROM_VERSION_TO_VERSION, VERSION_1_0, VERSION_1_1);
		// This step only rewrites the PATH property on the stored documents. The nodes themselves
		// stay where they are.
		try {
			final String oldPlanningConfigPath =
			    PUBSERVER_PLUGINCONFIG_COM_VELVILIA_PUBSERVER_PLUGINS_PLANNINGPLUGIN_PLANNING_PLUGIN_WERK_II_DEFAULT;
			final String newPlanningBriefingConfigPath =
			    "/pubserver/pluginconfig/com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin/VelmeDex/custom/planning_briefing";
			DocumentManagerLocal documentManager = getDocumentManager();
			// A missing source folder is logged and skipped, so the briefing step below still
			// runs.
			if (!documentManager.exist(oldPlanningConfigPath)) {
				LOGGER.info(MIGRATING_PLANNING_CONFIG_FROM_VERSION_1_0_TO_VERSION_1_1_IS_NOT_POSSIBLE_THE_NEW_REPOSITORY_PATH_DOES_NOT_EXIST,
				    oldPlanningConfigPath);
			} else {
				List<ConfigFileProperties> files = getConfigManager().getFiles(oldPlanningConfigPath);
				for (ConfigFileProperties file : files) {
					// The target is planning_briefing plus the same file name. For example, file
					// "a.xml" in the old default folder gets the PATH
					// ".../VelmeDex/custom/planning_briefing/a.xml".
					setCurrentPathOfDocument(documentManager,
					    newPlanningBriefingConfigPath + JACKRABBITDELIMETER + file.getName(),
					    oldPlanningConfigPath + JACKRABBITDELIMETER + file.getName());
				}
			}
			final String oldBriefingConfigPath =
			    PUBSERVER_PLUGINCONFIG_COM_VELVILIA_PUBSERVER_PLUGINS_PRIINTPLANNER_VELVILIA_PLANNER_PLUGIN_WERK_II_CUSTOM_BRIEFING;
			if (!documentManager.exist(oldBriefingConfigPath)) {
				LOGGER.info(MIGRATING_BRIEFING_CONFIG_FROM_VERSION_1_0_TO_VERSION_1_1_IS_NOT_POSSIBLE_THE_NEW_REPOSITORY_PATH_DOES_NOT_EXIST,
				    oldBriefingConfigPath);
			} else {
				List<ConfigFileProperties> files = getConfigManager().getFiles(oldBriefingConfigPath);
				for (ConfigFileProperties file : files) {
					setCurrentPathOfDocument(documentManager,
					    newPlanningBriefingConfigPath + JACKRABBITDELIMETER + file.getName(),
					    oldBriefingConfigPath + JACKRABBITDELIMETER + file.getName());
				}
			}
		} catch (Exception e1) {
			LOGGER.error(REPAIR_PROCESS_OF_CONFIG_FILE_PROPERTIES_OF_MOVED_PLANNING_FAILED, e1);
		}
	}

	/**
	 * Sets property {@link Document.DocumentProperties#PATH} of the document at the old path to the new path.
	 *
	 * @param documentManager
	 *            document manager to communicate with JCR repository
	 *
	 * @param newPath
	 *            new value of the path property
	 * @param oldPath
	 *            path of the document to be changed
	 *
	 * @see Document.DocumentProperties#PATH
	 */
  private void setCurrentPathOfDocument(final DocumentManagerLocal documentManager, final String newPath, final String oldPath) {
    try {
      // A failure is logged per document, so the other files still get their property set.
      documentManager.setDocumentProperty(oldPath, Document.DocumentProperties.PATH, newPath);
		} catch (DocumentManagerException e) {
			LOGGER.warn("Document property '{}' cannot be changed to {}.", Document.DocumentProperties.PATH.name(), newPath, e);
		}
	}

	/**
	 * Provides a list of plugin configs read from the given folder.
	 *
	 * @param customClazz
	 *            Custom class
	 * @param folder
	 *            Folder
	 * @return List<PluginConfig>, empty on error
	 */
	public List<PluginConfig> getPluginConfigsFromFolder(String folder, Class<?>... customClazz) {
		List<PluginConfig> listConfig = new ArrayList<>();
		try {
			// Every key in the collection is read eagerly. One JAXB or config failure discards the
			// whole list and returns an empty one, never a partial one.
			PluginConfigCollection configurations = getConfigManager().getConfigs(folder, customClazz);
			for (String path : configurations.getKeySet()) {
				PluginConfigDataHandler config = configurations.getConfigDataHandler(path);
				listConfig.add(config.readConfig());
			}
			return listConfig;
    } catch (JAXBException | ConfigManagerException e) {
      LOGGER.error(e.getLocalizedMessage(), e);
      // This is an immutable empty list, so callers must not add to the result.
      return Collections.emptyList();
    }
  }

  @Override
  @PostConstruct
  public void startup() {
    // The base class startup must run first, because the config manager used by loadGUIConfigs
    // comes from it.
    super.startup();
    loadGUIConfigs();
  }

  @Override
  public void readConfigsForPluginLib() {
    super.readConfigsForPluginLib();
    // The GUI configs are reloaded after the base reload, so they pick up the freshly read plugin
    // configs.
    loadGUIConfigs();
  }

  private void loadGUIConfigs() {
    // Both maps are cleared before reloading, so configs removed from the repository disappear.
    // Concurrent readers may briefly see empty maps, or a mix of cleared and new entries, while
    // the reload runs.
    configs.clear();
    relativeConfigPaths.clear();

    // Each client is loaded inside its own try, so one client's read error skips only that client
    // and the loop goes on.
    for (final Client client : getConfigManager().getClients()) {
      try {
        final List<String> folders =
            getConfigManager().getSubFolders("/" + "pubserver" + "/" + "pluginconfig" + "/"
                + "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin" + "/" + client.getLabel() + "/"
                + "custom");
        for (String folder : folders) {
          PluginConfigCollection entityConfigs =
              getConfigManager().getConfigs("/" + "pubserver" + "/" + "pluginconfig" + "/"
                  + "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin" + "/" + client.getLabel() + "/"
                  + "custom" + "/" + folder, VelviliaPlannerPlugin.clazzArray);
          // Keys are full repository paths. createRelativeConfigPaths relies on them starting with
          // this client's custom prefix.
          for (String path : entityConfigs.getKeySetOfConfigurations()) {
            PluginConfig config = entityConfigs.getConfig(path);
            configs.put(path, config);
						LOGGER.info("loadGUIConfigs: {}", path);
					}
				}
      } catch (JAXBException | ConfigManagerException e) {
        // do nothing
      }
    }

    // Update the map in which relative paths are mapped to original configs
    relativeConfigPaths.putAll(createRelativeConfigPaths());

    // These client-independent configs go into the same map. A path equal to an earlier one would
    // replace it.
    try {
      PluginConfigCollection entityConfigs =
          getConfigManager().getConfigs("/" + "pubserver" + "/" + "pluginconfig" + "/"
              + "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin" + "/" + "custom",
              VelviliaPlannerPlugin.clazzArray);
      for (String path : entityConfigs.getKeySetOfConfigurations()) {
        PluginConfig config = entityConfigs.getConfig(path);
        configs.put(path, config);
      }
    } catch (JAXBException | ConfigManagerException e) {
      // do nothing
    }

	}

  @Override
  @PreDestroy
  public void shutdown() {
    // No plugin-specific clean-up happens here. The maps live until the bean is destroyed.
    super.shutdown();
  }

	/**
	 * Returns the config for the given path
	 *
	 * @param path
	 *            config path
	 * @return config
	 */
  public PluginConfig getConfig(String path) {
    // This returns null when nothing is loaded under the path. This includes the time during a
    // reload.
    return configs.get(path);
  }

  /**
   * Determines if library control has config for given path.
   *
   * @param path
   *            full path for configuration
   * @return boolean
   */
  public boolean hasConfig(String path) {
    return configs.containsKey(path);
  }

}
