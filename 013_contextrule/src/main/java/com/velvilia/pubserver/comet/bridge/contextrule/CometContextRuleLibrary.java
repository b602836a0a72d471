/*
 * Registers an eagerly started singleton bean as a service plugin library whose container
 * lifecycle callbacks hand off to the inherited startup and shutdown.
 */
package com.velvilia.pubserver.comet.bridge.contextrule;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

/**
 * The container builds this one instance at application start rather than on first use, so startup
 * runs early.
 */
@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.comet.bridge.contextrule", vendor = "velvilia.com", type = PluginLibraryControl.PluginType.SERVICE, version = "4.0.5.8420")
public class CometContextRuleLibrary extends PluginLibraryControl {

    /**
     * Starts the service
     */
    @PostConstruct
    public void startup(){
        super.startup();
    }

    /**
     * halts the service
     */
    @PreDestroy
    public void shutdown(){
        super.shutdown();
    }
}
