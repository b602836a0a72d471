/*
 * Registers the library with the plugin framework as a service-type plugin at startup. The
 * container creates this singleton eagerly, calls startup after construction and shutdown before
 * destruction, and each delegates to PluginLibraryControl.
 */
package com.velvilia.pubserver.plugin.cometServer4bridge.init;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.plugin.cometServer4bridge", type = PluginLibraryControl.PluginType.SERVICE, vendor = "vendor.example", version = "1.0", description = "Comet Server 4 Bridge Library")
public class RegisterCometServer4BridgePlugin extends PluginLibraryControl
{

	@PostConstruct
	@Override
	public void startup()
	{
		// Calling super keeps the base class's behavior. The override only attaches the lifecycle
		// annotation.
		super.startup();
	}

	@PreDestroy
	@Override
	public void shutdown()
	{
		super.shutdown();
	}

}
