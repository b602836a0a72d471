/*
 * Declares the data processing plugin library as a singleton bean that the container creates when
 * the application starts, with lifecycle callbacks that pass control to the base control class.
 */
package com.velvilia.pubserver.plugins.dataprocessing;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

/**
 * The control class for the plugin library.
 */
@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.plugins.dataprocessing", type = PluginLibraryControl.PluginType.DATAPROCESSING, vendor = "velvilia.com", version = "1.0",
        description = "Plugin lib containing data processing methods")
public class DataProcessingLibrary extends PluginLibraryControl {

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
