/*
 * Registers the table-of-contents plugin library as a service singleton created at deployment,
 * with the local table-of-contents bean injected, and passes its lifecycle callbacks to the plugin
 * base class.
 */
package com.velvilia.pubserver.comet.bridge.toc;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.ejb.Singleton;
import javax.ejb.Startup;

@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.comet.bridge.toc", type = PluginLibraryControl.PluginType.SERVICE, vendor = "velvilia.com", version = "4.0.5.8420", description = "Plugin lib containing methods to access table of contents")
public class CometTableOfContentsLibrary extends PluginLibraryControl {

	@EJB
	CometTableOfContentsLocal toc;
	
	/**
	 * Runs once, after injection, so the base class startup already sees the injected bean.
	 */
	@PostConstruct
	@Override
	public void startup() {

		super.startup();

	}
	
	/**
	 * Runs before the container removes the singleton.
	 */
	@PreDestroy
	@Override
	public void shutdown() {

		super.shutdown();
	}
	
}
