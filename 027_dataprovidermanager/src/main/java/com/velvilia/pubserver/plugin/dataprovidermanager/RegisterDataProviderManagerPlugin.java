/*
 * Registers a startup singleton data-provider plugin library and keeps a map from provider
 * identifier to DataProvider, built from this plugin's configuration entries. Construction runs
 * the base startup and then loadDataProvider; any exception is reported to the base class and
 * rethrown as a LifeCycleException. loadServerConfig rereads the plugin library's configs and
 * rebuilds the map.
 */
package com.velvilia.pubserver.plugin.dataprovidermanager;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.dataprovider.DataProvider;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;
import com.velvilia.pubserver.plugin.exception.LifeCycleException;
import com.velvilia.pubserver.util.PubServerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PubServerPluginLibrary(id = "com.velvilia.pubserver.plugin.dataprovidermanager", type = PluginLibraryControl.PluginType.DATAPROVIDER, vendor = "velvilia.com", version = "1.0", configClasses = { DataProvider.class })
@Singleton
@Startup
public class RegisterDataProviderManagerPlugin extends PluginLibraryControl {

	private static final Logger LOGGER = LoggerFactory.getLogger(RegisterDataProviderManagerPlugin.class);

	private Map<String, DataProvider> dataProviderList = new HashMap<String, DataProvider>();

	// Returns the field itself, so callers see later rebuilds and clears.
	public Map<String, DataProvider> getDataProviderList() {
		return dataProviderList;
	}

	@PostConstruct
	public void startup() {
		try {
			super.startup();
			loadDataProvider();
		} catch (final Exception e) {
			// The failure is recorded with the base class before the exception aborts
			// construction.
			super.startupFailed("Init of " + appName + " failed! Error: " + e.getLocalizedMessage());
			throw new LifeCycleException("Registering with <" + appName + "> failed: " + e.getMessage() + "\\n" + PubServerUtils.getStackTrace(e));
		}
	}

	@PreDestroy
	public void shutdown() {
		super.shutdown();
	}

	public void loadDataProvider() {
		final List<PluginConfig> serverConfigs = getConfigForPlugin("DataProviderManager");
		// With no config list the existing map is left untouched.
		if (null != serverConfigs) {
			dataProviderList.clear();
			for (int i = 0; i < serverConfigs.size(); i++) {
				final PluginConfig config = serverConfigs.get(i);
				LOGGER.info("checking config: {} with type {}", config.getName(), config.getType());
				if (config.getCustomConfig() instanceof DataProvider) {
					final DataProvider d = (DataProvider) config.getCustomConfig();
					// Keyed by identifier, so a later config with the same identifier replaces an
					// earlier one.
					dataProviderList.put(d.getIdentifier(), (DataProvider) config.getCustomConfig());
				} else if (config.getCustomConfig() != null) {
					LOGGER.info("custom config of {} is not a DataProvider {}", config.getName(), config.getCustomConfig().getClass().getSimpleName());
				} else {
					LOGGER.info("custom config of {} is empty", config.getName());
				}
			}
		}
	}

	public void loadServerConfig() {
		// Clearing here first means a null config list after rereading still leaves the map empty
		// rather than stale.
		dataProviderList.clear();
		readConfigsForPluginLib();
		loadDataProvider();
	}
}
