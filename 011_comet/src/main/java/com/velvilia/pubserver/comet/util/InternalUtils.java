/*
 * Lookup helpers for the configuration check. One loads the config handler for a path through the
 * configuration manager at most once, keeping it in a map the caller owns. The other searches a
 * dependent config for the dependency that points back to a given path.
 */
package com.velvilia.pubserver.comet.util;

import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfig.Dependencies.PluginDependency;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;

import java.util.Map;

import javax.xml.bind.JAXBException;

public class InternalUtils {
	private InternalUtils() {
		
	}
	
	/**
	 * The config class comes from the path; if getConfig throws, nothing is cached, so the next
	 * call tries again.
	 */
	public static PluginConfigDataHandler getFromRepositoryOrCache(final String path, final Map<String, PluginConfigDataHandler> cache, final ConfigManagerLocal configManager) throws ConfigManagerException {
		if(cache.containsKey(path) == false) {
			final Class<? extends CometEntity> configClass = PathUtils.getClassByAbsolutePath(path);
			final PluginConfigDataHandler handler = configManager.getConfig(path, configClass);
			cache.put(path, handler);
		}
		return cache.get(path);
	}
	
	/**
	 * Reads the dependent's config and returns the first dependency whose name equals configPath
	 * exactly, or null when there is none.
	 */
	public static PluginDependency findBackwardDependency(PluginConfigDataHandler dependent, String configPath) throws JAXBException {
		final PluginConfig dependentConfig = dependent.readConfig();
		for(PluginDependency dependency : dependentConfig.getDependencyList()) {
			if(dependency.getName().equals(configPath)) {
				return dependency;
			}
		}
		return null;
	}
}
