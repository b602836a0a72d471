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
            ConnectorEntity connectorEntity, String searchStr)
            throws DataSourceException, ConnectorException;

    /**
     * Get the planning of a document.
     * 
     * @param documentId
     *            the id of the document
     * @param searchStr
     *            search string the planning labels must match
     * @return a List of Planning objects
     * @throws ConnectorException
     *             thrown if a error occurs within a Connector Plug-In
     * @throws DataSourceException
     *             thrown if a error occurs within the data source
     */
    public List<Planning> getPlanningByDocument(String documentId,
            ConnectorEntity connectorEntity, String searchStr)
            throws DataSourceException, ConnectorException;

    /**
     * Get the planning elements of a page by page id.
     * 
     * @param pageId
     */
    @Deprecated
    public List<Planning> getPlanningByPage(String pageId, ConnectorEntity connectorEntity,
            String searchStr) throws DataSourceException,
            ConnectorException;

    /**
     * Replaces the deprecated getPlanningByPage(String, ConnectorEntity, String). It adds a
     * Context, whose document id restricts the lookup, and a resultEntityId that is not evaluated.
     */
    public List<Planning> getPlanningByPage(String pageIndex, Context context,
            ConnectorEntity connectorEntity, String resultEntityId, String searchStr)
            throws DataSourceException, ConnectorException;

    /**
     * Get the sub plannings of a planning by its id.
     * 
     * @param parentPlanningId
     */
    public List<Planning> getSubPlanning(String parentPlanningId)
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
     * Stores a single planning under its own identifier, or only removes it when it is marked
     * deleted; searchStr is not evaluated.
     */
    public void setPlanning(Planning planning, String searchStr)
            throws DataSourceException, ConnectorException;

}
