/*
 * Eagerly started singleton that deploys this module's plugins at startup and undeploys them at
 * shutdown. Services inject it to reach the plugin manager and config manager.
 */
package com.velvilia.pubserver.entitydata.service;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

@Singleton
@Startup
@PubServerPluginLibrary(
  id = "com.velvilia.pubserver.entitydata.service",
  vendor = "velvilia.com",
  version = "1.0",
  type = PluginLibraryControl.PluginType.SERVICE,
  label = "EntityData RESTService"
)
public class PluginLib extends PluginLibraryControl {

  /**
   * Deploy plugins at application start time.
   */
  @PostConstruct
  @Override
  public void startup() {
    // Only delegates to the inherited deployment.
    super.startup();
  }

  /**
   * Undeploy plugins at application shutdown time.
   */
  @PreDestroy
  @Override
  public void shutdown() {
    super.shutdown();
  }
}
