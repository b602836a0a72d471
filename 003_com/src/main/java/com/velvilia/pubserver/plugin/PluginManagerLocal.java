/*
 * Local EJB view that inherits every operation of the remote plugin manager interface.
 */
package com.velvilia.pubserver.plugin;

import javax.ejb.Local;

@Local
public interface PluginManagerLocal extends PluginManagerRemote {

}
