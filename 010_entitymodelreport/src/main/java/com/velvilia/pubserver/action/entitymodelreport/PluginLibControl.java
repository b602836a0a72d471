/*
 * Singleton startup bean that runs when the application is deployed. It registers the plugin
 * library, with ConfigData as its configuration class, and checks that the Graphviz bin directory
 * is configured. A missing, empty or non-directory path only logs a warning, so startup still goes
 * ahead.
 */
package com.velvilia.pubserver.action.entitymodelreport;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;

import java.io.File;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.plugin.entitymodelreport", type = PluginLibraryControl.PluginType.SERVICE, vendor = "velvilia.com", version = "1.0", description = "Http Service producing HTML+SVG representations of entity models", configClasses = {
        ConfigData.class
})
public class PluginLibControl extends PluginLibraryControl {

    private static final Logger LOGGER = LoggerFactory.getLogger(PluginLibControl.class);

    public PluginLibControl() {
    }

    @Override
    @PostConstruct
    public void startup() {
        // Any exception here, including one from the superclass startup, is caught and reported
        // through startupFailed, so it never escapes the PostConstruct callback.
        try {
            super.startup();

            final String binPath = Utils.getGraphvizBinPath();
            LOGGER.debug("Test for getGraphvizBinPath '{}'", binPath);
            // For example, a property value of /usr/bin passes when that directory exists, while
            // an unset property logs the warning "GraphvizBinPath does not exist: 'null'".
            if (binPath == null || binPath.isEmpty() || !new File(binPath).isDirectory()) {
                LOGGER.warn("GraphvizBinPath does not exist: '{}'", binPath);
            }

        }
        catch (final Exception e) {
            super.startupFailed("Init of " + super.appName + " failed! Error: " + e.getLocalizedMessage());
        }
    }

    @Override
    @PreDestroy
    public void shutdown() {
        super.shutdown();
    }

}
