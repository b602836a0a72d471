/*
 * Declares the remote EJB contract a persistence connector offers for writing entity data. For
 * each element type, from buckets and texts through cords, table data, rows and cells, it pairs a
 * deprecated single-object setter with a list setter. Each setter returns the type it received and
 * takes a model or document identifier as its second argument. Every setter declares
 * ConnectorException, DataSourceException and NotImplementedException, and initialisation and
 * configuration come from the inherited PluginControl.
 */
package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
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
 * Remote Interface for the PersistentConnector.
 * 
 */
@Remote
public interface PersistConnectorRemote extends PluginControl {

	/**
	 * Deprecated single-object form; setBuckets below is the list counterpart that is not
	 * deprecated.
	 */
	@Deprecated
	Bucket setBucket(Bucket entityBucket, String entityModelIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	/**
	 * The bucket and cord setters take entityModelIdentifier as their second argument, while the
	 * text, key value, media asset and table setters take documentIdentifier.
	 */
	List<Bucket> setBuckets(List<Bucket> buckets, String entityModelIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	@Deprecated
	Text setText(Text entityText, String documentIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	List<Text> setTexts(List<Text> entityTexts, String documentIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	@Deprecated
	KeyValue setKeyValue(KeyValue entityKeyValue, String documentIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	List<KeyValue> setKeyValues(List<KeyValue> entityKeyValues, String documentIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	@Deprecated
	MediaAsset setMediaAsset(MediaAsset mediaAsset, String documentIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	List<MediaAsset> setMediaAssets(List<MediaAsset> mediaAssets, String documentIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	@Deprecated
	Price setPrice(Price entityPrice, String documentIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	/**
	 * The single-object setPrice above takes a documentIdentifier, but this list form takes an
	 * entityModelIdentifier. A caller moving from one to the other must therefore pass a different
	 * id.
	 */
	List<Price> setPrices(List<Price> entityPrices, String entityModelIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	@Deprecated
	Cord setCord(Cord entityCord, String entityModelIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	/**
	 * Like setCord, it keys on entityModelIdentifier rather than a document identifier.
	 */
	List<Cord> setCords(List<Cord> entityCords, String entityModelIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	@Deprecated
	TableData setTableData(TableData tableData, String documentIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	List<TableData> setTableDatas(List<TableData> tableDatas, String documentIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	@Deprecated
	TableDataRow setTableDataRow(TableDataRow tableDataRow, String documentIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	/**
	 * Rows and cells are written through their own setters, separately from whole tables through
	 * setTableDatas. Each row and cell setter takes a documentIdentifier.
	 */
	List<TableDataRow> setTableDataRows(List<TableDataRow> tableDataRows, String documentIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	@Deprecated
	TableDataCell setTableDataCell(TableDataCell tableDataCell, String documentIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;

	List<TableDataCell> setTableDataCells(List<TableDataCell> tableDataCells, String documentIdentifier)
			throws ConnectorException, DataSourceException, NotImplementedException;
}
