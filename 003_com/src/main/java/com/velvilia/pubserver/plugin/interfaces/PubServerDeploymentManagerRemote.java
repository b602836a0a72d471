package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.plugin.exception.DeploymentManagerException;

import javax.ejb.Remote;

/**
 * Interface for handling distribution and packaging on pubServer Plugin
 */
@Remote
public interface PubServerDeploymentManagerRemote extends PluginControl {

    /**
     * Start the packaging from a pubServer pubInt instance
     * 
     * @param documentPath
     *            path of the document on the pubServer
     * @param configPath
     *            path of the package config
     */
    public void execPackaging(String documentPath, String configPath)
        throws DeploymentManagerException;

}
