package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.bridge.access.Privilege;
import com.velvilia.pubserver.comet.bridge.contextrule.ContextRule;
import com.velvilia.pubserver.comet.bridge.contextrule.ContextRules;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.entity.statement.CometScriptLibrary;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.ConfigUtils;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.comet3.entity.Domain;
import com.velvilia.pubserver.comet3.entity.Domains;
import com.velvilia.pubserver.comet3.entity.Grid;
import com.velvilia.pubserver.comet3.entity.Message;
import com.velvilia.pubserver.comet3.entity.Messages;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.parameterparser.ParameterInterpreter;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.Cache;
import com.velvilia.pubserver.util.TranslationUtils;
import com.velvilia.pubserver.webservice.init.ConfigData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import org.apache.shiro.session.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bridge between Comet PlugIn model and Comet 3 entity model
 *
 */
@Stateless(mappedName = "com.velvilia.pubserver.comet.bridge.CometBridge")
@LocalBean
@PubServerPlugin
public class CometBridge extends PluginControlDefault implements CometBridgeLocal {
    private static final Logger LOGGER = LoggerFactory.getLogger(CometBridge.class);
    private static final Tracer TRACER = TracerFactory.getTracer(CometBridge.class, "CometBridge");

    @EJB
    private CometBridgeCache cache;

    private class PanelAccessInfo {
        private Privilege privilege;
        private String disabledWarning;

        public PanelAccessInfo(Privilege privilege, String disabledWarning) {
            this.privilege = privilege;
            this.disabledWarning = disabledWarning;
        }

        public Privilege getPrivilege() {
            return privilege;
        }

        public String getDisabledWarning() {
            return disabledWarning;
        }
    }

    /**
     * Escapes a value for use inside a double-quoted cscript string literal. Backslashes must be
     * doubled first, otherwise the backslashes added for newlines, carriage returns and quotes
     * would be doubled again.
     */
    private static String escapeString(String in) {
        return in.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("\"", "\\\"");
    }

    /**
     * Returns the login extension script to disable specific panels.
     *
     * @return script for the login extension (in plain text)
     */
    @Override
    public byte[] getLoginExtensionScript() {
        StringBuilder script = new StringBuilder();

        script.append("#include \"internal/panels.h\"\n");

        // The script is a single expression: "int gPanelAccessState = 0", then one "|
        // prefs::enable_panel(...)" term per disabled panel, closed by ";". With no disabled
        // panels the result is just "int gPanelAccessState = 0;".
        script.append("int gPanelAccessState = 0");
        for (PanelAccessInfo disabled : getDisabledPanels()) {
            String disabledWarning = disabled.getDisabledWarning();

            // Warnings longer than 253 characters are cut to 250 characters plus "...", so they
            // never exceed 253. A 300-character warning becomes 253 characters. The cut happens
            // before escaping, so the escaped literal can still be longer.
            if (disabledWarning.length() > 253) {
                // cscript limitation
                disabledWarning = disabledWarning.substring(0, 250) + "...";
            }

            // The warning text is prefixed with "@" inside the literal and passed with 0 as the
            // enable flag.
            script.append("\n\t| prefs::enable_panel(" + disabled.getPrivilege().getClassId() + ", 0, \"@"
                    + escapeString(disabledWarning) + "\")");
        }
        script.append(";\n");

        // Encodes with the platform default charset, so non-ASCII warnings depend on the server's
        // default encoding.
        return script.toString().getBytes();
    }

    /**
     * Returns all java plugin file names (PlugIns .c files).
     *
     * @return a List of all java PlugIn file names to be included
     * @throws CometException
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public List<String> getJavaPluginIncludes() throws CometException, InvalidSessionException {
        return getJavaPluginIncludes(".c");
    }

    /**
     * Returns all java plugin file names (PlugIns .h files).
     *
     * @return a List of all java PlugIn file names to be included
     * @throws CometException
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public List<String> getJavaPluginHeaders() throws CometException, InvalidSessionException {
        return getJavaPluginIncludes(".h");
    }

    /**
     * Returns all plugin file names (PlugIns .c or .h files)
     *
     * @return a List of all PlugIn file names to be included
     * @throws CometException
     */
    private List<String> getJavaPluginIncludes(String fileType) throws CometException {
        PluginManagerLocal pluginManager = getPluginManager();
        List<String> result = new ArrayList<String>();
        List<String> cscriptPlugIns = new ArrayList<String>();

        for (PluginMethod.MethodType type : PluginMethod.MethodType.values()) {
            List<PluginMethod> pluginMethods = pluginManager.getPluginMethodsByType(type.name());

            for (PluginMethod method : pluginMethods) {
                if (method.getAnnotation(CometCScriptFunction.class) != null) {
                    // A plugin is listed once, even if it has several annotated methods or appears
                    // under several method types. The first occurrence fixes its position in the
                    // list.
                    if (!cscriptPlugIns.contains(method.getPluginMappedName())) {
                        result.add("[pubserver]/plugin/" + method.getPluginMappedName() + fileType);
                        cscriptPlugIns.add(method.getPluginMappedName());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns all library header file names.
     *
     * @return a List of all library file names to be included
     * @throws CometException
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.GENERIC)
    public List<String> getLibraryIncludes() throws CometException, InvalidSessionException {
        List<String> result = new ArrayList<String>();

        // get all libraries from the comet configuration
        List<PluginConfigDataHandler> libraries = getCometConfiguration()
                .getItems(CometScriptLibrary.class);

        for (PluginConfigDataHandler config : libraries
                .toArray(new PluginConfigDataHandler[libraries.size()])) {
            // get the library
            CometScriptLibrary library = ConfigUtils.getEmbeddedEntity(config, CometScriptLibrary.class);

            // add library to the result list
            if ((library != null) && (library.getIdentifier() != null)) {
                result.add("[pubserver]/" + library.getIdentifier() + ".h");
            }
        }
        return result;
    }

    /**
     * Create CScript stub for the given plugin name
     *
     * @param pluginName
     *            a String representing the plugin name
     * @return an byte array containing the CScript stub (cscript plain text)
     * @throws CometException
     * @throws InvalidSessionException
     */
    private byte[] getCScriptStub(String pluginName, CScriptUtil.StubGenerationStyle style) throws CometException, InvalidSessionException {
        try {
            PluginManagerLocal pluginManager = getPluginManager();

            if (!pluginManager.pluginExist(pluginName)) {
                throw new CometException(this, "CScript library for Plugin " + pluginName + " could not be loaded, because this Plugin is not registered.");
            }

            StringBuilder lib = new StringBuilder();

            // Header stubs leave out the types include; only library (COMPACT) stubs start with
            // it.
            if (style != CScriptUtil.StubGenerationStyle.HEADER) {
                lib.append("#include \"internal/types.h\"\n\n");
            }

            List<PluginMethod> pluginMethods = pluginManager.getPluginMethodsOfPlugin(pluginName);
            List<String> methodNames = new ArrayList<String>();
            CometProject project = getCometProject();

            String assortment = getContextTag(getSession(), project.getContextRuleAssortment(), "", ContextRule.ContextCriteria.ASSORTMENT);
            String country = getContextTag(getSession(), project.getContextRuleCountry(), "", ContextRule.ContextCriteria.COUNTRY);
            // Only documentId and publication fall back to a tag ("<xml.documentId>",
            // "<xml.publication>") when no project rule applies; the other criteria fall back to
            // an empty string.
            String documentId = getContextTag(getSession(), project.getContextRuleDocument(), "<xml.documentId>", ContextRule.ContextCriteria.DOCUMENTID);
            String language = getContextTag(getSession(), project.getContextRuleLanguage(), "", ContextRule.ContextCriteria.LANGUAGE);
            String market = getContextTag(getSession(), project.getContextRuleMarketName(), "", ContextRule.ContextCriteria.MARKETNAME);
            String publication = getContextTag(getSession(), project.getContextRulePublication(), "<xml.publication>", ContextRule.ContextCriteria.PUBLICATION);
            String targetGroup = getContextTag(getSession(), project.getContextRuleTargetGroup(), "", ContextRule.ContextCriteria.TARGETGROUP);
            String well = getContextTag(getSession(), project.getContextRuleWell(), "", ContextRule.ContextCriteria.WELL);

            // The context rules are built once per call and shared by every stub generated below.
            ContextRules contextRules = ContextRules.create(assortment, country, documentId, language, market, publication, targetGroup, well);

            for (PluginMethod method : pluginMethods) {
                if (method.getAnnotation(CometCScriptFunction.class) != null) {
                    String methodName = ((CometCScriptFunction) method.getAnnotation(CometCScriptFunction.class)).name();

                    // A non-empty name in the annotation overrides the Java method name. A null or
                    // empty name falls back to the method name.
                    if ((methodName != null) && (!methodName.isEmpty())) {
                        // possible name overwrite available, use this name
                    } else {
                        methodName = method.getMethodName();
                    }

                    // Stub names must be unique within one plugin. Overloaded Java methods without
                    // distinct annotation names fail here, and stubs generated before the failure
                    // are discarded.
                    if (methodNames.contains(methodName)) {
                        throw new CometException(this, "Unable to process cscript stub for PlugIn " + pluginName
                            + ", duplicate name " + methodName + ". "
                            + "You can solve this issue by using a different cscript function name, "
                            + "see the @CometCScriptFunction annotation for details");
                    }
                    methodNames.add(methodName);
                    lib.append(CScriptUtil.compileCScriptStub(method, contextRules, style));
                }
            }

            return lib.toString().getBytes();
        } catch (RuntimeException e) {
            throw new CometException(this, "Exception while processing cscript library for Plugin " + pluginName + ": " + e.getMessage(), e);
        }
    }

    @Override
    public byte[] getAllCScriptHeaders() throws CometException, InvalidSessionException {
        return getAllPluginsCScriptStubs(ConfigurationData.FileID.PLUGIN_ALL_HEADERS);
    }

    @Override
    public byte[] getAllCScriptIncludes() throws CometException, InvalidSessionException {
        return getAllPluginsCScriptStubs(ConfigurationData.FileID.PLUGIN_ALL_LIBRARIES);
    }

    /**
     * Returns a CScript header stub for the given plugin name
     *
     * @param pluginName
     *            a String representing the plugin name
     * @return an array containing the CScript headerfile
     * @throws CometException
     *             in case of an error
     */
    @Override
    public byte[] getPluginCScriptHeader(String pluginName) throws CometException, InvalidSessionException {
        return getCScriptStub(pluginName, CScriptUtil.StubGenerationStyle.HEADER);
    }

    /**
     * Returns a CScript library stub for the given plugin name
     *
     * @param pluginName
     *            a String representing the plugin name
     * @return an array containing the CScript library
     * @throws CometException
     *             in case of an error
     */
    @Override
    public byte[] getPluginCScriptLibrary(String pluginName) throws CometException, InvalidSessionException {
        return getCScriptStub(pluginName, CScriptUtil.StubGenerationStyle.COMPACT);
    }

    /**
     * Create CScript stub for all Plugins
     *
     * @return an byte array containing the CScript stub (cscript plain text)
     * @throws CometException
     * @throws InvalidSessionException
     */
    private byte[] getAllPluginsCScriptStubs(ConfigurationData.FileID fileId) throws CometException, InvalidSessionException {
        try {
            PluginManagerLocal pm = getPluginManager();
            List<String> cscriptPlugIns = new ArrayList<String>();

            for (PluginMethod.MethodType type : PluginMethod.MethodType.values()) {
                List<PluginMethod> pluginMethods = pm.getPluginMethodsByType(type.name());

                for (PluginMethod method : pluginMethods) {
                    if (method.getAnnotation(CometCScriptFunction.class) != null) {
                        if (!cscriptPlugIns.contains(method.getPluginMappedName())) {
                            cscriptPlugIns.add(method.getPluginMappedName());
                        }
                    }
                }
            }

            StringBuilder result = new StringBuilder();

            // The libraries variant only emits include lines pointing at each plugin's .c file.
            // Any other fileId inlines the full header stub of every plugin under a banner
            // comment.
            if (fileId == ConfigurationData.FileID.PLUGIN_ALL_LIBRARIES) {
                for (String pluginName : cscriptPlugIns) {
                    result.append("#include \"[pubserver]/plugin/" + pluginName + ".c\"\n");
                }
            } else {
                for (String pluginName : cscriptPlugIns) {
                    result.append("/*********************************************************************\n");
                    result.append(" * " + pluginName + "\n");
                    result.append(" *********************************************************************/\n");
                    // Each header is generated again through getCScriptHeader, so the context
                    // rules are resolved once per plugin. It is decoded with the platform default
                    // charset, the same one used to encode it.
                    result.append(new String(getPluginCScriptHeader(pluginName)));
                    result.append("\n");
                }
            }

            return result.toString().getBytes();
        } catch (Exception e) {
            LOGGER.error("Error when getting all cscript stubs.", e);
        }
        return null;
    }

    /**
     * Returns binary data for certain domains. (Grid, PageItem, PageTemplate, ...)
     *
     * @param fileId
     *            specifies what kind of file should be sent
     * @param id
     *            specifies the domain object id
     * @return raw data as a byte array. The content depends on the given fileID parameter
     * @throws CometException
     * @throws InvalidSessionException
     */
    @Override
    public byte[] getBinaryData(ConfigurationData.FileID fileId, int id) throws CometException, InvalidSessionException {
        TRACER.info("CometBridge.getBinaryData", "", "fileId={}, id={}", fileId, id);

        Session session = initSession();
        String projectIdentifier = getSessionProject(session);

        byte[] result = null;
        // Template file ids are delegated by entity class; the fileId is passed on so
        // getTemplateData chooses preview, markup or data.
        switch (fileId) {
        case GRID_PREVIEW:
        case GRID_DATA:
            // Grid entity
            result = getTemplateData(session, fileId, id, Grid.class);
            break;
        case PAGEITEM_PREVIEW:
        case PAGEITEM_IDML:
        case PAGEITEM_MARKUP:
        case PAGEITEM_SHAPES:
        case PAGEITEM_DATA:
            // PageItem entity
            result = getTemplateData(session, fileId, id, PageItem.class);
            break;
        case PAGETEMPLATE_PREVIEW:
        case PAGETEMPLATE_MARKUP:
        case PAGETEMPLATE_DATA:
            // PageTemplate entity
            result = getTemplateData(session, fileId, id, PageTemplate.class);
            break;
        case ACTION_DATA:
            // get comet3 action from entity list
            Action action = cache.findItem(projectIdentifier, Action.class, id);

            // The bridge cache is tried first; the full action list is only loaded on a cache
            // miss. An id unknown to both is an error.
            if (action == null) {
                Actions actions = getActions();
                action = (Action) actions.findById(id);

                if (action == null) {
                    throw new CometException(this, "Cannot get statement data for action " + id + ", action is unknown");
                }
            }

            // get action
            if (action.getStatement() != null) {
                result = action.getStatement().getBytes();
            } else {
                // An action without a statement yields an empty array, not null.
                result = new byte[0];
            }
            break;
        // Unhandled file ids return null.
        default:
            // invalid fileId - nothing to be done
            break;
        }

        return result;
    }

    /**
     * Loads locale resources.
     *
     * @param locale
     *            the given locale
     * @return the loaded properties file
     */
    private Properties getLocaleResource(String locale) {
        Properties result = new Properties();
        FileInputStream fis = null;

        try {
            // find path of the locale file, e.g. META-INF/locale_deCH.properties
            URL propertyPath = getClass().getClassLoader().getResource("META-INF/locale_" + locale + ".properties");

            if (propertyPath != null) {
                // Spaces in the resource URL are replaced by "%20" before the URL is rebuilt and
                // its file part taken.
                propertyPath = new URL(propertyPath.toString().replaceAll(" ", "%20"));
                String resourcePath = propertyPath.getFile();

                if ((resourcePath != null) && (!resourcePath.isEmpty())) {
                    // check if file exists
                    File resourceFile = new File(resourcePath);
                    // Only resources present as a plain file are read. Otherwise the returned
                    // Properties stays empty, which makes getMessages switch to the "enEN"
                    // fallback.
                    if (resourceFile.exists()) {
                        fis = new FileInputStream(resourcePath);
                        result.load(fis);
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.error("Error while loading locale resources", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LOGGER.warn("Exception while closing resource input stream for locale {}", locale);
                }
            }
        }

        return result;
    }

    /**
     * Returns the messages for localization in the UI for the given locale
     *
     * @param locale
     *            the given locale (e.g. en_GB)
     * @return a list of messages
     * @throws CometException
     * @throws InvalidSessionException
     */
    @Override
    public Messages getMessages(String locale) throws CometException, InvalidSessionException {
        Session session = initSession();

        // set language for session (session param for resource extension)
        Object fallbackLanguage = getSessionAttribute("cometConfiguration::ui_language");
        // The UI language is stored only the first time per session; later calls with another
        // locale keep the first value. The locale must have at least two characters, or substring
        // throws.
        if (fallbackLanguage == null) {
            fallbackLanguage = locale.substring(0, 2);
            setSessionAttribute("cometConfiguration::ui_language", fallbackLanguage);
        }

        // create a default entry messages in case domain list is empty. at least
        // one entry must exists, otherwise xml parser will complain
        Message defaultMessage = new Message();
        defaultMessage.setKey("defaultEntry");
        defaultMessage.setTranslation("This is the default entry. At least one entry must exist,"
                + " otherwise the XML parser will complain, that no node could be found.");

        Messages result = new Messages();
        result.add(defaultMessage);

        // Get domains (either initialized or from cache)
        Domains domains = initOrGetTemplateDomains(session);

        // load resources (from properties file)
        Properties properties = getLocaleResource(locale);

        // fallback properties if properties for locale are empty
        if (properties.isEmpty()) {
            // An empty result, whether from a missing file or a load error, switches to "enEN". If
            // that is empty too, domain names fall back to their UI names below.
            properties = getLocaleResource("enEN");
        }

        // create message for every domain
        for (Domain d : domains) {
            Message m = new Message();

            // search for domain entry within the locale properties (resources)
            String translation = properties.getProperty(d.getName(), d.getUiName());
            m.setKey(d.getName());
            m.setTranslation(translation);
            result.add(m);

            // add a message with the translation for the qualified name
            m = new Message();
            m.setKey(d.getQualifiedName());
            m.setTranslation(translation);
            result.add(m);
        }
        
        // Load and add translations from TranslationUtils to messages.
        try {
            // Translation lookup failures are only logged; the default entry and domain messages
            // are still returned.
            String languageCode = locale.substring(0, 2);
            Map<String, String> translations = TranslationUtils.getTranslations(languageCode);
            
            for (Map.Entry<String, String> entry : translations.entrySet()) {
                Message m = new Message();
                m.setKey(entry.getKey());
                m.setTranslation(entry.getValue());
                result.add(m);
            }
        } catch (Exception e) {
            LOGGER.error("Warning! Exception while getting translatios for locale {}", locale, e);
        }

        return result;
    }

    /**
     * Looks up and returns the ConfigManager interface.
     *
     * @return the configmanager interface, or null if the lookup failed
     */
    @Override
    public ConfigManagerLocal getConfigManager() {
        // Returns null when the JNDI lookup fails; callers get no exception from here.
        ConfigManagerLocal cm = null;
        try {
            cm = (ConfigManagerLocal) getInitialContext()
                    .lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");
        } catch (NamingException e) {
            LOGGER.error("FATAL ERROR: Failed to lookup ConfigManager., reason=" + e.getMessage() + "", e);
        }
        return cm;
    }

    /**
     * Returns the entity icon (data is cached).
     *
     * @param fileId
     *            the given icon id
     * @return the entity icon as an array of bytes
     * @throws InvalidSessionException
     * @throws CometException
     */
    @Override
    public byte[] getEntityIcon(String fileId) throws InvalidSessionException, CometException {
        try {
            TRACER.info("CometBridge.getEntityIcon", "", "fileId={}", fileId);

            // Builds the config key from the icon id, with "entity_icon" renamed to
            // "entity_icons". For fileId "/entity_icon/a_D.png" the key is
            // "/pubserver/pluginconfig/globals/entity_icons/a_D.png".
            String key = "/pubserver/pluginconfig/globals"
                    + fileId.replace("entity_icon", "entity_icons");

            // The keys are tried in order: the exact key, then the key with "_D." and then "_L."
            // reduced to ".". For the example above the second candidate is
            // ".../entity_icons/a.png". The first match wins.
            String[] possibleKeys = { key, key.replace("_D.", "."),
                    key.replace("_L.", ".") };

            for (String possibleKey : possibleKeys) {
                // check if icon is in the cache
                byte[] data = (byte[]) Cache.iconsCache.get(possibleKey);

                if (data != null) {
                    return data;
                }

                PluginConfigDataHandler config = getConfigManager().getConfig(
                        possibleKey, new Class[] {});

                // A config with no data skips to the next candidate; the miss is not cached.
                if (config != null) {
                    data = config.readData();

                    if (data != null) {
                        ConfigData b64s = (ConfigData) PluginConfig
                                .customConfigFromXML(new String(data,
                                        "UTF-8"), ConfigData.class);
                        data = b64s.getBinaryContent();
                    } else {
                        continue;
                    }

                    // Only decoded binary content is cached, keyed by the candidate that matched,
                    // not by the requested id.
                    Cache.iconsCache.put(possibleKey, data);

                    return data;
                }
            }

            // Returns null when no candidate exists. Parse, encoding and config failures are
            // traced and also return null.
            return null;
        } catch (JAXBException | UnsupportedEncodingException
                | ConfigManagerException e) {
            TRACER.error("CometBridge.getEntityIcon", "",
                    "Operation failed, reason={}", e.getMessage(), e);
            return null;
        }
    }

    private int getNewItemId(Session session, Comet3Entity entity, boolean requireNewId) throws CometException, InvalidSessionException {
        CometBridgeRemote.SessionMode mode = getSessionMode(session);

        // A fresh id is taken from the configuration when one is required or when the session is
        // not in NORMAL mode. Only NORMAL mode keeps the comet3 item's own id.
        if (requireNewId || (mode != CometBridgeRemote.SessionMode.NORMAL)) {
            return getCometConfiguration().getNewId(entity.getId(), entity.getClass());
        } else {
            return entity.getId();
        }
    }

    private PluginConfigDataHandler createOrUpdateConfig(PluginConfigDataHandler container, Class<? extends CometEntity> clazz)
            throws CometException, InvalidSessionException {

        // Only containers already in the repository are checked: an existing container must embed
        // an entity. New containers are passed straight through.
        if (getCometConfiguration().existsInRepository(container)) {
            CometEntity entity = ConfigUtils.getEmbeddedEntity(container, CometEntity.class);
            if (entity == null) {
                throw new CometException(this, "Fatal! Attempt to process an empty container, which isn't allowed in a Comet repository.");
            }

            TRACER.info("CometBridge.createOrUpdateConfig", "", "Update {} with id={}, label={}", clazz.getSimpleName(), entity.getId(),
                    entity.getEntityLabel());
        }
        return getCometConfiguration().createOrUpdateConfig(container);
    }

    private <T extends CometEntity> PluginConfigDataHandler findOrCreateContainer(Session session, Comet3Entity item, Class<T> clazz) throws CometException {
        PluginConfigDataHandler container = null;

        try {
            container = getCometConfiguration().findByIdAndClass(item.getId(), clazz);

            if (container == null) {
                TRACER.info("CometBridge.findOrCreateContainer", "", "Create new {} for comet3 item {}, id={}",
                        clazz.getSimpleName(), item.getClass(), item.getId());

                // A missing container is created under the item's own id in NORMAL mode, or under
                // a new id in other session modes, with the session login recorded.
                container = ConfigUtils.newPluginConfig(clazz, getNewItemId(session, item, false), getSessionLogin(session));
            } else {
                TRACER.info("CometBridge.findOrCreateContainer", "", "Using existing {} for comet3 item {}, id={}",
                        clazz.getSimpleName(), item.getClass(), item.getId());
            }
        } catch (RuntimeException | InvalidSessionException e) {
            LOGGER.error("Unable to find or create container for class " + clazz.getName() + "", e);

            TRACER.error("CometBridge.findOrCreateContainer", "", "Operation failed, reason={}", e.getMessage());
            return null;
        }

        return container;
    }

    /**
     * Replaces all unknown tags in the c script statement w/ an empty string
     *
     * @param session
     *            the current session
     * @param statement
     *            the statement to preprocess
     * @return the statement call string with unknown tags replaced
     */
    private String replaceUnknownTags(Session session, String statement) throws CometException, InvalidSessionException {
        // Only tags present in these parser constants count as known.
        Map<String, Object> constants = createParserConstants(session, null, (Class<?>) null, null);

        try {
            PluginMethod method = ParameterInterpreter.parse(statement);

            // Statements that do not parse to a method, or that have no parameter list, are
            // returned unchanged.
            if ((method == null) || (method.getParameters() == null)) {
                return statement;
            }

            for (PluginMethod.Parameter parameter : method.getParameters()) {
                String value = parameter.getDefaultValue();

                // A tag parameter with no matching constant is blanked to an empty string. Known
                // tags and plain values are left as they are.
                if (PluginMethod.isTag(value)) {
                    if (!constants.containsKey(value)) {
                        parameter.setDefaultValue("");
                    }
                } else {
                    // do not change a parameter w/o a tag
                }
            }

            // The call string is rebuilt from the parsed method, so its formatting can differ from
            // the input even when no tag was replaced.
            return method.getCallString();
        } catch (ParameterInterpreterException e) {
            throw new CometException(this,
                "Unable to preprocess statement " + statement + " (replace unknown tags), reason=" + e.getMessage() + "", e);
        }
    }
}
