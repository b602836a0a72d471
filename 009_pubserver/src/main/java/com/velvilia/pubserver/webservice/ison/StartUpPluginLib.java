/*
 * Registers this REST services library as a plugin when the application starts and unregisters it
 * at shutdown. It does so as an eager singleton whose lifecycle callbacks delegate to
 * PluginLibraryControl.
 */
package com.velvilia.pubserver.webservice.ison;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Startup Class for EJBs
 */
@Singleton
@Startup
@PubServerPluginLibrary(id = "RESTServices",label="RESTServices",vendor="vendor.example", version = "1.0",type=PluginLibraryControl.PluginType.SERVICE)
public class StartUpPluginLib  extends PluginLibraryControl {

	private static final Logger LOGGER = LoggerFactory.getLogger(StartUpPluginLib.class);

	@PostConstruct
	@Override
	public void startup() {
		// Exceptions are logged instead of rethrown, because an exception escaping a PostConstruct
		// method would fail creation of the startup singleton.
		try{
			super.startup();

		} catch ( Exception e) {
			LOGGER.error("Registering with <" + appName + "> failed: " + e.getMessage() + "Exception:" + e);
		}
	}
	
	@PreDestroy
	@Override
	public void shutdown() {
		// Errors during unregistration are only logged, so the PreDestroy callback itself always
		// completes normally.
		try{
			super.shutdown();

		} catch (Exception e) {
			LOGGER.error("Unregistering with <" + appName + "> failed: " + e.getMessage() + "Exception:" + e);
		}
	}


}
