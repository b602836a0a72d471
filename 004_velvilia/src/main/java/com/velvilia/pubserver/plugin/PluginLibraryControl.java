/*
 * Base class that starts up and shuts down a plug-in library inside the server. On startup it
 * checks SDK compatibility, looks up the kernel manager beans over JNDI, and reads the library
 * annotation from the runtime subclass. It then registers the library, scans the subclass's class
 * path for @PubServerPlugin classes and their annotated methods, loads each plugin's configs for
 * every client, and registers each plugin under a global JNDI name. Static maps share startup
 * status, loaded libraries and plugin JNDI names across all instances. Shutdown undoes the
 * registrations, and getters fetch kernel managers lazily when startup has not cached them.
 */
package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.auth.AuthManagerLocal;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;
import com.velvilia.pubserver.plugin.entitydata.Client;
import com.velvilia.pubserver.plugin.exception.LifeCycleException;
import com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.DocumentLockManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.MediaAssetManagerLocal;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.tracing.TraceManagerLocal;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velvilia.pubserver.util.PubServerVersion;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;
import javax.ejb.Singleton;
import javax.ejb.Stateful;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base class for plug-in library controllers. It manages the
 * plugin registration in PluginManager as well as getting configs and plugin
 * methods.
 */
public abstract class PluginLibraryControl {

    private static Logger logger = LoggerFactory.getLogger(PluginLibraryControl.class);

    /**
     * Injected application name of the deployed plug-in library. It is the key for the static
     * startup-status and library maps and the middle part of every plugin JNDI name built in
     * startup.
     */
    @Resource(lookup = "java:app/AppName")
    protected String appName;

    /**
     * The specific PluginType of this library.
     */
    protected PluginType pluginType = PluginType.UNKNOWN;

    private Map<String, PluginConfig> pluginConfigs = new HashMap<String, PluginConfig>(); // map for configuration per plugin

    // map for plugin methods per plug-in
    // key = mapped name of the plugin. value=List of plug-in methods
    private Map<String, List<PluginMethod>> pluginMethods = new HashMap<String, List<PluginMethod>>();
    /**
     * Configs per plugin mapped name, gathered over all clients by readConfigsForPluginLib. A key
     * exists only when at least one config was found, so lookups may return null.
     */
    private Map<String, List<PluginConfig>> allPluginConfigs = new HashMap<String, List<PluginConfig>>();
    /**
     * Plugin classes keyed by mapped name, filled by the class-path scan. Both startup
     * registration and shutdown iterate over it, so it defines which plugins this library owns.
     */
    private Map<String, Class<?>> pluginClasses = new ConcurrentHashMap<String, Class<?>>();

    /**
     * map of appNames (pluginlibs) and the control classes of those pluginlibs.
     */
    private static Map<String, Class<?>> pluginLibraries = new ConcurrentHashMap<String, Class<?>>();

    /**
     * map of plugin mapped names and their JNDI names.
     */
    private static Map<String, String> pluginNames = new ConcurrentHashMap<String, String>();

    // ------------- Plug-In-Startup-Syncronisation -----------------
    public void startupSuccess() {
        // Overwrites any earlier status for this appName, so a restarted library reports its
        // latest outcome.
        pluginStartupStatus.put(appName, StartupStatus.ok());
    }

    /**
     * Recorded before each LifeCycleException thrown from startup's lookup and registration
     * stages, so isPluginLibraryStarted reports false even though the exception propagates.
     */
    public void startupFailed(String message) {
        pluginStartupStatus.put(appName, StartupStatus.failed(message));
    }

    /**
     * Static, so one status map is shared by every library control instance of this class and is
     * keyed by appName.
     */
    private static Map<String, StartupStatus> pluginStartupStatus = new ConcurrentHashMap<String, StartupStatus>();

    /**
     * Returns false both when no status was ever recorded for the name and when the recorded
     * status is a failure.
     */
    public static boolean isPluginLibraryStarted(String appName){
        return (pluginStartupStatus.containsKey(appName) && pluginStartupStatus.get(appName).isSuccess());
    }
    // -------- Plug-In-Startup-Syncronisation (end) -------


    private PluginManagerLocal pluginManager = null;
    /**
     * Kernel manager references are cached here. startup fills all of them at once, and the
     * getters below fill them lazily if still null.
     */
    private ConfigManagerLocal configManager = null;
    private AuthManagerLocal authManager = null;
    private SessionManagerLocal sessionManager = null;
    private TraceManagerLocal traceManager = null;
    private DocumentManagerLocal documentManager = null;
    private DocumentLockManagerLocal documentLockManager = null;
    private ClientManagerLocal clientManager = null;
    private MediaAssetManagerLocal mediaAssetManager = null;

    private final PluginLibraryInfo pluginLibraryInfo = new PluginLibraryInfo();

    public PluginLibraryInfo getPluginLibraryInfo(){
        return pluginLibraryInfo;
    }

    /**
     * Enum for specific plugin types.
     */
    public enum PluginType {
        UNKNOWN("Unknown"),
        CONNECTOR("Connector"),
        DATAMAPPING("Datamapping"),
        DATAPROCESSING("DataProcessing"),
        SERVICE("Service"),
        DATAPROVIDER("DataProvider"),
        ENTITYMANAGER("EntityManager"),
        AUTHENTICATION("Authentication"),
        AUTHORIZATION("Authorization"),
        MANAGER("Manager"),
        GUI("GUI"),
        IMPORT("Import"),
        PUBLICATIONPLANNER("PublicationPLanner");

        private String label;

        /**
         * The label is what toString returns, so DATAPROCESSING prints as "DataProcessing" rather
         * than its constant name.
         */
        PluginType(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    public void startup() {
        // The runtime subclass, not this base class, carries the library and version annotations,
        // so all checks below read from it.
        Class<? extends PluginLibraryControl> caller = getClass();

        // check SDK compatibility
        checkSDKCompatibility(caller);

        // get the kernel manager beans
        InitialContext ctx = null;
        // All nine managers are looked up eagerly; if any lookup fails, the failure is recorded as
        // the startup status and startup stops before any registration happens.
        try {
            ctx = new InitialContext();
            pluginManager = (PluginManagerLocal) ctx.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
            configManager = (ConfigManagerLocal) ctx.lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");
            authManager = (AuthManagerLocal) ctx.lookup("java:global/PubServerKernel/AuthManager!com.velvilia.pubserver.auth.AuthManagerLocal");
            sessionManager = (SessionManagerLocal) ctx.lookup("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal");
            traceManager = (TraceManagerLocal) ctx.lookup("java:global/PubServerKernel/TraceManager!com.velvilia.pubserver.tracing.TraceManagerLocal");

            documentManager = (DocumentManagerLocal) ctx.lookup("java:global/PubServerKernel/DocumentManager!com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal");
            documentLockManager = (DocumentLockManagerLocal) ctx.lookup("java:global/PubServerKernel/DocumentLockManager!com.velvilia.pubserver.plugin.interfaces.DocumentLockManagerLocal");
            clientManager = (ClientManagerLocal) ctx.lookup("java:global/PubServerKernel/ClientManager!com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal");
            mediaAssetManager = (MediaAssetManagerLocal) ctx.lookup("java:global/PubServerKernel/MediaAssetManager!com.velvilia.pubserver.plugin.interfaces.MediaAssetManagerLocal");
        } catch (NamingException e) {
            String message = "Cannot startup. Kernel Beans are missing for '" + appName + "': " + e.getMessage();
            startupFailed(message);
            throw new LifeCycleException(message);
        } finally {
            try {
                if (ctx != null) {
                    ctx.close();
                }
            } catch (NamingException e) {
                logger.error("Could not close InitialContext: {}", e.getMessage());
            }
        }

        // read infos from PluginLibControl
        readPluginLibInfo(caller);


        // Order matters here: the library is registered first, then classes are scanned, and only
        // then are configs read, because readConfigsForPluginLib iterates pluginClasses and uses
        // configClasses set by readPluginLibInfo. Scanning and config reading run even when
        // registration returns false; only plugin registration is skipped then.
        try {
            // register Plugin Lib
            boolean ok = pluginManager.registerPluginLib(this);

            // read all plugin classes in this plug-in classloader
            // and map the plugin classes to their mapped name
            readPluginClasses();

            // read the config files of all plugins of this plug-in lib
            readConfigsForPluginLib();

            if (ok) {
                // register all plugins for this pluginLib
                // and remember the JNDI name of each plugin
                for (String mappedName : pluginClasses.keySet()) {
                    Class<?> c = pluginClasses.get(mappedName);
                    String firstInterface = getFirstPluginInterface(c);
                    // Example: appName "MyLib" and class FooBean whose first matching interface is
                    // com.velvilia.pubserver.plugin.interfaces.Exporter give
                    // "java:global/MyLib/FooBean!com.velvilia.pubserver.plugin.interfaces.Exporter".
                    String uid = "java:global/" + appName + "/" + c.getSimpleName() + "!" + firstInterface;
                    String pluginTags = getPluginTags(c);
                    // The config list is null for plugins without any loaded config, because
                    // allPluginConfigs only holds non-empty lists.
                    pluginManager.registerPlugin(pluginLibraryInfo.getId(), mappedName, uid, allPluginConfigs.get(mappedName), pluginMethods.get(mappedName),pluginTags);
                    pluginNames.put(mappedName, uid);
                }
            }
        } catch (Exception e) {
            // Any exception from scanning, config loading or registration lands here, is recorded
            // as a failed status and is rethrown as LifeCycleException.
            String message = "ERROR starting-up a plugin. " + pluginLibraryInfo.getLabel() + ". " + e.getMessage();
            startupFailed(message);
            throw new LifeCycleException(message);
        }

        // Reached only when nothing above threw, so a library appears in pluginLibraries only
        // after a complete startup.
        pluginLibraries.put(appName, getClass());
        startupSuccess();
    }

    public static String getPluginTags(Class<?> c){
        String result = "";
        PubServerPlugin pubServerPluginAnnotation = c.getAnnotation(PubServerPlugin.class);
        if(pubServerPluginAnnotation != null){
            String[] tags = pubServerPluginAnnotation.tags();
            if(tags != null && tags.length > 0){
                for(String tag:tags)
                {
                    if(!result.isEmpty()){
                        result += ",";
                    }
                    result += tag;
                }
            }
        }
        return result;
    }

    private void checkSDKCompatibility(Class<? extends PluginLibraryControl> caller) {
        // The system property value, or "on" when the property is unset, is parsed by
        // PubServerUtils.parseBool with false as its fallback; a true result turns version
        // mismatches into a debug log entry instead of an exception.
        Boolean ignore = PubServerUtils.parseBool(System.getProperty("PUBSERVER_IGNORE_SDK_COMPATIBILITY", "on"), false);
        // The required SDK version is derived from the plug-in subclass and compared with the
        // running server's version.
        PubServerVersion requiredVersion = new PubServerVersion(caller);

        String msg = "(Plug-In=" + requiredVersion
                + ", Server-SDK=" + PubServerVersion.getServerVersion() + ")";
        // -1 means the plug-in is older than the server requires, 1 means the server is older than
        // the plug-in requires; any other result counts as compatible.
        switch (requiredVersion.checkServerCompatibility()) {
            case -1:
                msg = "SDK Compatibility Test failed for PluginLib '" + appName
                        + "'. Please UPGRADE your plugin (or downgrade your server). "
                        + msg;
                if (!ignore) {
                    throw new LifeCycleException(msg);
                }
                break;
            case 1:
                msg = "SDK Compatibility Test failed for PluginLib '" + appName
                        + "'. Please UPGRADE your server (or downgrade your plugin). "
                        + msg;
                if (!ignore) {
                    throw new LifeCycleException(msg);
                }
                break;
            default:
                msg = "SDK Compatibility Test succeeded for PluginLib '" + appName + "'. " + msg;
                break;
        }
        logger.debug(msg);
    }

    /**
     * Mirrors startup in reverse. The library is removed from the static map first, so it no
     * longer counts as loaded even if the unregistering steps below fail.
     */
    public void shutdown() {
        pluginLibraries.remove(appName);

        // get the kernel manager beans
        InitialContext ctx = null;
        // Only the two managers needed for unregistering are looked up again. If the lookup fails,
        // the fields keep whatever startup stored, so the null checks below skip only managers
        // that were never set.
        try {
            ctx = new InitialContext();
            configManager = (ConfigManagerLocal) ctx.lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");
            pluginManager = (PluginManagerLocal) ctx.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
        } catch (NamingException e) {
            logger.warn("Shutdown for PluginLib too late - PubServerKernel not available for '{}'", appName);
        } finally {
            try {
                if (ctx != null) {
                    ctx.close();
                }
            } catch (NamingException e) {
                logger.error("Could not close InitialContext: {}", e.getMessage());
            }
        }

        // clean for each plugin
        try {
            // Each plugin is unregistered in its own try block, so one failure is logged and the
            // remaining plugins are still unregistered.
            for (Class<?> c : pluginClasses.values()) {
                try {
                    if (c != null) {
                        String mappedName = null;
                        // The mapped name is derived with the same Stateless, then Stateful, then
                        // class-name order as in readPluginClassesRecursive, so it matches the key
                        // the plugin was registered under.
                        if (c.getAnnotation(Stateless.class) != null) {
                            mappedName = c.getAnnotation(Stateless.class).mappedName();
                        } else if(c.getAnnotation(Stateful.class) != null) {
                            mappedName = c.getAnnotation(Stateful.class).mappedName();
                        } else {
                            mappedName = c.getName();
                        }

                        // unregister and remove Plugin
                        if (pluginManager != null) {
                            pluginManager.unregisterPlugin(pluginLibraryInfo.getId(), mappedName);
                        }

                        // Drops the cached JNDI name so getJNDINameForPlugin no longer returns it
                        // from the cache.
                        pluginNames.remove(mappedName);
                    }
                } catch (Exception e) {
                    logger.warn("Unregister Plugin '{}' in PluginLib {} not possible.", c == null ? "NULL" : c.getName(), appName);
                }

            }
            // unregister PluginLibrary
            try {
                // The library is unregistered only after all of its plugins.
                if (pluginManager != null) {
                    pluginManager.unregisterPluginLib(pluginLibraryInfo.getId());
                }
            } catch (Exception e) {
                logger.warn("Unregister PluginLib '{}' not possible. {}", appName, e.getMessage());
            }

        } catch (Exception e) {
            logger.warn("Unregister PluginLib '{}' not possible. {}", appName, e.getMessage());
        }
    }


    // find the first semantic interface of the plugin class
    private static final String getFirstPluginInterface(Class<?> c) {
        // Returns the name of the first interface in declaration order that lies in the plugin
        // interfaces package, does not start with the PluginControl name and does not contain
        // "Remote". If none qualifies, the class's own name is used as the view part of the JNDI
        // name.
        String packageName = "com.velvilia.pubserver.plugin.interfaces";
        String pluginControlClassName = packageName + ".PluginControl";

        Class<?>[] interfaces = c.getInterfaces();
        for (Class<?> interf : interfaces) {
            if (!interf.getName().startsWith(packageName) ||
                    interf.getName().startsWith(pluginControlClassName) || interf.getName().contains("Remote")) {
                continue;
            }
            return interf.getName();
        }

        return c.getName();
    }

    /**
     * Finds every class-path root that contains the subclass's package and scans each root for
     * plugin classes. Only classes in directories on the file system are found, because the scan
     * walks java.io.File trees.
     */
    private void readPluginClasses() {
        // get resource file path from classloader
        ClassLoader classLoader = getClass().getClassLoader();
        // Example: subclass com.example.lib.MyControl gives "/com/example/lib/MyControl", and the
        // next line cuts it to the package path "/com/example/lib".
        String path = "/" + getClass().getName().replace('.', '/');
        path = path.substring(0, path.lastIndexOf("/"));

        // get all elements of this resource path
        Enumeration<URL> resources = null;
        try
        {
            // On an IOException resources stays null, nothing is scanned, and startup continues
            // with no plugins.
            resources = classLoader.getResources(path);
        }
        catch(IOException e)
        {
            logger.debug("Error getting resources '{}': {}", path, e.getMessage() );
        }

        // gather all path info
        HashMap<String, File> dirs = new HashMap<String, File>();
        while (resources != null && resources.hasMoreElements()) {
            URL resource = resources.nextElement();
            String resourcePath = resource.getFile();
            // Cuts the package path off the end to get the root directory, for example
            // "/srv/app/classes/com/example/lib" minus "/com/example/lib" gives
            // "/srv/app/classes". Keying by that path keeps each root from being scanned twice.
            String filePath = resourcePath.substring(0, resourcePath.length() - path.length());
            dirs.put(filePath, new File(filePath));
        }

        // read all path info
        for (File directory : dirs.values()) {
            readPluginClassesRecursive(directory, directory, classLoader);
        }
    }

    /**
     * Walks the tree below directory while parent stays the scan root, so class names can be built
     * relative to that root.
     */
    private void readPluginClassesRecursive(File directory, File parent, ClassLoader classLoader) {
        if (!directory.exists()) {
            return;
        }
        File[] files = directory.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                // recursively scan this folder
                readPluginClassesRecursive(file, parent, classLoader);
            } else if (file.getName().endsWith(".class")) {
                // get class name
                String classname = file.getAbsolutePath().replace("\\", "/");
                // Example: root "/srv/app/classes" and file
                // "/srv/app/classes/com/example/lib/Foo.class" leave "/com/example/lib/Foo.class".
                // The next line drops the leading slash and the six characters of ".class", giving
                // "com.example.lib.Foo".
                classname = classname.substring(parent.getAbsolutePath().length());
                classname = classname.substring(1, classname.length() - 6).replace("/", ".");

                try {
                    // read plugin class
                    Class<?> c = ClassUtils.getClass(classname,false);
                    if (c.isAnnotationPresent(PubServerPlugin.class)) {

                        // read pubserver plugin annotation mapped name for registration
                        String mappedName = null;
                        // A Stateless or Stateful mappedName takes priority, otherwise the fully
                        // qualified class name is the key. Two classes with the same key overwrite
                        // each other here, and the one scanned last wins.
                        if (c.isAnnotationPresent(Stateless.class)) {
                            mappedName = c.getAnnotation(Stateless.class).mappedName();
                        } else if (c.isAnnotationPresent(Stateful.class)) {
                            mappedName = c.getAnnotation(Stateful.class).mappedName();
                        } else {
                            mappedName = c.getName();
                        }
                        // read all plugin methods
                        pluginMethods.put(mappedName, readPluginAnnotatedMethods(c, mappedName));

                        // remember the plugin class under its mapped name
                        pluginClasses.put(mappedName, c);
                    }
                } catch (ClassNotFoundException e) {
                    // A class that cannot be loaded is skipped, with only a debug log entry.
                    logger.debug("Error casting class '{}': {}", classname, e.getMessage());
                }
            }
        }
    }

    private List<PluginMethod> readPluginAnnotatedMethods(Class<?> clazz, String mappedName) {
        List<PluginMethod> pluginMethods = new ArrayList<PluginMethod>();
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            if (method.isAnnotationPresent(PubServerMethod.class)) {
                PluginMethod pluginMethod = new PluginMethod();

                // General data for method call context
                pluginMethod.setPluginMappedName(mappedName);
                pluginMethod.setMethodName(method.getName());
                pluginMethod.setReturnType(method.getReturnType().getName());
                Class<?>[] returnTypeArguments = PubServerUtils.getReturnTypeArguments(method);
                if (returnTypeArguments != null) {
                    List<String> returnTypeArgumentsNames = new ArrayList<String>();
                    for (Class<?> type : returnTypeArguments) {
                        returnTypeArgumentsNames.add(type.getName());
                    }
                    pluginMethod.setReturnTypeArguments(returnTypeArgumentsNames);
                }

                // Meta data for GUI presentation
                PubServerMethod pubServerMethod = method.getAnnotation(PubServerMethod.class);
                pluginMethod.setDescription(pubServerMethod.description());
                pluginMethod.setType(pubServerMethod.type());
                // An empty label falls back to the Java method name.
                pluginMethod.setLabel(pubServerMethod.label() != null && !pubServerMethod.label().isEmpty() ? pubServerMethod.label() : method.getName());

                pluginMethod.setAnnotations(method.getAnnotations());

                // Parameter meta data for generic GUI presentation
                Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                Class[] parameterTypes = method.getParameterTypes();
                Type[] parameterGenericTypes = method.getGenericParameterTypes();

                // i walks in step with the parameter annotation array, so each parameter's raw and
                // generic types are read at the same position.
                int i = 0;
                for (Annotation[] annotations : parameterAnnotations) {
                    Class<?> parameterType = parameterTypes[i];
                    Type parameterGenericType = parameterGenericTypes[i++];
                    for (Annotation annotation : annotations) {
                        // Only parameters annotated with @PubServerMethodParameter are described,
                        // so the parameter list can be shorter than the method's arity.
                        if (annotation instanceof PubServerMethodParameter) {
                            PubServerMethodParameter pubServerMethodParameter = (PubServerMethodParameter) annotation;
                            PluginMethod.Parameter parameter = new PluginMethod.Parameter();
                            parameter.setType(parameterType.getName());
                            parameter.setName(pubServerMethodParameter.name());
                            parameter.setDescription(pubServerMethodParameter.description());
                            parameter.setDefaultValue(pubServerMethodParameter.defaultValue());
                            parameter.setListOfValues(pubServerMethodParameter.listOfValues());
                            parameter.setSource(pubServerMethodParameter.source());
                            parameter.setAnnotations(annotations);
                            Class<?>[] paramTypeArguments = PubServerUtils.getTypeArguments(parameterGenericType);
                            if (paramTypeArguments != null) {
                                List<String> paramTypeArgumentsNames = new ArrayList<String>();
                                for (Class<?> type : paramTypeArguments) {
                                    paramTypeArgumentsNames.add(type.getName());
                                }
                                parameter.setTypeArguments(paramTypeArgumentsNames);
                            }
                            pluginMethod.addParameter(parameter);
                        }
                    }
                }
                pluginMethods.add(pluginMethod);
            }
        }
        return pluginMethods;
    }

    private void readPluginLibInfo(Class<? extends PluginLibraryControl> caller) {
        if (caller.isAnnotationPresent(PubServerPluginLibrary.class)) {
            PubServerPluginLibrary pubServerPluginLibrary = caller.getAnnotation(PubServerPluginLibrary.class);
            pluginLibraryInfo.setId(pubServerPluginLibrary.id());
            pluginLibraryInfo.setLabel(pubServerPluginLibrary.label().isEmpty() ? pubServerPluginLibrary.id() : pubServerPluginLibrary.label());
            pluginLibraryInfo.setUrl(pubServerPluginLibrary.url());
            pluginLibraryInfo.setVendor(pubServerPluginLibrary.vendor());
            pluginLibraryInfo.setVersion(pubServerPluginLibrary.version());
            pluginLibraryInfo.setType(pubServerPluginLibrary.type());
            pluginLibraryInfo.setDescription(pubServerPluginLibrary.description());
            pluginLibraryInfo.setConfigClasses(pubServerPluginLibrary.configClasses());
            logger.info("PluginLibraryInfo:"+ "ID=" + pluginLibraryInfo.getId() + ", LABEL="+pluginLibraryInfo.getLabel()
                    + ", TYPE="+pluginLibraryInfo.getType() + ", URL="+pluginLibraryInfo.getUrl()
                    +", VENDOR="+pluginLibraryInfo.getVendor()+ ", VERSION="+pluginLibraryInfo.getVersion());
        } else {
            throw new LifeCycleException("No PubServerPluginLibrary Annotation present for '" + appName);
        }
    }

    // read all plugin config files from a given folder into a list and returns it
    public List<PluginConfig> getPluginConfigsFromFolder(String folder, Class<?>... customClazz) {
        // Define the plugin configuration
        List<PluginConfig> listConfig = new ArrayList<PluginConfig>();
        String xml = "";
        try {
            // Config Manager
            folder = StringUtils.removeEnd(folder, "/");
            folder = folder + "/default";
            PluginConfigCollection configurations = configManager.getConfigs(folder, customClazz);

            // collect all configs of the folder
            for (final String path : configurations.getKeySet()) {
                PluginConfigDataHandler config = configurations.getConfigDataHandler(path);
                xml = config.readXml();
                listConfig.add(config.readConfig());
            }
        } catch (JAXBException | ConfigManagerException e) {
            logger.warn("Could not retrieve configs from folder '{}'. {}, {}", folder, e.getMessage(), xml);
            return null;
        }

        return listConfig;
    }

    /**
     * Never returns null; plugins without configs get a new empty list.
     */
    public List<PluginConfig> getConfigForPlugin(String mappedName) {
        List<PluginConfig> configs = allPluginConfigs.get(mappedName);
        return configs != null ? configs : new ArrayList<PluginConfig>();
    }

    /**
     * Rebuilds the config lists for every scanned plugin across all clients. Each old entry is
     * removed first, so calling it again reloads configs, and a plugin whose configs are now gone
     * loses its entry. Clients whose folder could not be read are skipped, and an entry is stored
     * only when at least one config was found.
     */
    public void readConfigsForPluginLib() {
        logger.debug("Get config files from Repository for '{}' {}", appName, getClass().getName());
        // for each plugin class collect the configs of all clients
        for (final String mappedName : pluginClasses.keySet()) {
            allPluginConfigs.remove(mappedName);
            List<PluginConfig> configs = new ArrayList<PluginConfig>();
            for (Client client : configManager.getClients()) {
                String repPath = PubServerUtils.calculateRepositoryPath(mappedName, client.getLabel(), "");
                // Collapses double slashes in the calculated repository path, such as from an
                // empty path segment.
                repPath = repPath.replaceAll("//", "/");
                List<PluginConfig> cf = getPluginConfigsFromFolder(repPath, pluginLibraryInfo.configClasses);
                if (cf == null) {
                    continue;
                }
                logger.info(">> Loaded {} config files for {}/{}", cf.size(), mappedName, client.getLabel());
                for (PluginConfig p : cf) {
                    logger.debug(">>>> {}", p.getName());
                    configs.add(p);
                }
            }
            if (!configs.isEmpty()) {
                allPluginConfigs.put(mappedName, configs);
            }
        }

    }

    public PluginManagerLocal getPluginManager() {
        // Each getter looks its manager up only while the cached field is null and keeps the
        // result; a failed lookup throws LifeCycleException from lookupKernelManager.
        if (pluginManager == null) {
            pluginManager = lookupKernelManager("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal", PluginManagerLocal.class);
        }
        return pluginManager;
    }

    public ConfigManagerLocal getConfigManager() {
        if (configManager == null) {
            configManager = lookupKernelManager("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal", ConfigManagerLocal.class);
        }
        return configManager;
    }

    public AuthManagerLocal getAuthManager() {
        if (authManager == null) {
            authManager = lookupKernelManager("java:global/PubServerKernel/AuthManager!com.velvilia.pubserver.auth.AuthManagerLocal", AuthManagerLocal.class);
        }
        return authManager;
    }

    public SessionManagerLocal getSessionManager() {
        if (sessionManager == null) {
            sessionManager = lookupKernelManager("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal", SessionManagerLocal.class);
        }
        return sessionManager;
    }

    public TraceManagerLocal getTraceManager() {
        if (traceManager == null) {
            traceManager = lookupKernelManager("java:global/PubServerKernel/TraceManager!com.velvilia.pubserver.tracing.TraceManagerLocal", TraceManagerLocal.class);
        }
        return traceManager;
    }

    public DocumentManagerLocal getDocumentManager() {
        if (documentManager == null) {
            documentManager = lookupKernelManager("java:global/PubServerKernel/DocumentManager!com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal", DocumentManagerLocal.class);
        }
        return documentManager;
    }

    public DocumentLockManagerLocal getDocumentLockManager() {
        if (documentLockManager == null) {
            documentLockManager = lookupKernelManager("java:global/PubServerKernel/DocumentLockManager!com.velvilia.pubserver.plugin.interfaces.DocumentLockManagerLocal", DocumentLockManagerLocal.class);
        }
        return documentLockManager;
    }

    public ClientManagerLocal getClientManager() {
        if (clientManager == null) {
            clientManager = lookupKernelManager("java:global/PubServerKernel/ClientManager!com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal", ClientManagerLocal.class);
        }
        return clientManager;
    }

    public MediaAssetManagerLocal getMediaAssetManager() {
        if (mediaAssetManager == null) {
            mediaAssetManager = lookupKernelManager("java:global/PubServerKernel/MediaAssetManager!com.velvilia.pubserver.plugin.interfaces.MediaAssetManagerLocal", MediaAssetManagerLocal.class);
        }
        return mediaAssetManager;
    }

    // version change triggered from kernel
    public void beforeVersionChange(String oldVersion){

    }

    /**
     * Returns the global JNDI name of the plugin with the given mapped name.
     * Names not cached yet are requested from the PluginManager.
     */
    public static String getJNDINameForPlugin(String mappedName) {
        // Served from the static cache filled during startup. On a miss the PluginManager is asked
        // and the answer is cached.
        String globalName = pluginNames.get(mappedName);
        if (globalName == null) {
            InitialContext ctx = null;

            try {
                ctx = new InitialContext();
                PluginManagerLocal pluginManager = (PluginManagerLocal) ctx.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
                globalName = pluginManager.getJDNINameForPlugin(mappedName);
                pluginNames.put(mappedName, globalName);
            } catch (Exception e) {
                logger.debug(e.getMessage());
            } finally {
                logger.debug("Searched for JNDI name of plug-in '{}'. Found: {}.", mappedName, globalName);
                try {
                    if (ctx != null) {
                        ctx.close();
                    }
                } catch (NamingException e) {
                    logger.warn(e.getMessage());
                }
            }
        }
        return globalName;
    }

    /**
     * Unlike startup's direct casts, this checks the bean type first and reports a wrong type and
     * a missing name as separate LifeCycleException messages. A failure to close the context is
     * ignored.
     */
    private static <T> T lookupKernelManager(String mappedName, Class<T> type) {
        InitialContext ctx = null;
        try {
            ctx = new InitialContext();
            Object obj = ctx.lookup(mappedName);
            if (!type.isInstance(obj)) {
                throw new LifeCycleException("Kernel manager could not be casted '" + mappedName + "'.");
            }
            return type.cast(obj);
        } catch (NamingException e) {
            throw new LifeCycleException("Kernel manager not found '" + mappedName + "': " + e.getMessage());
        } finally {
            try {
                if (ctx != null) {
                    ctx.close();
                }
            } catch (NamingException e) {
            }
        }
    }

    public String getAppName() {
        // Concatenation turns an uninjected appName into the string "null" instead of returning
        // null.
        return appName + "";
    }
}
