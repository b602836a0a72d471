/*
 * Local EJB view that merges three connector contracts into one interface and adds no methods.
 */
package com.velvilia.pubserver.plugin.interfaces;

import javax.ejb.Local;

@Local
public interface ConnectorLocal extends ConnectorRemote, PersistConnectorRemote, PublishingManagementConnector {

}
