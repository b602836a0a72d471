/*
 * Startup singleton EJB that declares the planner REST service as a plugin library through
 * @PubServerPluginLibrary; AbstractResource injects it as pluginLibrary.
 */
package com.velvilia.pubserver.webservice.planner.pluginlib;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

@Singleton
@Startup
@PubServerPluginLibrary(
    id = "com.velvilia.pubserver.webservice.planner.service",
    label = "Planner RESTService",
    vendor = "velvilia.com",
    version = "1.0",
    type = PluginLibraryControl.PluginType.SERVICE
    
)
public class PluginLib extends PluginLibraryControl
{
    @Override
    @PostConstruct
    public void startup()
    {
        super.startup();
    }
    
    @Override
    @PreDestroy
    public void shutdown()
    {
        super.shutdown();
    }
}
