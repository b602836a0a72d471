/*
 * Registers the CometBridge plugin library with the container and hooks it into the plugin
 * lifecycle of PluginLibraryControl. The container creates this singleton at deployment, then
 * calls startup after injection and shutdown before destruction, and both pass straight to the
 * superclass. A version change is logged with the old and new versions before the superclass
 * handles it.
 */
package com.velvilia.pubserver.comet.bridge.init;

import com.velvilia.pubserver.comet.bridge.CometBridge;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.PluginLibraryInfo;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.ejb.Singleton;
import javax.ejb.Startup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.comet.bridge",
                        label = "CometBridge", type = PluginLibraryControl.PluginType.SERVICE,
                        vendor = "velvilia.com",
                        version = "4.0.5.8420",
                        description = "CometBridge, link to InDesign or PDF Renderer")
public class InitPlugin extends PluginLibraryControl {

    public InitPlugin() {
    }

    @EJB
    CometBridge bridge;

    private static final Logger LOGGER = LoggerFactory.getLogger(InitPlugin.class);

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

    @Override
    public void beforeVersionChange(String oldVersion) {
        PluginLibraryInfo info = getPluginLibraryInfo();

        // The new version is read from the library info, and the blank lines around the message
        // set it apart in the log.
        LOGGER.info("\n\n\n\nUpdating from version '" + oldVersion + "' to '"
                    + info.getVersion() + "'\n\n\n\n");
        super.beforeVersionChange(oldVersion);
    }

}
