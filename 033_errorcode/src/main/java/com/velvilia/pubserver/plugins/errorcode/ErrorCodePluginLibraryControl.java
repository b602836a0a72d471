/*
 * Registers the error code plugin library as a singleton bean created at deployment, and its
 * annotation lists the classes its configurations may contain. Lifecycle methods and config
 * re-reading delegate to the base class. The manager calls readConfigsForPluginLib after every
 * configuration change, before it rebuilds its maps.
 */
package com.velvilia.pubserver.plugins.errorcode;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.plugins.ErrorCodePluginLib", 
		label = "error code manager", 
		url = "",
		vendor = "vendor.example", 
		version = "1.0", 
		type=PluginLibraryControl.PluginType.SERVICE, 
		configClasses = { ErrorCode.class, ErrorCodeModule.class, ErrorCodeModules.class, ErrorCodePartner.class, ErrorCodePartners.class })
public class ErrorCodePluginLibraryControl extends PluginLibraryControl {

	@Override
	@PostConstruct
	public void startup() {
		super.startup();
	}

	@Override
	@PreDestroy
	public void shutdown() {
		super.shutdown();
	}

	// Called by the manager on each create, update or delete so that its next getConfigForPlugin
	// call sees the changed configs.
	@Override
	public void readConfigsForPluginLib() {
		super.readConfigsForPluginLib();
	}
	
}
