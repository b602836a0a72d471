/*
 * Singleton EJB created at deployment that starts the comet plugin library, loads its plugin
 * configs, logs each global config entry and then initialises the injected CometConfiguration.
 * Startup errors are reported through startupFailed instead of being thrown. On a version change,
 * it reads the new version from its own annotation and passes the old and new versions to the
 * configuration bean.
 */
package com.velvilia.pubserver.comet.init;

import com.velvilia.pubserver.comet.configuration.CometConfiguration;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.ejb.Singleton;
import javax.ejb.Startup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.comet.configuration",
	label = "CometConfiguration", version = "4.1.59065", vendor = "plugin-vendor.example",
	type = PluginLibraryControl.PluginType.SERVICE, configClasses = {})
public class InitPlugin
	extends PluginLibraryControl
{
	@EJB
	CometConfiguration configuration;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(InitPlugin.class);
	
	@PostConstruct
	@Override
	public void startup()
	{
		try
		{
			// Base startup and reading the library configs run before the config list is queried.
			super.startup();
			
			super.readConfigsForPluginLib();
			
			List<PluginConfig> serverConfigs = super
				.getConfigForPlugin("com.velvilia.pubserver.comet.config.CometConfiguration");
			for (PluginConfig config : serverConfigs)
			{
				LOGGER.info("Process global configuration '{}'", config, config.getName());
			}
			// Runs only after every config entry has been logged; an exception here is caught
			// below like the earlier steps.
			this.configuration.init();
		}
		catch (Exception e)
		{
			String errorMessage = "Init of " + super.appName + " failed! Error: " + e.getLocalizedMessage();
			// The failure is recorded in the base class and logged but not rethrown.
			super.startupFailed(errorMessage);
			LOGGER.warn("Exception during plugin initialization: ", e);
		}
	}
	
	@PreDestroy
	@Override
	public void shutdown()
	{
		super.shutdown();
	}
	
	@Override
	public void beforeVersionChange(String oldVersion)
	{
		super.beforeVersionChange(oldVersion);
		try
		{
			// With the annotation shown, newVersion is always "4.1.59065".
			PubServerPluginLibrary versionAnnotation = this.getClass().getAnnotation(PubServerPluginLibrary.class);
			String newVersion = versionAnnotation.version();
			this.configuration.versionChange(oldVersion, newVersion);
		}
		catch (Exception e)
		{
			// Errors are only logged, so a failing versionChange does not propagate to the caller.
			LOGGER.error("Error on version change (from version '" + oldVersion + "': " + e.getMessage(), e);
		}
	}
}
