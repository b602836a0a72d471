/*
 * Declares a GUI-type plugin library as an eagerly created EJB singleton whose lifecycle hooks
 * defer to the base class.
 */
package com.velvilia.pubserver.plugins.planningplugin;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.plugins.planningplugin", label = "Planning configuration", url = "", type = PluginLibraryControl.PluginType.GUI, vendor = "vendor.example", version = "1.0", configClasses = {})
public class PlanningPluginLibraryControl extends PluginLibraryControl {

    // The override attaches @PostConstruct so the container runs the inherited startup after
    // construction.
    @Override
    @PostConstruct
    public void startup() {
        super.startup();
    }

    // Likewise, @PreDestroy has the inherited shutdown run before the container discards the
    // singleton.
    @Override
    @PreDestroy
    public void shutdown() {
        super.shutdown();
    }

}
