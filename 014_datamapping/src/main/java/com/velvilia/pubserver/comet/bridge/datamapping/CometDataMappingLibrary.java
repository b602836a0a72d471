/*
 * Declares the Comet data mapping plugin library as a singleton that the container creates at
 * startup. Its lifecycle methods only hand the container's callbacks on to the base class.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

/**
 * Plugin lib containing data mapping methods related to Comet
 */
@Singleton
@Startup
@PubServerPluginLibrary(
	id = "com.velvilia.pubserver.comet.bridge.datamapping",
    type = PluginLibraryControl.PluginType.SERVICE,
    vendor = "velvilia.com",
    version = "4.0.5.8420",
    description = "Plugin lib containing data mapping methods related to Comet types"
)
public class CometDataMappingLibrary extends PluginLibraryControl {

	@Override
	@PostConstruct
	public void startup() {
		// The container calls this once, after construction and before the bean is used.
		super.startup();
	}

	@Override
	@PreDestroy
	public void shutdown() {
		// Runs once, when the container destroys the singleton.
		super.shutdown();
	}

}
