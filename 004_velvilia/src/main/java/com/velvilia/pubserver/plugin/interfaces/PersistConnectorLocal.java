package com.velvilia.pubserver.plugin.interfaces;

import javax.ejb.Local;

/**
 * Local Interface for the PersistentConnector.
 * 
 */
@Local
public interface PersistConnectorLocal extends PersistConnectorRemote {
}
