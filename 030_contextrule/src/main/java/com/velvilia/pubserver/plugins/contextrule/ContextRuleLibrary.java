/*
 * Registers the context rule plugin library as one EJB instance that the container creates when
 * the application starts, and hands its lifecycle calls to the base class.
 */
package com.velvilia.pubserver.plugins.contextrule;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

/**
 * ContextRule Plugin Library
 *
 */
@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.plugins.contextrule",
                        type = PluginLibraryControl.PluginType.SERVICE,
                        vendor = "velvilia.com",
                        version = "1.0",
                        description = "Plugin lib containing context rule methods" )
public class ContextRuleLibrary extends PluginLibraryControl {

    /**
     * The container runs this once, after it builds the singleton; it adds nothing to the
     * inherited startup.
     */
    @PostConstruct
    @Override
    public void startup() {
        super.startup();
    }

    /**
     * The container calls this before it discards the singleton; like startup, it only forwards to
     * the inherited shutdown.
     */
    @PreDestroy
    @Override
    public void shutdown() {
        super.shutdown();
    }

}
