/*
 * Stateless plugin bean that serves a merged planning configuration and reloads the planner
 * library whenever plugin configurations change. getPlanningConfiguration merges
 * PlanningConfig.xml with custom_PlanningConfig.xml, both read from a folder that getConfigPath
 * builds for the default client. Building that path needs a ClientManagerLocal, which is looked up
 * lazily through JNDI with a cached InitialContext. The create, update and delete hooks each make
 * the injected planner library control reread its configs.
 */
package com.velvilia.pubserver.plugins.planningplugin;

import com.velvilia.pubserver.config.ConfigMergeUtility;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.PlanningConfiguration;
import com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPluginLibraryControl;
import com.velmedex.planning.ejb.config.PlanningPluginLocal;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

@PubServerPlugin
@Stateless(mappedName = "com.velvilia.pubserver.plugins.planningplugin.PlanningPlugin")
@LocalBean
public class PlanningPlugin extends PluginControlDefault implements PlanningPluginLocal {

    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.planningplugin.PlanningPlugin";
    /**
     * Folder name under pluginconfig that getConfigPath uses, so the configuration lives in the
     * planner plugin's folder.
     */
    private static final String PLANNING_PATH = "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin";
    private static final String PLANNING_CONFIG_FILE_NAME = "PlanningConfig.xml";
    /**
     * Prefixed to the base file name to form "custom_PlanningConfig.xml", the second file passed
     * to the merge.
     */
    private static final String CUSTOM = "custom_";

    /**
     * Stays null until a lookup succeeds, so a failed lookup is attempted again on the next call.
     */
    private ClientManagerLocal clientManagerLocal;

    @EJB
    private VelviliaPlannerPluginLibraryControl planningLibControl;
    /**
     * Shared by getInitialContext and getClientManagerLocal, and reused once it has been created.
     */
    private InitialContext ctx;

    @Override
    public PlanningConfiguration getPlanningConfiguration() {
        return ConfigMergeUtility.getConfigByMerge(PLANNING_CONFIG_FILE_NAME,
                (CUSTOM + PLANNING_CONFIG_FILE_NAME), getConfigPath(),
                PlanningConfiguration.class, new Class<?>[]{PlanningConfiguration.class});
    }

    /**
     * Example result:
     * "/pubserver/pluginconfig/com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin/<default
     * client>/custom/planning_briefing". The folder belongs to the planner plugin, not this one.
     */
    private String getConfigPath() {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append("/");
        pathBuilder.append("pubserver");
        pathBuilder.append("/");
        pathBuilder.append("pluginconfig");
        pathBuilder.append("/");
        pathBuilder.append(PLANNING_PATH);
        pathBuilder.append("/");
        // Needs getClientManagerLocal to return a non-null manager, which means the context and
        // the JNDI lookup must both have succeeded.
        pathBuilder.append(getClientManagerLocal().getDefaultClient());
        pathBuilder.append("/");
        pathBuilder.append("custom");
        pathBuilder.append("/");
        pathBuilder.append("planning_briefing");
        return pathBuilder.toString();
    }

    private ClientManagerLocal getClientManagerLocal() {
        // A NamingException is only logged and leaves the field null, so callers can receive null.
        if (clientManagerLocal == null) {
            try {
                ctx = getInitialContext();
                // ctx is null here when constructing the InitialContext failed.
                if (ctx != null) {
                    clientManagerLocal = (ClientManagerLocal) ctx.lookup("java:global/PubServerKernel/ClientManager!"
                            + "com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal");
                }
            } catch (NamingException ne) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, ne.getLocalizedMessage(), ne);
            }
        }
        return clientManagerLocal;
    }

    /**
     * Returns null after a logged NamingException, and the next call tries to create the context
     * again.
     */
    public InitialContext getInitialContext() {
        if (null != ctx) {
            return ctx;
        } else {
            try {
                ctx = new InitialContext();
            } catch (NamingException ne) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, ne.getLocalizedMessage(), ne);
            }
            return ctx;
        }
    }

    @Override
    public void afterUpdateConfigurations(String sessionID, final PluginConfigCollection updatedConfigs) throws PluginException {
        // The session ID and the changed collection are ignored, so any change at all triggers a
        // full reread of the library's configs.
        planningLibControl.readConfigsForPluginLib();
    }

    @Override
    public void afterDeleteConfigurations(String sessionID, final PluginConfigCollection updatedConfigs) throws PluginException {
        planningLibControl.readConfigsForPluginLib();
    }

    @Override
    public void afterCreateConfigurations(String sessionID, final PluginConfigCollection updatedConfigs) throws PluginException {
        planningLibControl.readConfigsForPluginLib();
    }

}
