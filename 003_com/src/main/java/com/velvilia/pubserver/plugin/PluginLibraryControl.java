/*
 * Serves as the base that a plug-in library bean extends so that the library and its plug-ins
 * register with the server kernel. startup() rejects a second library class for the same
 * application name, checks SDK compatibility, and looks up the kernel managers through JNDI. It
 * then reads the library annotation, registers the library, scans the class path for
 * @PubServerPlugin classes and their @PubServerMethod methods, loads each plug-in's per-client
 * configurations, and registers every plug-in under a JNDI name; shutdown() unregisters them
 * again. Instance maps keyed by mappedName hold the plug-in classes, methods and configurations.
 * Static maps are shared by every subclass loaded through the same class loader and hold startup
 * status, registered library classes and cached JNDI names. The manager getters look up a kernel
 * manager lazily when startup() has not set it.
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
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.DocumentLockManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.MediaAssetManagerLocal;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.tracing.TraceManagerLocal;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velvilia.pubserver.util.PubServerVersion;
import com.velvilia.pubserver.validation.ValidationUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;
import javax.ejb.Lock;
import javax.ejb.LockType;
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
 * This class must be extended in every plug-in library.
 */
public abstract class PluginLibraryControl {

    /**
     * Static, so one logger serves this base class for every subclass; messages appear under this
     * class's name, not the subclass's.
     */
    private static final Logger logger = LoggerFactory.getLogger(PluginLibraryControl.class);

    /**
     * Filled by the container with the application name; it keys the static status and library
     * maps below and forms part of each plug-in's JNDI name.
     */
    @Resource(lookup = "java:app/AppName")
    protected String appName; // Name of plug-in lib

    protected PluginType pluginType = PluginType.UNKNOWN;

    /**
     * mappedName to the PluginMethod descriptors of that plug-in class, filled during the class
     * scan and passed to the kernel at registration.
     */
    private final Map<String, List<PluginMethod>> pluginMethods = new HashMap<>();
    /**
     * mappedName to a map of config path to PluginConfig; a plug-in with no configurations has no
     * entry at all, which the getters turn into an empty result.
     */
    private final Map<String, Map<String, PluginConfig>> allPluginConfigs = new ConcurrentHashMap<>();
    /**
     * mappedName to plug-in class; its key set drives config loading, registration and shutdown,
     * so the scan must fill it first.
     */
    private final Map<String, Class<?>> pluginClasses = new ConcurrentHashMap<>();
    /**
     * Static appName to library class, shared by all libraries; an existing entry makes startup()
     * fail, and shutdown() removes it so the same application can start again.
     */
    private static final Map<String, Class<?>> pluginLibraries = new ConcurrentHashMap<>();
    /**
     * Static mappedName to JNDI name cache; keys are mappedNames only, so all libraries in the
     * class loader share one namespace.
     */
    private static Map<String, String> pluginNames = new ConcurrentHashMap<>();

    /**
     * Kernel managers set by startup() and reused; the getters below fill them on demand if they
     * are still null.
     */
    private PluginManagerLocal pluginManager = null;
    private ConfigManagerLocal configManager = null;
    private AuthManagerLocal authManager = null;
    private SessionManagerLocal sessionManager = null;
    private TraceManagerLocal traceManager = null;

    // Kernel-Managers for Pluginlib specific datatypes interface
    private DocumentManagerLocal documentManager = null;
    private DocumentLockManagerLocal documentLockManager = null;
    private ClientManagerLocal clientManager = null;
    private MediaAssetManagerLocal mediaAssetManager = null;

    /**
     * Static appName to the last recorded startup outcome; each startup call overwrites the
     * previous entry for that application.
     */
    private static Map<String, StartupStatus> pluginStartupStatus = new ConcurrentHashMap<>();
    private final PluginLibraryInfo pluginLibraryInfo = new PluginLibraryInfo();

    /**
     * Records success under appName; startup() calls it only as its last step, after the library
     * class is stored in pluginLibraries.
     */
    @Lock(LockType.READ)
    public void startupSuccess() {
        pluginStartupStatus.put(appName, StartupStatus.ok());
    }

    /**
     * Records failure with its message under appName; startup() calls it before each
     * LifeCycleException it raises itself.
     */
    @Lock(LockType.READ)
    public void startupFailed(String message) {
        pluginStartupStatus.put(appName, StartupStatus.failed(message));
    }

    /**
     * False both when the application never reported a status and when its last status was a
     * failure.
     */
    public static boolean isPluginLibraryStarted(String appName) {
        return pluginStartupStatus.containsKey(appName) && pluginStartupStatus.get(appName).isSuccess();
    }

    @Lock(LockType.READ)
    public PluginLibraryInfo getPluginLibraryInfo() {
        return pluginLibraryInfo;
    }

    /**
     * The types of plug-ins available. Used to categorize them in the kernel.
     */
    public enum PluginType {
        /**
         * Each constant carries a display label that toString() returns, so printing a PluginType
         * yields the label, e.g. DATAPROCESSING prints "DataProcessing".
         */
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

        /**
         * Set once by the constructor and only read afterwards through toString().
         */
        private String label;

        PluginType(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Starts up the library: looks up the kernel managers and registers the library and its plug-ins.
     */
    @Lock(LockType.WRITE)
    public void startup() {
        // Keyed by application name: if a second class in the same application reaches this point
        // after a first one finished startup, it fails here before any lookup or registration.
        if (pluginLibraries.get(appName) != null) {
            String message = "Application " + appName + " contains more than one plugin library class. "
                    + "Please check Java source code for classes annotated as @PubServerPluginLibrary.";
            startupFailed(message);
            throw new LifeCycleException(message);
        }

        // The concrete subclass, whose annotations describe the library and whose class loader and
        // package are used by the class scan.
        Class<? extends PluginLibraryControl> caller = this.getClass();
        // Runs before any kernel lookup, so an incompatible library that is not allowed to be
        // ignored fails without touching the kernel.
        checkSDKCompatibility(caller);

        // Get Kernel Beans (local interfaces only!)
        InitialContext ctx = null;

        // All eight managers are looked up eagerly; if any one name is missing, the
        // NamingException stops startup and records the failure.
        try {
            ctx = new InitialContext();
            pluginManager = (PluginManagerLocal) ctx.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
            configManager = (ConfigManagerLocal) ctx.lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");
            authManager = (AuthManagerLocal) ctx.lookup("java:global/PubServerKernel/AuthManager!com.velvilia.pubserver.auth.AuthManagerLocal");
            sessionManager = (SessionManagerLocal) ctx.lookup("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal");
            traceManager = (TraceManagerLocal) ctx.lookup("java:global/PubServerKernel/TraceManager!com.velvilia.pubserver.tracing.TraceManagerLocal");

            // Interface for datatypes of PLGLIB
            documentManager = (DocumentManagerLocal) ctx.lookup("java:global/PubServerKernel/DocumentManager!com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal");
            documentLockManager = (DocumentLockManagerLocal) ctx.lookup("java:global/PubServerKernel/DocumentLockManager!com.velvilia.pubserver.plugin.interfaces.DocumentLockManagerLocal");
            clientManager = (ClientManagerLocal) ctx.lookup("java:global/PubServerKernel/ClientManager!com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal");
            mediaAssetManager = (MediaAssetManagerLocal) ctx.lookup("java:global/PubServerKernel/MediaAssetManager!com.velvilia.pubserver.plugin.interfaces.MediaAssetManagerLocal");

        } catch (NamingException e) {
            String message = "Cannot startup. Kernel Beans are missing for '" + appName + "': " + e.getMessage();
            startupFailed(message);
            throw new LifeCycleException(message, e);

        } finally {
            // The context is closed whether or not the lookups succeeded; a close error is only
            // logged, so it cannot mask the startup outcome.
            try {
                if (ctx != null) {
                    ctx.close();
                }

            } catch (NamingException e) {
                logger.error("Could not close InitialContext: {}", e.getMessage());
            }
        }

        // Runs outside the try blocks, so a missing @PubServerPluginLibrary annotation propagates
        // its LifeCycleException directly from here.
        readPluginLibInfo(caller);

        try {
            // The library is registered first; the returned flag is kept and checked only after
            // the class scan and config loading below.
            boolean ok = pluginManager.registerPluginLib(this);

            // Scanning and config loading run even when registration returned false, and a
            // duplicate mappedName found here throws after the library is already registered with
            // the kernel.
            readPluginClasses();
            // Must follow readPluginClasses, because it iterates the pluginClasses keys that the
            // scan fills.
            readConfigsForPluginLib();

            // Plug-ins are registered only when the kernel accepted the library; otherwise startup
            // still ends as successful, with no plug-ins registered.
            if (ok) {
                for (String mappedName : pluginClasses.keySet()) {
                    Class<?> c = pluginClasses.get(mappedName);
                    String firstInterface = getFirstPluginInterface(c);
                    String uid = "java:global/" + appName + "/" + c.getSimpleName() + "!" + firstInterface;
                    String pluginTags = getPluginTags(c);
                    // Register the plugin
                    pluginManager.registerPlugin(pluginLibraryInfo.getId(), mappedName, uid, getConfigForPlugin(mappedName), pluginMethods.get(mappedName), pluginTags);
                    // Caches the name so getJNDINameForPlugin can answer for this plug-in without
                    // asking the kernel.
                    pluginNames.put(mappedName, uid);
                }
            }

        } catch (Exception e) {
            // Any exception during registration, scanning or config loading is recorded as a
            // failed startup and rethrown as LifeCycleException with the cause.
            String message = "ERROR starting-up a plugin. " + pluginLibraryInfo.getLabel() + ". " + e.getMessage();
            startupFailed(message);
            throw new LifeCycleException(message, e);
        }

        // Stored only after everything succeeded, so a failed startup leaves no entry and does not
        // block a later attempt under the same application name.
        pluginLibraries.put(appName, this.getClass());
        startupSuccess();
    }

    /**
     * Returns Tags from PubServerPlugin Annotation (if any) as comma separated string
     *
     * @param c plug-in class
     * @return tags as comma separated string or empty string
     */
    public static String getPluginTags(Class<?> c) {
        // Tags are joined with a comma and no spaces, e.g. tags {"print","web"} give "print,web";
        // a class without the annotation or without tags gives an empty string.
        StringBuilder result = new StringBuilder();
        PubServerPlugin pubServerPluginAnnotation = c.getAnnotation(PubServerPlugin.class);
        if (pubServerPluginAnnotation != null) {
            String tags[] = pubServerPluginAnnotation.tags();
            if (tags != null && tags.length > 0) {
                for (String tag : tags) {
                    if (result.length() > 0) {
                        result.append(",");
                    }
                    result.append(tag);
                }
            }
        }
        return result.toString();
    }

    /**
     * Compatibility test: plugin lib needs to be compatible to the server version.
     *
     * @param caller Plug-In lib class
     * @throws LifeCycleException plug-in not compatible (and
     * PUBSERVER_IGNORE_SDK_COMPATIBILITY=off but not 'on')
     */
    private void checkSDKCompatibility(Class<? extends PluginLibraryControl> caller) {

        // When the system property is unset, the string "on" is passed to PubServerUtils.parseBool
        // with false as fallback; the resulting value decides whether a version mismatch throws or
        // is only logged.
        Boolean ignore = PubServerUtils.parseBool(System.getProperty("PUBSERVER_IGNORE_SDK_COMPATIBILITY", "on"), false);
        // The version the plug-in library was built against, derived from the library class; the
        // server's own version comes from PubServerVersion.getServerVersion().
        PubServerVersion requiredVersion = new PubServerVersion(caller);
        String msg = "(Plug-In=" + requiredVersion + ", Server-SDK=" + PubServerVersion.getServerVersion() + ")";

        // checkServerCompatibility returns -1 when the plug-in must be upgraded and 1 when the
        // server must be upgraded; any other value counts as compatible.
        switch (requiredVersion.checkServerCompatibility()) {
            case -1:
                msg = "SDK Compatibility Test failed for PluginLib '" + appName + "'. Please UPGRADE your plugin (or downgrade your server). " + msg;
                if (!ignore) {
                    throw new LifeCycleException(msg);
                }

                break;
            case 1:
                msg = "SDK Compatibility Test failed for PluginLib '" + appName + "'. Please UPGRADE your server (or downgrade your plugin). " + msg;
                if (!ignore) {
                    throw new LifeCycleException(msg);
                }

                break;
            default:
                msg = "SDK Compatibility Test succeeded for PluginLib '" + appName + "'. " + msg;
                break;
        }

        // The outcome is logged at debug level only, including a mismatch that was ignored because
        // of the property.
        logger.debug(msg);
    }



    /**
     * Shuts down the library: unregisters its plug-ins and the library itself.
     */
    @Lock(LockType.WRITE)
    public void shutdown() {
        // Removed first, so the application name is free for a new startup even if the
        // unregistering below fails.
        pluginLibraries.remove(appName);

        // Get Kernel Beans (local interfaces only!)
        InitialContext ctx = null;

        // Only the two managers needed for unregistering are looked up again; if the kernel is
        // already gone, the fields keep whatever startup() assigned and may still be null.
        try {
            ctx = new InitialContext();
            configManager = (ConfigManagerLocal) ctx.lookup("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal");
            pluginManager = (PluginManagerLocal) ctx.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");

        } catch (NamingException e) {
            logger.info("Shutdown for PluginLib too late - PubServerKernel not available for '{}'", appName);
            logger.trace("", e);

        } finally {
            try {
                if (ctx != null) {
                    ctx.close();
                }

            } catch (NamingException e) {
                logger.error("Could not close InitialContext: {}", e.getMessage());
                logger.trace("", e);
            }
        }

        // Each plug-in is unregistered in its own try, so one failure does not stop the remaining
        // plug-ins or the library unregistration.
        try {

            for (Class<?> c : pluginClasses.values()) {
                // The mappedName is recomputed with the same rules the class scan used; both
                // places must stay in step or unregistering would use a different key than
                // registering.
                String mappedName = null;

                try {
                    if (c != null) {
                        if (c.getAnnotation(Stateless.class) != null) {
                            mappedName = c.getAnnotation(Stateless.class).mappedName();

                        } else if (c.getAnnotation(Stateful.class) != null) {
                            mappedName = c.getAnnotation(Stateful.class).mappedName();

                        } else {
                            // Neither stateless nor stateful: the class name is used, as when the
                            // plug-in classes were read.
                            mappedName = c.getName();
                        }

                        // Skipped when no plug-in manager was ever obtained, e.g. when startup
                        // failed before its lookups.
                        if (pluginManager != null) {
                            pluginManager.unregisterPlugin(pluginLibraryInfo.getId(), mappedName);
                        }
                    }

                } catch (Exception e) {
                    // Failures are logged with the class name rather than the mappedName, because
                    // the mappedName may not have been computed yet.
                    logger.warn("Unregister Plugin '{}' in PluginLib {} not possible.", ((c == null) ? "NULL" : c.getName()), appName);
                    logger.trace("", e);

                } finally {
                    // The JNDI cache entry is dropped in finally, so a stale name is removed even
                    // when unregistering failed.
                    if (mappedName != null) {
                        pluginNames.remove(mappedName);
                    }
                }
            }

            // The library itself is unregistered only after all of its plug-ins have been
            // processed.
            if (pluginManager != null) {
                pluginManager.unregisterPluginLib(pluginLibraryInfo.getId());
            }

        } catch (Exception e) {
            logger.warn("Unregister PluginLib '{}' not possible. {}", appName, e.getMessage());
            logger.trace("", e);
        }
    }

    /**
     * Finds the first plug-in interface of the plugin class, i.e. an interface from the
     * plug-in interfaces package that is neither PluginControl nor a remote interface.
     *
     * @param c class of the plugin
     * @return the first plug-in interface found; if none is found the name of
     * the plugin class is returned
     */
    private static final String getFirstPluginInterface(Class<?> c) {
        // Only direct interfaces of the class are checked, in the order of its implements clause;
        // interfaces inherited from superclasses are not considered.
        String packageName = "com.velvilia.pubserver.plugin.interfaces";
        String pluginControlClassName = "com.velvilia.pubserver.plugin.interfaces.PluginControl";
        Class<?>[] interfaces = c.getInterfaces();
        for (Class<?> interf : interfaces) {
            // The PluginControl test uses startsWith, so any interface whose full name begins with
            // that name is skipped as well, and any interface whose name contains "Remote" is
            // skipped too.
            if (interf.getName().startsWith(packageName) && !interf.getName().startsWith(pluginControlClassName) && !interf.getName().contains("Remote")) {
                return interf.getName();
            }
        }
        // Fallback when no matching interface exists; the JNDI name then ends in the plug-in's own
        // class name.
        return c.getName();
    }

    /**
     * Read classes of all plug-ins in the library classpath.
     */
    private void readPluginClasses() {
        // The subclass's class loader is used so that resources and classes of the plug-in
        // library's own deployment are found.
        ClassLoader classLoader = this.getClass().getClassLoader();
        // Builds the package path of the subclass, e.g. class a.b.c.MyLib gives "/a/b/c/MyLib"
        // and, after the next line, "/a/b/c".
        String path = '/' + this.getClass().getName().replace('.', '/');
        path = path.substring(0, path.lastIndexOf('/'));
        Enumeration<URL> resources = null;

        try {
            // On IOException resources stays null and the loop below does nothing, so the library
            // then ends up with no plug-in classes.
            resources = classLoader.getResources(path);

        } catch (IOException e) {
            logger.debug("Error getting resources '{}': {}", path, e.getMessage());
            logger.trace("", e);
        }

        HashMap<String, File> dirs = new HashMap<>();

        while (resources != null && resources.hasMoreElements()) {
            URL resource = resources.nextElement();
            String resourcePath = resource.getFile();
            // Cuts the package path off the resource's file path to get the class-path root, e.g.
            // "/deploy/classes/a/b/c" minus "/a/b/c" gives "/deploy/classes".
            String filePath = resourcePath.substring(0, resourcePath.length() - path.length());
            // Keyed by root path, so several resources under the same root lead to only one scan
            // of that root.
            dirs.put(filePath, new File(filePath));
        }

        for (File directory : dirs.values()) {
            // The whole root is scanned, not only the library's package, so annotated classes in
            // any package under that root become plug-ins.
            readPluginClassesRecursive(directory, directory, classLoader);
        }
    }

    /**
     * Recursive part of {@link #readPluginClasses()}.
     *
     * @param directory directory to examine
     * @param parent parent directory
     * @param classLoader
     */
    private void readPluginClassesRecursive(File directory, File parent, ClassLoader classLoader) {
        // A root that does not exist on the file system, for example one that is not a plain
        // directory path, is silently ignored.
        if (!directory.exists()) {
            return;
        }

        File[] files = directory.listFiles();

        for (File file : files) {
            if (file.isDirectory()) {
                // parent stays the scan root through the recursion, so class names are always
                // derived relative to that root.
                readPluginClassesRecursive(file, parent, classLoader);

            } else if (file.getName().endsWith(".class")) {
                // Backslashes are turned into slashes so the name is derived the same way on every
                // platform.
                String classname = file.getAbsolutePath().replace("\\", "/");
                classname = classname.substring(parent.getAbsolutePath().length());
                // Drops the leading slash and the six characters of ".class", then turns slashes
                // into dots, e.g. "/a/b/Foo.class" gives "a.b.Foo".
                classname = classname.substring(1, classname.length() - 6).replace("/", ".");

                try {
                    // The class is loaded without running its static initializers; a class that
                    // cannot be loaded is only logged and skipped.
                    Class<?> c = ClassUtils.getClass(classname, Boolean.FALSE);

                    if (c.isAnnotationPresent(PubServerPlugin.class)) {
                        String mappedName;
                        if (c.isAnnotationPresent(Stateless.class)) {
                            // A session-bean annotation without an explicit mappedName yields the
                            // empty string, so two such plug-ins collide under "" and trigger the
                            // duplicate error below.
                            mappedName = c.getAnnotation(Stateless.class).mappedName();

                        } else if (c.isAnnotationPresent(Stateful.class)) {
                            mappedName = c.getAnnotation(Stateful.class).mappedName();

                        } else {
                            // Neither stateless nor stateful: the class name is used
                            mappedName = c.getName();
                        }

                        // A duplicate mappedName aborts the whole scan with LifeCycleException,
                        // which reaches startup() and is recorded there as a failed startup.
                        if (null != pluginClasses.get(mappedName)) {
                            StringBuilder msg = new StringBuilder();
                            msg.append("Register plugin: duplication of mappedName=")
                                    .append(mappedName).append(".");
                            throw new LifeCycleException(msg.toString());
                        }

                        // Methods are read before the class is stored; if reading them throws, the
                        // class is not recorded.
                        pluginMethods.put(mappedName, readPluginAnnotatedMethods(c, mappedName));
                        pluginClasses.put(mappedName, c);
                    }

                } catch (ClassNotFoundException e) {
                    logger.debug("Error casting class '{}': {}", classname, e.getMessage());
                    logger.trace("", e);
                }
            }
        }
    }

    /**
     * Read methods that are annotated with PubServerMethod.
     *
     * @param clazz annotated class
     * @param mappedName mapping MappedName
     * @return list of PluginMethod entities
     */
    private List<PluginMethod> readPluginAnnotatedMethods(Class<?> clazz, String mappedName) {
        List<PluginMethod> result = new ArrayList<>();
        // Only methods declared by the class itself are examined; annotated methods inherited from
        // a superclass are not registered.
        Method[] methods = clazz.getDeclaredMethods();

        for (Method method : methods) {
            if (method.isAnnotationPresent(PubServerMethod.class)) {
                PluginMethod pluginMethod = new PluginMethod();
                pluginMethod.setPluginMappedName(mappedName);
                pluginMethod.setMethodName(method.getName());
                // The raw return type name; generic arguments such as the element type of a List
                // are recorded separately below.
                pluginMethod.setReturnType(method.getReturnType().getName());

                // A null result means there are no type arguments to record, and the list is then
                // left unset on the PluginMethod.
                Class<?>[] returnTypeArguments = PubServerUtils.getReturnTypeArguments(method);
                if (returnTypeArguments != null) {
                    List<String> returnTypeArgumentsNames = new ArrayList<>();
                    for (Class<?> type : returnTypeArguments) {
                        returnTypeArgumentsNames.add(type.getName());
                    }
                    pluginMethod.setReturnTypeArguments(returnTypeArgumentsNames);
                }

                PubServerMethod pubServerMethod = method.getAnnotation(PubServerMethod.class);
                pluginMethod.setDescription(pubServerMethod.description());
                pluginMethod.setType(pubServerMethod.type());
                // Falls back to the Java method name when the annotation's label is empty.
                pluginMethod.setLabel((pubServerMethod.label() != null) && !pubServerMethod.label().isEmpty() ? pubServerMethod.label() : method.getName());
                pluginMethod.setAnnotations(method.getAnnotations());

                Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                Class[] parameterTypes = method.getParameterTypes();
                Type[] parameterGenericTypes = method.getGenericParameterTypes();
                // i walks the three parallel arrays in step, one index per declared parameter,
                // whether or not that parameter carries the annotation.
                int i = 0;

                for (Annotation[] annotations : parameterAnnotations) {
                    Class<?> parameterType = parameterTypes[i];
                    Type parameterGenericType = parameterGenericTypes[i++];

                    for (Annotation annotation : annotations) {
                        // Only parameters with @PubServerMethodParameter are described, so the
                        // parameter list can be shorter than the method's real parameter list.
                        if (annotation instanceof PubServerMethodParameter) {
                            PubServerMethodParameter pubServerMethodParameter = (PubServerMethodParameter) annotation;
                            PluginMethod.Parameter parameter = new PluginMethod.Parameter();

                            // The type comes from the declared parameter class at the same index,
                            // while name, description and defaults come from the annotation.
                            parameter.setType(parameterType.getName());
                            parameter.setName(pubServerMethodParameter.name());
                            parameter.setDescription(pubServerMethodParameter.description());
                            parameter.setDefaultValue(pubServerMethodParameter.defaultValue());
                            parameter.setListOfValues(pubServerMethodParameter.listOfValues());
                            parameter.setSource(pubServerMethodParameter.source());
                            // All annotations of that parameter are stored, not only the
                            // @PubServerMethodParameter one.
                            parameter.setAnnotations(annotations);

                            // The generic parameter type supplies type arguments, e.g. the element
                            // class of a List parameter.
                            Class<?>[] paramTypeArguments = PubServerUtils.getTypeArguments(parameterGenericType);
                            if (paramTypeArguments != null) {
                                List<String> paramTypeArgumentsNames = new ArrayList<>();
                                for (Class<?> type : paramTypeArguments) {
                                    paramTypeArgumentsNames.add(type.getName());
                                }
                                parameter.setTypeArguments(paramTypeArgumentsNames);
                            }

                            pluginMethod.addParameter(parameter);
                        }
                    }
                }

                result.add(pluginMethod);
            }
        }

        return result;
    }

    /**
     * Read meta-info about the plug-in library.
     *
     * @param caller Plug-In Library class
     */
    private void readPluginLibInfo(Class<? extends PluginLibraryControl> caller) {
        if (caller.isAnnotationPresent(PubServerPluginLibrary.class)) {
            PubServerPluginLibrary pubServerPluginLibrary = caller.getAnnotation(PubServerPluginLibrary.class);
            pluginLibraryInfo.setId(pubServerPluginLibrary.id());
            // An empty label falls back to the library id, so the label is never empty unless the
            // id is.
            pluginLibraryInfo.setLabel((pubServerPluginLibrary.label().isEmpty()) ? pubServerPluginLibrary.id() : pubServerPluginLibrary.label());
            pluginLibraryInfo.setUrl(pubServerPluginLibrary.url());
            pluginLibraryInfo.setVendor(pubServerPluginLibrary.vendor());
            pluginLibraryInfo.setVersion(pubServerPluginLibrary.version());
            pluginLibraryInfo.setType(pubServerPluginLibrary.type());
            pluginLibraryInfo.setDescription(pubServerPluginLibrary.description());
            // These classes are later handed to the configuration manager so it can read
            // configurations of the library's custom config types.
            pluginLibraryInfo.setConfigClasses(pubServerPluginLibrary.configClasses());
            logger.info("PluginLibraryInfo:ID=" + pluginLibraryInfo.getId() + ", LABEL=" + pluginLibraryInfo.getLabel() + ", TYPE=" + pluginLibraryInfo.getType() + ", URL=" + pluginLibraryInfo.getUrl() + ", VENDOR=" + pluginLibraryInfo.getVendor() + ", VERSION=" + pluginLibraryInfo.getVersion());

        } else {
            // Thrown when the concrete subclass lacks the library annotation, so startup stops
            // before anything is registered.
            throw new LifeCycleException("No PubServerPluginLibrary Annotation present for '" + appName);
        }
    }

    /**
     * Returns all the configurations of the given path in the default location (.../default).
     *
     * @param folder repository location to search (e.g.
     * /templates/myTemplateType)
     * @param customClazz additional custom classes inherited from
     * PluginConfigData (if any)
     * @return list with all existing config files from the given folder
     */
    @Lock(LockType.READ)
    public List<PluginConfig> getPluginConfigsFromFolder(String folder, final Class<?>... customClazz) {
        List<PluginConfig> listConfig = new ArrayList<>();
        // Holds the XML of the file being read so the warning below can show it; it keeps the last
        // XML read before the failure.
        String xml = "";
        // A trailing slash is removed before "/default" is appended, e.g. "/templates/x/" and
        // "/templates/x" both become "/templates/x/default".
        final String effectiveFolder = StringUtils.removeEnd(folder, "/") + "/default";

        try {
            PluginConfigCollection configurations = configManager.getConfigs(effectiveFolder, customClazz);
            PluginConfigDataHandler config;

            for (String path : configurations.getKeySet()) {
                config = configurations.getConfigDataHandler(path);
                xml = config.readXml();
                // The returned list follows the iteration order of the collection's key set and
                // keeps no paths.
                listConfig.add(config.readConfig());

            }

            return listConfig;

        } catch (JAXBException | ConfigManagerException e) {
            logger.warn("Could not retrieve configs from folder '{}'. {}, {}", new Object[]{effectiveFolder, e.getMessage(), xml});
            logger.trace("", e);
            // Any read or parse failure discards all configurations read so far and returns null
            // rather than a partial list.
            return null;
        }
    }

    /**
     * Returns all the configurations of the given path (and subfolders, if selected).
     *
     * @param mappedName
     * @param folder repository location to search (e.g.
     * /templates/myTemplateType)
     * @param customClazz additional custom classes inherited from
     * PluginConfigData (if any)
     * @param recursively search in subfolders too
     * @return map with all existing config files from the given folder
     */
    @Lock(LockType.READ)
    public Map<String, PluginConfig> getPluginConfigsFromFolder(String mappedName, String folder, boolean recursively, final Class<?>... customClazz) {
        if (StringUtils.isNotBlank(mappedName)) {
            // Builds the repository path, e.g. mappedName MyPlugin and folder "ClientA/default"
            // give "/pubserver/pluginconfig/MyPlugin/ClientA/default"; an empty folder leaves only
            // the plug-in's folder.
            final String effectiveFolder = "/pubserver/pluginconfig/" + mappedName + (StringUtils.isEmpty(folder) ? "" : "/" + folder);
            // The boolean argument selects the private overload below rather than the
            // list-returning public one.
            return getPluginConfigsFromFolder(effectiveFolder, recursively, customClazz);
        }
        // A blank mappedName gives null, not an empty map, so callers must check for null.
        return null;
    }

    private Map<String, PluginConfig> getPluginConfigsFromFolder(String effectiveFolder, boolean recursively, final Class<?>... customClazz) {
        // Results are keyed by repository path, so configs from subfolders never replace those of
        // the parent unless the manager reports the same path twice.
        Map<String, PluginConfig> configs = new ConcurrentHashMap<>();
        String xml = "";

        try {
            PluginConfigCollection configurations = configManager.getConfigs(effectiveFolder, customClazz);
            PluginConfigDataHandler config;
            for (String path : configurations.getKeySet()) {
                config = configurations.getConfigDataHandler(path);
                xml = config.readXml();
                configs.put(path, config.readConfig());
                // Reset after each success, so on failure the warning shows the XML of the failing
                // file, or nothing if reading its XML failed.
                xml = "";
            }

            if (recursively) {
                // Each subfolder is processed with recursion switched on, so the whole tree below
                // effectiveFolder is collected.
                for (String subfolder : configManager.getSubFolders(effectiveFolder)) {
                    // A failed subfolder returns null and is skipped.
                    Map<String, PluginConfig> subConfigs = getPluginConfigsFromFolder(subfolder, true, customClazz);
                    if (subConfigs != null) {
                        configs.putAll(subConfigs);
                    }
                }
            }

            return configs;

        } catch (JAXBException | ConfigManagerException e) {
            logger.warn("Could not retrieve configs from folder '{}'. {}, {}", new Object[]{effectiveFolder, e.getMessage(), xml});
            logger.trace("", e);
            // A failure at this level discards everything collected here, but the caller one level
            // up only skips this subfolder and keeps its own results.
            return null;
        }
    }

    /**
     * Returns all the configurations for a plug-in represented by the in-memory buffer.
     *
     * @param mappedName the mappedName of the plug-in
     * @return the list of configurations for a plug-in
     */
    @Lock(LockType.READ)
    public List<PluginConfig> getConfigForPlugin(String mappedName) {
        // Reads the buffer filled by readConfigsForPluginLib; nothing here reaches the repository.
        Map<String, PluginConfig> configs = allPluginConfigs.get(mappedName);
        // Returns a new list, so callers can change it without touching the buffer; a plug-in
        // without configurations yields an empty list.
        return configs != null ? new ArrayList<>(configs.values()) : new ArrayList<>();
    }

    /**
     * Returns all the configurations for a plug-in represented by the in-memory buffer.
     *
     * @param mappedName the mappedName of the plug-in
     * @return the map of configurations for a plug-in
     */
    @Lock(LockType.READ)
    public Map<String, PluginConfig> getConfigsForPlugin(String mappedName) {
        Map<String, PluginConfig> configs = allPluginConfigs.get(mappedName);
        // Unlike getConfigForPlugin, this returns the buffered map itself, so changes made by
        // callers change the buffer; only a missing entry yields a fresh empty map.
        return configs != null ? configs : new HashMap<>();
    }

    /**
     * Loads plug-in config files from repository into internal buffer.
     *
     */
    @Lock(LockType.READ)
    public void readConfigsForPluginLib() {
        logger.debug("Get config files from Repository for '{}' {}", appName, getClass().getName());

        // Only plug-ins found by the class scan are loaded, so this must run after
        // readPluginClasses.
        for (String mappedName : pluginClasses.keySet()) {

            // The old entry is dropped first, so calling this again replaces each plug-in's
            // configurations instead of merging with earlier ones.
            allPluginConfigs.remove(mappedName);
            Map<String, PluginConfig> configs = new HashMap<>();
            for (Client client : configManager.getClients()) {
                // Reads each client's default folder for this plug-in without subfolders, using
                // the config classes named in the library annotation.
                Map<String, PluginConfig> cf = getPluginConfigsFromFolder(mappedName, client.getLabel() + "/default", false, pluginLibraryInfo.configClasses);
                // cf is null when reading failed; that client is skipped.
                if (cf == null) {
                    // A client whose folder could not be read is skipped, and the configurations
                    // of the other clients are still loaded.
                    continue;
                }
                logger.debug(">> Loaded {} config files for {}/{}", cf.size(), mappedName, client.getLabel());
                StringBuilder sb = new StringBuilder();
                cf.values().forEach(p -> sb.append(">>>> ").append(p.getName()));
                // Configurations of all clients are merged into one map keyed by repository path.
                configs.putAll(cf);
                if (!cf.isEmpty()) {
                    logger.debug("{}", sb);
                }
            }

            // No entry is stored when nothing was found, which the getters turn into empty
            // results.
            if (!configs.isEmpty()) {
                allPluginConfigs.put(mappedName, configs);
            }
        }
    }

    @Lock(LockType.READ)
    public PluginManagerLocal getPluginManager() {
        // Uses the instance set by startup() when present; otherwise looks the manager up once and
        // keeps it, throwing LifeCycleException when it is missing or of the wrong type.
        if (pluginManager == null) {
            pluginManager = lookupKernelManager("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal", PluginManagerLocal.class);
        }
        return pluginManager;
    }

    @Lock(LockType.READ)
    public ConfigManagerLocal getConfigManager() {
        if (configManager == null) {
            configManager = lookupKernelManager("java:global/PubServerKernel/ConfigManager!com.velvilia.pubserver.config.ConfigManagerLocal", ConfigManagerLocal.class);
        }
        return configManager;
    }

    @Lock(LockType.READ)
    public AuthManagerLocal getAuthManager() {
        if (authManager == null) {
            authManager = lookupKernelManager("java:global/PubServerKernel/AuthManager!com.velvilia.pubserver.auth.AuthManagerLocal", AuthManagerLocal.class);
        }
        return authManager;
    }

    @Lock(LockType.READ)
    public SessionManagerLocal getSessionManager() {
        if (sessionManager == null) {
            sessionManager = lookupKernelManager("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal", SessionManagerLocal.class);
        }
        return sessionManager;
    }

    @Lock(LockType.READ)
    public TraceManagerLocal getTraceManager() {
        if (traceManager == null) {
            traceManager = lookupKernelManager("java:global/PubServerKernel/TraceManager!com.velvilia.pubserver.tracing.TraceManagerLocal", TraceManagerLocal.class);
        }
        return traceManager;
    }

    @Lock(LockType.READ)
    public DocumentManagerLocal getDocumentManager() {
        if (documentManager == null) {
            documentManager = lookupKernelManager("java:global/PubServerKernel/DocumentManager!com.velvilia.pubserver.plugin.interfaces.DocumentManagerLocal", DocumentManagerLocal.class);
        }
        return documentManager;
    }

    @Lock(LockType.READ)
    public DocumentLockManagerLocal getDocumentLockManager() {
        if (documentLockManager == null) {
            documentLockManager = lookupKernelManager("java:global/PubServerKernel/DocumentLockManager!com.velvilia.pubserver.plugin.interfaces.DocumentLockManagerLocal", DocumentLockManagerLocal.class);
        }
        return documentLockManager;
    }

    @Lock(LockType.READ)
    public ClientManagerLocal getClientManager() {
        if (clientManager == null) {
            clientManager = lookupKernelManager("java:global/PubServerKernel/ClientManager!com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal", ClientManagerLocal.class);
        }
        return clientManager;
    }

    @Lock(LockType.READ)
    public MediaAssetManagerLocal getMediaAssetManager() {
        if (mediaAssetManager == null) {
            mediaAssetManager = lookupKernelManager("java:global/PubServerKernel/MediaAssetManager!com.velvilia.pubserver.plugin.interfaces.MediaAssetManagerLocal", MediaAssetManagerLocal.class);
        }
        return mediaAssetManager;
    }

    /**
     * Looks up and returns the JNDI name of a plug-in using mappedName.
     *
     * @param mappedName the mapping mappedName of the plugin
     * @return String containing the JNDI name
     */
    public static String getJNDINameForPlugin(String mappedName) {
        // Answers from the static cache when possible, which startup() fills for every plug-in it
        // registers.
        String globalName = pluginNames.get(mappedName);
        if (globalName == null) {
            InitialContext ctx = null;
            try {
                ctx = new InitialContext();
                PluginManagerLocal pluginManager = (PluginManagerLocal) ctx.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
                // On a cache miss the kernel's plug-in manager is asked; a null answer cannot be
                // cached, since ConcurrentHashMap rejects null values, and that exception lands in
                // the catch below.
                globalName = pluginManager.getJDNINameForPlugin(mappedName);
                pluginNames.put(mappedName, globalName);
            } catch (Exception e) {
                // Every lookup failure is only logged, and the method then returns null.
                logger.debug(e.getMessage());
                logger.trace("", e);
            } finally {
                // Runs on both paths, logging the name found or null.
                logger.debug("Searched for JNDI name of plug-in '{}'. Found: {}.", mappedName, globalName);
                try {
                    if (ctx != null) {
                        ctx.close();
                    }
                } catch (NamingException e) {
                    logger.warn(e.getMessage());
                    logger.trace("", e);
                }
            }
        }
        return globalName;
    }

    /**
     * Looks up a Kernel manager and returns it.
     *
     * @param <T> manager interface
     * @param mappedName manager JNDI
     * @param clazz manager interface class
     * @return manager
     */
    private static <T> T lookupKernelManager(final String mappedName, final Class<T> clazz) {
        InitialContext ctx = null;

        try {
            ctx = new InitialContext();
            Object obj = ctx.lookup(mappedName);
            // The type is checked before the cast so a wrong object gives a LifeCycleException
            // naming the JNDI name rather than a ClassCastException.
            if (!clazz.isInstance(obj)) {
                throw new LifeCycleException("Kernel manager could not be casted '" + mappedName + "'.");
            }

            return clazz.cast(obj);

        } catch (NamingException e) {
            // Both failure kinds are reported as LifeCycleException, so getter callers see one
            // unchecked exception type.
            throw new LifeCycleException("Kernel manager not found '" + mappedName + "': " + e.getMessage(), e);

        } finally {
            // A failure to close the context is swallowed so it cannot replace the result or the
            // exception of the lookup.
            try {
                if (ctx != null) {
                    ctx.close();
                }

            } catch (NamingException e) {
                // ignore
            }
        }
    }

    /**
     * Returns the application name of the plug-in library.
     *
     * @return application name of the plug-in library
     */
    @Lock(LockType.READ)
    public String getAppName() {
        // Concatenation turns a null appName into the string "null", so this never returns null.
        return appName + "";
    }

    /**
     * Validates the given configurations.
     *
     * @param pluginConfigs list of configurations
     * @throws PluginException validation failed
     */
    @Lock(LockType.READ)
    public void validateConfigurations(Collection<PluginConfig> pluginConfigs) throws PluginException {
        // Stops at the first invalid configuration; later ones are not checked.
        for (PluginConfig config : pluginConfigs) {
            try {
                ValidationUtils.validate(config);

            } catch (Exception e) {
                // Every validation error is wrapped in a PluginException with code 0 and the
                // original message and cause.
                throw new PluginException(this, 0, e.getMessage(), e);
            }
        }
    }

    /**
     * Validates configurations of the plug-in library.
     *
     * @throws PluginException validation failed
     */
    @Lock(LockType.READ)
    public void validateConfigurations() throws PluginException {
        if (null != this.allPluginConfigs) {
            // Validates every buffered configuration of every plug-in, one plug-in at a time,
            // ending at the first failure.
            for (Map.Entry<String, Map<String, PluginConfig>> entry : this.allPluginConfigs.entrySet()) {
                this.validateConfigurations(entry.getValue().values());
            }
        }
    }

    /**
     * Hook before a version change of the library. Empty by default.
     */
    @Lock(LockType.WRITE)
    public void beforeVersionChange(String oldVersion) {

    }
}
