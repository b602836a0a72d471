/*
 * Adapts the Linux installer to Mac OS X by overriding its service and application server steps.
 * Service control is reduced to a no-op that reports success, so start and stop requests always
 * return true. Workspace library updates are handed to a Windows installer built from the same
 * resource path and properties. The application server is started or stopped directly, after
 * checking whether it already responds.
 */
package com.velvilia.pubserver.psadmin;

import java.io.File;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

public class InstallCommandMac extends InstallCommandLinux implements Installer {

    public InstallCommandMac(File resDir, Properties properties) {
        super(resDir, properties);
    }

    /**
     * Does nothing for any command and returns true, so callers treat every service start or stop
     * as successful.
     */
    @Override
    protected boolean controlService(String serviceName, String command) {
        return true;
    }

    @Override
    protected boolean startService(String serviceName) {
        return controlService(serviceName, "start");
    }

    @Override
    protected boolean stopService(String serviceName) {
        return controlService(serviceName, "stop");
    }

    @Override
    protected void updateWorkspaceLibraries() {
        if(doInstallWorkspaceLibraries){
            // Runs only when the inherited flag is set; a separate Windows installer instance does
            // the work with this installer's resource path and properties.
            new InstallCommandWindows(resourcePath, properties).updateWorkspaceLibraries();
         }  
    }

    @Override
    protected void glassfishInstallWindowsService() {
        Logger.info("Warning: Payara Service on Mac OS X is not supported.");
    }

    @Override
    protected boolean glassfishStart() {
        boolean ret = glassfishPing();
        if (ret) {      
            Logger.debug("Application server '%s' already running", GlassfishAdminUrl);
        } else {
            // Before a fresh start the domain's "generated" directory is removed; deleteQuietly
            // ignores failures, so a leftover directory does not block the start attempt.
            File f = new File(glassfishDomainPath, "generated");
            if (f.exists()) {
                FileUtils.deleteQuietly(f);
            }
            Logger.debug("Starting " + glassfishProduct + " on '%s' (may take a while) ...", GlassfishAdminUrl);
            ret = glassfishApplicationStart();
        }
        return ret;
    }

    @Override
    protected boolean glassfishStop() {
        // Probes the admin port instead of calling glassfishPing; an unreachable port counts as
        // already stopped and is reported as success.
        boolean ret = pingPort(GlassfishHttpServer, GlassfishAdminPort);
        if (!ret) {
            Logger.debug(glassfishProduct+" '%s' already stopped", GlassfishAdminUrl);
            ret = true;
        } else {
            ret = glassfishApplicationStop();
        }

        return ret;
    }

}
