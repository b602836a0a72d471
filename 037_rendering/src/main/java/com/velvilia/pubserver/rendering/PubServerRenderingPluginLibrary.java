/*
 * Registers the rendering plugin library as a singleton created at application startup, describing
 * it through the plugin library annotation; the lifecycle callbacks run on container start and
 * before destruction and only delegate to the base class.
 */
package com.velvilia.pubserver.rendering;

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
    id = "com.velvilia.pubserver.demo.rendering",
    type = PluginLibraryControl.PluginType.SERVICE,
    vendor = "velvilia.com",
    version = "4.x.x",
    description = "DemoRenderingPluginLibrary")
public class PubServerRenderingPluginLibrary extends PluginLibraryControl
{

    @EJB
    PubServerRenderingPlugin plugin;

    @Override
    @PostConstruct
    public void startup ()
    {
        super.startup();
    }

    @Override
    @PreDestroy
    public void shutdown ()
    {
        super.shutdown();
    }

}
