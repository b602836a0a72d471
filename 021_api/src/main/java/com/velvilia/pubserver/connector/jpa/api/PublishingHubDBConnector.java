package com.velvilia.pubserver.connector.jpa.api;

import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.DBNames;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorRemote;
import com.velvilia.pubserver.plugin.interfaces.PublishingManagementConnector;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.PostActivate;
import javax.ejb.PrePassivate;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connector with instance lifecycle handling and public PubServer lookup methods,
 * which delegate to overloads taking a ConnectorContext.
 */
@Stateless(mappedName = PublishingHubDBConnector.MAPPED_NAME)
@LocalBean
@PubServerPlugin
@Interceptors( {ConnectorInterceptor.class} )
public class PublishingHubDBConnector extends PluginControlDefault
                                      implements ConnectorLocal, ConnectorPersistLocal, DBNames, PublishingManagementConnector {
	/**
	 * The mapped name of the connector.
	 */
	public static final String MAPPED_NAME = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector";

	private static final String MSG_EXISTS = "Exists: ";

	/**
	 * Set by system property "PublishingHubDBConnector.disableChecksOnRemove" ("1" enables, default "0").
	 */
	private static final boolean DISABLE_CHECKS_ON_REMOVE = "1"
			.equals(System.getProperty("PublishingHubDBConnector.disableChecksOnRemove", "0"));

	/**
	 * Set by system property "PublishingHubDBConnector.fastRemove" ("1" enables, default "1").
	 */
	protected static final boolean FAST_REMOVE = "1"
			.equals(System.getProperty("PublishingHubDBConnector.fastRemove", "1"));

	/**
	 * The logger.
	 */
	protected static final Logger LOGGER = LoggerFactory.getLogger(PublishingHubDBConnector.class);

	private static final AtomicBoolean removePhysicalRunning = new AtomicBoolean();

	/**
	 * The instance name of the connector. 
	 */
	private String instanceName = ConnectorConfig.getDefaultInstanceName();

    /**
	 * The plugin library to initialize the connector.
	 */
	@EJB
	private InitPublishingHubDBConnector pluginLibrary;

	@EJB
	PersistingConnector persistingConnector;

    @PostActivate
    public void postActivate() {
		try {
			// A failed initialization is swallowed here, so activation always completes and the
			// instance keeps whatever instance data already exists; errors show up only on later
			// calls.
			initInstance(MAPPED_NAME, instanceName);
		} catch (PluginException e) {
			// nothing to do
		}
    }
    
    @PrePassivate
    public void prePassivate() {
    	
    }

	

	@Override
	public void afterCreateConfigurations(String sessionId, PluginConfigCollection createdConfigs) throws PluginException {
		// Any created configuration triggers a full reinitialization, whatever the session or the
		// kind of configuration.
		reInitInstance();
	}

	@Override
	public void afterDeleteConfigurations(String sessionId, PluginConfigCollection deletedConfigs) throws PluginException {
		// Deleting configurations reinitializes as well; if that fails, the old configuration,
		// including the deleted entries, stays in use.
		reInitInstance();
	}


	@Override
	public void afterUpdateConfigurations(String sessionId, PluginConfigCollection changedConfigs) throws PluginException {
		// Updated configurations reach the connector only through this reinitialization.
		reInitInstance();
	}

	/**
	 * Sets the instance name (default instance name if null) and initializes
	 * the instance data if none exists yet for the given name.
	 * If initialization fails, an exception is thrown.
	 * 
	 * @param mappedName
	 * @param instanceName
	 * @throws PluginException
	 */
	public void initInstance(String mappedName, String instanceName) throws PluginException {
		// The field falls back to the default instance name when null is passed, but the lookup on
		// the next line uses the argument as passed, so a null name is looked up as null.
		this.instanceName = (instanceName == null) ? ConnectorConfig.getDefaultInstanceName() : instanceName;
		// Instance data is built only when none exists yet for the name, so repeated calls for an
		// already initialized name do not touch the data source.
		if (pluginLibrary.getInstanceData(instanceName) == null) {
			try {
				// Initialization is keyed by the mapped name, not the instance name, so the
				// instance name only decides whether this call happens.
				pluginLibrary.initInstanceData(mappedName);
			} catch (DataSourceException e) {
				final int errorCode = ErrorCodes.INIT_INSTANCE_FAILED.getErrorCode();			
				// The data source message is passed as the only message parameter of the
				// INIT_INSTANCE_FAILED error, and the original exception is kept as the cause.
				throw ExceptionUtils.newPluginException(PlanningUtils.class, errorCode, e, new String[] {e.getMessage()});
			}
		}
	}

	/**
	 * Reinit the plugin for the current instance name.
	 * If initialization fails, the old configuration will be used!
	 * 
	 * @throws PluginException
	 */
	private void reInitInstance() throws PluginException {
		try {
			// Unlike initInstance, this always rebuilds the instance data, with no check for
			// existing data, so every configuration change takes effect. A DataSourceException is
			// only logged, and the previously loaded configuration stays active.
			pluginLibrary.initInstanceData(MAPPED_NAME);
		} catch (DataSourceException e) {
			// do nothing, continue using the old configuration
			LOGGER.warn("Reinitialization failed. Continue with old configuration. Reason: {}", e.getMessage());
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<Bucket> getBuckets(String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// Every public lookup follows this pattern. It builds a SELECT-mode ConnectorContext
			// from the caller's context and calls the overload. A ConnectorException is rethrown
			// unchanged so its error code survives, and any other exception, including a
			// DataSourceException or a runtime exception, is wrapped as UNKNOWN with its message
			// as the only parameter.
			return getBuckets(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), searchStr, context, connectorEntity);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<Bucket> getBucketsByGroupIdentifier(String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// All group-identifier lookups forward searchStr as the last argument, unlike the
			// identifier lookups.
			return getBucketsByGroupIdentifier(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), groupIdentifier, context, connectorEntity, searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<Bucket> getBucketsByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// searchStr is not forwarded; the overload receives only the identifier, the context
			// and the entity.
			return getBucketsByIdentifier(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), identifier, context, connectorEntity);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<Bucket> getChildBuckets(String parentBucketId, Context context, ConnectorEntity connectorEntity,
	                String parentBucketConnectorEntity, String searchStr)
	                throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// The parent is given by its id and its entity name as a string, and both are passed
			// through unchanged along with searchStr.
			return getChildBuckets(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), parentBucketId, context, connectorEntity,
			                parentBucketConnectorEntity, searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<ConnectorEntity> getConnectorEntities() throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// There is no caller context, so the ConnectorContext gets null. With no separate
			// ConnectorException branch, even a ConnectorException from the overload is wrapped
			// again as UNKNOWN.
			return getConnectorEntities(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null));
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<Bucket> getCordedBuckets(String bucketId, Context context, ConnectorRemote.Direction directed,
	                ConnectorEntity connectorEntity, String searchStr)
	                throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// The direction is passed through unchanged, so the overload alone decides which side
			// of the cord is followed.
			return getCordedBuckets(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), bucketId, context, directed, connectorEntity,
			                searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<Cord> getCords(String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getCords(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), searchStr, context, connectorEntity);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<Cord> getCordsOfBuckets(String bucketId, ConnectorEntity connectorEntity, Context context, ConnectorRemote.Direction directed, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// The argument order differs from the other lookups: the entity comes before the
			// context, both here and in the overload.
			return getCordsOfBuckets(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), bucketId, connectorEntity, context, directed,
			                searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<Cord> getCordsByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// As with buckets, searchStr is accepted here but not passed on to the identifier
			// lookup.
			return getCordsByIdentifier(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), identifier, context, connectorEntity);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<KeyValue> getKeyValues(String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getKeyValues(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), searchStr, context, connectorEntity);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<KeyValue> getKeyValuesByGroupIdentifier(String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getKeyValuesByGroupIdentifier(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), groupIdentifier, context, connectorEntity, searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<KeyValue> getKeyValuesByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// searchStr is not forwarded to the identifier lookup for key values.
			return getKeyValuesByIdentifier(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), identifier, context, connectorEntity);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<KeyValue> getKeyValuesOfBucket(String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getKeyValuesOfBucket(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), bucketId, context, connectorEntity, searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<MediaAsset> getMediaAssets(String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getMediaAssets(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), searchStr, context, connectorEntity);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<MediaAsset> getMediaAssetsByGroupIdentifier(String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getMediaAssetsByGroupIdentifier(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), groupIdentifier, context, connectorEntity, searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<MediaAsset> getMediaAssetsByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// searchStr is not forwarded to the identifier lookup for media assets.
			return getMediaAssetsByIdentifier(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), identifier, context, connectorEntity);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<MediaAsset> getMediaAssetsOfBucket(String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getMediaAssetsOfBucket(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), bucketId, context, connectorEntity, searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<Price> getPrices(String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getPrices(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), searchStr, context, connectorEntity);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<Price> getPricesByGroupIdentifier(String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getPricesByGroupIdentifier(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), groupIdentifier, context, connectorEntity, searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<Price> getPricesByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// searchStr is not forwarded to the identifier lookup for prices.
			return getPricesByIdentifier(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), identifier, context, connectorEntity);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<Price> getPricesOfBucket(String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getPricesOfBucket(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), bucketId, context, connectorEntity, searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<Bucket> getRootBuckets(Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// Root buckets take no search or id argument ahead of the context, so the context
			// comes first after the ConnectorContext.
			return getRootBuckets(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), context, connectorEntity, searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<TableData> getTableData(String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getTableData(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), searchStr, context, connectorEntity);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<TableData> getTableDataByGroupIdentifier(String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getTableDataByGroupIdentifier(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), groupIdentifier, context, connectorEntity, searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<TableData> getTableDataByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// searchStr is not forwarded to the identifier lookup for table data.
			return getTableDataByIdentifier(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), identifier, context, connectorEntity);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

}
