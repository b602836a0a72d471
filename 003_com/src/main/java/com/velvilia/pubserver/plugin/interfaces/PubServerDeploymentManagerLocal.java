/*
 * Local EJB view that adds no methods to PubServerDeploymentManagerRemote.
 */
package com.velvilia.pubserver.plugin.interfaces;

import javax.ejb.Local;

@Local
public interface PubServerDeploymentManagerLocal extends PubServerDeploymentManagerRemote {

}
