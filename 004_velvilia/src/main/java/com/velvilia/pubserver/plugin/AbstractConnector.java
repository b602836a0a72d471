package com.velvilia.pubserver.plugin;

import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.entity.ProposedEntities;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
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
 * Connector base implementation providing default implementations of the
 * connector methods and handling of configured instances.
 */
public abstract class AbstractConnector extends PluginControlDefault
		implements ConnectorLocal, ConnectorPersistLocal {
	
	/**
	 * Returns the logger to be used to log 
	 * messages.
	 * 
	 * @return The logger to be used to log 
	 * messages.
	 */
	abstract protected Logger getLogger();

	/**
	 * Returns the name of the implementing bean to
	 * be used to find configurations for this plugin.
	 * This returned name must be unique for all
	 * objects extending this class for the instanceKey to be unique in
	 * library.instance fields.
	 * 
	 * @return The name of the implementing bean to
	 * be used to find configurations for this plugin.
	 */
	abstract protected String getMappedName();

	/**
	 * Returns the connector library associated with
	 * this connector.
	 * 
	 * @return The connector library associated with
	 * this connector.
	 */
	abstract protected Library getConnectorLibrary();

	/**
	 * Returns the class of the associated configuration.
	 * 
	 * @return The class of the associated configuration.
	 */
	abstract protected Class<? extends Configuration> getConfigurationClass();

	@Override
	public void afterCreateConfigurations(final String sessionId,
			final PluginConfigCollection createdConfigs) throws PluginException {
		// Creation is handled like an update: all instances are reloaded from scratch.
		afterUpdateConfigurations(sessionId, createdConfigs);
	}

	@Override
	public void afterDeleteConfigurations(final String sessionId,
			final PluginConfigCollection deletedConfigs) throws PluginException {
		// Deletion also triggers a full reload, which drops removed instances because the maps are
		// rebuilt rather than patched.
		afterUpdateConfigurations(sessionId, deletedConfigs);
	}

	@Override
	public void afterUpdateConfigurations(final String sessionId,
			final PluginConfigCollection updatedConfigs) throws PluginException {
		// The collection passed in is ignored. Every change reloads all configurations and clears
		// all cached instance data.
		initInstances();
	}

	@Override
	public List<ConnectorEntity> getConnectorEntities()
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		// Default for all read methods: subclasses override only the entity types they support,
		// and callers get NotImplementedException for the rest.
		throw new NotImplementedException(this,
				"This method is not yet implemented. getConnectorEntities");
	}

	@Override
	public List<Bucket> getRootBuckets(Context context,
			ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getRootBuckets");
	}

	@Override
	public List<Bucket> getChildBuckets(String bucketId, Context context,
			ConnectorEntity connectorEntity, String parentBucketConnectorEntity,
			String searchStr) throws NotImplementedException,
			DataSourceException, ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getChildBuckets");
	}

	@Override
	public List<Bucket> getCordedBuckets(String bucketId, Context context,
			ConnectorRemote.Direction directed,
			ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getCordedBuckets");
	}

	@Override
	public List<Bucket> getBucketsByGroupIdentifier(String groupIdentifier,
			Context context, ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getBucketsByGroupIdentifier");
	}

	@Override
	public List<Bucket> getBucketsByIdentifier(String identifier,
			Context context, ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getBucketsByIdentifier");
	}

	@Override
	public List<Bucket> getBuckets(String searchStr,
			Context context, ConnectorEntity connectorEntityStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getBuckets");
	}

	@Override
	public List<Cord> getCordsOfBuckets(String bucketId,
			ConnectorEntity connectorEntity, Context context,
			ConnectorRemote.Direction directed, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getCordsOfBuckets");
	}

	@Override
	public List<Cord> getCords(String searchStr,
			Context context, ConnectorEntity connectorEntityStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getCords");
	}

	@Override
	public List<Text> getTextsOfBucket(String bucketId, Context context,
			ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getTextsOfBucket");
	}

	@Override
	public List<Text> getTexts(String searchStr,
			Context context, ConnectorEntity connectorEntityStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getTexts");
	}

	@Override
	public List<Text> getTextsByIdentifier(String identifier, Context context,
			ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getTextsByIdentifier");
	}

	@Override
	public List<Text> getTextsByGroupIdentifier(String groupIdentifier,
			Context context, ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getTextsByGroupIdentifier");
	}

	@Override
	public List<KeyValue> getKeyValuesOfBucket(String bucketId, Context context,
			ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getKeyValuesOfBucket");
	}

	@Override
	public List<KeyValue> getKeyValuesByIdentifier(String identifier, Context context,
			ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getKeyValuesByIdentifier");
	}

	@Override
	public List<KeyValue> getKeyValuesByGroupIdentifier(String groupIdentifier, Context context,
			ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getKeyValuesByGroupIdentifier");
	}

	@Override
	public List<KeyValue> getKeyValues(String searchStr,
			Context context, ConnectorEntity connectorEntityStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getKeyValues");
	}

	@Override
	public List<MediaAsset> getMediaAssetsOfBucket(String bucketId,
			Context context, ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getMediaAssetsOfBucket");
	}

	@Override
	public List<MediaAsset> getMediaAssetsByIdentifier(String identifier, Context context,
			ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getMediaAssetsByIdentifier");
	}

	@Override
	public List<MediaAsset> getMediaAssetsByGroupIdentifier(String groupIdentifier,
			Context context, ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getMediaAssetsByGroupIdentifier");
	}

	@Override
	public List<MediaAsset> getMediaAssets(String searchStr,
			Context context, ConnectorEntity connectorEntityStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getMediaAssets");
	}

	@Override
	public List<Price> getPricesOfBucket(String bucketId,
			Context context, ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getPricesOfBucket");
	}

	@Override
	public List<Price> getPricesByIdentifier(String identifier,
			Context context, ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getPricesByIdentifier");
	}

	@Override
	public List<Price> getPricesByGroupIdentifier(String groupIdentifier,
			Context context, ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getPricesByGroupIdentifier");
	}

	@Override
	public List<Price> getPrices(String searchStr,
			Context context, ConnectorEntity connectorEntity)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getPrices");
	}

	@Override
	public List<TableData> getTableData(String searchStr,
			Context context, ConnectorEntity connectorEntityStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getTableData");
	}

	@Override
	public List<TableData> getTableDataByGroupIdentifier(
			String groupIdentifier, Context context,
			ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getTableDataByGroupIdentifier");
	}

	@Override
	public List<TableData> getTableDataByIdentifier(String identifier,
			Context context, ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getTableDataByIdentifier");
	}

	@Override
	public List<TableData> getTableDataOfBucket(String fatherBucketId,
			Context context, ConnectorEntity connectorEntity, String searchStr)
			throws NotImplementedException, DataSourceException,
			ConnectorException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. getTableDataOfBucket");
	}

	@Override
	public Bucket setBucket(Bucket bucket, String searchStr)
			throws ConnectorException, DataSourceException,
			NotImplementedException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. setBucket");
	}

	@Override
	public Text setText(Text text, String searchStr) throws ConnectorException,
			DataSourceException, NotImplementedException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. setText");
	}

	@Override
	public KeyValue setKeyValue(KeyValue keyValue, String searchStr)
			throws ConnectorException, DataSourceException,
			NotImplementedException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. setKeyValue");
	}

	@Override
	public MediaAsset setMediaAsset(MediaAsset mediaAsset, String searchStr)
			throws ConnectorException, DataSourceException,
			NotImplementedException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. setMediaAsset");
	}

	@Override
	public Price setPrice(Price price, String searchStr)
			throws ConnectorException, DataSourceException,
			NotImplementedException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. setPrice");
	}

	@Override
	public Cord setCord(Cord cord, String searchStr)
			throws ConnectorException, DataSourceException,
			NotImplementedException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. setCord");
	}

	@Override
	public TableData setTableData(TableData tableData,
			String searchStr) throws ConnectorException, DataSourceException,
			NotImplementedException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. setTableData");
	}

	@Override
	public TableDataRow setTableDataRow(TableDataRow tableDataRow,
			String searchStr) throws ConnectorException, DataSourceException,
			NotImplementedException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. setTableDataRow");
	}

	@Override
	public TableDataCell setTableDataCell(TableDataCell tableDataCells,
			String searchStr) throws ConnectorException, DataSourceException,
			NotImplementedException {
		throw new NotImplementedException(this,
				"This method is not yet implemented. setTableDataCell");
	}

	@Override
	public EntityData persist(final EntityData entityData)
			throws ConnectorException {
		// The persistence defaults signal with ConnectorException rather than
		// NotImplementedException.
		throw new ConnectorException(this,
				"This method is not yet implemented. persist");
	}

	@Override
	public List<EntityData> persistList(final List<EntityData> entityDataList)
			throws ConnectorException {
		throw new ConnectorException(this,
				"This method is not yet implemented. persistList");
	}

	@Override
	public List<EntityData> persistListFromSerializedFiles(
			final List<String> serFiles) throws ConnectorException {
		throw new ConnectorException(this,
				"This method is not yet implemented. persistListFromSerializedFiles");
	}

	@Override
	public boolean merge(
			final ConnectorPersistRemote.EntityDataRecord4Update entityDataRecord4Update)
			throws ConnectorException {
		throw new ConnectorException(this,
				"This method is not yet implemented. merge");
	}

	@Override
	public boolean mergeList(
			final List<ConnectorPersistRemote.EntityDataRecord4Update> entityDataRecord4UpdateList)
			throws ConnectorException {
		throw new ConnectorException(this,
				"This method is not yet implemented. mergeList");
	}

	@Override
	public boolean remove(
			final ConnectorPersistRemote.EntityDataRecord entityDataRecord)
			throws ConnectorException {
		throw new ConnectorException(this,
				"This method is not yet implemented. remove");
	}

	@Override
	public boolean removeList(
			final List<ConnectorPersistRemote.EntityDataRecord> entityDataRecordList)
			throws ConnectorException {
		throw new ConnectorException(this,
				"This method is not yet implemented. removeList");
	}

	@Override
	public String getNextIdentifier(final Class<?> clazz)
		throws ConnectorException {
		throw new ConnectorException(this,
				"This method is not yet implemented. getNextIdentifier");
	}

	@Override
	public int executeNativeCall(final String nativeCall) {
		// Unlike the others, this default does not throw. It reports 0 affected rows.
		return 0;
	}

	@Override
	public <T, Y> List<T> executeNativeQuery(final String nativeQuery,
			final Class<Y> bucketScheme) {
		// This default returns null, not an empty list, so callers must check for null.
		return null;
	}

	@Override
	public List<Context> getContextList() throws NotImplementedException,
			DataSourceException, ConnectorException {
		// The bulk setters and planning methods below also throw ConnectorException, even where
		// NotImplementedException is declared.
		throw new ConnectorException(this,
				"This method is not yet implemented. getContextList");
	}


	@Override
	public List<EntityData> getObjectList(
			final Map<String, Object> searchCriteria, final String entityClazzStr,
			final Class<EntityData> clazz) throws ConnectorException {
		throw new ConnectorException(this,
				"This method is not yet implemented. getObjectList");
	}

	@Override
	public List<Object> callMethodByName(String methodName, Class<?>[] argTypes, Object[] argVals) throws ConnectorException {
		throw new ConnectorException(this,
				"This method is not yet implemented. callMethodByName");
	}

	@Override
	public void insert(EntityData entityData) throws ConnectorException{
		throw new ConnectorException(this,
				"This method is not yet implemented. insert");
	}

	@Override
	public void update(ConnectorPersistRemote.EntityDataRecord4Update entityDataRecord4Update) throws ConnectorException{
		throw new ConnectorException(this,
				"This method is not yet implemented. update");

	}

    @Override
    public ProposedEntities getProposedEntities(String origin) throws ConnectorException{
        throw new ConnectorException(this,
                "This method is not yet implemented. getProposedEntities");
    }

    @Override
    public List<String> getOrigins() throws ConnectorException
    {
        throw new ConnectorException(this,
                "This method is not yet implemented. getOrigins");
    }

	@Override
	public List<Planning> getPlanningByIdentifier(String id, ConnectorEntity connectorEntityStr, String searchStr) throws DataSourceException, ConnectorException {
		throw new ConnectorException(this,
				"This method is not yet implemented. getPlanningByIdentifier");
	}

	@Override
	public List<Planning> getPlanningByDocument(String id, ConnectorEntity connectorEntityStr, String searchStr) throws DataSourceException, ConnectorException {
		throw new ConnectorException(this,
				"This method is not yet implemented. getPlanningByDocument");
	}

	@Override
	public List<Planning> getPlanningByPage(String pageNr, ConnectorEntity connectorEntityStr, String searchStr) throws DataSourceException, ConnectorException {
		throw new ConnectorException(this,
				"This method is not yet implemented. getPlanningByPage");
	}

	@Override
	public void setPlanning(Planning planning, String searchStr) throws DataSourceException, ConnectorException {
		throw new ConnectorException(this,
				"This method is not yet implemented. setPlanning");
	}

	@Override
	public List<Bucket> setBuckets(List<Bucket> bucketList, String searchStr) throws ConnectorException,
			DataSourceException, NotImplementedException {
		throw new ConnectorException(this,
				"This method is not yet implemented. setBuckets");
	}

	@Override
	public List<Text> setTexts(List<Text> textList, String searchStr) throws ConnectorException,
			DataSourceException, NotImplementedException {
		throw new ConnectorException(this,
				"This method is not yet implemented. setTexts");
	}

	@Override
	public List<KeyValue> setKeyValues(List<KeyValue> keyValueList, String searchStr) throws ConnectorException,
			DataSourceException, NotImplementedException {
		throw new ConnectorException(this,
				"This method is not yet implemented. setKeyValues");
	}

	@Override
	public List<MediaAsset> setMediaAssets(List<MediaAsset> mediaAssetList, String searchStr) throws ConnectorException,
			DataSourceException, NotImplementedException {
		throw new ConnectorException(this,
				"This method is not yet implemented. setMediaAssets");
	}

	@Override
	public List<Price> setPrices(List<Price> priceList, String searchStr) throws ConnectorException,
			DataSourceException, NotImplementedException {
		throw new ConnectorException(this,
				"This method is not yet implemented. setPrices");
	}

	@Override
	public List<Cord> setCords(List<Cord> cordList, String searchStr) throws ConnectorException,
			DataSourceException, NotImplementedException {
		throw new ConnectorException(this,
				"This method is not yet implemented. setCords");
	}

	@Override
	public List<TableData> setTableDatas(List<TableData> tableDataList, String searchStr) throws ConnectorException,
			DataSourceException, NotImplementedException {
		throw new ConnectorException(this,
				"This method is not yet implemented. setTableDatas");
	}

	@Override
	public List<TableDataRow> setTableDataRows(List<TableDataRow> tableDataRowList, String searchStr) throws ConnectorException,
			DataSourceException, NotImplementedException {
		throw new ConnectorException(this,
				"This method is not yet implemented. setTableDataRows");
	}

	@Override
	public List<TableDataCell> setTableDataCells(List<TableDataCell> tableDataCellList, String searchStr) throws ConnectorException,
			DataSourceException, NotImplementedException {
		throw new ConnectorException(this,
				"This method is not yet implemented. setTableDataCells");
	}




	// Instance stuff

	/**
	 * This abstract class is to be implemented by the configuration handler for the specific
	 * connector. The most basic configuration data is already probed in this abstract class,
	 * implementations extending this class do not need to deal with that data.
	 * Classes extending this configuration class must be annotated with @XmlType
	 * with at least namespace="" set and with XML file access set to all
	 * (XmlAccessorType(XmlAccessType.FIELD)) in order to be
	 * correctly unmarshalled from XML.
	 */
	@XmlType(namespace = "")
	@XmlAccessorType(XmlAccessType.FIELD)
	public static abstract class Configuration implements Serializable {

		/**
		 * Configurations are Serializable, so the field layout is tied to this version id.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * The instance name is excluded from XML. It is set at load time from the instance entry
		 * key.
		 */
		@XmlTransient
		private String currentInstance;

		@XmlAttribute(name = "version")
		public String getVersion() {
			// This is a constant written as the XML "version" attribute. Subclasses may override
			// it.
			return "1.0";
		}

		public String getCurrentInstance() {
			// An unset name falls back to "" only when default instances are allowed, matching the
			// key under which initInstances registers the default config. Otherwise it returns
			// null.
			return currentInstance != null ? currentInstance
					: allowDefaultInstance() ? "" : null;
		}

		/**
		 * Subclasses return true to let the plugin-level config serve as the default instance
		 * under the empty name.
		 */
		public boolean allowDefaultInstance() {
			return false;
		}

		public void setCurrentInstance(final String currentInstance) {
			// This is write-once: after the first non-null value, later calls are ignored.
			if (this.currentInstance == null) {
				this.currentInstance = currentInstance;
			}
		}

	}

	/**
	 * An abstract implementation of a connector library to handle generic configuration, administrating
	 * configured instances, and instance data.
	 */
	public static abstract class Library extends PluginLibraryControl {

		/**
		 * Keeps all instance configs with the instance key as key
		 */
		private final Map<String, Configuration> instanceConfigs = new ConcurrentHashMap<String, Configuration>();
		/**
		 * Keeps instance data, e.g. external contexts, with the instance key as key
		 */
		private final Map<String, Object> instanceData = new ConcurrentHashMap<String, Object>();

		@PostConstruct
		@Override
		public void startup() {
			// This calls the library base startup when the container creates the bean. The
			// instance maps are filled lazily, not here.
			super.startup();
		}

		@PreDestroy
		@Override
		public void shutdown() {
			// This runs base shutdown only. The instance maps are not cleared here.
			super.shutdown();
		}

	}

	/**
	 * Retrieves the configuration for the given
	 * instance from the connector library.
	 * 
	 * @param instance
	 *            The instance whose configuration should be retrieved
	 * @return The configuration for the given instance
	 * @throws ConnectorException
	 *             if no configuration
	 *             for the given instance is available.
	 */
	public Configuration getInstanceConfig(final String instance)
			throws ConnectorException {
		// Every lookup goes through the shared library, so all beans of this connector see the
		// same instance maps.
		Library lib = getConnectorLibrary();
		final String instanceKey = getInstanceKey(instance);
		// The map lookup alone cannot tell an absent key from a stored null, so initInstances runs
		// only when the key is truly absent. ConcurrentHashMap never holds nulls, so in practice a
		// null result always triggers the reload.
		Configuration config = (Configuration) lib.instanceConfigs
				.get(instanceKey);
		if (config == null
				&& !lib.instanceConfigs.containsKey(instanceKey)) {
			// Try to init instance in case they have not yet been initialized
			initInstances();
			// This re-reads after initInstances replaced the whole map. If the instance is still
			// not configured, config stays null and the exception below is thrown.
			config = (Configuration) lib.instanceConfigs
					.get(instanceKey);
		}

		if (config == null) {
			throw new ConnectorException(this,
					"No config found for instance='" + instance + "'");
		}
		return config;
	}

	/**
	 * Retrieves the instance data for the given
	 * instance from the connector library. The instance data will be
	 * fetched if it was not fetched before.
	 * 
	 * @param instanceName
	 *            The instance whose data should be retrieved
	 * @return The data for the given instance, or null if none could be fetched
	 * @throws ConnectorException
	 *             if no configuration
	 *             for the given instance is available.
	 * @throws DataSourceException
	 *             if instance data could not be retrieved
	 */
	public Object getInstanceData(final String instanceName)
			throws ConnectorException, DataSourceException {
		Library lib = getConnectorLibrary();
		final String instanceKey = getInstanceKey(instanceName);
		Object data = lib.instanceData.get(instanceKey);
		// A null fetch result is never stored, so later calls try the fetch again. Only a non-null
		// result is cached until invalidated or until the configurations are re-read.
		if (data == null && !lib.instanceData.containsKey(instanceKey)) {
			// This throws ConnectorException when the instance has no configuration, so no fetch
			// is attempted for unknown instances.
			Configuration config = getInstanceConfig(instanceName);
			// Check if other session has finished fetching the
			// instance data in the meantime
			if (!lib.instanceData.containsKey(instanceKey)) {
				data = fetchInstanceData(config);
				if (data != null) {
					lib.instanceData.put(instanceKey, data);
				}
			} else {
				data = lib.instanceData
						.get(instanceKey);
			}
		}
		return data;
	}

	/**
	 * Overwrite in order to implement a fetching procedure for instance data. Called
	 * by getInstanceData if it has not been retrieved before.
	 * Default implementation does nothing and returns null.
	 * 
	 * @param connectorConfig
	 *            the actual supposed configuration object for an instance but as
	 *            generic configuration. Should always instance of this.
	 *            getConfigurationClass.
	 * @return Implementions should return the data retrieved from the external instance or
	 *         null if data could not be retrieved.
	 * @throws DataSourceException
	 *             if data was not retrievable from external source.
	 */
	public Object fetchInstanceData(final Configuration connectorConfig)
			throws DataSourceException {
		// Returning null means nothing is cached, so getInstanceData calls this again on each
		// request.
		return null;
	}

	/**
	 * Deletes instance data for the given instance. The data will be fetched
	 * again the next time getInstanceData is called.
	 * 
	 * @param instanceName
	 *            The instance name.
	 * @return The removed instance data, or null if there was none
	 */
	public final Object invalidateInstanceData(final String instanceName) {
		String instanceKey = getInstanceKey(instanceName);
		// Removing the data forces the next getInstanceData call to fetch it again. The
		// configurations are left as they are.
		Object result = getConnectorLibrary().instanceData.remove(instanceKey);
		return result;
	}

	@Override
	public void initInstance(final String pluginId, final String instance)
			throws PluginException {
		// This only logs. Instance configs are loaded lazily by initInstances, not per instance
		// here.
		getLogger().trace("initInstance {}: {}", pluginId, instance);
	}

	/**
	 * Reads all configured instances provided by the reader and adds them to the
	 * instances map making them available for methods working on a specific instance.
	 * Also reads the default instance, if allowed, and makes it available via the same
	 * mechanism as with named instances, using the empty instance name.
	 * Instance data will be cleared.
	 */
	private void initInstances() {
		Library lib = getConnectorLibrary();
		Class<? extends Configuration> clazz = getConfigurationClass();
		// Connectors without a configuration class keep their existing instance maps untouched.
		if (clazz == null) {
			// No configuration class, nothing to initialize
			return;
		}
		boolean allowDefaultInstance = false;
		Configuration defaultConfig = null;
		Map<String, Configuration> instanceConfigs = new HashMap<>();

		// NOTE: this "read" retrieves configuration of all instances
		// including inactive
		lib.readConfigsForPluginLib();
		try {
			// A throwaway instance is created only to ask whether a default instance is allowed.
			// This needs an accessible no-arg constructor. If creation fails, the default instance
			// is simply disabled.
			allowDefaultInstance = clazz.newInstance()
					.allowDefaultInstance();
		} catch (InstantiationException | IllegalAccessException exc) {
			getLogger().warn(
					"Create new default configuration failed in initInstanceData."
							+ " Class={}, message={}",
					clazz.getName(), exc.getMessage());
		}
		List<PluginConfig> configDocs = lib
				.getConfigForPlugin(getMappedName());
		if (!configDocs.isEmpty()) {
            /*
             The plugin's own configuration (defaultConfig) is used for the
             default instance. If multiple exist, the last one found is used.
             */
			Configuration instanceConfig = null;
			// When several documents carry a plugin-level config, each one overwrites
			// defaultConfig, so the last document in list order wins.
			for (PluginConfig configDoc : configDocs) {
				// getCustomConfig is called twice here. The stored value comes from the second
				// call.
				if (configDoc.getCustomConfig(clazz) != null) {
					defaultConfig = configDoc.getCustomConfig(clazz);
				}
				for (PluginConfig.Instances.Entry instanceEntry : configDoc
						.getInstanceList()) {
					final String instanceName = instanceEntry.getKey();
					final String instanceKey = getInstanceKey(instanceName);
					if (instanceEntry.getPluginConfig() != null) {
						instanceConfig = instanceEntry.getPluginConfig()
								.getCustomConfig(clazz);

						// An entry whose custom config cannot be read as clazz is only logged and
						// skipped. It never aborts the whole reload.
						if (instanceConfig == null) {
							getLogger().warn(
									"Found instance '{}' but it contained no"
											+ " or invalid content. ", instanceKey);
						} else if (instanceConfigs
								.containsKey(instanceKey)) {
							getLogger().warn(
									"Instance '{}' already configured."
											+ " Ignoring duplicate config.", instanceKey);
						} else
						{
							// setCurrentInstance only takes effect while the value is unset. A
							// config object that already has a name keeps it.
							instanceConfig.setCurrentInstance(instanceName);
							instanceConfigs.put(instanceKey,
									instanceConfig);
							getLogger().debug("Added config for instance"
									+ " '{}' using '{}'.",
								instanceName, instanceConfig);
						}
					}
				}
			}
		}

		// The default instance is stored under the empty instance name, giving the key
		// "<mappedName>:". It is added after the named instances, so it overwrites a named
		// instance whose name is empty.
		if (allowDefaultInstance && defaultConfig != null) {
			String instanceName = "";
			String instanceKey = getInstanceKey(instanceName);
			instanceConfigs.put(instanceKey, defaultConfig);
			getLogger().debug("Added config for default"
					+ " instance using '{}'.", defaultConfig);
		}

		// Cached instance data belongs to the old configurations, so it is dropped rather than
		// carried over. It is fetched again lazily by getInstanceData.
		lib.instanceData.clear();
		// no lib.instanceData.putAll(new..) this must be re-fetched
		// The new map is built completely in a local HashMap first, so readers never see a
		// half-filled set of instances.
		lib.instanceConfigs.putAll(instanceConfigs);
		lib.instanceConfigs.keySet().retainAll(instanceConfigs.keySet());
	}

	/**
	 * Generates the instance key for consistent handling inside all instance code.
	 * 
	 * @param instanceName
	 *            The instance name for which to generate the instance key.
	 * @return The mapped name and the instance name, separated by a colon
	 */
	private String getInstanceKey(final String instanceName) {
		// Keys are "<mappedName>:<instanceName>". For example, mapped name "pim" with instance
		// "live" gives "pim:live". The mapped name prefix keeps connectors sharing one library
		// apart. A null instance name yields "pim:null".
		return new StringBuilder(getMappedName()).append(':')
				.append(instanceName).toString();
	}

}
