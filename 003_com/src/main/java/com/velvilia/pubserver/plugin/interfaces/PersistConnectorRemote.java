package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;

import java.util.List;

import javax.ejb.Remote;

/**
 * Interface Definition for Connectoring to other database structures.
 */
@Remote
public interface PersistConnectorRemote extends PluginControl {

    /**
     * Deprecated single-item writes; prefer the matching list method. Every write may throw
     * NotImplementedException when the connector does not support it.
     */
    @Deprecated
    Bucket setBucket(Bucket entityBucket, String entityModelIdentifier)
            throws ConnectorException, DataSourceException, NotImplementedException;

    @Deprecated
    Text setText(Text entityText, String documentIdentifier)
            throws ConnectorException, DataSourceException, NotImplementedException;

    @Deprecated
    KeyValue setKeyValue(KeyValue entityKeyValue, String documentIdentifier)
            throws ConnectorException, DataSourceException, NotImplementedException;

    @Deprecated
    MediaAsset setMediaAsset(MediaAsset mediaAsset, String documentIdentifier)
            throws ConnectorException, DataSourceException, NotImplementedException;

    @Deprecated
    Price setPrice(Price entityPrice, String documentIdentifier)
            throws ConnectorException, DataSourceException, NotImplementedException;

    /**
     * Insert or Update buckets in another data structure. If the entity
     * exist update otherwise create a new one.
     * 
     * @param buckets
     *            a list of bucket elements
     * @param context
     *            A context given from the calling component to be attached to the
     *            new elements.
     */
    public List<Bucket> setBuckets(final List<Bucket> buckets,
            final String context) throws ConnectorException,
            DataSourceException, NotImplementedException;

    /**
     * Insert or Update texts in another data structure.
     * 
     * @param texts
     *            a list of text elements
     * @param context
     *            A context given from the calling component to be attached to the
     *            new elements.
     */
    public List<Text> setTexts(final List<Text> texts, final String context)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Insert or Update keyvalue pairs in another data structure.
     * 
     * @param keyValues
     *            A List of keyValue pairs to be inserted in to a new
     *            data structure
     * @param context
     *            A context given from the calling component to be
     *            attached to the new elements.
     */
    public List<KeyValue> setKeyValues(final List<KeyValue> keyValues,
            final String context) throws ConnectorException,
            DataSourceException, NotImplementedException;

    /**
     * Insert or Update MediaAssets in another data structure. If the
     * entity exist update otherwise create a new one.
     * 
     * @param mediaAssets
     *            a list of mediaAsset elements
     * @param context
     *            A context given from the calling component to be
     *            attached to the new elements.
     */
    public List<MediaAsset> setMediaAssets(final List<MediaAsset> mediaAssets,
            final String context) throws ConnectorException,
            DataSourceException, NotImplementedException;

    /**
     * Insert or Update prices in another data structure. If the entity
     * exist update otherwise create a new one.
     * 
     * @param prices
     *            a list of price elements
     * @param context
     *            A context given from the calling component to be
     *            attached to the new elements.
     */
    public List<Price> setPrices(final List<Price> prices, final String context)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Structure based Method for insert or Update a rubber cord in
     * another data structure. If the entity exist update otherwise create a new one.
     * 
     * @param cord
     *            a cord element
     * @param context
     *            A context given from the calling component to be attached to the
     *            new element.
     * @deprecated use setCords(List<Cord>, String)
     */
    @Deprecated
    public Cord setCord(final Cord cord, final String context)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Set or update the cords
     * 
     * @param cords
     *            the cords to store
     * @param context
     *            the context associated to the cords
     * @return the cords stored
     */
    public List<Cord> setCords(final List<Cord> cords, final String context)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Structure based Method for insert or Update a Table in another data
     * structure. If the entity exists then it will be updated otherwise it will be
     * created.
     * 
     * @param tableData
     *            a tableData element
     * @param context
     *            A context given from the calling component to be attached to the
     *            new element.
     * @deprecated use setTableDatas(List<TableData>, String)
     */
    @Deprecated
    public TableData setTableData(final TableData tableData,
            final String context) throws ConnectorException,
            DataSourceException, NotImplementedException;

    /**
     * Create or update tables.
     * 
     * @param tableDatas
     *            the tables to set
     * @param context
     *            the context
     * @return the updated tables
     */
    public List<TableData> setTableDatas(final List<TableData> tableDatas,
            final String context) throws ConnectorException,
            DataSourceException, NotImplementedException;

    /**
     * Structure based Method for insert or Update a TableDataRow in
     * another data structure. If the entity exists then it will be updated otherwise it
     * will be created.
     * 
     * @param tableDataRow
     *            a tableDataRow element
     * @param context
     *            A context given from the calling component to be attached to the
     *            new element.
     * @deprecated use setTableDataRows(List<TableDataRow>, String)
     */
    @Deprecated
    public TableDataRow setTableDataRow(final TableDataRow tableDataRow,
            final String context) throws ConnectorException,
            DataSourceException, NotImplementedException;

    /**
     * Insert or update a list of table rows, replacing the deprecated setTableDataRow. The context
     * is attached to the stored rows, and the stored rows are returned.
     */
    public List<TableDataRow> setTableDataRows(
            final List<TableDataRow> tableDataRows, final String context)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Structure based Method for insert or Update a TableDataCell in
     * another data structure. If the entity exists then it will be updated otherwise it
     * will be created.
     * 
     * @param tableDataCell
     *            a tableDataCell element
     * @param context
     *            A context given from the calling component to be attached to the
     *            new element.
     * @deprecated use setTableDataCells(List<TableDataCell>, String)
     */
    @Deprecated
    public TableDataCell setTableDataCell(final TableDataCell tableDataCell,
            final String context) throws ConnectorException,
            DataSourceException, NotImplementedException;

    /**
     * Insert or update a list of table cells, replacing the deprecated setTableDataCell. The
     * context is attached to the stored cells, and the stored cells are returned.
     */
    public List<TableDataCell> setTableDataCells(
            final List<TableDataCell> tableDataCells, final String context)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Delete bucket elements.
     * 
     * @param buckets
     *            a list of bucket elements
     */
    public void deleteBuckets(final List<Bucket> buckets)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Delete a List of text elements.
     * 
     * @param texts
     *            a list of text elements
     */
    public void deleteTexts(final List<Text> texts) throws ConnectorException,
            DataSourceException, NotImplementedException;

    /**
     * Delete KeyValue pair elements.
     * 
     * @param keyValues
     *            a list of keyValue pair elements
     */
    public void deleteKeyValues(final List<KeyValue> keyValues)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Delete MediaAsset elements.
     * 
     * @param mediaAssets
     *            a list of mediaAsset elements
     */
    public void deleteMediaAssets(final List<MediaAsset> mediaAssets)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Delete price elements.
     * 
     * @param prices
     *            a List of price elements
     */
    public void deletePrices(final List<Price> prices)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Delete cord elements.
     * 
     * @param cords
     *            a List of cord elements
     */
    public void deleteCords(final List<Cord> cords) throws ConnectorException,
            DataSourceException, NotImplementedException;

    /**
     * Delete TableData elements.
     * 
     * @param tableDatas
     *            a list of tableData elements
     */
    public void deleteTableDatas(final List<TableData> tableDatas)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Delete TableDataRow elements.
     * 
     * @param tableDataRows
     *            a list of tableDataRow elements
     */
    public void deleteTableDataRows(final List<TableDataRow> tableDataRows)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Delete TableDataCell elements.
     * 
     * @param tableDataCells
     *            a list of tableDataCell elements
     */
    public void deleteTableDataCells(final List<TableDataCell> tableDataCells)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Deletes a List of Planning Elements from a datasource.
     */
    public void deletePlanning(final List<Planning> plannings)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Get the planning elements of a BucketElement.
     */
    public List<Planning> getPlanningOfBucket(String queryString,
            String identifier, String context, int currentPage)
            throws ConnectorException, DataSourceException,
            NotImplementedException;

    /**
     * Insert or update content metadata and return the stored entries. Unlike the other set
     * methods, no NotImplementedException is declared here, so a connector has to implement it or
     * fail with ConnectorException or DataSourceException.
     */
    public List<ContentMetaData> setContentMetaData(
            List<ContentMetaData> metaDatas) throws ConnectorException,
            DataSourceException;

    /**
     * Delete content metadata entries. As with setContentMetaData, NotImplementedException is not
     * declared here.
     */
    public void deleteContentMetaData(List<ContentMetaData> metaDatas)
            throws ConnectorException, DataSourceException;
}
