/*
 * Declares the check plugin library as a singleton bean that the container creates at application
 * startup; the PubServerPluginLibrary annotation sets its id, service type, version and
 * description. Its startup and shutdown tie the container's lifecycle callbacks to the base
 * class's own methods.
 */
package com.velvilia.pubserver.comet.config.check;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plugin library object for the CometConfiguration Check.
 *
 */
@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.comet.config.check", type = PluginLibraryControl.PluginType.SERVICE, vendor = "velvilia.com", version = "1.0", description = "Plugin lib containing check interfaces related to the CometConfiguration application and repository")
public class CometConfigurationCheckLibrary extends PluginLibraryControl {
    private static final  Logger LOGGER = LoggerFactory.getLogger(CometConfigurationCheckLibrary.class);
    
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
}
