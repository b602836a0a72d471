/*
 * Startup singleton that announces this jar to the plugin framework as a service library, with its
 * id, vendor, version and description in the annotation; its lifecycle hooks only delegate to the
 * parent class.
 */
package com.velvilia.pubserver.plugin.businessrules.init;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.plugin.businessrules",
vendor = "velvilia.com",
version = "1.0",
type = PluginLibraryControl.PluginType.SERVICE,
description = "Business Rules Library")
public class RegisterBusinessRule extends PluginLibraryControl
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
