/*
 * Singleton created at application startup that registers the deployment plugin library and the
 * custom config classes it unmarshals. It gives the deployment manager access to the config
 * manager, the document manager and a folder-reading helper. The lifecycle and reload methods pass
 * straight through to the base class.
 */
package com.velvilia.pubserver.plugins.deployment;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.annotation.PubServerPluginLibrary;
import com.velvilia.pubserver.plugin.deployment.BinaryData;
import com.velvilia.pubserver.plugin.deployment.DBImport;
import com.velvilia.pubserver.plugin.deployment.DeploymentPackage;
import com.velvilia.pubserver.plugin.deployment.JarFile;
import com.velvilia.pubserver.plugin.deployment.PluginConfigFile;
import com.velvilia.pubserver.plugin.deployment.SqlData;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.xml.bind.JAXBException;

@Singleton
@Startup
@PubServerPluginLibrary(id = "com.velvilia.pubserver.plugins.DeploymentManager", label = "PubServer Deployment Manager", url = "",
        vendor = "velvilia.com", version = "1.0", type = PluginLibraryControl.PluginType.SERVICE,
        configClasses = {DeploymentPackage.class, JarFile.class, PluginConfigFile.class, DBImport.class, BinaryData.class, SqlData.class})
public class PubServerDeploymentManagerLibraryControl extends PluginLibraryControl{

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
    public void readConfigsForPluginLib(
    ) {
        super.readConfigsForPluginLib();
    }


    // Reads every entry of the folder, using the given classes to unmarshal custom sections, and
    // returns them in key order. If any entry fails to read or unmarshal, the stack trace is
    // printed and null is returned instead of a partial list.
    public List<PluginConfig> getPluginConfigsFromFolder(String folder, Class<?>... customClazz) {

        List<PluginConfig> listConfig = new ArrayList<>();

        try {

            PluginConfigCollection configurations = this.getConfigManager().getConfigs(folder, customClazz);

            for (String path : configurations.getKeySet()) {
                PluginConfigDataHandler config = configurations.getConfigDataHandler(path);
                listConfig.add(config.readConfig());
            }

            return listConfig;

        } catch (JAXBException | ConfigManagerException e) {
            e.printStackTrace();
        }

        return null;
    }

}
