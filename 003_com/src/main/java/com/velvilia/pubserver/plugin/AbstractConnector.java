/*
 * Supplies the base class for data-source connectors: nearly every read, write, delete, persist
 * and planning call of the connector interfaces answers with an exception, so a concrete connector
 * overrides only what its source supports. The working part manages per-instance settings and
 * cached per-instance data, kept in two concurrent maps inside a shared Library and keyed by
 * mapped name plus instance name. Configuration changes reach afterUpdateConfigurations, and the
 * create and delete hooks route there too; it rebuilds the config map through initInstances.
 * getInstanceConfig and getInstanceData read those maps lazily, reloading when a key is absent and
 * fetching data through the overridable fetchInstanceData. Configuration is the JAXB-mapped base
 * for a connector's custom settings.
 */
package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.entity.ProposedEntities;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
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
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velvilia.pubserver.plugin.interfaces.ConnectorRemote;
import com.velvilia.pubserver.validation.ValidationUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.slf4j.Logger;

/**
 * Subclasses supply the four abstract hooks below and every other member has a default, so a
 * connector that overrides nothing still answers most data calls, with an exception.
 */
public abstract class AbstractConnector extends PluginControlDefault
implements ConnectorLocal, ConnectorPersistLocal
{
	/**
	 * Called at each log statement in initInstance and initInstances, including the warnings for
	 * invalid and duplicate instance entries.
	 */
	protected abstract Logger getLogger();
	/**
	 * Prefix of every instance key built by getInstanceKey, and the name used to pick this
	 * plug-in's documents out of all plugin configs in initInstances. It must stay constant, or
	 * cached keys stop matching the keys being looked up.
	 */
	protected abstract String getMappedName();
	/**
	 * Returns the Library whose two maps hold configs and fetched data. Every lookup, invalidation
	 * and rebuild in this class goes through this object, so connectors returning the same Library
	 * share one cache.
	 */
	protected abstract Library getConnectorLibrary();
	/**
	 * Class used to extract the custom config of each config document and instance entry; a fresh
	 * object of it also decides allowDefaultInstance. Returning null makes initInstances return at
	 * once, leaving both Library maps as they were.
	 */
	protected abstract Class<? extends Configuration> getConfigurationClass();
  
	/**
	 * Walks every key of the collection and passes each non-null custom config to
	 * ValidationUtils.validate. A null collection, a null config or a null custom config passes.
	 * The first failure of any kind, including one thrown by getConfig itself, ends the loop.
	 */
	@Override
	public void validateConfigurations(PluginConfigCollection configCollection) throws PluginException
	{
		if (configCollection != null) {
			for (String key : configCollection.getKeySet()) {
				try {
					PluginConfig config = configCollection.getConfig(key);
					if (config != null) {
						Object custom = config.getCustomConfig();
						if (custom != null) {
							ValidationUtils.validate(custom);
						}
					}
				}
				catch (Exception e) {
					// Any exception, checked or runtime, is rethrown as a PluginException with
					// code 0, the original message and the original cause, so callers see one
					// exception type.
					throw new PluginException(this, 0, e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Accepts an update only after it passes validateConfigurations and then returns the caller's
	 * collection object unchanged as the result.
	 */
	@Override
	public PluginConfigCollection updateConfigurations(String sessionId, PluginConfigCollection updateConfigs)
			throws PluginException
	{
		validateConfigurations(updateConfigs);
		return updateConfigs;
	}
	
	/**
	 * Creation needs the same work as an update: the config map is rebuilt from all configs read
	 * anew, so the created collection itself is never read.
	 */
	@Override
	public void afterCreateConfigurations(String sessionId, PluginConfigCollection createdConfigs)
			throws PluginException
	{
		afterUpdateConfigurations(sessionId, createdConfigs);
	}

	/**
	 * Deletion also rebuilds from the configs read anew, which is how a deleted instance drops out
	 * of the config map; cached data is dropped by the clear in initInstances.
	 */
	@Override
	public void afterDeleteConfigurations(String sessionId, PluginConfigCollection deletedConfigs)
			throws PluginException
	{
		afterUpdateConfigurations(sessionId, deletedConfigs);
	}
	
	// re-reads the instance configurations of this plug-in
	@Override
	public void afterUpdateConfigurations(String sessionId, PluginConfigCollection updatedConfigs)
			throws PluginException
	{
		// sessionId and updatedConfigs are ignored; the rebuild re-reads every config of the
		// plug-in library, whichever configs changed.
		initInstances();
	}

	
	/**
	 * Default for the read calls over entities, buckets, cords, texts, key values, media assets,
	 * prices and table data. Each throws NotImplementedException whose message names the method,
	 * and a connector overrides only the ones its source can answer.
	 */
	@Override
	public List<ConnectorEntity> getConnectorEntities() throws NotImplementedException,
			DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getConnectorEntities");
	}
	
    public List<ConnectorEntity> getConnectorEntities(String instance) throws NotImplementedException,
    DataSourceException, ConnectorException
    {
        throw new NotImplementedException(this, "This method is not yet implemented. getConnectorEntities");
    }
	
	@Override
	public List<Bucket> getRootBuckets(Context context, ConnectorEntity connectorEntity,
			String searchStr) throws NotImplementedException, DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getRootBuckets");
	}

	@Override
	public List<Bucket> getChildBuckets(String bucketId, Context context, ConnectorEntity connectorEntity, String parentBucketConnectorEntity, String searchStr)
	        throws NotImplementedException, DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getChildBuckets");
	}
	
	/**
	 * directed selects which side of a cord to follow; the default throws before reading it or any
	 * other argument.
	 */
	@Override
	public List<Bucket> getCordedBuckets(String bucketId, Context context,
			ConnectorRemote.Direction directed, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException,
			DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getCordedBuckets");
	}
	
	/**
	 * The group-identifier lookups for buckets, texts, key values, media assets, prices and table
	 * data all follow this pattern and throw NotImplementedException.
	 */
	@Override
	public List<Bucket> getBucketsByGroupIdentifier(String groupIdentifier,
			Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException,
			DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getBucketsByGroupIdentifier");
	}

	@Override
	public List<Bucket> getBucketsByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity,
			String searchStr) throws NotImplementedException, DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getBucketsByIdentifier");
	}
	
	@Override
	public List<Bucket> getBuckets(String searchStr, Context context, ConnectorEntity connectorEntity)
			throws NotImplementedException, DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getBuckets");
	}
	
	@Override
	public List<Cord> getCordsOfBuckets(String bucketId,
			ConnectorEntity connectorEntity, Context context,
			ConnectorRemote.Direction directed, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getCordsOfBuckets");		
	}

	@Override
	public List<Cord> getCords(String searchStr, Context context, ConnectorEntity connectorEntity)
			throws NotImplementedException, DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getCords");
	}
	
	@Override
	public List<Cord> getCordsByIdentifier(String identifier,
			Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException,
			DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getCordsByIdentifier");
	}
	
	/**
	 * Text reads by bucket, search string, identifier or group identifier have no shared default
	 * logic; each one throws on its own.
	 */
	@Override
	public List<Text> getTextsOfBucket(String bucketId,
			Context context, ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getTextsOfBucket");		
	}

	@Override
	public List<Text> getTexts(String searchStr, Context context, ConnectorEntity connectorEntity)
			throws NotImplementedException, DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getTexts");
	}
	
	@Override
	public List<Text> getTextsByIdentifier(String identifier,
			Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException,
			DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getTextsByIdentifier");
	}
	
	@Override
	public List<Text> getTextsByGroupIdentifier(String groupIdentifier,
                                                Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException,
                                                DataSourceException, ConnectorException
    {
		throw new NotImplementedException(this, "This method is not yet implemented. getTextsByGroupIdentifier");
	}
	    
	@Override
	public List<KeyValue> getKeyValuesOfBucket(String bucketId,
			Context context, ConnectorEntity connectorEntity,
			String searchStr) throws NotImplementedException,
			DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getKeyValuesOfBucket");
	}

	@Override
	public List<KeyValue> getKeyValuesByIdentifier(String identifier,
			Context context, ConnectorEntity connectorEntity,
			String searchStr) throws NotImplementedException, DataSourceException,
			ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getKeyValuesByIdentifier");
	}

	@Override
	public List<KeyValue> getKeyValuesByGroupIdentifier(String groupIdentifier,
			Context context, ConnectorEntity connectorEntity,
			String searchStr) throws NotImplementedException, DataSourceException,
			ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getKeyValuesByGroupIdentifier");
	}
	
	@Override
	public List<KeyValue> getKeyValues(String searchStr, Context context, ConnectorEntity connectorEntity)
			throws NotImplementedException, DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getKeyValues");
	}
	
	@Override
	public List<MediaAsset> getMediaAssetsOfBucket(
			String bucketId, Context context, ConnectorEntity connectorEntity,
			String searchStr) throws NotImplementedException,
			DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getMediaAssetsOfBucket");
	}

	@Override
	public List<MediaAsset> getMediaAssetsByIdentifier(String identifier,
			Context context, ConnectorEntity connectorEntity,
			String searchStr) throws NotImplementedException, DataSourceException,
			ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getMediaAssetsByIdentifier");
	}
	
	@Override
	public List<MediaAsset> getMediaAssetsByGroupIdentifier(String groupIdentifier,
			Context context, ConnectorEntity connectorEntity,
			String searchStr) throws NotImplementedException, DataSourceException,
			ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getMediaAssetsByGroupIdentifier");
	}

	@Override
	public List<MediaAsset> getMediaAssets(String searchStr, Context context, ConnectorEntity connectorEntity)
			throws NotImplementedException, DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getMediaAssets");
	}
	
	/**
	 * Price reads follow the same four-way pattern as texts, key values and media assets: of
	 * bucket, by identifier, by group identifier, and by search string.
	 */
	@Override
	public List<Price> getPricesOfBucket(String bucketId,
			Context context, ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getPricesOfBucket");
	}

	@Override
	public List<Price> getPricesByIdentifier(String identifier,
			Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException,
			DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getPricesByIdentifier");
	}

	@Override
	public List<Price> getPricesByGroupIdentifier(String groupIdentifier,
			Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException,
			DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getPricesByGroupIdentifier");
	}

	
	@Override
	public List<Price> getPrices(String searchStr, Context context, ConnectorEntity connectorEntity)
			throws NotImplementedException, DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getPrices");
	}

	/**
	 * Table data reads take the search string first here but last in the identifier and
	 * group-identifier forms, so argument order differs between these overloads.
	 */
	@Override
	public List<TableData> getTableData(String searchStr, Context context,
			ConnectorEntity connectorEntity) throws NotImplementedException,
			DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getTableData");
	}

	@Override
	public List<TableData> getTableDataByGroupIdentifier(String groupIdentifier, Context context,
			ConnectorEntity connectorEntity, String searchStr)
					throws NotImplementedException, DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getTableDataByGroupIdentifier");
	}

	@Override
	public List<TableData> getTableDataByIdentifier(String identifier, Context context,
			ConnectorEntity connectorEntity, String searchStr)
					throws NotImplementedException, DataSourceException, ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getTableDataByIdentifier");
	}

	@Override
	public List<TableData> getTableDataOfBucket(String parentBucketId,
			Context context, ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. getTableDataOfBucket");		
	}
	
	/**
	 * Default for the single-item writers setBucket through setTableDataCell. Each throws
	 * NotImplementedException, so a read-only connector needs no override here.
	 */
	@Override
	public Bucket setBucket(Bucket bucket, String searchStr) throws ConnectorException,
									DataSourceException, NotImplementedException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. setBucket");
	}

	@Override
	public Text setText(Text text, String searchStr) throws ConnectorException,
									DataSourceException, NotImplementedException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. setText");
	}

	@Override
	public KeyValue setKeyValue(KeyValue keyValue, String searchStr) throws ConnectorException,
									DataSourceException, NotImplementedException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. setKeyValue");
	}

	@Override
	public MediaAsset setMediaAsset(MediaAsset mediaAsset, String searchStr) throws ConnectorException,
									DataSourceException, NotImplementedException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. setMediaAsset");
	}

	@Override
	public Price setPrice(Price price, String searchStr) throws ConnectorException,
									DataSourceException, NotImplementedException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. setPrice");
	}

	@Override
    public Cord setCord(Cord cord, String searchStr) throws ConnectorException,
									DataSourceException, NotImplementedException
	{
		throw new NotImplementedException(this, "This method is not yet implemented. setCord");
    }

    @Override
    public TableData setTableData(TableData tableData, String searchStr) throws ConnectorException, 
    									DataSourceException, NotImplementedException
    {
    	throw new NotImplementedException(this, "This method is not yet implemented. setTableData");
    }

    @Override
	public TableDataRow setTableDataRow(TableDataRow tableDataRow, String searchStr)
			throws ConnectorException, DataSourceException, NotImplementedException
	{
    	throw new NotImplementedException(this, "This method is not yet implemented. setTableDataRow");
	}

    @Override
	public TableDataCell setTableDataCell(TableDataCell tableDataCells, String searchStr)
			throws ConnectorException, DataSourceException, NotImplementedException
	{
    	throw new NotImplementedException(this, "This method is not yet implemented. setTableDataCell");
	}

	/**
	 * From here to getNextIdentifier the EntityItem persistence calls throw ConnectorException
	 * rather than NotImplementedException, so a caller that catches only NotImplementedException
	 * to detect an unsupported feature will treat these as failures.
	 */
	@Override
	public EntityItem persist(EntityItem entityItem)
			throws ConnectorException
	{
    	throw new ConnectorException(this, "This method is not yet implemented. persist");
	}

	@Override
	public List<EntityItem> persistItems(List<EntityItem> entityItemList)
			throws ConnectorException
	{
    	throw new ConnectorException(this, "This method is not yet implemented. persist list");
	}

	/**
	 * Takes file paths as strings; the default throws before touching any of the files.
	 */
	@Override
	public List<EntityItem> persistListFromSerializedFiles(List<String> serFiles)
			throws ConnectorException
	 {
    	throw new ConnectorException(this, "This method is not yet implemented. persistListFromSerializedFiles");
	 }
	
	/**
	 * merge and mergeItems report their result as a boolean, but the default never returns one: it
	 * always throws.
	 */
	@Override
	public boolean merge(EntityItem entityDataRecord)
			throws ConnectorException
	{
    	throw new ConnectorException(this, "This method is not yet implemented. merge");
	}

	@Override
	public boolean mergeItems(List<EntityItem> entityDataRecordList)
			throws ConnectorException
	{
    	throw new ConnectorException(this, "This method is not yet implemented. merge list");
	}
	
	@Override
	public boolean remove(EntityItem entityDataRecord)
			throws ConnectorException
	{
    	throw new ConnectorException(this, "This method is not yet implemented. remove");
	}

	@Override
	public boolean removeItems(List<EntityItem> entityDataRecordList)
			throws ConnectorException
	{
    	throw new ConnectorException(this, "This method is not yet implemented. remove list");
	}
	
	/**
	 * commitItems throws as well, so a connector that overrides persist or merge also needs this
	 * override if callers commit.
	 */
	@Override
	public List<EntityItem> commitItems(List<EntityItem> entityItemList)
			throws ConnectorException
	{
    	throw new ConnectorException(this, "This method is not yet implemented. commit");
	}

	/**
	 * Keyed by the entity class; the default throws, so any caller needing a generated identifier
	 * requires an override.
	 */
	@Override
	public String getNextIdentifier(Class<?> clazz)
			throws ConnectorException
	{
		throw new ConnectorException(this, "This method is not yet implemented. getNextIdentifier");
	}

    /**
     * Runs nothing and returns 0 instead of throwing, unlike the calls around it, so the result
     * alone does not show that nothing ran.
     */
    @Override
	public int executeNativeCall(String call)
	{
		return (0);
	}

    /**
     * Runs nothing and returns null, so callers must check for null before iterating. T is
     * inferred at the call site and is not tied to clazz.
     */
    @Override
    public <T, J> List<T> executeNativeQuery(String call, Class<J> clazz)
    {
    	return(null);
    }
    
	/**
	 * Declares NotImplementedException but throws ConnectorException, like the calls after it.
	 */
	@Override
	public List<Context> getContextList() throws NotImplementedException, DataSourceException, ConnectorException {
		throw new ConnectorException(this, "This method is not yet implemented. getContextList");
	}
	
	/**
	 * The default throws before reading Params, NQN or clazz.
	 */
	@Override
	public List<EntityData> getObjectList(final Map<String, Object> Params, String NQN, Class<EntityData> clazz)
			throws ConnectorException
	{
		throw new ConnectorException(this, "This method is not yet implemented. getObjectList");
	}
	
	/**
	 * A reflective dispatch point by name; the default throws without looking up methodName.
	 */
	@Override
	public List<Object> callMethodByName(String methodName, Class<?>[] argTypes, Object[] argValues)
			throws ConnectorException
	{
		throw new ConnectorException(this, "This method is not yet implemented. callMethodByName");
	}	

	@Override
	public void insert(EntityData entityData)
			throws ConnectorException
	{
		throw new ConnectorException(this, "This method is not yet implemented. insert");
	}
	
	/**
	 * getProposedEntities and getOrigins both throw ConnectorException; neither returns an empty
	 * result.
	 */
	@Override
	public ProposedEntities getProposedEntities(String origin) throws ConnectorException {
		throw new ConnectorException(this, "This method is not yet implemented. getProposedEntities");
	}

	@Override
	public List<String> getOrigins() throws ConnectorException {
		throw new ConnectorException(this, "This method is not yet implemented. getOrigins");
	}
	
	/**
	 * Planning lookups by identifier, document and page, and setPlanning, throw ConnectorException
	 * with the method name in the message.
	 */
	@Override
    public List<Planning> getPlanningByIdentifier(String identifier,
                                                  ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException
    { 
		throw new ConnectorException(this, "This method is not yet implemented. getPlanningByIdentifier");
	}

	@Override
    public List<Planning> getPlanningByDocument(String documentId,
                                                ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException
    {
		throw new ConnectorException(this, "This method is not yet implemented. getPlanningByDocument");
	}
	
	@Override
    public List<Planning> getPlanningByPage(String pageId,
                                            ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException
    {
		throw new ConnectorException(this, "This method is not yet implemented. getPlanningByPage");
	}
	
	@Override
    public void setPlanning(Planning planning, String searchStr) throws DataSourceException, ConnectorException
    {
		throw new ConnectorException(this, "This method is not yet implemented. setPlanning");
	}
	
	/**
	 * The batch writers setBuckets through setTableDataCells throw ConnectorException, whereas
	 * their single-item counterparts above throw NotImplementedException, even though both groups
	 * declare NotImplementedException.
	 */
	@Override
	public List<Bucket> setBuckets(List<Bucket> buckets, String searchStr) throws ConnectorException, DataSourceException,
	NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. setBuckets");
	}

	@Override
	public List<Text> setTexts(List<Text> texts, String searchStr) throws ConnectorException, DataSourceException,
	NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. setTexts");
	}

	@Override
	public List<KeyValue> setKeyValues(List<KeyValue> keyValues, String searchStr) throws ConnectorException,
	DataSourceException, NotImplementedException {

		throw new ConnectorException(this, "This method is not yet implemented. setKeyValues");
	}

	@Override
	public List<MediaAsset> setMediaAssets(List<MediaAsset> mediaAssets, String searchStr) throws ConnectorException,
	DataSourceException, NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. setMediaAssets");
	}

	@Override
	public List<Price> setPrices(List<Price> prices, String searchStr) throws ConnectorException, DataSourceException,
	NotImplementedException {

		throw new ConnectorException(this, "This method is not yet implemented. setPrices");
	}

	@Override
	public List<Cord> setCords(List<Cord> cords, String searchStr) throws ConnectorException, DataSourceException,
	NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. setCords");
	}

	@Override
	public List<TableData> setTableDatas(List<TableData> tableDatas, String searchStr)
	throws ConnectorException, DataSourceException, NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. setTableDatas");
	}

	@Override
	public List<TableDataRow> setTableDataRows(List<TableDataRow> tableDataRow, String searchStr)
	throws ConnectorException, DataSourceException, NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. setTableDataRows");
	}

	@Override
	public List<TableDataCell> setTableDataCells(List<TableDataCell> tableDataCells, String searchStr)
	throws ConnectorException, DataSourceException, NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. setTableDataCells");
	}

	/**
	 * The batch deletes for every entity type, including deletePlanning, throw ConnectorException.
	 */
	@Override
	public void deleteBuckets(final List<Bucket> buckets) throws ConnectorException, DataSourceException, NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. deleteBuckets");
	}

	@Override
	public void deleteTexts(final List<Text> texts) throws ConnectorException, DataSourceException, NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. deleteTexts");
	}

	@Override
	public void deleteKeyValues(final List<KeyValue> keyValues) throws ConnectorException, DataSourceException, NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. deleteKeyValues");
	}

	@Override
	public void deleteMediaAssets(final List<MediaAsset> mediaAssets) throws ConnectorException, DataSourceException, NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. deleteMediaAssets");
	}

	@Override
	public void deletePrices(final List<Price> prices) throws ConnectorException, DataSourceException, NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. deletePrices");
	}

	@Override
	public void deleteCords(final List<Cord> cords) throws ConnectorException, DataSourceException, NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. deleteCords");
	}

	@Override
	public void deleteTableDatas(final List<TableData> tableDatas) throws ConnectorException, DataSourceException, NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. deleteTableDatas");
	}

	@Override
	public void deleteTableDataRows(final List<TableDataRow> tableDataRow) throws ConnectorException, DataSourceException, NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. deleteTableDataRows");
	}

	@Override
	public void deleteTableDataCells(final List<TableDataCell> tableDataCells) throws ConnectorException, DataSourceException, NotImplementedException {
		throw new ConnectorException(this, "This method is not yet implemented. deleteTableDataCells");
	}

	@Override
    public void deletePlanning(final List<Planning> planning) throws ConnectorException, DataSourceException, NotImplementedException
    {
        throw new ConnectorException(this, "This method is not yet implemented. deletePlanning");      
    }

    /**
     * The default throws before the deleted flag or any identifier is read.
     */
    @Override
	public List<Planning> getPlanningOfBucket(String identifier, String entityIdentifier, String modelIdentifier, int deleted) throws ConnectorException, DataSourceException, NotImplementedException
	{
        throw new ConnectorException(this, "This method is not yet implemented. getPlanningOfBucket");      		
	}

	/**
	 * Overload of getPlanningByPage that adds a context and a result entity id; it throws like the
	 * shorter form.
	 */
	@Override
    public List<Planning> getPlanningByPage(String pageIndex, Context context, ConnectorEntity connectorEntity, String resultEntityId, String searchString) throws DataSourceException, ConnectorException
	{
		throw new ConnectorException(this, "This method is not yet implemented. getPlanningByPage");
	}

	@Override
    public List<Planning> getSubPlanning(String parentPlanningId) throws ConnectorException, DataSourceException
	{		
		throw new ConnectorException(this, "This method is not yet implemented. getSubPlanning");
	}
	
	/**
	 * Content metadata writes, deletes and the lookups of metadata attached to each entity type
	 * all throw ConnectorException naming the method.
	 */
	@Override
    public List<ContentMetaData> setContentMetaData(List<ContentMetaData> contentMetaData) throws ConnectorException, DataSourceException
    {		
        throw new ConnectorException(this, "This method is not yet implemented. setContentMetaData");
    }

    @Override
    public void deleteContentMetaData(List<ContentMetaData> contentMetaData) throws ConnectorException, DataSourceException
    {      
        throw new ConnectorException(this, "This method is not yet implemented. deleteContentMetaData");
    }

	@Override
    public List<ContentMetaData> getContentMetadataByIdentifier(String metaDataId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException
    {		
        throw new ConnectorException(this, "This method is not yet implemented. getContentMetadataByIdentifier");
    }
	
    @Override
    public List<ContentMetaData> getContentMetadataOfBucket(String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException
    {
        throw new ConnectorException(this, "This method is not yet implemented. getContentMetadataOfBucket");
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfKeyValue(String keyValueId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException
    {
        throw new ConnectorException(this, "This method is not yet implemented. getContentMetadataOfKeyValue");
    }
    
    @Override
    public List<ContentMetaData> getContentMetadataOfPlanning(String planningId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException
    {
        throw new ConnectorException(this, "This method is not yet implemented. getContentMetadataOfPlanning");
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfTableData(String tableDataId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException
    {
        throw new ConnectorException(this, "This method is not yet implemented. getContentMetadataOfTableData");
    }
    
    @Override
    public List<ContentMetaData> getContentMetadataOfMediaAsset(String mediaAssetId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException
    {
        throw new ConnectorException(this, "This method is not yet implemented. getContentMetadataOfMediaAsset");
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfCord(String cordId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException
    {
        throw new ConnectorException(this, "This method is not yet implemented. getContentMetadataOfCord");
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfText(String textId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException
    {
        throw new ConnectorException(this, "This method is not yet implemented. getContentMetadataOfText");
    }
    
    @Override
    public List<ContentMetaData> getContentMetadataOfPrice(String priceId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException
    {
        throw new ConnectorException(this, "This method is not yet implemented. getContentMetadataOfPrice");
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfMetadata(String metaDataId, Context context, ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException
    {
        throw new ConnectorException(this, "This method is not yet implemented. getContentMetadataOfMetadata");
    }

	/**
	 * The exception message names movePlanningToRealGridElement rather than this method, so log
	 * searches must use that text.
	 */
	@Override
	public void changeParentRealGridElementForPlannedBuckets(List<Planning> planningList, Planning realGridElemet)
			throws ConnectorException, DataSourceException {
		        		
		throw new ConnectorException(this, "This method is not yet implemented. movePlanningToRealGridElement");
	}
	

    
	// ---------------------------------------------------------------------------------
	// instance settings i.e. database, file path, credentials - unique within plugin id
	// ---------------------------------------------------------------------------------
	public Configuration getInstanceConfig(String instanceName) throws ConnectorException
	{
		// Lookup order: the cached config for the key, then a full rebuild through initInstances
		// only when the key is absent from the map, then a second lookup. Example: mapped name
		// conn, instance prod, empty map; the get misses, initInstances stores conn:prod if a
		// config document lists prod, and the second get returns it. Each request for an unknown
		// instance therefore repeats a full config read before failing.
		Library lib = getConnectorLibrary();
		String instanceKey = getInstanceKey(instanceName);		
		Configuration config = lib.instanceConfigs.get(instanceKey);
		// don't use 'config == null' to check for ContainsKey, since we have code that either uses 'default config' of has it's own 
		if (config == null && !lib.instanceConfigs.containsKey(instanceKey)) {
			initInstances();
			config = lib.instanceConfigs.get(instanceKey);
		}
		// Reached with null both when no rebuild was needed and when the key is still absent after
		// the rebuild; the message quotes the instance name, not the key.
		if (config == null) {
			throw new ConnectorException(this, "No config found for instance='" + instanceName + "'");
		}
		return config;
	}

	// database connect or file read stores its data here
	public Object getInstanceData(String instanceName) throws ConnectorException, DataSourceException
	{
		// Returns cached data for the key and only on a miss resolves the config and calls
		// fetchInstanceData. ConcurrentHashMap never holds null values, so a get returning null
		// means the key was absent at that moment; containsKey re-checks it at a later point.
		Library lib = getConnectorLibrary();
		String instanceKey = getInstanceKey(instanceName);	
		Object data = lib.instanceData.get(instanceKey);
		if ( data == null && !lib.instanceData.containsKey(instanceKey) ) {
			// Note: calling initInstances is done by getInstanceConfig if no instance config is present
			Configuration config = getInstanceConfig(instanceName);
			// in the meantime the first call might be ok. Then we can return data.
			if (!lib.instanceData.containsKey(instanceKey)) {
				// A DataSourceException from the fetch propagates with nothing stored, so the next
				// call fetches again; a missing config has already thrown ConnectorException from
				// getInstanceConfig.
				data = fetchInstanceData(config);
				// ConcurrentHashMap rejects null values with a NullPointerException, so a null
				// result is returned uncached. With the default fetchInstanceData, every call
				// repeats the config lookup and the fetch.
				if (data != null) {
					lib.instanceData.put(instanceKey, data);
				}
			}
			else {
				// Another thread stored data between the two checks; its value is returned and the
				// config just resolved goes unused.
				data = lib.instanceData.get(instanceKey);
			}
		}
		// May be null: the default fetch returns null, and an entry removed by
		// invalidateInstanceData or by a rebuild between containsKey and get also yields null.
		return data;
	}
	
	// may be overridden by subclasses
	public Object fetchInstanceData(Configuration connectorConfig) throws DataSourceException
	{
		// Default fetch produces nothing. An override's non-null result is cached per instance key
		// by getInstanceData until invalidateInstanceData removes it or a rebuild clears the map.
		return null;
	}
	
	// may be used by afterUpdate/Delete to force re-read of instance data, e.g. [re-]connect to a DB
	public final Object invalidateInstanceData(String instanceName) 
	{
		// Removes only this instance's cached data and returns what was stored, or null if nothing
		// was. The config stays in place, so the next getInstanceData fetches again with the same
		// config.
		String instanceKey = getInstanceKey(instanceName);
		return getConnectorLibrary().instanceData.remove(instanceKey);
	}
	
	@Override
	public void initInstance(String mappedName, String instanceName) throws PluginException
	{
		// Only logs at trace level; instance setup in this class happens lazily through
		// getInstanceConfig and getInstanceData.
		getLogger().trace("initInstance {}: {}", mappedName, instanceName);
	}
	
	
	// will be called on creation, update, delete of a config for this connector usually by afterUpdateConfigurations
	// loads all plugin configs and extracts those of this plug-in, handles default and instances
	private void initInstances() 
	{
		// Builds the new config map locally and copies it into the Library only at the end, so
		// lookups running during the rebuild keep seeing the previous configs.
		Library lib = getConnectorLibrary();
		Class<? extends Configuration> clazz = getConfigurationClass();
		// Without a configuration class no custom config can be extracted, so both Library maps
		// keep their current contents, including cached data.
		if (clazz == null) {
			return;
		}
		// Stays false if the configuration class cannot be instantiated, which disables the
		// default instance even when a default config exists.
		boolean allowDefaultInstance = false;
		Configuration defaultConfig = null;
		Map<String, Configuration> instanceConfigs = new HashMap<String, Configuration>();
		// first load all configs
		lib.readConfigsForPluginLib();
		try {
			// Needs an accessible no-argument constructor; the object is used only to ask
			// allowDefaultInstance and is then discarded.
			allowDefaultInstance = clazz.newInstance().allowDefaultInstance();
		} 
		catch (InstantiationException | IllegalAccessException e) {
			getLogger().warn("Create new default configuration failed in initInstanceData. Class={}, message={}", 
					clazz.getName(), e.getMessage());			
		}
		// With an empty list the local map stays empty, and the retainAll at the end removes every
		// key from the Library's config map.
		List<PluginConfig> configDocs = lib.getConfigForPlugin(getMappedName());
		if (!configDocs.isEmpty()) {
			Configuration instanceConfig = null;
			// When several documents carry a top-level custom config, the last one read becomes
			// the default config.
			for (PluginConfig configDoc : configDocs) {
				// A null result leaves any earlier default in place; a document without a
				// top-level config can still contribute named instances below.
				if (configDoc.getCustomConfig(clazz) != null) {
					defaultConfig = configDoc.getCustomConfig(clazz);
				}
				for (PluginConfig.Instances.Entry instanceEntry : configDoc.getInstanceList()) {
					String instanceName = instanceEntry.getKey();	
					String instanceKey = getInstanceKey(instanceName);
					// Entries without a plugin config are skipped silently, unlike entries whose
					// content does not map to the class, which are logged as a warning.
					if (instanceEntry.getPluginConfig() != null) {
						instanceConfig = instanceEntry.getPluginConfig().getCustomConfig(clazz);
						if (instanceConfig == null) {
							getLogger().warn("Found instance '{}' but it contained no or invalid content. ", instanceKey);
							continue;
						}
						// The first document that lists an instance name wins; later duplicates
						// are logged and skipped.
						if (instanceConfigs.containsKey(instanceKey)) {
							getLogger().warn("Instance '{}' already configured. Ignoring duplicate config.", instanceKey);
							continue;
						}
						// Stamps the instance name into the config object. setCurrentInstance
						// ignores later calls, so an object that already carries a name keeps its
						// first one.
						instanceConfig.setCurrentInstance(instanceName);
						instanceConfigs.put(instanceKey, instanceConfig);
						getLogger().debug("Added config for instance '{}' using '{}'.", instanceName, instanceConfig);
					}
				}
			}
		}
		if (allowDefaultInstance && defaultConfig != null) {
			// The default instance uses the empty name, giving a key of the mapped name followed
			// by a colon, e.g. conn:. This config is not passed to setCurrentInstance, so its
			// getCurrentInstance answer comes from allowDefaultInstance.
			String instanceName = "";
			String instanceKey = getInstanceKey(instanceName);
			// Put after the loop, so a default config overwrites an instance that a document named
			// with the empty string.
			instanceConfigs.put(instanceKey, defaultConfig);
			getLogger().debug("Added config for default instance using '{}'.", defaultConfig);
		}
		// Cached data is cleared together with the configs so that no data fetched under an old
		// config survives a config change. The new configs are put before the stale ones are
		// removed, so a concurrent reader never sees a configured instance missing.
		lib.instanceData.clear();
		lib.instanceConfigs.putAll(instanceConfigs);
		// retainAll on keySet() removes entries from the backing map itself; this drops instances
		// whose configs were deleted.
		lib.instanceConfigs.keySet().retainAll(instanceConfigs.keySet());
	}
	
	private String getInstanceKey(String instanceName) 
	{
		// Example: mapped name conn and instance prod give conn:prod. A null instance name appends
		// the text null, giving conn:null.
		return(new StringBuilder(getMappedName()).append(':').append(instanceName).toString());
	}	
	
	// --------------------------------------------------------------------------------------
	// Configuration structure
	// --------------------------------------------------------------------------------------	
	@XmlType(namespace="")
	@XmlAccessorType(XmlAccessType.FIELD)
	public static  abstract class Configuration implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * Annotated getter that returns the constant 1.0; a subclass can override it to report
		 * another version in the XML attribute.
		 */
		@XmlAttribute(name="version")
		public String getVersion() 
		{
			return ("1.0");
		}

		@XmlTransient
		private String currentInstance;
		public String getCurrentInstance() 
		{
			// Resolution: the explicit name if set; otherwise the empty string when the subclass
			// allows a default instance; otherwise null. Example: the default config of a subclass
			// whose allowDefaultInstance returns true reports an empty name, matching the key
			// initInstances stores it under.
			return ((currentInstance != null) ? currentInstance : (allowDefaultInstance()) ? "" : null);
		}

		/**
		 * A subclass returns true to let initInstances register the top-level custom config as the
		 * empty-named default instance; with false, only named instances are registered.
		 */
		public boolean allowDefaultInstance() 
		{
			return (false);
		}

		public void setCurrentInstance(String currentInstance) 
		{
			// the instance name is only set once
			if (this.currentInstance == null) {
				// A null argument leaves the field null, so a later call can still set it.
				this.currentInstance = currentInstance;
			}
		}
		

		@Override
		public String toString()
		{
			// Prints the raw field, so a default config shows currentInstance=null even when
			// getCurrentInstance reports an empty name.
			return(this.getClass().getSimpleName() + "[currentInstance=" + currentInstance + "]");
		}
		
	}

	
	/**
	 * Holds the state that every connector returning this library shares: two ConcurrentHashMaps
	 * keyed by getInstanceKey. The outer class reads and writes their private fields directly,
	 * which Java permits for a nested class.
	 */
	public static abstract class Library extends PluginLibraryControl 
	{
		// key: mapped name and instance name
		private final Map<String, Configuration> instanceConfigs = new ConcurrentHashMap<String, Configuration>();
		// key: mapped name and instance name
		private final Map<String, Object> instanceData = new ConcurrentHashMap<String, Object>(); 

		@Override
		@PostConstruct
		public void startup() 
		{
			super.startup();
			// do not read instance configs here, since all library configs are 
			//   re-read once on first instance config access. Otherwise each
			//   connect would iterate all instances of all plug-ins.
		}
		
		@Override
		@PreDestroy
		public void shutdown() 
		{
			// Only delegates; neither map is cleared here, so cached data lives as long as this
			// object.
			super.shutdown();
		}
		
	}
	
	
	/**
	 * The EntityData persistence calls and the deprecated EntityDataRecord calls after them all
	 * throw ConnectorException with the method name in the message.
	 */
	@Override
    public EntityData persist(EntityData entityData)
            throws ConnectorException
	{
		throw new ConnectorException(this, "This method is not yet implemented. persist");
	}

	@Override
	public List<EntityData> persistList(List<EntityData> entityDataList)
			throws ConnectorException
	{
		throw new ConnectorException(this, "This method is not yet implemented. persistList");
	}
    
	/**
	 * Deprecated overloads taking ConnectorPersistRemote record types. The compiler picks them
	 * over the EntityItem forms by the argument's static type, and they throw in the same way.
	 */
	@Deprecated
	@Override
    public boolean merge(ConnectorPersistRemote.EntityDataRecord4Update entityDataRecord4Update)
            throws ConnectorException
	{
		throw new ConnectorException(this, "This method is not yet implemented. merge");
	}

	@Deprecated
	@Override
	public boolean mergeList(List<ConnectorPersistRemote.EntityDataRecord4Update> entityDataRecord4UpdateList)
			throws ConnectorException
	{
		throw new ConnectorException(this, "This method is not yet implemented. mergeList");
	}

	@Deprecated
	@Override
	public boolean remove(ConnectorPersistRemote.EntityDataRecord entityDataRecord) throws ConnectorException
	{
		throw new ConnectorException(this, "This method is not yet implemented. remove");
	}

	@Deprecated
	@Override
	public boolean removeList(List<ConnectorPersistRemote.EntityDataRecord> entityDataRecordList)
			throws ConnectorException
	{
    	throw new ConnectorException(this, "This method is not yet implemented. removeList");
	}

    
    /**
     * update has no EntityItem counterpart in this class; it throws like the rest.
     */
    @Deprecated
    @Override
    public void update(ConnectorPersistRemote.EntityDataRecord4Update entityDataRecord4Update)
            throws ConnectorException
	{
    	throw new ConnectorException(this, "This method is not yet implemented. update");
	}
    
}
