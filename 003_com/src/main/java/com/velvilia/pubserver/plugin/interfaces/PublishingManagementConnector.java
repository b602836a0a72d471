package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;

import java.util.List;

import javax.ejb.Local;

/**
 * Interface Definition for Connectoring to other database structures.
 */
@Local
public interface PublishingManagementConnector extends PluginControl {

    /**
     * Get the planning elements by identifier.
     * @param identifier
     */
    public List<Planning> getPlanningByIdentifier(String identifier,
            ConnectorEntity ec, String projectInstanceId)
            throws DataSourceException, ConnectorException;

    /**
     * Get the planning of a pubOut.
     * 
     * @param projectInstanceId
     *            the id of the project
     * @param pubOutId
     *            the id of the pubOut
     * @return a List of Planning objects
     * @throws ConnectorException
     *             thrown if a error occurs within a Connector Plug-In
     * @throws DataSourceException
     *             thrown if a error occurs within the data source
     */
    public List<Planning> getPlanningByDocument(String projectInstanceId,
            ConnectorEntity ec, String pubOutId)
            throws DataSourceException, ConnectorException;

    /**
     * Get the planning elements of a page by path.
     * 
     * @param pagePath
     */
    @Deprecated
    public List<Planning> getPlanningByPage(String pagePath, ConnectorEntity ec,
            String projectInstanceId) throws DataSourceException,
            ConnectorException;

    /**
     * Replaces the deprecated getPlanningByPage(String, ConnectorEntity, String). It adds a
     * Context and a page id to the lookup.
     */
    public List<Planning> getPlanningByPage(String identifer, Context context,
            ConnectorEntity ec, String projectInstanceId, String pageId)
            throws DataSourceException, ConnectorException;

    /**
     * Get the sub plannings of a planning by path.
     * 
     * @param planningPath
     */
    public List<Planning> getSubPlanning(String planningPath)
            throws ConnectorException, DataSourceException;

    /**
     * Renew a real grid elementRef for the given planned buckets.
     * 
     * @param planning
     * @param newRgElement
     */
    public void changeParentRealGridElementForPlannedBuckets(
            List<Planning> planning, Planning newRgElement)
            throws ConnectorException, DataSourceException;

    /**
     * Stores a single planning under the given identifier.
     */
    public void setPlanning(Planning planning, String identifier)
            throws DataSourceException, ConnectorException;

}
