/*
 * Singleton bean created at application start that declares, through its annotation, a DATAMAPPING
 * plugin library; both lifecycle hooks only forward to PluginLibraryControl.
 */
package com.velvilia.pubserver.plugins.datamapping;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

@Singleton
@PubServerPluginLibrary(type=PluginLibraryControl.PluginType.DATAMAPPING, id = "com.velvilia.pubserver.plugins.datamapping",
    vendor = "velvilia.com", version = "1.0",
    description = "Plugin library containing very common data mapping methods")
@Startup
public class DataMappingLibrary extends PluginLibraryControl {

    /**
     * The overrides let the container run the inherited startup right after construction and the
     * inherited shutdown just before the bean is destroyed.
     */
    @PostConstruct
    @Override
    public void startup() {
        super.startup();
    }

    @PreDestroy
    @Override
    public void shutdown() {
        super.shutdown();
    }

}
