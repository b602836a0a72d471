/*
 * Static helpers for plugin callers. Each plugin helper builds a new InitialContext, looks up the
 * plugin manager bean under one fixed global JNDI name and first asks whether the mapped name is
 * registered. Only then does it fetch, reload or inspect the plugin. Failures are logged and
 * reported to the caller only as null, because no exception escapes. A separate helper reads the
 * MANIFEST.MF of the archive that holds a given class into a Properties object.
 */
package com.velvilia.pubserver.plugin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginUtils {

    private static Logger logger = LoggerFactory.getLogger(PluginUtils.class);

    /**
     * Returns the session's plugin for mappedName. It returns null both when the manager reports
     * the name as unknown and when the JNDI lookup throws, and only the logged message tells these
     * cases apart.
     */
    public static final <T> T getPlugin(String mappedName, String sessionId, Class<T> pluginClass) {
        T ref = null;
        try {
            Context ctx = new InitialContext();
            // Nothing is cached, so every call pays for a new context and lookup. The manager must
            // be bound under this exact name whenever a helper runs.
            PluginManagerLocal pm = (PluginManagerLocal) ctx.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
            if (pm.pluginExist(mappedName)) {
                // The result is unchecked here, so a wrong type only fails where the caller uses it.
                ref = pm.lookupPlugin(mappedName, sessionId, pluginClass);
            } else {
                logger.error("Plugin: {} doesn't exist", mappedName);
            }
        } catch (NamingException e) {
            logger.error("Error while looking for plugin: "+mappedName, e);
            return null;
        }
        return ref;
    }
    
    /**
     * Works like the three-argument form but addresses a named instance inside the session. A null
     * from the manager is logged as a creation error and passed on to the caller.
     */
    public static final <T> T getPlugin(String mappedName, String sessionId, String instance, Class<T> pluginClass) {
        T ref = null;
        try {
            Context ctx = new InitialContext();
            PluginManagerLocal pm = (PluginManagerLocal) ctx.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
            if (pm.pluginExist(mappedName)) {
                ref = pm.lookupPlugin(mappedName, sessionId, instance, pluginClass);
                if(ref != null)
                    logger.info("Found Plugin: {} Instance: {}", mappedName, instance);
                else
                    logger.error("Error while creating plugin instance: {}", mappedName);
            } else {
                logger.error("Plugin: {} doesn't exist", mappedName);
            }
        } catch (NamingException e) {
            // SLF4J fills the single placeholder with mappedName and logs the trailing exception
            // with its stack trace.
            logger.error("Error while looking for plugin: {}", mappedName, e);
            return null;
        }
        return ref;
    }

    /**
     * Removes the named instance and then looks it up again in that order. The result is returned
     * only if it is an instance of pluginClass, otherwise null.
     */
    public static final <T> T reloadPluginInstance(String mappedName, String sessionId, String instance, Class<T> pluginClass) {
        T ref = null;
        try {
            Context ctx = new InitialContext();
            PluginManagerLocal pm = (PluginManagerLocal) ctx.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
            if (pm.pluginExist(mappedName)) {
                pm.removePluginInstance(mappedName, sessionId, instance);
                ref = pm.lookupPlugin(mappedName, sessionId, instance, pluginClass);
                if(ref != null)
                    logger.info("Found Plugin: {} Instance: {}", mappedName, instance);
                else
                    logger.error("Error while creating plugin instance: {}", mappedName);
            } else {
                logger.error("Plugin: {} doesn't exist", mappedName);
            }
        } catch (NamingException e) {
            logger.error("Error while looking for plugin: "+mappedName, e);
            return null;
        }
        // isInstance is false for null, so an unknown plugin, a null lookup and a wrong type all
        // end as null here.
        if(pluginClass.isInstance(ref))
            return pluginClass.cast(ref);
        else return null;
    }

    /**
     * Session-level counterpart of the instance reload. Unlike that method, it logs "Found" even
     * when the lookup returns null.
     */
    public static final <T> T reloadPluginInstance(String mappedName, String sessionId, Class<T> pluginClass) {
        T ref = null;
        try {
            Context ctx = new InitialContext();
            PluginManagerLocal pm = (PluginManagerLocal) ctx.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
            if (pm.pluginExist(mappedName)) {
                pm.removePluginInstance(mappedName, sessionId);
                ref = pm.lookupPlugin(mappedName, sessionId, pluginClass);
                logger.info("Found Plugin: {} ", mappedName);
            } else {
                logger.error("Plugin: {} doesn't exist", mappedName);
            }
        } catch (NamingException e) {
            logger.error("Error while looking for plugin: "+mappedName, e);
            return null;
        }
        if(pluginClass.isInstance(ref))
            return pluginClass.cast(ref);
        else return null;
    }

    
    
    
    /**
     * Walks the plugin's method list in order and returns the first entry whose name equals
     * methodName, so with repeated names the earliest one wins. It returns null when nothing
     * matches, the plugin is unknown or the lookup fails. A null methodName never matches.
     */
    public static final PluginMethod getPluginMethod(String pluginMappedName, String methodName) {
        try {
            Context ctx = new InitialContext();
            PluginManagerLocal pm = (PluginManagerLocal) ctx.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
            if (pm.pluginExist(pluginMappedName)) {
                List<PluginMethod> pluginMethod = pm.getPluginMethodsOfPlugin(pluginMappedName);
                for(PluginMethod m:pluginMethod){
                    if(m.getMethodName().equals(methodName)){
                        return m;
                    }
                }
            } else {
                logger.error("Plugin: {} doesn't exist", pluginMappedName);

            }
        } catch (NamingException e) {
            logger.error("Error while looking for plugin: "+pluginMappedName, e);
            return null;
        }
        return null;
    }
    
    /**
     * Finds the class file through its own class loader and swaps the class path for the manifest
     * path in that URL. It then loads the manifest's "Key: Value" lines as properties, since
     * Properties accepts a colon as the separator.
     */
    public static Properties getManifest(Class<?> clazz) {
		Properties props = new Properties();
		ClassLoader loader = clazz.getProtectionDomain().getClassLoader();
		final String manifestFile = "META-INF/MANIFEST.MF";
		final String warClassFolder = "/WEB-INF/classes";
		// Example: for com.a.B inside a jar, "jar:file:/x/app.jar!/com/a/B.class" becomes
		// "jar:file:/x/app.jar!/META-INF/MANIFEST.MF".
		String classFile = clazz.getName().replace(".", "/") + ".class";
		try {
			String manifestPath = loader
					.getResource(classFile)
					.toExternalForm()
					.replace(classFile, manifestFile)
					.replace(warClassFolder + "/", "/");
			URL manifestUrl = new URL(manifestPath);
			logger.debug("read jar manifest from {}", manifestPath);
			// Protocols other than jar and file match no case, so props stays empty.
			switch (manifestUrl.getProtocol()) {
			case "jar":
				JarURLConnection connection = (JarURLConnection) manifestUrl
						.openConnection();
				URL jarFileUrl = connection.getJarFileURL();
				// Opens the archive by its file path and reads only the manifest entry from it.
				JarFile jarFile = new JarFile(jarFileUrl.getPath());
				JarEntry entry = jarFile.getJarEntry(manifestFile);
				try (InputStream stream = jarFile.getInputStream(entry)) {
					props.load(stream);
				}
				break;
			case "file":
				try (InputStream stream = new FileInputStream(
						manifestUrl.getFile())) {
					props.load(stream);
				}
				break;
			}
		} catch (MalformedURLException me) {
			logger.error(me.getMessage());
		} catch (IOException ie) {
			logger.error(ie.getMessage());
		}
		return props;
	}
	
}
