/*
 * Startup singleton that declares the publication-planner plugin library and names
 * PaginationConfig as its configuration class. Its lifecycle hooks only delegate to the base
 * class.
 */
package com.velvilia.pubserver.plugins.pubplanner;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;
import com.velvilia.pubserver.plugins.pubplanner.workflow.PaginationConfig;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Library for plugins
 */
@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.plugins.pubplanner", 
	type = PluginLibraryControl.PluginType.PUBLICATIONPLANNER, 
	vendor = "velvilia.com", 
	version = "1.0", 
	description = "Plugin lib containing methods for publication planner", 
	configClasses = { PaginationConfig.class})
public class PubPlannerPluginsLib extends PluginLibraryControl {
	// Public and static, so other classes can log under this library's name.
	public static final Logger LOG = LoggerFactory.getLogger(PubPlannerPluginsLib.class);

	/**
	 * startup
	 */
	@PostConstruct
	@Override
	public void startup() {
		// With @Startup and @PostConstruct, this runs once when the bean is created at deployment.
		super.startup();
	}

	/**
	 * shutdown
	 */
	@Override
	@PreDestroy
	public void shutdown() {
		// Runs once before the container discards the singleton.
		super.shutdown();
	}

}
