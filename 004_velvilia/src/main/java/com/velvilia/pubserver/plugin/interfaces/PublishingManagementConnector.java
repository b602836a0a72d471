/*
 * Declares the local EJB contract for reading and writing Planning objects through a connector.
 * Its three readers select by identifier, document id pattern or page pattern, each given a
 * session id and a ConnectorEntity, and one setter writes a single Planning. All four methods
 * declare DataSourceException and ConnectorException.
 */
package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;

import java.util.List;

import javax.ejb.Local;

/**
 * Local Interface for the PublishingManagementConnector.
 * 
 */
@Local
public interface PublishingManagementConnector {

	List<Planning> getPlanningByIdentifier(String sessionID, ConnectorEntity entity, String pmID)
			throws DataSourceException, ConnectorException;

	List<Planning> getPlanningByDocument(String sessionID, ConnectorEntity entity, String documentIDPattern)
			throws DataSourceException, ConnectorException;

	List<Planning> getPlanningByPage(String sessionID, ConnectorEntity entity, String pagePattern)
			throws DataSourceException, ConnectorException;

	void setPlanning(Planning planning, String sessionID) throws DataSourceException, ConnectorException;
}
