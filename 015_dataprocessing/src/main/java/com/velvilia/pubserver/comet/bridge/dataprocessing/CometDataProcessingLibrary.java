/*
 * Registers this data processing plugin library with the server. The container creates the
 * singleton when the application starts, calls startup after construction and shutdown before
 * removal, and both simply hand over to the base library control.
 */
package com.velvilia.pubserver.comet.bridge.dataprocessing;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

/**
 * The configClasses entry in the annotation below ties HtmlFunctionsConfig to this library.
 */
@Singleton
@Startup
@PubServerPluginLibrary(
      id = "com.velvilia.pubserver.comet.bridge.dataprocessing",
      type = PluginLibraryControl.PluginType.DATAPROCESSING,
      vendor = "velvilia.com",
      version = "4.0.5.8420",
      description = "Plugin lib containing data processing methods",
      configClasses =
            { HtmlFunctionsConfig.class }
      )
public class CometDataProcessingLibrary extends PluginLibraryControl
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
