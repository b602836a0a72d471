/*
 * Reuses the Windows installer setup to change the server user's password through the REST service
 * instead of running an installation. The constructor points the REST URL at the configured host
 * and port and turns off domain creation.
 */
package com.velvilia.pubserver.psadmin;

import java.io.File;
import java.util.Properties;

public class PubserverPasswordCommand extends InstallCommandWindows {

    private String newPubserverPassword;

    public PubserverPasswordCommand(File resDir, Properties properties, String newPubserverPassword) {
        super(resDir, properties);
        this.newPubserverPassword = newPubserverPassword;
        PubServerRestUrl = "http://" + GlassfishHttpServer + ":" + GlassfishHttpPort + "/RESTService";
        doCreateNewDomain = false;
    }

    @Override
    public void run(boolean update) {
        
        Logger.info("Start change of pubserver password.");
        setJerseyPassword(getJerseyClient(), PubserverUser, PubserverPassword, newPubserverPassword);
        // The field is updated only after setJerseyPassword returns, so later calls on this
        // command use the new password.
        PubserverPassword = newPubserverPassword;
        Logger.info("End change of pubserver password.");

    }

}
