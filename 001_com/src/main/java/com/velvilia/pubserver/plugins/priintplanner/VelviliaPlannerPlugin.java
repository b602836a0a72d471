package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.config.ConfigMergeUtility;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.entity.ContextDefinition;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velmedex.planning.ejb.briefing.BriefingConfiguration;
import com.velmedex.planning.ejb.briefing.TemplateBackgroundColor;
import com.velmedex.planning.ejb.config.BucketsTreeConfig;
import com.velmedex.planning.ejb.config.Column;
import com.velmedex.planning.ejb.config.ContentDetailsConfig;
import com.velmedex.planning.ejb.config.ContentMetaDataDialogConfig;
import com.velmedex.planning.ejb.config.ContextCriteria;
import com.velmedex.planning.ejb.config.Editing;
import com.velmedex.planning.ejb.config.EditorsConfig;
import com.velmedex.planning.ejb.config.Filter;
import com.velmedex.planning.ejb.config.Grouping;
import com.velmedex.planning.ejb.config.KeyValue;
import com.velmedex.planning.ejb.config.KeyValueSelector;
import com.velmedex.planning.ejb.config.KeyValuesConfig;
import com.velmedex.planning.ejb.config.KeyValuesList;
import com.velmedex.planning.ejb.config.KeyValuesMetaData;
import com.velmedex.planning.ejb.config.KeyValuesSelectors;
import com.velmedex.planning.ejb.config.LinkedBuckets;
import com.velmedex.planning.ejb.config.LinkedKeyValues;
import com.velmedex.planning.ejb.config.MasterRecordsList;
import com.velmedex.planning.ejb.config.MenuItem;
import com.velmedex.planning.ejb.config.MenuList;
import com.velmedex.planning.ejb.config.MetaDataList;
import com.velmedex.planning.ejb.config.ParameterConfig;
import com.velmedex.planning.ejb.config.ParametersConfig;
import com.velmedex.planning.ejb.config.PopupButton;
import com.velmedex.planning.ejb.config.PopupMenu;
import com.velmedex.planning.ejb.config.TabConfig;
import com.velmedex.planning.ejb.config.TestDataTableView;
import com.velmedex.planning.ejb.config.Wizard;
import com.velmedex.planning.ejb.entity.dialog.config.EntityDialogConfig;
import com.velmedex.planning.ejb.entity.dialog.config.EntityDialogField;
import com.velmedex.planning.ejb.gui.Component;
import com.velmedex.planning.ejb.gui.ContextMenu;
import com.velmedex.planning.ejb.gui.Details;
import com.velmedex.planning.ejb.gui.Entry;
import com.velmedex.planning.ejb.gui.Field;
import com.velmedex.planning.ejb.gui.Grid;
import com.velmedex.planning.ejb.gui.Gui;
import com.velmedex.planning.ejb.gui.Item;
import com.velmedex.planning.ejb.gui.Menu;
import com.velmedex.planning.ejb.gui.MenuGroup;
import com.velmedex.planning.ejb.gui.MenuGroups;
import com.velmedex.planning.ejb.gui.Panel;
import com.velmedex.planning.ejb.gui.Property;
import com.velmedex.planning.ejb.gui.Result;
import com.velmedex.planning.ejb.gui.Role;
import com.velmedex.planning.ejb.gui.Search;
import com.velmedex.planning.ejb.gui.SearchEntry;
import com.velmedex.planning.ejb.gui.Translation;
import com.velmedex.planning.ejb.gui.Translations;
import com.velmedex.planning.ejb.gui.Value;
import com.velmedex.planning.ejb.gui.Values;
import com.velmedex.planning.ejb.gui.Window;
import com.velmedex.planning.ejb.translations.TranslationCache;
import com.velmedex.planning.ejb.wizard.WizardCall;
import com.velmedex.planning.ejb.wizard.WizardCallConfiguration;
import com.velmedex.planning.ejb.wizard.WizardConfiguration;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBException;

/**
 * The VelviliaPlannerPlugin class is the control class of the plugin. It reads the gui
 * configurations of the plugin.
 */
@Stateless(mappedName = VelviliaPlannerPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class VelviliaPlannerPlugin extends PluginControlDefault {
    // Common vars
    /**
     * variable to store the separator character.
     **/
    private static final String SLASH = "/";
    /**
     * variable to store the prefix of custom configuration files.
     **/
    private static final String CUSTOM = "custom_";
    /**
     * variable to store the mapped name key for JNDI service.
     **/
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin";
    /**
     * variable to store the name of the file which contain translations (XML respesentation by XML beans).
     **/
    public static final String TRANSLATIONS_XML = "translations.xml";
    /**
     * variable to store the name of the file which contain definition of web menu (XML respesentation by
     * XML beans).
     **/
    public static final String MENU_XML = "menu.xml";
    /**
     * variable to store the name of the directory which contains editors configurations.
     **/
    private static final String FOLDER_EDITORS = "editors";
    /**
     * variable to store the name of the file which contains definition of context menu (XML representation
     * by XML beans).
     **/
    public static final String CONTEXT_MENU = "publicationtreecontextmenu.xml";
    /**
     * variable to store the name of the directory which contains gui configurations.
     **/
    private static final String GUI_FOLDER = "gui";
    /**
     * variable to store the name of the directory which contains context definitions for normal gui
     * views.
     **/
    private static final String CONTEXT_FOLDER = "context";
    /**
     * variable to store the name of the directory which contains configuration of drop down items
     * definitions for normal gui views.
     **/
    private static final String KEYVALUES_FOLDER = "keyvalues";
    /**
     * variable to store the name of the directory which contains configuration for briefing.
     **/
    private static final String BRIEFING_FOLDER = "planning_briefing";
    /**
     * variable to store the name of the directory which contains configuration for wizards.
     **/
    private static final String WIZARD_FOLDER = "wizards";
    /**
     * variable to store the name of the directory which contains configuration for actions which run wizards.
     **/
    private static final String WIZARD_CALL_CONFIG_FOLDER = "configuration";

    // Libs
    /**
     * variable to store the internal object to get access to the library extension on server.
     **/
    @EJB
    private VelviliaPlannerPluginLibraryControl libControl;

    // Services
    /**
     * variable to store the service locator which gives access to the client manager service.
     **/
    @EJB
    private ServiceLocator serviceLocator;

    /**
     * variable to store list of classes which are necessary to parse configuration via JAXB XML beans
     * based parser.
     **/
    @SuppressWarnings("rawtypes")
    public static Class<?>[] clazzArray = {Translations.class, Translation.class, Entry.class,
            MenuGroups.class, MenuGroup.class, Menu.class, Role.class, Grid.class, Field.class,
            Details.class, Panel.class, Result.class, Search.class, SearchEntry.class, Gui.class,
            Item.class, Component.class, Property.class, Values.class, Value.class, ContextMenu.class,
            ParametersConfig.class, ParameterConfig.class, EntityDialogConfig.class,
            EntityDialogField.class, Column.class, ContextDefinition.Criteria.class, Filter.class,
            Grouping.class, KeyValue.class, KeyValuesConfig.class, ContextCriteria.class, MenuItem.class,
            MenuList.class, PopupMenu.class, TabConfig.class, BucketsTreeConfig.class,
            ContentDetailsConfig.class, Editing.class, PopupButton.class, Window.class,
            ContentMetaDataDialogConfig.class, Wizard.class, LinkedBuckets.class,
            MasterRecordsList.class, KeyValuesList.class, KeyValuesMetaData.class,
            LinkedKeyValues.class, MetaDataList.class, TestDataTableView.class, EditorsConfig.class,
            BriefingConfiguration.class, TemplateBackgroundColor.class, WizardConfiguration.class,
            WizardCall.class, WizardCallConfiguration.class, KeyValueSelector.class,
            KeyValuesSelectors.class, TabConfig.class};

    /**
     * Method to reading of KeyValuesSelectorsConfig configuration.
     * @param configName name of configuration
     * @return KeyValuesSelectors
     */
    public KeyValuesSelectors getKeyValuesSelectorsConfig(String configName) {
        // Resolves to "<plugin root><default client>/custom/<configName>". Most per-client readers
        // below share this folder and differ only in the JAXB class.
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, KeyValuesSelectors.class,
                configName);
    }

    /**
     * Method to reading of WizardConfiguration configuration.
     * @param configName name of configuration
     * @return WizardConfiguration
     */
    public WizardConfiguration getWizardConfiguration(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH + WIZARD_FOLDER + SLASH,
                WizardConfiguration.class, configName);
    }

    /**
     * Method to reading of WizardCallConfiguration configuration.
     * @param configName name of configuration
     * @return WizardCallConfiguration.
     */
    public WizardCallConfiguration getWizardCallConfiguration(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH + WIZARD_FOLDER
                + SLASH + WIZARD_CALL_CONFIG_FOLDER + SLASH, WizardCallConfiguration.class, configName);
    }

    /**
     * Method to reading of BriefingConfiguration configuration.
     * @param configName name of configuration
     * @return BriefingConfiguration.
     */
    public BriefingConfiguration getBriefingConfiguration(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH + BRIEFING_FOLDER
                + SLASH, BriefingConfiguration.class, configName);
    }

    /**
     * Method to reading of TestDataTableView configuration.
     * @param configName name of configuration
     * @return TestDataTableView.
     */
    public TestDataTableView getTestDataTableViewConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, TestDataTableView.class,
                configName);
    }

    /**
     * Method to reading of LinkedKeyValues configuration.
     * @param configName name of configuration
     * @return LinkedKeyValues.
     */
    public LinkedKeyValues getLinkedKeyValuesConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, LinkedKeyValues.class,
                configName);
    }

    /**
     * Method to reading of MetaDataList configuration.
     * @param configName name of configuration
     * @return MetaDataList.
     */
    public MetaDataList getMetaDataListConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, MetaDataList.class,
                configName);
    }

    /**
     * Method to reading of KeyValuesMetaData configuration.
     * @param configName name of configuration
     * @return KeyValuesMetaData.
     */
    public KeyValuesMetaData getKeyValuesMetaDataConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, KeyValuesMetaData.class,
                configName);
    }

    /**
     * Method to reading of KeyValuesList configuration.
     * @param configName name of configuration
     * @return KeyValuesList.
     */
    public KeyValuesList getKeyValuesListConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, KeyValuesList.class,
                configName);
    }

    /**
     * Method to reading of MasterRecordsList configuration.
     * @param configName name of configuration
     * @return MasterRecordsList.
     */
    public MasterRecordsList getMasterRecordsListConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, MasterRecordsList.class,
                configName);
    }

    /**
     * Method to reading of LinkedBuckets configuration.
     * @param configName name of configuration
     * @return LinkedBuckets
     */
    public LinkedBuckets getLinkedBucketsConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, LinkedBuckets.class,
                configName);
    }

    /**
     * Method to reading of Wizard configuration.
     * @param configName name of configuration
     * @return Wizard.
     */
    public Wizard getComplexWizardConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, Wizard.class, configName);
    }

    /**
     * Method to reading of context criteria definitions.
     * @param modelName name of the model
     * @param customerName name of customer
     * @param configName name of configuration
     * @return ContextCriteria
     */
    public ContextCriteria getContextCriteria(String modelName, String customerName, String configName) {
        // This reads from the EntityManager plugin's tree, not this plugin's, and uses the
        // caller-given customer instead of the default client.
        return getConfig(
                "/pubserver/pluginconfig/EntityManager/" + customerName + SLASH + "custom" + SLASH + modelName
                        + SLASH + GUI_FOLDER + SLASH + CONTEXT_FOLDER,
                ContextCriteria.class,
                configName);
    }

    /**
     * Method to reading of drop down item definitions.
     * @param modelName name of the model
     * @param customerName name of customer
     * @param configName name of configuration
     * @return KeyValuesConfig
     */
    public KeyValuesConfig getKeyValuesConfig(String modelName, String customerName, String configName) {
        return getConfig(
                "/pubserver/pluginconfig/EntityManager/" + customerName + SLASH + "custom" + SLASH + modelName
                        + SLASH + GUI_FOLDER + SLASH + KEYVALUES_FOLDER,
                KeyValuesConfig.class,
                configName);
    }

    /**
     * Method to reading of buckets tree configuration.
     * @param configName name of configuration
     * @return BucketsTreeConfig
     */
    public BucketsTreeConfig getBucketsTreeConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, BucketsTreeConfig.class,
                configName);
    }

    /**
     * Method to reading of content details view configuration.
     * @param configName name of configuration
     * @return ContentDetailsConfig
     */
    public ContentDetailsConfig getContentDetailsConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, ContentDetailsConfig.class,
                configName);
    }

    /**
     * Method to reading of general entity dialog configuration.
     * @param modelName name of the model
     * @param configName name of configuration
     * @return Gui
     */
    public Gui getEntityDialogConfig(String modelName, String configName) {
        return getConfig("/pubserver/pluginconfig/EntityManager/" + getClient() + SLASH + "custom" + SLASH
                + modelName + SLASH + GUI_FOLDER, Gui.class, configName);
    }

    /**
     * Method to reading of general entity dialog configuration for specified client.
     * @param modelName name of the model
     * @param configName name of configuration
     * @param clientName name of client
     * @return Gui
     */
    public Gui getEntityDialogConfigForClient(String modelName, String configName, String clientName) {
        // Like getEntityDialogConfig, this one reads from the gui folder, but for the given client.
        return getConfig("/pubserver/pluginconfig/EntityManager/" + clientName + SLASH + "custom" + SLASH
                + modelName + SLASH + GUI_FOLDER, Gui.class, configName);
    }

    /**
     * Method reading of Grid configuration.
     * @param configName name of configuration
     * @return Grid.
     */
    public Grid getGridConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, Grid.class, configName);
    }

    /**
     * Method reading of parameters configuration.
     * @param configName name of configuration
     * @return ParametersConfig.
     */
    public ParametersConfig getParametersConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, ParametersConfig.class,
                configName);
    }

    /**
     * Method reading of details configuration.
     * @param configName name of configuration
     * @return Gui.
     */
    public Gui getDetailsConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, Gui.class, configName);
    }

    /**
     * Method reading of panel configuration.
     * @param configName name of configuration
     * @return Panel.
     */
    public Panel getPanelConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, Panel.class, configName);
    }

    /**
     * Method reading of result configuration.
     * @param configName name of configuration
     * @return Gui.
     */
    public Gui getResultConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, Gui.class, configName);
    }

    /**
     * Method reading of search configuration.
     * @param configName name of configuration
     * @return Gui.
     */
    public Gui getSearchConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, Gui.class, configName);
    }

    /**
     * Method reading of wizard configuration.
     * @param configName name of configuration
     * @return Gui.
     */
    public Gui getWizardConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH, Gui.class, configName);
    }

    /**
     * Method reading of menu configuration.
     * @return MenuGroups.
     */
    public MenuGroups getMenuConfig() {
        // Menu, translations and context menu live under "<plugin root>custom", which is shared
        // and not per client. prepareConfigPath supplies the missing slash before the file name.
        return getConfig(getPluginPath() + "custom", MenuGroups.class, MENU_XML);
    }

    /**
     * Method reading of translations configuration.
     * @return translations config.
     */
    public Translations getTranslations() {
        return getConfig(getPluginPath() + "custom", Translations.class, TRANSLATIONS_XML);
    }

    /**
     * Method reading of context menu configuration.
     * @return ContextMenu.
     */
    public ContextMenu getContextMenu() {
        return getConfig(getPluginPath() + "custom", ContextMenu.class, CONTEXT_MENU);
    }

    /**
     * Method reading of ContentMetaDataDialogConfig.
     * @param configName name of configuration
     * @return ContentMetaDataDialogConfig.
     */
    public ContentMetaDataDialogConfig getContentMetaDataDialogConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH,
                ContentMetaDataDialogConfig.class, configName);
    }

    /**
     * Method reading of EditorsConfig.
     * @param configName name of configuration
     * @return EditorsConfig.
     */
    public EditorsConfig getEditorsConfig(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom" + SLASH + FOLDER_EDITORS,
                EditorsConfig.class, configName);
    }

    /**
     * Method reading of tab configuration.
     * @param configName name of configuration
     * @return TabConfig.
     */
    public TabConfig getTabConfiguration(String configName) {
        return getConfig(getPluginPath() + getClient() + SLASH + "custom", TabConfig.class, configName);
    }

    /**
     * Root of this plugin's own configuration tree, always ending in a slash, so getClient() or
     * "custom" can be appended directly.
     */
    private String getPluginPath() {
        return "/pubserver/pluginconfig/" + MAPPED_NAME + SLASH;
    }

    /**
     * @return default client
     */
    private String getClient() {
        // The default client from the client manager selects the per-client subfolder used by most
        // readers below.
        return serviceLocator.getClientManagerLocal().getDefaultClient();
    }

    /**
     * Method to read configuration for specified parameters.
     * @param folder name of the folder.
     * @param clazz configuration class
     * @param fileName name of the configuration
     * @param <T> the configuration type
     * @return configuration
     */
    private <T> T getConfig(String folder, Class<T> clazz, String fileName) {
        // A base file and an optional "custom_" file of the same name in the same folder are
        // looked up. When the base exists the two are merged; otherwise the merge utility is asked
        // to build the result from the file names, folder and JAXB class list. For example, folder
        // "/a/b" and fileName "grid.xml" give "/a/b/grid.xml" and "/a/b/custom_grid.xml".
        T result = null;
        String configPath = prepareConfigPath(folder, fileName);
        T config = getConfig(clazz, configPath);
        String customConfigPath = prepareCustomConfigPath(configPath);
        T customConfig = getConfig(clazz, customConfigPath);
        if (config != null) {
            // The custom file may be absent, so customConfig can be null here; the merge utility
            // receives it as is.
            result = ConfigMergeUtility.mergeConfigs(config, customConfig);
        } else {
            try {
                String customConfigFileName = getFileNameFromPath(customConfigPath);
                // Any failure in this fallback is logged and swallowed, so callers get null rather
                // than an exception when neither file yields a configuration.
                result = ConfigMergeUtility.getConfigByMerge(fileName, customConfigFileName, folder, clazz,
                        clazzArray);
            } catch (Exception e) {
                Logger.getLogger(VelviliaPlannerPlugin.class.getName()).log(Level.SEVERE,
                        e.getLocalizedMessage(), e);
            }
        }

        return result;
    }

    private String getFileNameFromPath(String customConfigPath) {
        FilePathInfo info = getFilePathInfo(customConfigPath);
        return info.fileName;
    }

    /**
     * Exactly one slash is placed between folder and file name: a trailing slash is added to the
     * folder if missing and one leading slash is stripped from the file name. "/x/gui" with
     * "/a.xml" gives "/x/gui/a.xml". Only a single leading slash is removed, and an empty folder
     * makes lastIndexOf return -1, which differs from length - 1, so "/" is added.
     */
    private String prepareConfigPath(String folder, String fileName) {
        int slashIdx = folder.lastIndexOf('/');
        int folderLen = folder.length();
        if (slashIdx != (folderLen - 1)) {
            folder += SLASH;
        }
        if (fileName.startsWith(SLASH)) {
            fileName = fileName.substring(1);
        }
        return folder + fileName;
    }

    /**
     * The "custom_" prefix goes onto the last path segment only, never onto the folder.
     * "/x/gui/a.xml" becomes "/x/gui/custom_a.xml". A path without any slash is returned
     * unchanged, so its custom lookup reads the same file as the base.
     */
    private String prepareCustomConfigPath(String configPath) {
        String path;
        if (isPath(configPath)) {
            FilePathInfo info = getFilePathInfo(configPath);
            path = info.filePath + SLASH + CUSTOM + info.fileName;
        } else {
            path = configPath;
        }
        return path;
    }

    private boolean isPath(String configPath) {
        return configPath.indexOf('/') != -1;
    }

    /**
     * Method to extract information about a path to the file.
     * @param configPath path of configuration
     * @return the info object that contains object path and fileName
     */
    private FilePathInfo getFilePathInfo(String configPath) {
        FilePathInfo result = new FilePathInfo();
        int lastSlashIndex = configPath.lastIndexOf('/');
        result.fileName = configPath.substring(lastSlashIndex + 1);
        result.filePath = configPath.substring(0, lastSlashIndex);
        return result;
    }

    /**
     * Method to read configuration stored under the given path from the plugin library.
     * @param <T> class type
     * @param clazz name of the class for the deserialization and serialization configurations.
     * @param configPath path of configuration
     * @return return configuration of type clazz, or null if there is no configuration for the path.
     */
    private <T> T getConfig(Class<T> clazz, String configPath) {
        // Checking hasConfig first lets a missing file come back as null instead of reaching
        // getConfig on the library with an unknown path.
        T result = null;
        if (libControl.hasConfig(configPath)) {
            result = libControl.getConfig(configPath).getCustomConfig(clazz);
        }
        return result;
    }

    /**
     * Clearing the translation cache after the reload forces the next access to rebuild it from
     * the new files. Delete and create only reload the library and leave the cache as it is.
     */
    @Override
    public void afterUpdateConfigurations(String sessionId, PluginConfigCollection updatedConfigs)
            throws PluginException {
        // reload configuration from storage after it was changed
        libControl.readConfigsForPluginLib();
        // force reload of translation map at first access to it
        TranslationCache.setTranslationsMap(null);
    }

    @Override
    public void afterDeleteConfigurations(String sessionId, PluginConfigCollection updatedConfigs)
            throws PluginException {
        // reload configuration from storage if there was a deletion of the files
        libControl.readConfigsForPluginLib();
    }

    @Override
    public void afterCreateConfigurations(String sessionId, PluginConfigCollection updatedConfigs)
            throws PluginException {
        // reload configuration from storage if there was an addition of the files
        libControl.readConfigsForPluginLib();
    }

    // javadoc is inherited
    @Override
    public PluginConfigCollection updateConfigurations(String sessionId,
            PluginConfigCollection updatedConfigs) throws PluginException {
        // The collection is validated and returned unchanged. A duplicate search identifier aborts
        // the whole update with a PluginException.
        checkForDuplicatedIdentifiers(updatedConfigs);
        return updatedConfigs;
    }

    private void checkForDuplicatedIdentifiers(PluginConfigCollection updatedConfigs)
            throws PluginException {

        // Only configs of type "Panel" are parsed and checked. A parse failure is logged and that
        // file is skipped, so it does not block the update.
        for (String configPath : updatedConfigs.getKeySet()) {
            try {
                // check specific configs
                PluginConfig pluginConfig = updatedConfigs.getConfig(configPath);
                String type = pluginConfig.getType();
                if ("Panel".equals(type)) {
                    PluginConfigDataHandler configDataHandler =
                            updatedConfigs.getConfigDataHandler(configPath);
                    // The data handler must be told which JAXB class to bind before readConfig can
                    // produce a Panel.
                    configDataHandler.setCustomClass(new Class[] {Panel.class});
                    PluginConfig config = configDataHandler.readConfig();
                    Panel panel = config.getCustomConfig(Panel.class);
                    checkSearchIdsInPanel(panel, configPath);
                }
            } catch (JAXBException e) {
                Logger.getLogger(VelviliaPlannerPlugin.class.getName()).log(Level.SEVERE,
                        "Cannot verify identifier for " + configPath + " file.", e);
            }
        }
    }

    /**
     * A null panel, null search or empty entry list passes without error. Identifiers are compared
     * with HashSet equality, so two null identifiers also count as duplicates.
     */
    private void checkSearchIdsInPanel(Panel panel, String path) throws PluginException {
        if (panel == null) {
            return;
        }
        Search search = panel.getSearch();
        if (search == null) {
            return;
        }
        List<SearchEntry> searchEntries = search.getSearchEntries();
        if (searchEntries != null && !searchEntries.isEmpty()) {
            Set<String> ids = new HashSet<String>();
            for (SearchEntry searchEntry : searchEntries) {
                String identifier = searchEntry.getIdentifier();
                if (ids.contains(identifier)) {
                    throw new PluginException(VelviliaPlannerPlugin.class.getName(),
                            "Mulitple identifier (" + identifier + ") for search entry in " + path);
                } else {
                    ids.add(identifier);
                }
            }
        }
    }

    /**
     * A mutable holder for the two halves of a split path, filled only by getFilePathInfo.
     */
    private class FilePathInfo {
        String fileName;
        String filePath;
    }
}
