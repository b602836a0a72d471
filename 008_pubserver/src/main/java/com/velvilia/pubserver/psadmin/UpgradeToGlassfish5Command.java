package com.velvilia.pubserver.psadmin;

import java.io.File;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

/**
 * Moves an installation to version 5 of the application server. The new server, taken from the
 * package folder (the folder holding bin/asadmin), is copied beside the current one, for example
 * glassfish/glassfish3 gets glassfish/glassfish5. The old domain is stopped and left in place, and
 * the domain is created anew in the new server with the existing data.
 */
public class UpgradeToGlassfish5Command {

    private final File resourcePath;
    private final Properties properties;
    private final File packageDir;

    public UpgradeToGlassfish5Command(File resourcePath, Properties properties, File packageDir) {
        this.resourcePath = resourcePath;
        this.properties = properties;
        this.packageDir = packageDir;
    }

    public void run(boolean update) {
        try {
            InstallCommand current = (InstallCommand) Installer.newInstance(resourcePath, properties);
            Logger.info("Start upgrade of " + current.glassfishProduct + " to version 5.");
            if (current.isGlassfish5()) {
                Logger.info(current.glassfishProduct + " 5 is already in use: " + current.glassfishPath);
                return;
            }
            if (!new File(packageDir, "bin").isDirectory()) {
                Logger.error("No application server found in package path: " + packageDir.getAbsolutePath());
                return;
            }
            // Trailing digits of the folder name are replaced by 5, so "glassfish3" gives
            // "glassfish5" and "glassfish" gives "glassfish5"; the new folder is a sibling of the
            // old one.
            File glassfish5Path = new File(current.glassfishPath.getParentFile(), current.glassfishPath.getName().replaceAll("\\d+$", "") + "5");

            // The upgrade stops here, before the service is removed or anything is copied, so a
            // running server leaves the installation unchanged.
            if (!current.glassfishStop()) {
                Logger.error(current.glassfishProduct + " still running. Try to stop manually and restart upgrader.");
                return;
            }
            // The service wrapper of the old domain is removed, so the service is registered
            // again for the new domain at the end of the installation.
            File serviceExe = new File(current.glassfishDomainPath, "bin/" + current.GlassfishService + "Service.exe");
            if (!current.GlassfishService.isEmpty() && serviceExe.isFile()) {
                Logger.info("Remove service " + current.GlassfishService + " of the old domain");
                Utils.execShell(new String[] { serviceExe.getAbsolutePath(), "uninstall" }, serviceExe.getParentFile());
            }

            Logger.info("Copy " + packageDir.getAbsolutePath() + " to " + glassfish5Path.getAbsolutePath());
            FileUtils.copyDirectory(packageDir, glassfish5Path);

            // The domain is created in the new server; databases and repository data are kept.
            properties.setProperty("GlassfishVersion", "5");
            properties.setProperty("GlassfishPath", glassfish5Path.getAbsolutePath());
            // The installer below is built from these properties, so the old domain path must not
            // be carried over to the new server.
            properties.remove("GlassfishDomainPath");
            properties.setProperty("CreateNewDomain", "true");
            properties.setProperty("CreateNewData", "false");
            properties.setProperty("UpdateApplications", "true");
            Installer installer = Installer.newInstance(resourcePath, properties);
            installer.run(update);
            installer.saveServerLog();
            Logger.info("End upgrade to version 5.");
        } catch (Exception e) {
            Logger.error("Failed: " + e.getMessage());
            Logger.trace(e);
        }
    }

}
