/*
 * Startup singleton that registers the publication plugin library and ties its lifecycle to the
 * container.
 */
package com.velvilia.pubserver.comet.bridge.publication;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.ejb.Singleton;
import javax.ejb.Startup;

@Singleton
@Startup
@PubServerPluginLibrary(
		id = "com.velvilia.pubserver.comet.bridge.publication", 
		vendor = "velvilia.com", 
		description = "Plugin lib containing methods to access publication data", 
		type=PluginLibraryControl.PluginType.SERVICE, 
		version = "4.0.5.8420")
public class CometPublicationLibrary extends PluginLibraryControl {

	public CometPublicationLibrary () {}
	
	/**
	 * Injected so that the publication plugin bean is resolved when the library starts.
	 */
	@EJB
	CometPublicationPlugin publicationPlugin;
	
	
	/**
	 * Operations to start up the plugin.
	 */
	@Override
	@PostConstruct
	public void startup()	{
		// Startup and shutdown only delegate to the base library control.
		super.startup();
	}

	
	/**
	 * Operations to properly shut down the plugin.
	 */
	@Override
	@PreDestroy
	public void shutdown() {
		super.shutdown();
	}	
}
