/*
 * Stateless EJB plugin that turns an entity model into a report through an XSL stylesheet. action
 * first looks for a stylesheet in the plugin's configuration entries, using the entity argument as
 * the entry name. If none is found, it falls back to WEB-INF/stylesheet/default.xsl. It then hands
 * the session id, the model and the stylesheet stream to a new Report. Configuration comes from
 * the injected PluginLibControl singleton, which registers ConfigData as its config class.
 */
package com.velvilia.pubserver.action.entitymodelreport;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = EntityModelReport.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class EntityModelReport extends PluginControlDefault {

    public static final String MAPPED_NAME = "com.velvilia.pubserver.action.entitymodelreport.EntityModelReport";

    // Logger
    protected static Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * The library singleton supplies the configuration entries that getStylesheetFromConfig
     * searches.
     */
    @EJB
    PluginLibControl pluginLibControl;

    @Override
    public void initInstance(String mappedName, String instanceName) {
    }

    @Override
    public void loadServerConfig() {
    }

    public String action(final String sessionId, final String model, final String entity, final String identifier, final String lang,
            final String country) {
        InputStream stylesheetStream = null;
        // A null entity skips the config search and goes straight to the default stylesheet.
        if (entity != null) {
            stylesheetStream = getStylesheetFromConfig(entity);
        }
        // Also reached when a matching entry exists but holds no text.
        if (stylesheetStream == null) {
            stylesheetStream = getDefaultStylesheet();
        }
        return new Report().createEntityReport(sessionId, model, stylesheetStream);
    }

    /**
     * Entries are compared by exact name, case-sensitive, in the order the library returns them.
     * The first entry with a matching name decides the result.
     */
    private InputStream getStylesheetFromConfig(final String configName) {
        for (PluginConfig pluginConfig : pluginLibControl.getConfigForPlugin(EntityModelReport.MAPPED_NAME)) {
            if (pluginConfig.getName().equals(configName)) {
                final ConfigData configData = pluginConfig.getCustomConfig(ConfigData.class);
                if (configData != null && configData.textContent != null) {
                    return new ByteArrayInputStream(configData.textContent.getBytes());
                }
                // If the first matching entry has no usable text, the search stops here rather
                // than trying later entries with the same name, so the caller falls back to the
                // default stylesheet.
                break;
            }
        }
        return null;
    }

    private InputStream getDefaultStylesheet() {
        String xslPath = null;
        try {
            // The path is assigned before the stream is opened, so the catch block can log the
            // resolved file that was missing.
            xslPath = Utils.getRealPath("WEB-INF/stylesheet/default.xsl");
            return new FileInputStream(xslPath);
        }
        catch (final FileNotFoundException e) {
            EntityModelReport.logger.error("Error in EntityModelReport.getDefaultStylesheet() xslPath={}, error={}", xslPath, e.getLocalizedMessage(), e);
        }
        // A missing default file is logged, and the method returns null instead of throwing.
        return null;
    }

}
