/*
 * Serves entity data such as buckets, cords, key values, media assets, prices, table data, texts
 * and planning from a JPA database as a stateless plugin bean. Public lookups build a
 * ConnectorContext in SELECT mode, and private overloads put the query parameters into that
 * context and run named queries through JPAUtils. Writes look up the public persistList, mergeList
 * or removeList by reflection and run them through persistingConnector.call; these open an
 * EntityTransaction, dispatch on the entity type and close the entity manager in finally. A
 * context cache keyed by class name and identifier lets one batch reuse parents, and a ten-minute
 * timer purges rows marked deleted.
 */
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
import com.velvilia.pubserver.entity.ProposedEntities;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitydata.Text;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.RollbackException;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import javax.persistence.Query;
import com.velvilia.pubserver.plugin.entitydata.BucketPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.CordPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.KeyValuePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MediaAssetPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.PersistentData;
import com.velvilia.pubserver.plugin.entitydata.PricePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.TextPlanningReference;
import java.util.Collections;
import org.eclipse.persistence.jpa.JpaCache;
import com.velvilia.pubserver.util.XMLUtils;
import com.velvilia.pubserver.entity.ProposedEntity;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import javax.persistence.TypedQuery;
import com.velvilia.pubserver.plugin.entitydata.Data;
import java.io.File;
import org.parboiled.common.FileUtils;
import javax.ejb.Schedule;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlSeeAlso;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;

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

	// Shared by every bean instance in this class loader because it is static. removePhysicalImpl
	// claims it with compareAndSet(false, true) and resets it in finally, so a timer run that
	// starts while another is still busy does nothing instead of purging at the same time.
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

	// Runs persistList, mergeList, removeList and removePhysicalImpl. Callers hand it this bean, a
	// Method found with getMethod and the arguments, and read the result back as Object, so those
	// target methods have to stay public with exactly the parameter lists that getMethod asks for.
	@EJB
	PersistingConnector persistingConnector;

    // After activation the instance data is loaded again for the stored instanceName. A
    // PluginException from that load is swallowed, so activation still succeeds and later calls
    // work with whatever instance data the plugin library holds for that name.
    @PostActivate
    public void postActivate() {
		try {
			initInstance(MAPPED_NAME, instanceName);
		} catch (PluginException e) {
			// nothing to do
		}
    }
    
    // Nothing is saved before passivation; postActivate rebuilds the instance data from the
    // instanceName field when the bean comes back.
    @PrePassivate
    public void prePassivate() {
    	
    }

	

	// A change to plugin configurations reloads the instance data for MAPPED_NAME. The session id
	// and the configuration collection are not inspected, and a failed reload keeps the previous
	// configuration in place, so these callbacks do not fail on a bad configuration.
	@Override
	public void afterCreateConfigurations(String sessionId, PluginConfigCollection createdConfigs) throws PluginException {
		reInitInstance();
	}

	// Deleting configurations triggers the same reload as creating them.
	@Override
	public void afterDeleteConfigurations(String sessionId, PluginConfigCollection deletedConfigs) throws PluginException {
		reInitInstance();
	}


	// Updated configurations trigger the same reload; a DataSourceException is logged as a warning
	// inside reInitInstance and does not reach the caller.
	@Override
	public void afterUpdateConfigurations(String sessionId, PluginConfigCollection changedConfigs) throws PluginException {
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
		// A null name falls back to the default instance name. The field is set before the check,
		// so getClientConfiguration and later calls on this bean use the new name even when no
		// initialisation is needed.
		this.instanceName = (instanceName == null) ? ConnectorConfig.getDefaultInstanceName() : instanceName;
		// The plugin library is initialised from mappedName, not from the instance name; when
		// instance data already exists, nothing is reloaded, so repeated calls cost a single
		// lookup.
		if (pluginLibrary.getInstanceData(instanceName) == null) {
			try {
				pluginLibrary.initInstanceData(mappedName);
			} catch (DataSourceException e) {
				final int errorCode = ErrorCodes.INIT_INSTANCE_FAILED.getErrorCode();			
				// The DataSourceException is wrapped in a PluginException with
				// INIT_INSTANCE_FAILED and the original message as its only argument;
				// PlanningUtils is passed as the source class of the error.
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
			// Unlike initInstance, there is no check for existing data here: the library is
			// re-initialised unconditionally, and a DataSourceException is logged as a warning so
			// the previously loaded configuration stays in use.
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
			// The public lookups follow one pattern: a fresh SELECT-mode ConnectorContext wraps
			// the caller's Context, and a private overload with the same name puts the query
			// parameters into it and runs the named query. Each call builds its own context
			// object.
			return getBuckets(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), searchStr, context, connectorEntity);
		} catch (ConnectorException e) {
			// A ConnectorException from the overload is rethrown unchanged so its error code
			// reaches the caller; the next catch wraps the remaining failures.
			throw e;
		} catch (Exception e) {
			// Any other exception, for example a runtime error from the persistence provider,
			// becomes a ConnectorException with the UNKNOWN code, the cause and the original
			// message.
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	@Override
	public List<Bucket> getBucketsByGroupIdentifier(String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr)
		throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// Group lookups hand searchStr on to the overload, which chooses a different named
			// query when groupIdentifier is null.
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
			// The identifier overload takes no search string; it binds the like pattern built from
			// null, so searchStr from the caller does not reach the query.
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
			// The overload binds parentBucketId for the query and takes it out of the context
			// again afterwards.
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
			// No Context is passed, and the native query in the overload binds no parameters.
			// There is no separate ConnectorException branch; the overload declares none, so a
			// failure of any kind is wrapped with UNKNOWN.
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
			// directed decides which end of the matching cords yields the buckets; a null
			// direction returns an empty list instead of failing.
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
			// Cords are filtered by connector entity, language, country and the search pattern; no
			// bucket is bound.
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
			// Unlike getCordedBuckets, a null direction here queries both incoming and outgoing
			// cords.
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
			// bucketId is the bucket's identifier string; the removal code uses separate queries
			// on the numeric id instead.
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
			// For table data the group identifier is put into the context only when it is not
			// null; the overload explains the difference.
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
			return getTableDataByIdentifier(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), identifier, context, connectorEntity);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {e.getMessage()});			
		}
	}


	/** {@inheritDoc} 
	 * @throws DataSourceException 
	 * @throws NotImplementedException */
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public List<TableData> getTableDataOfBucket(String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getTableDataOfBucket(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), bucketId, context, connectorEntity, searchStr);			
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());		
		} 
	}

	/** {@inheritDoc} 
	 * @throws DataSourceException 
	 * @throws NotImplementedException */
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public List<Text> getTexts(String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException  {
		try {
			return getTexts(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), searchStr, context, connectorEntity);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());		
		}
	}
	
	/** {@inheritDoc} 
	 * @throws DataSourceException 
	 * @throws NotImplementedException */
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public List<Text> getTextsByGroupIdentifier(String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getTextsByGroupIdentifier(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), groupIdentifier, context, connectorEntity, searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());		
		}	
	}
	
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public List<Text> getTextsByIdentifier(String identifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getTextsByIdentifier(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), identifier, context, connectorEntity);			
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());		
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public List<Text> getTextsOfBucket(String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			return getTextsOfBucket(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context), bucketId, context, connectorEntity, searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());		
		} 
	}
	
	/**
	 * {@inheritDoc} 
	 */	
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public boolean merge(EntityItem entityItem) throws ConnectorException {
		// The single item is wrapped in a list so it takes the batch path; true means mergeList
		// counted the item as merged.
		List<EntityItem> entityItemList = new ArrayList<EntityItem>();
		entityItemList.add(entityItem);
		return mergeItems(entityItemList);
	}

	/**
	 * {@inheritDoc} 
	 * @throws ConnectorException 
	 */	
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public boolean mergeItems(List<EntityItem> entityItemList) throws ConnectorException  {
		try {	
			// getMethod finds public methods only, so mergeList(ConnectorContext, List) must stay
			// public; the deprecated public mergeList with one parameter does not match these two
			// parameter types.
			Method method = getClass().getMethod("mergeList", ConnectorContext.class, List.class);
			// UPDATE mode with no Context; the context is created here and handed to mergeList as
			// its first argument.
			ConnectorContext conContext = new ConnectorContext(this, JPAUtils.ModifyMode.UPDATE, null);
			// persistingConnector.call returns Object, hence the cast to Boolean before unboxing.
			return (Boolean) persistingConnector.call(this, method, conContext, entityItemList);
		} catch (InvocationTargetException e) {
			// Failures inside the reflected method arrive wrapped in InvocationTargetException; a
			// ConnectorException cause is unwrapped so callers see its original error code.
			if(e.getTargetException() != null){
				if(e.getTargetException() instanceof ConnectorException){
					throw (ConnectorException) e.getTargetException();
				}
			}
			// Other causes are wrapped with the UNKNOWN code together with the
			// InvocationTargetException itself.
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
		} catch (Exception e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());		
		}
	}
	
	/**
	 * {@inheritDoc} 
	 */	
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public EntityItem persist(EntityItem entityItem) throws ConnectorException  {
		// As with merge, one item goes through the batch path.
		List<EntityItem> entityItemList = new ArrayList<EntityItem>();
		entityItemList.add(entityItem);
		List<EntityItem> results = persistItems(entityItemList);
		// An empty result yields null; otherwise the first element of the returned list is handed
		// back.
		return results.isEmpty() ? null : results.get(0);
	}
	
	/**
	 * {@inheritDoc} 
	 * @throws ConnectorException 
	 */	
	@SuppressWarnings("unchecked")
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public List<EntityItem> persistItems(List<EntityItem> entityItemList) throws ConnectorException  {
		try {	
			// Looked up by reflection for the same reason as mergeList; the deprecated
			// persistList(List) has one parameter and does not match.
			Method method = getClass().getMethod("persistList", ConnectorContext.class, List.class);
			// INSERT_OR_UPDATE mode, so this same path serves both the INSERT and the UPSERT
			// commands of commitItems.
			ConnectorContext conContext = new ConnectorContext(this, JPAUtils.ModifyMode.INSERT_OR_UPDATE, null);
			return (List<EntityItem>) persistingConnector.call(this, method, conContext, entityItemList);
		} catch (InvocationTargetException e) {
			if(e.getTargetException() != null){
				if(e.getTargetException() instanceof ConnectorException){
					throw (ConnectorException) e.getTargetException();
				}
			}
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
		} catch (Exception e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());		
		}
	}
	
	/**
	 * {@inheritDoc} 
	 */	
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public boolean remove(EntityItem entityItem) throws ConnectorException  {
		List<EntityItem> entityItemList = new ArrayList<EntityItem>();
		entityItemList.add(entityItem);
		return removeItems(entityItemList);
	}
	
	/**
	 * {@inheritDoc} 
	 * @throws ConnectorException 
	 */	
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public boolean removeItems(List<EntityItem> entityDataRecordList) throws ConnectorException  {
		try {	
			// removeList(ConnectorContext, List) is the reflective target. The DELETE_VIRTUAL mode
			// is what removeList and removeOneObject later see through
			// connectorContext.isPhysicalDelete().
			Method method = getClass().getMethod("removeList", ConnectorContext.class, List.class);
			ConnectorContext conContext = new ConnectorContext(this, JPAUtils.ModifyMode.DELETE_VIRTUAL, null);
			return (Boolean) persistingConnector.call(this, method, conContext, entityDataRecordList);
		} catch (InvocationTargetException e) {
			if(e.getTargetException() != null){
				if(e.getTargetException() instanceof ConnectorException){
					throw (ConnectorException) e.getTargetException();
				}
			}
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
		} catch (Exception e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());		
		}
	} 

	@Override
	public List<EntityItem> commitItems(List<EntityItem> entityItemList) throws ConnectorException {
		// Items are handled one call at a time, so each gets its own transaction and an error on
		// the third item leaves the first two written. Only inserted and upserted items are
		// returned; for example [INSERT a, UPDATE b, DELETE c] yields a one-element list holding
		// the persisted a.
		List<EntityItem> result = new ArrayList<EntityItem>();
		for (EntityItem item : entityItemList) {
			switch (item.getCommand()) {
			case INSERT:
			case UPSERT:				
				result.add(persist(item));
				break;
			case UPDATE:
				// A false from merge, as when mergeList counted fewer items than it received, is
				// logged and the loop moves on; exceptions still end the loop.
				if (!merge(item)) {
					LOGGER.warn("Failed to update: {}", item);
				}
				break;
			case DELETE:
				// removeItems reports true when at least one object was removed; a false result is
				// logged and processing continues.
				if (!remove(item)) {
					LOGGER.warn("Failed to remove: {}", item);
				}
				break;
			// Commands other than the four above are skipped with a warning.
			default:
				LOGGER.warn("Unsupported command for: {}", item);
				break;
			}
		}		
		return result;
	}

	@Override
	public Bucket setBucket(Bucket bucket, String searchStr) throws ConnectorException {
		// setBucket and the setters after it build an upsert: an existing row becomes an update
		// item against the stored copy, a new one is persisted. This context serves the existence
		// check and the lookup; the writes run in their own contexts.
		ConnectorContext connectorContext = new ConnectorContext(this, JPAUtils.ModifyMode.INSERT_OR_UPDATE, null);
		
		if(bucket != null){
			// exists and getObjectByIdentifier are two lookups on the same identifier; the second
			// supplies the stored object that fillUpdateItem pairs with the incoming bucket.
			if(JPAUtils.exists(connectorContext, bucket.getIdentifier(), Bucket.class)){
				Bucket dbBucket = JPAUtils.getObjectByIdentifier(connectorContext, bucket.getIdentifier(), Bucket.class);	
				List<Bucket> buckets = new ArrayList<Bucket>();
				buckets.add(dbBucket);
				EntityItem entityDataRecord = fillUpdateItem(bucket, buckets);
				// merge runs in its own transaction through mergeItems; its boolean result is
				// ignored here.
				merge(entityDataRecord);
			} else {
				persist(bucket);
			}
		}		
		// The caller's object is returned, not the stored or merged instance, and the persist
		// result is not used either.
		return bucket;
	}

	@Override
	public Cord setCord(Cord cord, String searchStr) throws ConnectorException, DataSourceException, NotImplementedException {
		ConnectorContext connectorContext = new ConnectorContext(this, JPAUtils.ModifyMode.INSERT_OR_UPDATE, null);
		
		if(cord != null){
			if(JPAUtils.exists(connectorContext, cord.getIdentifier(), Cord.class)){
				Cord dbCord = JPAUtils.getObjectByIdentifier(connectorContext, cord.getIdentifier(), Cord.class);
				List<Cord> cords = new ArrayList<Cord>();
				cords.add(dbCord);
				EntityItem entityDataRecord = fillUpdateItem(cord, cords);
				merge(entityDataRecord);
			} else {
				persist(cord);
			}
		}		
		return cord;
	}

	@Override
	public KeyValue setKeyValue(KeyValue keyValue, String searchStr) throws ConnectorException {
		// Key values also update their referenced key value, which may add a second item to
		// entityItems.
		ConnectorContext connectorContext = new ConnectorContext(this, JPAUtils.ModifyMode.INSERT_OR_UPDATE, null);
		List<EntityItem> entityItems = new ArrayList<EntityItem>();
		
		if(keyValue != null){
			if(JPAUtils.exists(connectorContext, keyValue.getIdentifier(), KeyValue.class)){				
				// get key value from db.				
				KeyValue dbKeyValue = JPAUtils.getObjectByIdentifier(connectorContext, keyValue.getIdentifier(), KeyValue.class);				
					
				//update key value in db.
				List<KeyValue> keyValues = new ArrayList<KeyValue>();
				keyValues.add(dbKeyValue);
				EntityItem entityDataRecord = fillUpdateItem(keyValue, keyValues);
				entityItems.add(entityDataRecord);
										
				// add the reference updates of the key value.
				entityItems.addAll(getKeyValueReferences(keyValue, dbKeyValue, connectorContext));	
				
				// Without a reference update the single item goes through merge; otherwise
				// mergeItems sends both items to mergeList, which merges them inside one
				// transaction, so the key value and its reference change together.
				if(entityItems.size() == 1){
					merge(entityDataRecord);
				} else {
					mergeItems(entityItems);	
				}
			} else {
				persist(keyValue);
			}
		}		
		return keyValue;
	}

	@Override
	public MediaAsset setMediaAsset(MediaAsset mediaAsset, String searchStr) throws ConnectorException {
		ConnectorContext connectorContext = new ConnectorContext(this, JPAUtils.ModifyMode.INSERT_OR_UPDATE, null);
		
		if(mediaAsset != null){
			if(JPAUtils.exists(connectorContext, mediaAsset.getIdentifier(), MediaAsset.class)){
				MediaAsset dbMediaAsset = JPAUtils.getObjectByIdentifier(connectorContext, mediaAsset.getIdentifier(), MediaAsset.class);
				List<MediaAsset> mediaAssets = new ArrayList<MediaAsset>();
				mediaAssets.add(dbMediaAsset);
				EntityItem entityDataRecord = fillUpdateItem(mediaAsset, mediaAssets);
				// Media assets bypass mergeItems and use the private mergeMediaAsset(MediaAsset,
				// EntityItem, ConnectorContext), which applies the patch in a transaction on this
				// context's entity manager.
				mergeMediaAsset(dbMediaAsset, entityDataRecord, connectorContext);
			} else {
				persist(mediaAsset);
			}
		}
		return mediaAsset;
	}
	
	// This overload, taking entity, item and context, differs from mergeMediaAsset(entity,
	// context, item) used by mergeOneObject: it applies the patch as it is, with no replacement of
	// texts or mediaObjects, and sets references without a parent bucket.
	private void mergeMediaAsset(MediaAsset mediaAsset, EntityItem entityDataRecord, ConnectorContext connectorContext) throws ConnectorException {
		EntityManager entityManager = connectorContext.getEntityManager();
		EntityTransaction tr = entityManager.getTransaction();
		Map<String, EntityData> cache = new HashMap<String, EntityData>();
		
		try {
			// The transaction belongs to this context's entity manager; the commit is where
			// constraint violations surface as RollbackException.
			tr.begin();
				
			//Update the attribute values of the object.
			JPAUtils.setValues4EntityData(mediaAsset, entityDataRecord.getPatch());

			//Save the references of the object.
		    ReferencesUtils.setReferences(connectorContext, mediaAsset, null, null);
		    		    
			mediaAsset = entityManager.merge(mediaAsset);
			
			tr.commit();
		} catch (RollbackException rbe) {
			// Constraint violations behind the rollback are logged one by one before the error is
			// raised.
			if (rbe.getCause() instanceof ConstraintViolationException) {
				ConstraintViolationException cve = (ConstraintViolationException) rbe.getCause();

				Iterator<ConstraintViolation<?>> cveIterator = cve.getConstraintViolations().iterator();

				while (cveIterator.hasNext()) {
					ConstraintViolation<? extends Object> curViolationObj = cveIterator.next();
					LOGGER.error("mergeMediaAsset: violation: " + curViolationObj);
				}
			}
			// The rollback is reported with CANNOT_PERSIST_LIST and PlanningUtils as source, the
			// same code that persistList uses.
			int errorCode = ErrorCodes.CANNOT_PERSIST_LIST.getErrorCode();
			throw ExceptionUtils.newConnectorException(PlanningUtils.class, errorCode, rbe, rbe.getMessage());		
		} catch (ConnectorException e) {
			// A ConnectorException from the helpers rolls the open transaction back before it is
			// rethrown.
			if (tr != null && tr.isActive()) {
				tr.rollback();
			}
			throw e;
		} catch (PubServerException e) {
			// Other PubServerExceptions are logged with stack trace and wrapped as
			// ERROR_WHILE_MERGING naming this method.
			LOGGER.error(e.getMessage(), e);
			int errorCode = ErrorCodes.ERROR_WHILE_MERGING.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[] {"mergeMediaAsset", e.getMessage()});
		} finally {
			// clearEntityManager rolls back whatever is still open, clears and closes the entity
			// manager, so nothing after this method may use it.
			clearEntityManager(entityManager);
			cache.clear();
		}	
	}

	@Override
	public Price setPrice(Price price, String searchStr) throws ConnectorException {
		ConnectorContext connectorContext = new ConnectorContext(this, JPAUtils.ModifyMode.INSERT_OR_UPDATE, null);
		
		if(price != null){
			if(JPAUtils.exists(connectorContext, price.getIdentifier(), Price.class)){
				Price dbPrice = JPAUtils.getObjectByIdentifier(connectorContext, price.getIdentifier(), Price.class);
				List<Price> prices = new ArrayList<Price>();
				prices.add(dbPrice);
				EntityItem entityDataRecord = fillUpdateItem(price, prices);
				merge(entityDataRecord);
			} else {
				persist(price);
			}
		}		
		return price;
	}

	@Override
	public TableData setTableData(TableData table, String searchStr) throws ConnectorException, DataSourceException, NotImplementedException {
		ConnectorContext connectorContext = new ConnectorContext(this, JPAUtils.ModifyMode.INSERT_OR_UPDATE, null);
		
		if(table != null){
			if(JPAUtils.exists(connectorContext, table.getIdentifier(), TableData.class)){
				TableData dbItems = JPAUtils.getObjectByIdentifier(connectorContext, table.getIdentifier(), TableData.class);
				List<TableData> items = new ArrayList<TableData>();
				items.add(dbItems);
				EntityItem entityDataRecord = fillUpdateItem(table, items);
				merge(entityDataRecord);
			} else {
				persist(table);
			}
		}		
		return table;
	}

	@Override
	public TableDataCell setTableDataCell(TableDataCell tableDataCells, String searchStr)
			throws ConnectorException, DataSourceException, NotImplementedException {
		
		// Single cells cannot be set through this connector; callers get a NotImplementedException
		// rather than a ConnectorException.
		int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
		throw ExceptionUtils.newNotImplementedException(this, errorCode, "setTableDataCell");
	}

	@Override
	public TableDataRow setTableDataRow(TableDataRow tableDataRow, String searchStr)
			throws ConnectorException, DataSourceException, NotImplementedException {
		
		// Rows are rejected the same way, with NotImplementedException.
		int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
		throw ExceptionUtils.newNotImplementedException(this, errorCode, "setTableDataRow");
	}

	@Override
	public Text setText(Text text, String searchStr) throws ConnectorException {
		ConnectorContext connectorContext = new ConnectorContext(this, JPAUtils.ModifyMode.INSERT_OR_UPDATE, null);
		
		if(text != null){
			if(JPAUtils.exists(connectorContext, text.getIdentifier(), Text.class)){
				Text dbText = JPAUtils.getObjectByIdentifier(connectorContext, text.getIdentifier(), Text.class);
				List<Text> texts = new ArrayList<Text>();
				texts.add(dbText);
				EntityItem entityDataRecord = fillUpdateItem(text, texts);
				merge(entityDataRecord);
			} else {
				persist(text);	
			}
		}		
		return text;
	}
	
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public List<Context> getContextList() throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// No Context is needed; the overload runs the Context.findAll named query.
			return getContextList(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null));
		} catch (Exception e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
		}
	}
	
	public List<Context> getContextList(String instanceName) throws ConnectorException {
		final String previousInstanceName = this.instanceName;
		try {
			// The bean is stateless, so the previous name is restored afterwards for later calls
			// served by the same pooled instance; it is set before the context is built so that
			// context picks up the new name.
			this.instanceName = instanceName;
			return getContextList(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null));
		} catch (Exception e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
		} finally {
			this.instanceName = previousInstanceName;
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public String getNextIdentifier(Class<?> clazz) throws ConnectorException {
		// The class argument plays no part: each call returns a fresh random UUID string in the
		// 8-4-4-4-12 hex form, so identifiers do not depend on entity type or database state.
		return UUID.randomUUID().toString();
	}	
	
	
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public List<EntityData> getObjectList(Map<String, Object> params, String namedQueryName, Class<EntityData> clazz) throws ConnectorException {
		try {
			ConnectorContext connectorContext = new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null);
			// A null params map adds nothing to the context.
			if(params != null){
				connectorContext.putAll(params);
			}
			return getObjectList(connectorContext, namedQueryName, clazz);
		} catch (ConnectorException e) {
			throw e;
		} catch(Exception e){
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());	
		}
	}
	
	/** {@inheritDoc} */
	@Override
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public List<String> getOrigins() throws ConnectorException {
		try {
			// Origins are collected over seven entity types in the overload.
			return getOrigins(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null));
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());		
		}
	}
	
	@Override
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public ProposedEntities getProposedEntities(String origin) throws ConnectorException {
		try {
			return getProposedEntities(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null), origin);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());		
		} 
	}
	
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public void insert(EntityData entityData) throws ConnectorException {
		// An alias for the deprecated persist(EntityData), which wraps the object as an insert
		// item.
		persist(entityData);
	}

    // Public Methods
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<EntityItem> persistListFromSerializedFiles(List<String> serFiles) throws ConnectorException {
        // Import from serialized files is not supported; the NOT_IMPLEMENTED code is raised as a
        // ConnectorException with the method name as argument.
        int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        // Custom serialization of entities not yet implemented.
        throw ExceptionUtils.newConnectorException(this, errorCode, new String[]{"persistListFromSerializedFiles"});
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    public void setSessionID(String sessionId) {
        // Setting Session-ID not yet implemented.
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public void update(ConnectorPersistRemote.EntityDataRecord4Update entityDataRecord4Update) throws ConnectorException {
        // Delegates to the deprecated merge(EntityDataRecord4Update), which turns the record into
        // an update EntityItem.
        merge(entityDataRecord4Update);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public List<Object> callMethodByName(String methodName, Class<?>[] argTypes, Object[] argValues) throws ConnectorException {
        // Returns an empty list when the invoked method returns null or nothing, otherwise a
        // one-element list with the result.
        List<Object> returnlist = new ArrayList<>();
        // the first argument of the JPAUtils method is always this connector
        argTypes[0] = PublishingHubDBConnector.class;
        // The caller's arrays are changed in place: slot 0 becomes this connector and its type, so
        // {Object.class, String.class} turns into {PublishingHubDBConnector.class, String.class}.
        // Both arrays need at least one element.
        argValues[0] = this;
        try {
            Class<JPAUtils> cls = JPAUtils.class;
            // getDeclaredMethod searches JPAUtils itself, not its superclasses, and needs the
            // exact parameter types as they stand after the swap.
            Method meth = cls.getDeclaredMethod(methodName, argTypes);
            // The null target means the method must be static; reflection and invocation failures
            // alike end up as UNKNOWN ConnectorExceptions.
            Object retobj = meth.invoke(null, argValues);
            if (retobj != null) {
                returnlist.add(retobj);
            }
        } catch (Exception e) {
            int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[]{e.getMessage()});
        }
        return returnlist;
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public int executeNativeCall(String call) throws ConnectorException {
        try {
            // No modify mode and no Context; the native statement runs in its own transaction
            // inside executeNativeCallImpl, which reports failures as 0 instead of throwing.
            return executeNativeCallImpl(new ConnectorContext(this, null, null), call);
        } catch (Exception e) {
            int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[]{e.getMessage()});
        }
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Override
    public <T, J> List<T> executeNativeQuery(String call, Class<J> clazz) throws ConnectorException {
        try {
            // Rows come back as the provider returns them for the native query, cast to the
            // requested list type.
            return executeNativeQueryImpl(new ConnectorContext(this, null, null), call, clazz);
        } catch (Exception e) {
            int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[]{e.getMessage()});
        }
    }

    ConnectorConfig getClientConfiguration() {
        // Returns the instance data stored for the current instanceName, or whatever
        // getInstanceData yields when nothing was initialised for that name.
        return pluginLibrary.getInstanceData(instanceName);
    }

    // Methods of Bucket Query
    private List<Bucket> getRootBuckets(final ConnectorContext connectorContext,
            final Context context,
            final ConnectorEntity connectorEntity,
            final String searchStr) throws ConnectorException {

        // The private query helpers share one recipe: put country, language, connectorEntityID and
        // searchStr into the context, then run a named query with the context entries as
        // parameters. getCountry and getLanguage receive the caller's Context, which some callers
        // pass as null.
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        // searchStr is turned into a like pattern for the context's database type rather than
        // bound as the caller wrote it.
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));

        final List<Bucket> result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getRootBuckets", Bucket.class);

        return result;
    }

    private List<Bucket> getChildBuckets(final ConnectorContext connectorContext,
            final String parentBucketId,
            final Context context,
            final ConnectorEntity connectorEntity,
            final String parentBucketConnectorEntity,
            final String searchStr) throws ConnectorException {

        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        // parentBucketId is the parent's identifier; removeChildrenOfBucket also calls this with a
        // null Context and entity and an empty search string.
        connectorContext.put("parentBucketId", parentBucketId);

        final List<Bucket> result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getChildBucketsC1", Bucket.class);

        // Only parentBucketId is taken out again; country, language, connectorEntityID and
        // searchStr stay in the context, which matters when the same context serves further
        // queries, as in removeChildrenOfBucket.
        connectorContext.remove("parentBucketId");
        return result;
    }

    private List<Bucket> getCordedBuckets(ConnectorContext connectorContext, String bucketId, Context context, ConnectorRemote.Direction directed, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        LOGGER.debug("getCordedBuckets({}, {}, {}, connectorEntity: {}, search string: {})", new Object[]{bucketId, (context == null ? "null" : "context: " + context.getLanguage() + "-" + context.getCountry()),
            (directed == null ? "null" : directed.name()), JPAUtils.getConnectorEntityId(connectorEntity), DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType())});
        connectorContext.put("bucketId", bucketId);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        final List<Bucket> result = new ArrayList<>();
        List<Bucket> resultTemp = new ArrayList<>();
        List<Cord> resultTempCord = new ArrayList<>();
        // Replaced in each branch below; the initial empty array is not queried.
        String[] queryNames = new String[]{};
        // A switch on a null enum throws NullPointerException, so a missing direction is handled
        // before the switch and returns the empty list.
        if (directed == null) {
            LOGGER.warn("getCordedBuckets called with no direction. Empty list will be returned.");
            return result;
        }
        switch (directed) {
            // result is outgoing cord destinations of given bucket
            case OUTGOING:
                // OUTGOING: cords found by the D query contribute their destination bucket.
                queryNames = new String[]{"DB_Connector.getCordedBucketsD"};
                resultTempCord = JPAUtils.queryEntityData(connectorContext, queryNames, Cord.class);
                for (Cord curResultTemp: resultTempCord) {
                    resultTemp.add(curResultTemp.getDestinationBucket());
                }
                break;

            // result is incoming cord sources of given bucket
            case INCOMING:
                // INCOMING: cords found by the S query contribute their source bucket.
                queryNames = new String[]{"DB_Connector.getCordedBucketsS"};
                resultTempCord = JPAUtils.queryEntityData(connectorContext, queryNames, Cord.class);
                for (Cord curResultTemp: resultTempCord) {
                    resultTemp.add(curResultTemp.getSourceBucket());
                }
                break;

            // BOTH runs both queries with the same context parameters and collects destinations
            // first, then sources.
            case BOTH:
                queryNames = new String[]{"DB_Connector.getCordedBucketsD"};
                resultTempCord = JPAUtils.queryEntityData(connectorContext, queryNames, Cord.class);
                for (Cord curResultTemp: resultTempCord) {
                    resultTemp.add(curResultTemp.getDestinationBucket());
                }
                queryNames = new String[]{"DB_Connector.getCordedBucketsS"};
                resultTempCord = JPAUtils.queryEntityData(connectorContext, queryNames, Cord.class);
                for (Cord curResultTemp: resultTempCord) {
                    resultTemp.add(curResultTemp.getSourceBucket());
                }
                break;

            // Reached by a Direction constant other than the three above; the result is again
            // empty.
            default:
                LOGGER.warn("getCordedBuckets called with no direction. Empty list will be returned.");
                return result;
        }
        // Duplicates are dropped by identifier, keeping the first occurrence: BOTH on X with cords
        // X->Y, X->Z and Y->X gives [Y, Z, Y] and then [Y, Z]. The check scans the result list for
        // each candidate, so the cost grows with the square of the size.
        for (Bucket curResultTemp: resultTemp) {
            if (!isInBucketList(curResultTemp, result)) {
                result.add(curResultTemp);
            }
        }
        LOGGER.debug("getCordedBuckets, result size = " + result.size());

        return result;
    }

    private List<Bucket> getBuckets(ConnectorContext connectorContext, String searchStr, Context context, ConnectorEntity connectorEntity) throws NotImplementedException, DataSourceException, ConnectorException {
        // Plain list lookups bind no identifier; the named query filters by search pattern,
        // language, country and connector entity.
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        List<Bucket> bucketList = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getBuckets", Bucket.class);
        return bucketList;
    }

    private List<Bucket> getBucketsByIdentifier(ConnectorContext connectorContext, String identifier, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("identifier", identifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        // Identifier lookups bind the like pattern built from null instead of a caller string, so
        // searchStr is present in the context even without a search.
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(null, connectorContext.getDatabaseType()));

        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getBucketsByIdentifier", Bucket.class);
    }

    private List<Bucket> getBucketsByGroupIdentifier(ConnectorContext connectorContext, String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("groupIdentifier", groupIdentifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        // A null group identifier selects the CheckNULL named query; the null value is still put
        // into the context above.
        if (groupIdentifier == null) {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getBucketsByGroupIdentifierCheckNULL", Bucket.class);
        } else {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getBucketsByGroupIdentifier", Bucket.class);
        }
    }

    // Methods of Cord Query
    private List<Cord> getCordsOfBuckets(ConnectorContext connectorContext, String bucketId, ConnectorEntity connectorEntity, Context context, ConnectorRemote.Direction directed, String searchStr) throws ConnectorException {
        connectorContext.put("bucketId", bucketId);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        // The default is both directions; it stays that way when directed is null or a constant
        // not handled by the switch.
        String[] queryNames = new String[]{"DB_Connector.getCordsOfBucketsS", "DB_Connector.getCordsOfBucketsD"};
        if (directed != null) {
            switch (directed) {
                case OUTGOING:
                    queryNames = new String[]{"DB_Connector.getCordsOfBucketsD"};
                    break;
                case INCOMING:
                    queryNames = new String[]{"DB_Connector.getCordsOfBucketsS"};
                    break;
                case BOTH:
                    queryNames = new String[]{"DB_Connector.getCordsOfBucketsS", "DB_Connector.getCordsOfBucketsD"};
                    break;
                default:
                    break;
            }
        }
        // With two query names both are handed to JPAUtils.queryEntityData together; unlike
        // getCordedBuckets, no duplicate removal happens here.
        List<Cord> cords = JPAUtils.queryEntityData(connectorContext, queryNames, Cord.class);

        return cords;
    }

    private List<Cord> getCords(ConnectorContext connectorContext,
            final String searchStr,
            final Context context,
            final ConnectorEntity connectorEntity) throws ConnectorException {

        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        final List<Cord> result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getCords", Cord.class);

        return result;

    }

    private List<Cord> getCordsByIdentifier(ConnectorContext connectorContext, final String identifier,
            final Context context,
            final ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("identifier", identifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(null, connectorContext.getDatabaseType()));

        final List<Cord> result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getCordsByIdentifier", Cord.class);

        return result;
    }

    // Methods of Text Query
    private List<Text> getTextsOfBucket(ConnectorContext connectorContext, String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("bucketId", bucketId);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        List<Text> textList = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTextsOfBucket", Text.class);
        return textList;
    }

    private List<Text> getTexts(ConnectorContext connectorContext, String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTexts", Text.class);
    }

    private List<Text> getTextsByIdentifier(ConnectorContext connectorContext, String identifier, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("identifier", identifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(null, connectorContext.getDatabaseType()));

        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTextsByIdentifier", Text.class);
    }

    private List<Text> getTextsByGroupIdentifier(ConnectorContext connectorContext, String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("groupIdentifier", groupIdentifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        if (groupIdentifier == null) {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTextsByGroupIdentifierCheckNULL", Text.class);
        } else {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTextsByGroupIdentifier", Text.class);
        }
    }

    // Methods of KeyValue Query
    private List<KeyValue> getKeyValuesOfBucket(ConnectorContext connectorContext, String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("bucketId", bucketId);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        List<KeyValue> keyValues = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getKeyValuesOfBucket", KeyValue.class);

        return keyValues;
    }

    private List<KeyValue> getKeyValuesByIdentifier(ConnectorContext connectorContext, String identifier, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("identifier", identifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(null, connectorContext.getDatabaseType()));

        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getKeyValuesByIdentifier", KeyValue.class);
    }

    private List<KeyValue> getKeyValuesByGroupIdentifier(ConnectorContext connectorContext, String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("groupIdentifier", groupIdentifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        if (groupIdentifier == null) {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getKeyValuesByGroupIdentifierCheckNULL", KeyValue.class);
        } else {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getKeyValuesByGroupIdentifier", KeyValue.class);
        }
    }

    // Methods of MediaAsset Query
    private List<MediaAsset> getMediaAssetsOfBucket(ConnectorContext connectorContext, String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("bucketId", bucketId);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getMediaAssetsOfBucket", MediaAsset.class);
    }

    private List<KeyValue> getKeyValues(ConnectorContext connectorContext,
            final String searchStr,
            final Context context,
            final ConnectorEntity connectorEntity) throws ConnectorException {

        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        final List<KeyValue> result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getKeyValues", KeyValue.class);

        return result;
    }

    private List<MediaAsset> getMediaAssetsByIdentifier(ConnectorContext connectorContext, String identifier, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("identifier", identifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(null, connectorContext.getDatabaseType()));

        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getMediaAssetsByIdentifier", MediaAsset.class);
    }

    private List<MediaAsset> getMediaAssetsByGroupIdentifier(ConnectorContext connectorContext, String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("groupIdentifier", groupIdentifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));

        if (groupIdentifier == null) {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getMediaAssetsByGroupIdentifierCheckNULL", MediaAsset.class);
        } else {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getMediaAssetsByGroupIdentifier", MediaAsset.class);
        }
    }

	

    private List<MediaAsset> getMediaAssets(ConnectorContext connectorContext, String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        // The explicit type arguments fix both generic parameters of queryEntityData to
        // MediaAsset; the plain calls above rely on inference.
        return JPAUtils.<MediaAsset, MediaAsset>queryEntityData(connectorContext, "DB_Connector.getMediaAssets", MediaAsset.class);
    }

    private List<Price> getPricesOfBucket(ConnectorContext connectorContext, String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("bucketId", bucketId);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        return JPAUtils.<Price, Price>queryEntityData(connectorContext, "DB_Connector.getPricesOfBucket", Price.class);
    }

    private List<Price> getPricesByIdentifier(ConnectorContext connectorContext, String identifier, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("identifier", identifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(null, connectorContext.getDatabaseType()));
        return JPAUtils.<Price, Price>queryEntityData(connectorContext, "DB_Connector.getPricesByIdentifier", Price.class);
    }

    private List<Price> getPricesByGroupIdentifier(ConnectorContext connectorContext, String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("groupIdentifier", groupIdentifier);
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        if (groupIdentifier == null) {
            return JPAUtils.<Price, Price>queryEntityData(connectorContext, "DB_Connector.getPricesByGroupIdentifierCheckNULL", Price.class);
        }
        return JPAUtils.<Price, Price>queryEntityData(connectorContext, "DB_Connector.getPricesByGroupIdentifier", Price.class);
    }
    
    private List<Price> getPrices(ConnectorContext connectorContext, String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        return JPAUtils.<Price, Price>queryEntityData(connectorContext, "DB_Connector.getPrices", Price.class);
    }
    
    private List<ConnectorEntity> getConnectorEntities(ConnectorContext connectorContext) {
        EntityManager entityManager = connectorContext.getEntityManager();
        LOGGER.trace("getConnectorEntities {}", entityManager);
        List<ConnectorEntity> res = new ArrayList<>();
        // UNION already drops ids shared by several of the eight tables, and the outer DISTINCT
        // and ORDER BY return them in ascending order. Table and column names are physical names,
        // so a renamed mapped column breaks this query without a compile error.
        Query q = entityManager.createNativeQuery("SELECT DISTINCT ENTITY_ID FROM ( "
                		+ "SELECT DISTINCT ENTITY_BUCKET_ID AS ENTITY_ID FROM CON_BUCKET"
                		+ " UNION "
                		+ " SELECT DISTINCT ENTITY_CORD_ID FROM CON_CORD"
                		+ " UNION "
                		+ " SELECT DISTINCT ENTITY_KEY_VALUE_ID FROM CON_KEY_VALUE"
                		+ " UNION "
                		+ " SELECT DISTINCT ENTITY_MEDIA_ASSET_ID FROM CON_MEDIA_ASSET"
                		+ " UNION "
                		+ " SELECT DISTINCT OBJ_ENTITY_ID FROM CON_TABLE_DATA_CELL"
                		+ " UNION "
                		+ " SELECT DISTINCT ENTITY_PRICE_ID FROM CON_PRICE"
                		+ " UNION "
                		+ " SELECT DISTINCT ENTITY_TABLE_ID FROM CON_TABLE_DATA"
                		+ " UNION "
                		+ " SELECT DISTINCT ENTITY_TEXT_ID FROM CON_TEXT) TT  ORDER BY TT.ENTITY_ID");
        // The single selected column is read as String; each id becomes a ConnectorEntity whose
        // identifier and label are both that id.
        List<String> entList = q.getResultList();
        for (String s : entList) {
            ConnectorEntity c = new ConnectorEntity();
            c.setIdentifier(s);
            c.setLabel(s);
            res.add(c);
        }
        return res;
    }
    
    // Public because mergeItems looks it up with getMethod and runs it through
    // persistingConnector.call. Returns true when the number of merged items equals the list size;
    // a null list returns false without opening a transaction.
    public boolean mergeList(ConnectorContext connectorContext, final List<EntityItem> entityItems) throws ConnectorException {
        String procName = "mergeList: ";
        EntityManager entityManager = connectorContext.getEntityManager();
        boolean result = false;
        int count = 0;
        if (entityItems != null) {
            EntityTransaction tr = entityManager.getTransaction();
            Map<String, EntityData> cache = new HashMap<>();
            try {
                // One transaction covers the whole list, so a failure on one item rolls back the
                // items merged before it.
                tr.begin();
                LOGGER.debug("mergeList -> " + (entityItems != null ? entityItems.size() + "" : "null"));
                int sourceIndex = 1;
                for (EntityItem item : entityItems) {
                    LOGGER.debug("mergeList -> process object #" + sourceIndex + ".");
                    boolean tmp = mergeOneObject(connectorContext, item, cache);
                    LOGGER.debug("mergeList -> processed object #" + sourceIndex + ".");
                    // mergeOneObject returns false for a null item and otherwise either returns
                    // true or throws, so the count falls short only when nulls are in the list;
                    // three items with one null give count 2 and a false result, although the
                    // other two are committed.
                    count += tmp?1:0;
                    sourceIndex++;
                }
                tr.commit();
                LOGGER.debug("mergeList -> committed " + count + " objects. To be updated: " + entityItems.size());
                // Reload committed media assets from the database
                for (EntityItem item : entityItems) {
                    // The refresh runs after commit so a merged asset's state, including texts and
                    // media objects replaced in mergeMediaAsset, is reloaded from the database.
                    if (item.getEntityClass().equals(MediaAsset.class)) {
                        Object entityData = JPAUtils.getObjectByIdentifier(connectorContext, item.getIdentifier(), item.getEntityClass());
                        entityManager.refresh(entityData);
                    }
                }
                result = (count == entityItems.size());
            } catch (RollbackException rbe) {
                // Log the constraint violations behind the rollback
                if (rbe.getCause() instanceof ConstraintViolationException) {
                    @SuppressWarnings("unchecked")
                    ConstraintViolationException cve = (ConstraintViolationException) rbe.getCause();
                    for (Iterator<ConstraintViolation<?>> cveIterator = cve.getConstraintViolations().iterator(); cveIterator.hasNext();) {
                        ConstraintViolation<? extends Object> curViolationObj = cveIterator.next();
                        LOGGER.error(procName + "violation: " + curViolationObj);
                    }
                }
                // The rollback is reported as CANNOT_MERGE_LIST with PlanningUtils as source.
                int errorCode = ErrorCodes.CANNOT_MERGE_LIST.getErrorCode();
                throw ExceptionUtils.newConnectorException(PlanningUtils.class, errorCode, rbe, new String[]{rbe.getMessage()});
            } catch (ConnectorException ae) {
                // ConnectorExceptions roll back the open transaction before they propagate; other
                // runtime errors reach finally, where clearEntityManager rolls back as well.
                if (tr != null && tr.isActive()) {
                    tr.rollback();
                }
                throw ae;
            } finally {
                // The entity manager is closed here whenever a transaction was opened, so the
                // context cannot be used for further database work afterwards.
                clearEntityManager(entityManager);
                cache.clear();
            }
        }
        return result;
    }
    
    // Loads the stored object by the item's identifier and entity class and applies the item's
    // patch through the merge routine for its type. Returns false for a null item, true after a
    // successful merge, and throws when nothing is stored under the identifier.
    private boolean mergeOneObject(ConnectorContext connectorContext, EntityItem entityItem, Map<String, EntityData> cache) throws ConnectorException {
        String procName = this.getClass().getSimpleName() + ".mergeOneObject: ";
        boolean result = false;
        if (entityItem == null) {
            return result;
        }
        try {
            Object entityData = JPAUtils.getObjectByIdentifier(connectorContext, entityItem.getIdentifier(), entityItem.getEntityClass());
            if (entityData == null) {
                // A missing row is an error, not an insert: MERGE_INTO_TABLE_NO_RECORD names the
                // entity class and identifier.
                int errorCode = ErrorCodes.MERGE_INTO_TABLE_NO_RECORD.getErrorCode();
                throw ExceptionUtils.newConnectorException(this, errorCode, new String[]{procName, entityItem.getDataClass().getEntityClass().getSimpleName(), entityItem.getIdentifier()});
            } else {
                // The instanceof chain picks the merge routine; list-valued patch keys are handled
                // inside the routines before the plain values are applied.
                if (entityData instanceof Bucket) {
                    mergeBucket((Bucket) entityData, connectorContext, entityItem);
                } else if (entityData instanceof Cord) {
                    mergeCord((Cord) entityData, connectorContext, entityItem);
                } else if (entityData instanceof KeyValue) {
                    mergeKeyValue((KeyValue) entityData, connectorContext, entityItem);
                } else if (entityData instanceof MediaAsset) {
                    mergeMediaAsset((MediaAsset) entityData, connectorContext, entityItem);
                } else if (entityData instanceof MediaObject) {
                    mergeMediaObject((MediaObject) entityData, connectorContext, entityItem);
                } else if (entityData instanceof Planning) {
                    mergePlanning((Planning) entityData, connectorContext, entityItem);
                } else if (entityData instanceof Price) {
                    mergePrice((Price) entityData, connectorContext, entityItem);
                } else if (entityData instanceof TableData) {
                    mergeTableData((TableData) entityData, connectorContext, entityItem);
                } else if (entityData instanceof TableDataCell) {
                    mergeTableDataCell((TableDataCell) entityData, connectorContext, entityItem);
                } else if (entityData instanceof TableDataRow) {
                    mergeTableDataRow((TableDataRow) entityData, connectorContext, entityItem);
                } else if (entityData instanceof Text) {
                    mergeText((Text) entityData, connectorContext, entityItem);
                }
            }
            
        } catch (ConnectorException ae) {
            throw ae;
        } catch (Exception e) {
            // Anything else, such as a PubServerException from the merge routines or a provider
            // runtime error, becomes ERROR_WHILE_MERGING with this method's name.
            int errorCode = ErrorCodes.ERROR_WHILE_MERGING.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[]{procName, e.getMessage()});
        }
        result = true;
        return result;
    }
    
    // Replaces planning children per list key found in the patch: a key that is present, even with
    // a null value, removes the current children of that kind and resets the list before the patch
    // is applied.
    private void mergePlanning(Planning planning, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        Map<String, Object> values = entityItem.getPatch();
        if (values.containsKey(Planning.properties.listPlanning.toString())) {
            // Old sub plannings are handed to PlanningUtils.removePlanningWithoutParent before the
            // list is emptied.
            PlanningUtils.removePlanningWithoutParent(connectorContext, planning);
            planning.setListPlanning(new ArrayList<Planning>());
        }
        if (values.containsKey(Planning.properties.bucketList.toString())) {
            // Reference rows for buckets, texts, cords, key values, prices and media assets go
            // through removeEntityData, and so through removeOneObject with this context's delete
            // mode.
            removeEntityData(planning.getBucketList(), connectorContext);
            planning.setBucketList(new ArrayList<>());
        }
        if (values.containsKey(Planning.properties.textList.toString())) {
            removeEntityData(planning.getTextList(), connectorContext);
            planning.setTextList(new ArrayList<>());
        }
        if (values.containsKey(Planning.properties.cordList.toString())) {
            removeEntityData(planning.getCordList(), connectorContext);
            planning.setCordList(new ArrayList<>());
        }
        if (values.containsKey(Planning.properties.keyValueList.toString())) {
            removeEntityData(planning.getKeyValueList(), connectorContext);
            planning.setKeyValueList(new ArrayList<>());
        }
        if (values.containsKey(Planning.properties.priceList.toString())) {
            removeEntityData(planning.getPriceList(), connectorContext);
            planning.setPriceList(new ArrayList<>());
        }
        if (values.containsKey(Planning.properties.mediaAssetList.toString())) {
            removeEntityData(planning.getMediaAssetList(), connectorContext);
            planning.setMediaAssetList(new ArrayList<>());
        }
        // New sub plannings from the patch are persisted one by one; they get their parent through
        // getParentPlanning, from the attached object or from parentPlanningId.
        if (values.containsKey(Planning.properties.listPlanning.toString())) {
            List<Planning> list = (List<Planning>) values.get(Planning.properties.listPlanning.toString());
            for (Planning subPlanning : list) {
                persistPlanning(subPlanning, connectorContext);

            }
            // The raw list is dropped from values so the following setValues4EntityData does not
            // assign it to the planning.
            values.remove(Planning.properties.listPlanning.toString());
        }
        // The remaining keys, including the new reference lists, are applied; references are then
        // set against the planning's parent, and the result is merged and cached.
        JPAUtils.setValues4EntityData(planning, values);
        ReferencesUtils.setReferences(connectorContext, planning, planning.getParentPlanning(), null);
        mergeEntityDataAndPut2Cache(planning, connectorContext);
    }
    
    private void mergeText(Text text, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        JPAUtils.setValues4EntityData(text, entityItem.getPatch());
        // bucketId from the patch is compared with the text's bucketId after the patch was
        // applied; when they differ and the text holds a bucket, that bucket is replaced by the
        // one stored under the new id. A text in B1 with bucketId B2 in the patch ends up
        // referencing the stored B2.
        String parentBucketId = (String) entityItem.getPatch().get("bucketId");
        if (text.getBucket() != null && parentBucketId != null && !parentBucketId.equals(text.getBucketId())) {
            Bucket parentBucket = JPAUtils.getObjectByIdentifier(connectorContext, parentBucketId, Bucket.class);
            text.setBucket(parentBucket);
        }
        // References are set with the attached bucket, or with the bucket looked up by the text's
        // bucketId.
        ReferencesUtils.setReferences(connectorContext, text, getBucket(text, connectorContext), null);
        mergeEntityDataAndPut2Cache(text, connectorContext);
    }
    
    // Prefers the attached bucket and falls back to a lookup by bucketId, which can yield null.
    private Bucket getBucket(Text text, ConnectorContext connectorContext) {
        return (text.getBucket() != null) ? text.getBucket() : JPAUtils.getObjectByIdentifier(connectorContext, text.getBucketId(), Bucket.class);
    }
    
    // Rows take their owning table data, attached or looked up by tableDataId, as reference
    // parent.
    private void mergeTableDataRow(TableDataRow tableRow, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        JPAUtils.setValues4EntityData(tableRow, entityItem.getPatch());
        ReferencesUtils.setReferences(connectorContext, tableRow, getTableData(tableRow, connectorContext), null);
        mergeEntityDataAndPut2Cache(tableRow, connectorContext);
    }
    
    private TableData getTableData(TableDataRow tableRow, ConnectorContext connectorContext) {
        return (tableRow.getTableData() != null) ? tableRow.getTableData() : JPAUtils.getObjectByIdentifier(connectorContext, tableRow.getTableDataId(), TableData.class);
    }
    
    // Cells resolve their table data the same way as rows.
    private void mergeTableDataCell(TableDataCell tableCell, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        JPAUtils.setValues4EntityData(tableCell, entityItem.getPatch());
        ReferencesUtils.setReferences(connectorContext, tableCell, getTableData(tableCell, connectorContext), null);
        mergeEntityDataAndPut2Cache(tableCell, connectorContext);
    }
    
    private TableData getTableData(TableDataCell tableCell, ConnectorContext connectorContext) {
        return (tableCell.getTableData() != null) ? tableCell.getTableData() : JPAUtils.getObjectByIdentifier(connectorContext, tableCell.getTableDataId(), TableData.class);
    }

    private void mergeTableData(TableData tableData, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        Map<String, Object> values = entityItem.getPatch();
        EntityManager em = connectorContext.getEntityManager();
        // When the patch carries tableDataRows, the existing rows and their cells are removed
        // through the entity manager and replaced by the new rows; without the key the current
        // rows stay untouched.
        if (values.containsKey("tableDataRows")) {
            List<TableDataRow> tableDataRows = tableData.getTableDataRows();
            if (tableDataRows != null && !tableDataRows.isEmpty()) {
                LOGGER.trace("tableDataRows objects {}", connectorContext.getEntityManager());
                for (TableDataRow tdr : tableDataRows) {
                    List<TableDataCell> tdcs = tdr.getTableDataCells();
                    if (tdcs != null) {
                        for (TableDataCell tdc : tdcs) {
                            // Cells are removed first, then the row they belong to.
                            em.remove(tdc);
                        }
                        tdcs.clear();
                    }
                    tdr.getTableDataCells().clear();
                    em.remove(tdr);
                }
                tableDataRows.clear();
            }
            // A fresh list replaces the old collection object before the new rows are added.
            tableData.setTableDataRows(new ArrayList<TableDataRow>());
            tableData.getTableDataRows().clear();
            List<TableDataRow> newTableDataRows = (List<TableDataRow>) values.get("tableDataRows");
            if (newTableDataRows != null) {
                for (TableDataRow tdr : newTableDataRows) {
                    // Each new row is pointed at this table data before merge, and the managed
                    // copy that merge returns is what goes into the list.
                    tdr.setTableData(tableData);
                    TableDataRow newTdr = connectorContext.getEntityManager().merge(tdr);
                    tableData.getTableDataRows().add(newTdr);
                }
            }
            // tableDataRows is taken out of values once the rows have been replaced.
            values.remove("tableDataRows");
        }
        JPAUtils.setValues4EntityData(tableData, entityItem.getPatch());
        // References are set before the bucket change check below, the reverse of the order in
        // mergeText.
        ReferencesUtils.setReferences(connectorContext, tableData, getBucket(tableData, connectorContext), null);
        String parentBucketId = (String) entityItem.getPatch().get("bucketId");
        // Same bucket move rule as in mergeText: a differing bucketId in the patch swaps the
        // attached bucket for the stored one.
        if (tableData.getBucket() != null && parentBucketId != null && !parentBucketId.equals(tableData.getBucketId())) {
            Bucket parentBucket = JPAUtils.getObjectByIdentifier(connectorContext, parentBucketId, Bucket.class);
            tableData.setBucket(parentBucket);
        }
        mergeEntityDataAndPut2Cache(tableData, connectorContext);
    }
    
    private Bucket getBucket(TableData tableData, ConnectorContext connectorContext) {
        return (tableData.getBucket() != null) ? tableData.getBucket() : JPAUtils.getObjectByIdentifier(connectorContext, tableData.getBucketId(), Bucket.class);
    }
    
    private void mergePrice(Price price, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        JPAUtils.setValues4EntityData(price, entityItem.getPatch());
        ReferencesUtils.setReferences(connectorContext, price, getBucket(price, connectorContext), null);
        String parentBucketId = (String) entityItem.getPatch().get("bucketId");
        if (price.getBucket() != null && parentBucketId != null && !parentBucketId.equals(price.getBucketId())) {
            Bucket parentBucket = JPAUtils.getObjectByIdentifier(connectorContext, parentBucketId, Bucket.class);
            price.setBucket(parentBucket);
        }
        mergeEntityDataAndPut2Cache(price, connectorContext);
    }
    
    private Bucket getBucket(Price price, ConnectorContext connectorContext) {
        return (price.getBucket() != null) ? price.getBucket() : JPAUtils.getObjectByIdentifier(connectorContext, price.getBucketId(), Bucket.class);
    }
    
    // Media objects take their media asset as reference parent; no other lookups are made.
    private void mergeMediaObject(MediaObject mediaObject, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        JPAUtils.setValues4EntityData(mediaObject, entityItem.getPatch());
        ReferencesUtils.setReferences(connectorContext, mediaObject, mediaObject.getMediaAsset(), null);
        mergeEntityDataAndPut2Cache(mediaObject, connectorContext);
    }
    // Used by mergeOneObject: texts and mediaObjects in the patch replace the asset's current
    // ones, the old ones being removed through the entity manager before the plain values are
    // applied.
    private void mergeMediaAsset(MediaAsset mediaAsset, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        Map<String, Object> values = entityItem.getPatch();
        EntityManager em = connectorContext.getEntityManager();        
        
        if (values.containsKey("texts")) {
            List<Text> texts = mediaAsset.getTexts();
            if (texts != null && !texts.isEmpty()) {
                LOGGER.trace("mergeMediaAsset texts {}", connectorContext.getEntityManager());
                for (Text t : texts) {
                    // Old texts are removed before the new ones are added to the same collection.
                    em.remove(t);
                }
                mediaAsset.getTexts().clear();
            }
            List< Text> newTexts = (List<Text>) values.get("texts");
            if (newTexts != null) {
                if (mediaAsset.getTexts() == null) {
                    mediaAsset.setTexts(new ArrayList<Text>());
                }
                // The new texts are added to the collection; no separate persist call is made for
                // them.
                mediaAsset.getTexts().addAll(newTexts);
            }
            values.remove("texts");
        }

       // Media objects follow the same replace pattern as the texts above.
       if (values.containsKey("mediaObjects")) {
            List<MediaObject> mediaObjects = mediaAsset.getMediaObjects();
            if (mediaObjects != null && !mediaObjects.isEmpty()) {
                LOGGER.trace("mergeMediaAsset objects {}", connectorContext.getEntityManager());
                for (MediaObject t : mediaObjects) {
                    em.remove(t);
                }
                mediaAsset.getMediaObjects().clear();
            }
            List<MediaObject> newMediaObjects = (List<MediaObject>) values.get("mediaObjects");
            if (newMediaObjects != null) {
                if (mediaAsset.getMediaObjects() == null) {
                    mediaAsset.setMediaObjects(new ArrayList<MediaObject>());
                }
                mediaAsset.getMediaObjects().addAll(newMediaObjects);
            }
            values.remove("mediaObjects");
        }
        JPAUtils.setValues4EntityData(mediaAsset, entityItem.getPatch());
        ReferencesUtils.setReferences(connectorContext, mediaAsset, getBucket(mediaAsset, connectorContext), null);
        String parentBucketId = (String) entityItem.getPatch().get("bucketId");
        if (mediaAsset.getBucket() != null && parentBucketId != null && !parentBucketId.equals(mediaAsset.getBucketId())) {
            Bucket parentBucket = JPAUtils.getObjectByIdentifier(connectorContext, parentBucketId, Bucket.class);
            mediaAsset.setBucket(parentBucket);
        }
        mergeEntityDataAndPut2Cache(mediaAsset, connectorContext);
    }
        
    private Bucket getBucket(MediaAsset mediaAsset, ConnectorContext connectorContext) {
        return (mediaAsset.getBucket() != null) ? mediaAsset.getBucket() : JPAUtils.getObjectByIdentifier(connectorContext, mediaAsset.getBucketId(), Bucket.class);
    }

    // Public because persistItems finds it with getMethod(persistList, ConnectorContext, List).
    // Returns the processed items in persist order, which can include items added by
    // traverseDataList; a null or empty list returns an empty result without touching the entity
    // manager.
    public List<EntityItem> persistList(ConnectorContext connectorContext, final List<EntityItem> entityItemList) throws ConnectorException {
        final String procName = "persistList: ";
        final EntityManager entityManager = connectorContext.getEntityManager();

        final List<EntityItem> res = new ArrayList<EntityItem>();
        if ((entityItemList != null) && !entityItemList.isEmpty()) {
            // traverseDataList may append detached buckets, cords and referenced key values to
            // entityItemList, so the caller's list grows and the sort below covers the additions.
            traverseDataList(entityItemList);
            try {
                // A missing entity manager is reported as NO_JPA_MANAGER before a transaction
                // starts.
                if (entityManager == null) {
                    int errorCode = ErrorCodes.NO_JPA_MANAGER.getErrorCode();
                    throw ExceptionUtils.newConnectorException(this, errorCode);
                }
                final EntityTransaction tr = entityManager.getTransaction();
                try {
                    // One transaction covers the whole batch; persistOneObject rolls it back
                    // itself when an item fails.
                    tr.begin();
                    int i = 1;
                    // sort entityItemList
                    Collections.sort(entityItemList, new EntityDataPersistListComparator());
                    LOGGER.debug(procName + "size: " + (entityItemList != null ? entityItemList.size() : "0"));

                    for (final EntityItem entityItem : entityItemList) {
                        final EntityData item = entityItem.getValue();

                        LOGGER.debug(procName + "at " + item.toString());

                        logPersistProgress(entityItemList, i);
                        // A Context item must carry a non-empty identifier; a null or empty one
                        // raises NULL_ARGUMENT and ends the batch.
                        if ((item instanceof Context) && ((item.getIdentifier() == null) || item.getIdentifier().isEmpty())) {
                            int errorCode = ErrorCodes.NULL_ARGUMENT.getErrorCode();
                            throw ExceptionUtils.newNullArgumentException(this, errorCode,
                                new String[] {"persistList", "Context Identifier"
                                });
                        }
                        // persistOneObject returns the object it received; setValue keeps the item
                        // pointing at it, and the item is collected in persist order.
                        final EntityData ed = persistOneObject(connectorContext, item);
                        entityItem.setValue(ed);
                        res.add(entityItem);
                        i++;
                    }
                    // The commit follows the last item; constraint violations surface here as
                    // RollbackException.
                    tr.commit();
                    LOGGER.debug("persistList -> committed {} objects.", res.size());
                }
                finally {
                    clearEntityManager(entityManager);
                    // The context cache is cleared along with the entity manager, so objects
                    // cached for this batch are not reused by a later one.
                    connectorContext.getCache().clear();
                }
            }
            catch (RollbackException rbe) {
                if ((rbe.getCause() instanceof ConstraintViolationException)) {
                    final ConstraintViolationException cve = (ConstraintViolationException) rbe.getCause();
                    final Iterator<ConstraintViolation<?>> cveIterator = cve.getConstraintViolations().iterator();
                    while (cveIterator.hasNext()) {
                        final ConstraintViolation<? extends Object> curViolationObj = cveIterator.next();
                        LOGGER.error(procName + "violation: " + curViolationObj);
                    }
                }
                // A failed commit is reported as CANNOT_PERSIST_LIST, the same code used for
                // unexpected exceptions below.
                int errorCode = ErrorCodes.CANNOT_PERSIST_LIST.getErrorCode();
                throw ExceptionUtils.newConnectorException(this, errorCode, rbe, rbe.getMessage());
            }
            catch (ConnectorException e) {
                throw e;
            }
            catch (Exception e) {
                int errorCode = ErrorCodes.CANNOT_PERSIST_LIST.getErrorCode();
                throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
            }
        }

        return res;
    }

    private void logPersistProgress(final List<EntityItem> entityItemList, int i) {
        // Logs progress at debug every 250 items, e.g. at the 250th and 500th item of a 600-item
        // batch.
        if ((i % 250) == 0) {
            LOGGER.debug("persistList -> processed {} of {} objects.", i, entityItemList.size());
        }
    }

    // Persists one object by type unless the context cache already holds its key, and returns the
    // same object. A failure rolls back the transaction of the context's entity manager, which is
    // the batch transaction begun in persistList.
    @SuppressWarnings("unchecked")
    private <T extends EntityData> T persistOneObject(ConnectorContext connectorContext, final T entityData) throws ConnectorException {
        final String procName = "persistOneObject: ";
        boolean doRollback = false;
        final EntityManager em4transaction = connectorContext.getEntityManager();
        final Map<String, PersistentData> cache = connectorContext.getCache();
        if (em4transaction != null) {
            try {
                if (entityData != null) {
                    // A missing Context is replaced with an empty one before persisting.
                    if (entityData.getContext() == null) {
                        entityData.setContext(new Context());
                    }
                    // An object already persisted or resolved earlier in the batch is skipped; the
                    // key is class name plus identifier.
                    if (!cache.containsKey(getKey4Cache(entityData))) {
                        LOGGER.debug(procName + "start to persist " + entityData.getClass().getName() + " (identifier = " + entityData.getIdentifier() + ")");

                        // The instanceof order picks the routine; a type not listed fails with
                        // CANNOT_PERSIST_ENTITY_CLASS.
                        if (entityData instanceof Bucket) {
                            persistBucket((Bucket) entityData, connectorContext);
                        }
                        else if (entityData instanceof Cord) {
                            persistCord((Cord) entityData, connectorContext);
                        }
                        else if (entityData instanceof KeyValue) {
                            persistKeyValue((KeyValue) entityData, connectorContext);
                        }
                        else if (entityData instanceof MediaAsset) {
                            persistMediaAsset((MediaAsset) entityData, connectorContext);
                        }
                        else if (entityData instanceof MediaObject) {
                            persistMediaObject((MediaObject) entityData, connectorContext);
                        }
                        else if (entityData instanceof Planning) {
                            persistPlanning((Planning) entityData, connectorContext);
                        }
                        else if (entityData instanceof Price) {
                            persistPrice((Price) entityData, connectorContext);
                        }
                        else if (entityData instanceof TableData) {
                            persistTableData((TableData) entityData, connectorContext);
                        }
                        else if (entityData instanceof TableDataCell) {
                            persistTableDataCell((TableDataCell) entityData, connectorContext);
                        }
                        else if (entityData instanceof TableDataRow) {
                            persistTableDataRow((TableDataRow) entityData, connectorContext);
                        }
                        else if (entityData instanceof Text) {
                            persistText((Text) entityData, connectorContext);
                        }
                        else {
                            int errorCode = ErrorCodes.CANNOT_PERSIST_ENTITY_CLASS.getErrorCode();
                            throw ExceptionUtils.newConnectorException(this, errorCode, procName, entityData.getClass().getSimpleName());
                        }
                        LOGGER.debug(procName + "finished persisting " + entityData.getClass().getName() + " (identifier = " + entityData.getIdentifier() + ")");
                    }
                    else {
                        LOGGER.debug("\tFound in CACHE: " + entityData.getClass().getName() + "(identifier=" + entityData.getIdentifier() + ")");
                    }
                }
                else {
                    // A null object fails with CANNOT_PERSIST_NULL.
                    int errorCode = ErrorCodes.CANNOT_PERSIST_NULL.getErrorCode();
                    throw ExceptionUtils.newConnectorException(this, errorCode);
                }
            }
            catch (ConnectorException e) {
                // Marked for rollback so finally ends the batch transaction before the error
                // leaves this method.
                doRollback = true;
                throw e;
            }
            catch (Exception e) {
                doRollback = true;
                LOGGER.trace("", e);
                int errorCode = ErrorCodes.CANNOT_PERSIST_ENTITY.getErrorCode();
                // Unexpected errors carry the class, cache key, exception class and message.
                throw ExceptionUtils.newConnectorException(this, errorCode, e, procName, entityData.getClass().getSimpleName(), getKey4Cache(entityData),
                    e.getClass().getName(), e.getMessage());
            }
            finally {
                // An active transaction is rolled back; one already ended by the provider is left
                // alone.
                if (doRollback && em4transaction.getTransaction().isActive()) {
                    LOGGER.debug(procName + "Have to do rollback!");
                    em4transaction.getTransaction().rollback();
                }
            }
        }
        else {
            // A null entity manager is reported as EM4TRANSACTION_IS_NULL.
            int errorCode = ErrorCodes.EM4TRANSACTION_IS_NULL.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode);
        }
        return entityData;
    }

    // Persists a planning and then its sub plannings, parent first, so each child finds its parent
    // in the context cache.
    private void persistPlanning(Planning planning, ConnectorContext connectorContext) throws ConnectorException {
        // The parent comes from the attached object or from parentPlanningId; null means a
        // top-level planning.
        Planning parentPlanning = getParentPlanning(planning, connectorContext);
        ReferencesUtils.setReferences(connectorContext, planning, parentPlanning, null);
        // Swaps in the cached or stored parent instance; a parent given but not found fails with
        // CANNOT_PERSIST_PARENT_MISSING.
        setParentPlanning2EntityData(planning, parentPlanning, connectorContext);
        // A stored planning with the same identifier that is not marked deleted raises
        // DUPLICATE_ENTITY_DATA.
        requireNotAlreadingExists(connectorContext, planning);
        // The reference lists are pointed back at this planning before persist, so the reference
        // rows carry the planning link.
        if ((planning.getBucketList() != null) && !planning.getBucketList().isEmpty()) {
            for (BucketPlanningReference reference : planning.getBucketList()) {
                reference.setPlanning(planning);
            }
        }
        if ((planning.getTextList() != null) && !planning.getTextList().isEmpty()) {
            for (TextPlanningReference reference : planning.getTextList()) {
                reference.setPlanning(planning);
            }
        }
        if ((planning.getPriceList() != null) && !planning.getPriceList().isEmpty()) {
            for (PricePlanningReference reference : planning.getPriceList()) {
                reference.setPlanning(planning);
            }
        }
        if ((planning.getMediaAssetList() != null) && !planning.getMediaAssetList().isEmpty()) {
            for (MediaAssetPlanningReference reference : planning.getMediaAssetList()) {
                reference.setPlanning(planning);
            }
        }
        if ((planning.getKeyValueList() != null) && !planning.getKeyValueList().isEmpty()) {
            for (KeyValuePlanningReference reference : planning.getKeyValueList()) {
                reference.setPlanning(planning);
            }
        }
        if ((planning.getCordList() != null) && !planning.getCordList().isEmpty()) {
            for (CordPlanningReference reference : planning.getCordList()) {
                reference.setPlanning(planning);
            }
        }
        // persistEntityDataAndPut2Cache skips the write when the key is already cached.
        persistEntityDataAndPut2Cache(planning, connectorContext);
        if ((planning.getListPlanning() != null) && !planning.getListPlanning().isEmpty()) {
            for (Planning subPlanning : planning.getListPlanning()) {
                // Children get this planning as parent explicitly, so getParentPlanning returns it
                // without a lookup.
                subPlanning.setParentPlanning(planning);
                persistPlanning(subPlanning, connectorContext);
            }
        }
    }

    private void persistText(Text text, ConnectorContext connectorContext) throws ConnectorException {
        // persistText does not swallow errors: a duplicate or a missing bucket ends the batch,
        // unlike persistPrice or persistMediaAsset.
        requireNotAlreadingExists(connectorContext, text);
        final Map<String, PersistentData> cache = connectorContext.getCache();
        final Bucket parentBucket = getBucket(text, connectorContext);
        ReferencesUtils.setReferences(connectorContext, text, parentBucket, null);
        // The check looks at the text's own bucket after setReferences has run, not at
        // parentBucket, and reuses the cached instance for that key when there is one.
        if (text.getBucket() != null) {
            if (cache.containsKey(getKey4Cache(parentBucket))) {
                text.setBucket((Bucket) cache.get(getKey4Cache(parentBucket)));
            }
            else {
                text.setBucket(parentBucket);
                cache.put(getKey4Cache(parentBucket), parentBucket);
            }
        }
        else {
            // Without a bucket the text is rejected with CANNOT_PERSIST_PARENT_MISSING.
            throwReferencedEntityDataNotFoundDataException(text, null);
        }
        persistEntityDataAndPut2Cache(text, connectorContext);
    }

    private void persistTableDataRow(final TableDataRow tableRow, ConnectorContext connectorContext) throws ConnectorException {
        requireNotAlreadingExists(connectorContext, tableRow);
        // Rows and cells are checked for duplicates and take their attached table data as
        // reference parent; no cache swap happens for it.
        ReferencesUtils.setReferences(connectorContext, tableRow, tableRow.getTableData(), null);
        persistEntityDataAndPut2Cache(tableRow, connectorContext);
    }

    private void persistTableDataCell(TableDataCell tableCell, ConnectorContext connectorContext) throws ConnectorException {
        requireNotAlreadingExists(connectorContext, tableCell);
        ReferencesUtils.setReferences(connectorContext, tableCell, tableCell.getTableData(), null);
        persistEntityDataAndPut2Cache(tableCell, connectorContext);
    }

    private void persistTableData(TableData tableData, ConnectorContext connectorContext) throws ConnectorException {
        try {
            // Every ConnectorException in this block is caught below, including the duplicate
            // check and the persist itself, so a ConnectorException for a table data never ends
            // the batch.
            requireNotAlreadingExists(connectorContext, tableData);
            final Map<String, PersistentData> cache = connectorContext.getCache();
            final Bucket parentBucket = getBucket(tableData, connectorContext);
            ReferencesUtils.setReferences(connectorContext, tableData, parentBucket, null);
            // A null bucket is accepted here: the table data is then persisted without one.
            if (parentBucket != null) {
                if (cache.containsKey(getKey4Cache(parentBucket))) {
                    tableData.setBucket((Bucket) cache.get(getKey4Cache(parentBucket)));
                }
                else {
                    tableData.setBucket(parentBucket);
                    cache.put(getKey4Cache(parentBucket), parentBucket);
                }
            }
            persistEntityDataAndPut2Cache(tableData, connectorContext);
        }
        catch (ConnectorException e) {
            // Logged at trace level, so skipped table data leave nothing in the log at normal
            // levels.
            LOGGER.trace("Exists: " + tableData.getIdentifier() + " : " + tableData.getIdentifier());
        }
    }

    /**
     * Like persistTableData, other ConnectorExceptions are swallowed at trace level. The
     * missing-bucket error thrown in the else branch is passed on to the caller.
     */
    private void persistPrice(Price price, ConnectorContext connectorContext) throws ConnectorException {
        boolean parentMissing = false;
        try {
            requireNotAlreadingExists(connectorContext, price);
            final Map<String, PersistentData> cache = connectorContext.getCache();
            final Bucket parentBucket = getBucket(price, connectorContext);
            ReferencesUtils.setReferences(connectorContext, price, parentBucket, null);
            if (parentBucket != null) {
                if (cache.containsKey(getKey4Cache(parentBucket))) {
                    price.setBucket((Bucket) cache.get(getKey4Cache(parentBucket)));
                }
                else {
                    price.setBucket(parentBucket);
                    cache.put(getKey4Cache(parentBucket), parentBucket);
                }
            }
            else {
                // Set just before throwing so the catch can tell this error from the swallowed
                // ones.
                parentMissing = true;
                throwReferencedEntityDataNotFoundDataException(price, null);
            }
            persistEntityDataAndPut2Cache(price, connectorContext);
        }
        catch (ConnectorException e) {
            if (parentMissing) {
                throw e;
            }
            LOGGER.trace("Exists: " + price.getIdentifier() + " : " + price.getIdentifier() + " : " + e.getMessage());
        }
    }

    // Applies the patch and then sets refKeyValue and refKeyValueId explicitly when the patch
    // holds them; a key value with a bucketId is treated as owned by that bucket, otherwise its
    // parent key value is the reference parent.
    private void mergeKeyValue(KeyValue keyValue, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        JPAUtils.setValues4EntityData(keyValue, entityItem.getPatch());
        final KeyValue refKeyValue = (KeyValue) entityItem.getPatch().get(KeyValue.properties.refKeyValue.name());
        final String refKeyValueId = (String) entityItem.getPatch().get(KeyValue.properties.refKeyValueId.name());
        if (refKeyValueId != null) {
            keyValue.setRefKeyValueId(refKeyValueId);
        }
        if (refKeyValue != null) {
            keyValue.setRefKeyValue(refKeyValue);
        }
        if (keyValue.getBucketId() != null) {
            ReferencesUtils.setReferences(connectorContext, keyValue, getBucket(keyValue, connectorContext), null);
            final String parentBucketId = (String) entityItem.getPatch().get("bucketId");
            if ((keyValue.getBucket() != null) && (parentBucketId != null) && !parentBucketId.equals(keyValue.getBucketId())) {
                final Bucket parentBucket = JPAUtils.getObjectByIdentifier(connectorContext, parentBucketId, Bucket.class);
                keyValue.setBucket(parentBucket);
            }
        }
        else {
            // Without a bucketId the parent key value, attached or looked up by parentKeyValueId,
            // is the reference parent.
            ReferencesUtils.setReferences(connectorContext, keyValue, getParentKeyValue(keyValue, connectorContext), null);
        }
        mergeEntityDataAndPut2Cache(keyValue, connectorContext);
    }

    private KeyValue getParentKeyValue(KeyValue keyValue, ConnectorContext connectorContext) {
        return ((keyValue.getParentKeyValue() != null) ? keyValue.getParentKeyValue() : JPAUtils.getObjectByIdentifier(connectorContext, keyValue.getParentKeyValueId(),
            KeyValue.class));
    }

    private Bucket getBucket(KeyValue keyValue, ConnectorContext connectorContext) {
        return ((keyValue.getBucket() != null) ? keyValue.getBucket() : JPAUtils.getObjectByIdentifier(connectorContext, keyValue.getBucketId(), Bucket.class));
    }

    // setReferences gets no parent object for cords.
    private void mergeCord(Cord cord, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        JPAUtils.setValues4EntityData(cord, entityItem.getPatch());
        ReferencesUtils.setReferences(connectorContext, cord, null, null);
        mergeEntityDataAndPut2Cache(cord, connectorContext);
    }

    // Applies the patch, removes the current children of each kind the patch names, moves the
    // bucket when parentBucketId changed, applies the patch again, merges, and then persists the
    // new children against the merged instance.
    private void mergeBucket(Bucket bucket, ConnectorContext connectorContext, EntityItem entityItem) throws PubServerException {
        final Map<String, Object> values = entityItem.getPatch();
        JPAUtils.setValues4EntityData(bucket, values);
        final String bucketId = bucket.getIdentifier();
        // Old children are removed while the bucket is still the loaded instance; the new ones are
        // added only after the merge.
        removeChildrenOfBucket(connectorContext, bucketId, values);
        final String parentBucketId = (String) values.get(Bucket.properties.parentBucketId.name());
        if ((bucket.getParentBucket() != null) && (parentBucketId != null) && !parentBucketId.equals(bucket.getParentBucketId())) {
            final Bucket parentBucket = JPAUtils.getObjectByIdentifier(connectorContext, parentBucketId, Bucket.class);
            bucket.setParentBucket(parentBucket);
        }
        JPAUtils.setValues4EntityData(bucket, values);
        ReferencesUtils.setReferences(connectorContext, bucket, getParentBucket(bucket, connectorContext), null);

        // merge returns the managed instance; the reassignment makes the new children point at it.
        bucket = mergeEntityDataAndPut2Cache(bucket, connectorContext);
        persistChildrenOfBucket(bucket, connectorContext, values);
    }

    /**
     * This method removes the children of the bucket that will
     * be replaced with a new set of children.
     *
     * @param connectorContext
     * @param bucketId
     * @param values
     * @throws ConnectorException
     */
    private void removeChildrenOfBucket(ConnectorContext connectorContext, final String bucketId, final Map<String, Object> values) throws ConnectorException {
        // A kind counts as replaced when its patch value is not null; an absent key or a null
        // value keeps the current children, unlike mergePlanning, which reacts to the key alone.
        final Object childBuckets = values.get(Bucket.properties.subBuckets.toString());
        final Object cords = values.get(Bucket.properties.cords.toString());
        final Object keyValues = values.get(Bucket.properties.keyValues.toString());
        final Object mediaAssets = values.get(Bucket.properties.mediaAssets.toString());
        final Object prices = values.get(Bucket.properties.prices.toString());
        final Object tables = values.get(Bucket.properties.tableData.toString());
        final Object texts = values.get(Bucket.properties.texts.toString());
        // delete base entity data
        if (childBuckets != null) {
            // These lookups use the merge context, a null Context and entity and an empty search
            // string, and leave their parameters in that context.
            List<Bucket> oldChildBuckets = getChildBuckets(connectorContext, bucketId, null, null, null, "");
            removeEntityData(oldChildBuckets, connectorContext);
        }
        if (cords != null) {
            // Cords in both directions are removed, not just those that start at this bucket.
            List<Cord> oldCords = getCordsOfBuckets(connectorContext, bucketId, null, null, ConnectorRemote.Direction.BOTH, "");
            removeEntityData(oldCords, connectorContext);
        }
        if (keyValues != null) {
            removeEntityData(getKeyValuesOfBucket(connectorContext, bucketId, null, null, ""), connectorContext);
        }
        if (mediaAssets != null) {
            removeEntityData(getMediaAssetsOfBucket(connectorContext, bucketId, null, null, ""), connectorContext);
        }
        if (prices != null) {
            removeEntityData(getPricesOfBucket(connectorContext, bucketId, null, null, ""), connectorContext);
        }
        if (tables != null) {
            removeEntityData(getTableDataOfBucket(connectorContext, bucketId, null, null, ""), connectorContext);
        }
        if (texts != null) {
            removeEntityData(getTextsOfBucket(connectorContext, bucketId, null, null, ""), connectorContext);
        }
    }

    /**
     * Persist the new bunch of EntityData related to the bucket
     * that has been just updated.
     *
     * @param bucket
     * @param connectorContext
     * @param values
     * @throws ConnectorException
     */
    @SuppressWarnings("unchecked")
    private void persistChildrenOfBucket(Bucket bucket, ConnectorContext connectorContext, final Map<String, Object> values) throws ConnectorException {
        final Object childBuckets = values.get(Bucket.properties.subBuckets.toString());
        final Object cords = values.get(Bucket.properties.cords.toString());
        final Object keyValues = values.get(Bucket.properties.keyValues.toString());
        final Object mediaAssets = values.get(Bucket.properties.mediaAssets.toString());
        final Object prices = values.get(Bucket.properties.prices.toString());
        final Object tables = values.get(Bucket.properties.tableData.toString());
        final Object texts = values.get(Bucket.properties.texts.toString());
        // persist sub elements of bucket
        if (childBuckets != null) {
            // The patch value must be a List of the matching type; the cast is unchecked, so a
            // wrong element type fails with ClassCastException while iterating.
            for (Bucket newItem : (List<Bucket>) childBuckets) {
                // Each new child is linked to the merged bucket before it is persisted; the
                // persist routines keep their own error rules, so duplicate prices, media assets,
                // table data and key values are skipped without an error.
                newItem.setParentBucket(bucket);
                persistBucket(newItem, connectorContext);
            }
        }
        if (cords != null) {
            for (Cord newItem : (List<Cord>) cords) {
                // New cords start at this bucket.
                newItem.setSourceBucket(bucket);
                persistCord(newItem, connectorContext);
            }
        }
        if (keyValues != null) {
            for (KeyValue item : (List<KeyValue>) keyValues) {
                item.setBucket(bucket);
                persistKeyValue(item, connectorContext);
            }
        }
        if (mediaAssets != null) {
            for (MediaAsset item : (List<MediaAsset>) mediaAssets) {
                item.setBucket(bucket);
                persistMediaAsset(item, connectorContext);
            }
        }
        if (prices != null) {
            for (Price item : (List<Price>) prices) {
                item.setBucket(bucket);
                persistPrice(item, connectorContext);
            }
        }
        if (tables != null) {
            for (TableData item : (List<TableData>) tables) {
                item.setBucket(bucket);
                persistTableData(item, connectorContext);
            }
        }
        if (texts != null) {
            for (Text item : (List<Text>) texts) {
                item.setBucket(bucket);
                persistText(item, connectorContext);
            }
        }
    }

    // Ends a unit of work: rolls back an open transaction, detaches the managed entities, clears
    // the provider's query cache and closes the entity manager. Errors are logged, and close runs
    // in finally even when the cleanup fails.
    private static void clearEntityManager(final EntityManager em) {
        if (em != null) {
            try {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                // The cast to JpaCache below ties this code to EclipseLink as the persistence
                // provider.
                em.clear();
                ((JpaCache) em.getEntityManagerFactory().getCache()).clearQueryCache();
            }
            catch (Exception e) {
                LOGGER.error("{}", e.getMessage(), e);
            }
            finally {
                em.close();
            }
        }
    }



    /**
     * Persist function for MediaObject.
     */
    private void persistMediaObject(MediaObject mediaObject, ConnectorContext connectorContext) 
    throws ConnectorException {
        // check if parent exists
        if (!JPAUtils.exists(connectorContext, mediaObject.getMediaAsset().getIdentifier(), MediaAsset.class)) {
            // The media asset must already be stored: a missing one fails with
            // CANNOT_PERSIST_PARENT_EXISTS naming both the asset and the media object.
            // getMediaAsset() must not return null here.
            throwReferencedEntityDataNotFoundDataException(mediaObject, mediaObject.getMediaAsset());
        }
        else {
            // check if already exists
            requireNotAlreadingExists(connectorContext, mediaObject);
            // prepare references
            ReferencesUtils.setReferences(connectorContext, mediaObject, mediaObject.getMediaAsset(), null);
            
            persistEntityDataAndPut2Cache(mediaObject, connectorContext);
        }
    }

    /**
     * Persist function for MediaAsset.
     */
    private void persistMediaAsset(final  MediaAsset mediaAsset, ConnectorContext connectorContext) 
    throws ConnectorException {
        // Any other ConnectorException, including the duplicate check, is only traced and then
        // swallowed; a missing bucket is passed on. A duplicate MediaAsset therefore never aborts
        // the enclosing bucket persist.
        boolean parentMissing = false;
        try {
            // check if already exists
            requireNotAlreadingExists(connectorContext, mediaAsset);     

            Map<String, PersistentData> cache = connectorContext.getCache();
            Bucket parentBucket = getBucket(mediaAsset, connectorContext);
            // prepare references
            ReferencesUtils.setReferences(connectorContext, mediaAsset, parentBucket, null);
            // A cached bucket instance replaces the attached one, so media assets of one batch
            // share one object per bucket.
            if (parentBucket != null) {
                // check cache
                if (cache.containsKey(getKey4Cache(parentBucket))) {
                    mediaAsset.setBucket((Bucket)cache.get(getKey4Cache(parentBucket)));
                }
                else {
                    mediaAsset.setBucket(parentBucket);
                    // An uncached bucket is put into the cache under its own key so later items
                    // reuse it.
                    cache.put(getKey4Cache(parentBucket), parentBucket);
                }
            } 
            else {
                // A MediaAsset without a resolvable bucket is rejected, and the catch below
                // passes that rejection on.
                parentMissing = true;
                throwReferencedEntityDataNotFoundDataException(mediaAsset, null);
            }
            
            persistEntityDataAndPut2Cache(mediaAsset, connectorContext);
        }
        catch (ConnectorException e) {
            if (parentMissing) {
                throw e;
            }
            LOGGER.trace("Exists: "+mediaAsset.getIdentifier()+" : "+mediaAsset.getIdentifier()+" : "+e.getMessage());
        }
    }

    /**
     * Persist function for KeyValue.
     */
    private void persistKeyValue(final KeyValue keyValue, ConnectorContext connectorContext) 
    throws ConnectorException {
        // Unlike the other routines, the cache is checked before the duplicate check, so a key
        // value already handled in this batch returns at once.
        Map<String, PersistentData> cache = connectorContext.getCache();
        // check cache
        if (cache.get(getKey4Cache(keyValue)) != null) {
            return;
        }
        // Every ConnectorException below is swallowed; a duplicate key value therefore also skips
        // persisting its refKeyValue and sub key values.
        try {
            // check if already exists
            requireNotAlreadingExists(connectorContext, keyValue);
            
            Bucket parentBucket = getBucket(keyValue, connectorContext);
            // prepare references
            ReferencesUtils.setReferences(connectorContext, keyValue, parentBucket, null);
            // A null bucket is allowed; the key value is then persisted without one.
            if (parentBucket != null) {
                // check cache
                if (cache.containsKey(getKey4Cache(parentBucket))) {
                    keyValue.setBucket((Bucket)cache.get(getKey4Cache(parentBucket)));
                }
                else {
                    keyValue.setBucket(parentBucket);
                    cache.put(getKey4Cache(parentBucket), parentBucket);
                }
            } 
            
            persistEntityDataAndPut2Cache(keyValue, connectorContext);
            // The referenced key value is persisted after this one, through the same cache check.
            if (keyValue.getRefKeyValue() != null) {
                this.persistKeyValue(keyValue.getRefKeyValue(), connectorContext);
            }

            // getSubKeyValues() must return a list, possibly empty; each sub key value gets this
            // one as parent before it is persisted.
            if (!keyValue.getSubKeyValues().isEmpty()) {
                for (KeyValue kv: keyValue.getSubKeyValues()) {
                    kv.setParentKeyValue(keyValue);
                    this.persistKeyValue(kv, connectorContext);
                }
            }
        }
        catch (ConnectorException e) {
            LOGGER.trace("Exists: "+keyValue.getIdentifier()+" : "+keyValue.getIdentifier()+" : "+e.getMessage());
        }
    }

    /**
     * Persist function for Cord.
     */
    private void persistCord(final Cord cord, ConnectorContext connectorContext) 
    throws ConnectorException {
        // The duplicate check is not caught here, so an existing cord ends the batch.
        Map<String, PersistentData> cache = connectorContext.getCache();
        // check if already exists
        requireNotAlreadingExists(connectorContext, cord);
        
        /* Cord +
         *      + ContentBucket
         *      + SourceBucketId
         *          - Source Bucket
         *      + DestinationBucketId
         *          - Destination Bucket
         */
        if (cord.getContentBucket() != null) {
            // ContentBucket
            Bucket contentBucket = cord.getContentBucket();
            // check cache
            if (cache.containsKey(getKey4Cache(contentBucket))) {
                // A cached content bucket replaces the attached object; an uncached one is
                // persisted when no stored bucket has its identifier, and otherwise the attached
                // object stays.
                cord.setContentBucket((Bucket)cache.get(getKey4Cache(contentBucket)));
            } else {
                // find out if persistent
                Bucket findBucket = JPAUtils.getObjectByIdentifier(connectorContext, contentBucket.getIdentifier(), Bucket.class);
                if (findBucket == null) {
                    // save the bucket and its sub structures
                    persistBucket(contentBucket, connectorContext);
                }
            }
        }
        
        // The source bucket is resolved by id from the cache or the database and must exist; it is
        // never persisted from here.
        if (cord.getSourceBucketId() != null) {
            // check cache
            if (cache.containsKey(getKey4Cache(Bucket.class, cord.getSourceBucketId()))) {
                cord.setSourceBucket((Bucket)cache.get(getKey4Cache(Bucket.class, cord.getSourceBucketId())));
            } else {
                Bucket findBucket = JPAUtils.getObjectByIdentifier(connectorContext, cord.getSourceBucketId(), Bucket.class);
                if (findBucket != null) {
                    cord.setSourceBucket(findBucket);
                    cache.put(getKey4Cache(findBucket), findBucket);
                }
                else {
                    throwReferencedEntityDataNotFoundDataException(cord, null);
                }
            }
        }

        if (cord.getDestinationBucketId() != null) {
            // The destination key is built from Bucket.class, so it matches entries cached from
            // objects whose runtime class is exactly Bucket.
            String key = getKey4Cache(Bucket.class, cord.getDestinationBucketId());
            // check cache
            if (cache.containsKey(key)) {
                cord.setDestinationBucket((Bucket)cache.get(key));
            }
            else {
                Bucket findBucket = JPAUtils.getObjectByIdentifier(connectorContext, cord.getDestinationBucketId(), Bucket.class);
                if (findBucket != null) {
                    cord.setDestinationBucket(findBucket);
                    cache.put(getKey4Cache(findBucket), findBucket);
                }
                else {
                    // not in the database: persist the destination bucket if given, otherwise fail
                    if (cord.getDestinationBucket() != null) {
                        this.persistBucket(cord.getDestinationBucket(), connectorContext);
                        // do not add to cache, because this is also done
                        // in the persistBucket
                    }
                    else {
                        throwReferencedEntityDataNotFoundDataException(cord, null);
                    }
                }
            }
        }
        // References are set after both ends are resolved, then the cord is persisted and cached.
        ReferencesUtils.setReferences(connectorContext, cord, null, null);

        persistEntityDataAndPut2Cache(cord, connectorContext);
    }

    /**
     * Persist function for Bucket.
     */
    private void persistBucket(final Bucket bucket, final ConnectorContext connectorContext) throws ConnectorException{
        String procName = "persistBucket: ";

        // The try covers only this bucket itself. If it already exists, the catch logs and falls
        // through, so its children below are still persisted. A missing parent is passed on.
        boolean resolvingParent = false;
        try {
            // check if already exists
            requireNotAlreadingExists(connectorContext, bucket);

            // The parent comes from the attached object or from parentBucketId; null makes this a
            // root bucket.
            Bucket parentBucket = getParentBucket(bucket, connectorContext);
            // prepare references
            ReferencesUtils.setReferences(connectorContext, bucket, parentBucket, null);
            resolvingParent = true;
            setParentBucket2EntityData(bucket, parentBucket, connectorContext);
            resolvingParent = false;

            persistEntityDataAndPut2Cache(bucket, connectorContext);
            LOGGER.debug(procName+"Bucket "+bucket.getIdentifier()+" persisted.");
        }
        catch (ConnectorException e) {
            if (resolvingParent) {
                throw e;
            }
            LOGGER.debug(procName+"Exists: "+bucket.getIdentifier()+" : "+bucket.getIdentifier()+e.getMessage());
        }

        // SubBuckets
        if ((bucket.getSubBuckets() != null) && (!bucket.getSubBuckets().isEmpty())) {
            // Sub buckets recurse first, and the other kinds follow in a fixed order with cords
            // last; each child is linked to this bucket object before it is persisted.
            for (Bucket curSubBucket: bucket.getSubBuckets()) {
                curSubBucket.setParentBucket(bucket);
                persistBucket(curSubBucket, connectorContext);
            }
        }

        // KeyValues
        if ((bucket.getKeyValues() != null) && (!bucket.getKeyValues().isEmpty())) {
            for (KeyValue kv: bucket.getKeyValues()) {
                kv.setBucket(bucket);
                persistKeyValue(kv, connectorContext);
            }
        }

        // MediaAssets
        if ((bucket.getMediaAssets() != null) && (!bucket.getMediaAssets().isEmpty())) {
            for (MediaAsset ma: bucket.getMediaAssets()) {
                ma.setBucket(bucket);
                persistMediaAsset(ma, connectorContext);
            }
        }

        // Prices
        if ((bucket.getPrices() != null) && (!bucket.getPrices().isEmpty())) {
            for (Price price: bucket.getPrices()) {
                price.setBucket(bucket);
                persistPrice(price, connectorContext);
            }
        }

        // TableData
        if ((bucket.getTableData() != null) && (!bucket.getTableData().isEmpty())) {
            for (TableData tableData: bucket.getTableData()) {
                tableData.setBucket(bucket);
                persistTableData(tableData, connectorContext);
            }
        }

        // Texts
        if ((bucket.getTexts() != null) && (!bucket.getTexts().isEmpty())) {
            for (Text text: bucket.getTexts()) {
                text.setBucket(bucket);
                persistText(text, connectorContext);
            }
        }

        // Cords
        if ((bucket.getCords() != null) && (!bucket.getCords().isEmpty())) {
            for (Cord cord: bucket.getCords()) {
                // Bucket cords start at this bucket; within persistList, traverseDataItem has
                // already moved them to top-level items and emptied this list.
                cord.setSourceBucket(bucket);
            	persistCord(cord, connectorContext);
            }
        }
    }

    /**
     * Returns parent bucket, if available
     * @param bucket
     * @param connectorContext
     * @return
     */
    private Bucket getParentBucket(final Bucket bucket, final ConnectorContext connectorContext) {
        return (bucket.getParentBucket() != null) 
        ? bucket.getParentBucket()
                : JPAUtils.getObjectByIdentifier(connectorContext, bucket.getParentBucketId(), Bucket.class);
    }
    
    /**
     * Returns parent planning, if available
     * @param planning
     * @param connectorContext
     * @return
     */
    private Planning getParentPlanning(final Planning planning, final ConnectorContext connectorContext) {
        return (planning.getParentPlanning() != null) 
        ? planning.getParentPlanning()
                : JPAUtils.getObjectByIdentifier(connectorContext, planning.getParentPlanningId(), Planning.class);
    }

    private void setParentBucket2EntityData(final Bucket bucket,
            final Bucket parentBucket,
            final ConnectorContext connectorContext) throws ConnectorException {
        // A null parent means a root bucket, and nothing is checked.
        if (parentBucket != null) {
            Map<String, PersistentData> cache = connectorContext.getCache();
            if (cache.containsKey(getKey4Cache(parentBucket))) {
                // A cached parent replaces the given object, so siblings persisted in one batch
                // share the same parent instance.
                bucket.setParentBucket((Bucket)cache.get(getKey4Cache(parentBucket)));
            } 
            else {
                // find parent in database 
                Bucket findParentBucket = JPAUtils.getObjectByIdentifier(connectorContext, parentBucket.getIdentifier(), Bucket.class);
                // Otherwise the parent must be stored, and its stored instance is used and cached;
                // a child whose parent P is neither in this batch nor in the database fails with
                // CANNOT_PERSIST_PARENT_MISSING.
                if (findParentBucket != null) {
                    bucket.setParentBucket(findParentBucket);
                    cache.put(getKey4Cache(findParentBucket), findParentBucket);
                } else {
                    throwReferencedEntityDataNotFoundDataException(bucket, null);
                }
            }
        }
    }
    
    private void setParentPlanning2EntityData(final Planning planning,
            final Planning parentPlanning,
            final ConnectorContext connectorContext) throws ConnectorException {
        // Same rule as setParentBucket2EntityData, applied to planning parents.
        if (parentPlanning != null) {
            Map<String, PersistentData> cache = connectorContext.getCache();
            if (cache.containsKey(getKey4Cache(parentPlanning))) {
                planning.setParentPlanning((Planning)cache.get(getKey4Cache(parentPlanning)));
            } 
            else {
                // find parent in database 
                Planning findParentPlanning = JPAUtils.getObjectByIdentifier(connectorContext, parentPlanning.getIdentifier(), Planning.class);
                if (findParentPlanning != null) {
                    planning.setParentPlanning(findParentPlanning);
                    cache.put(getKey4Cache(findParentPlanning), findParentPlanning);
                } else {
                    throwReferencedEntityDataNotFoundDataException(planning, null);
                }
            }
        }
    }

    /**
     * Persist one PersistentData
     * @param entityData
     * @param connectorContext
     * @throws ConnectorException 
     */    
    static void persistEntityDataAndPut2Cache(final PersistentData entityData, 
            final ConnectorContext connectorContext) throws ConnectorException {
        // Returns silently for a cached key; a stored row under the same identifier is either
        // adopted into the cache or rejected, depending on isIgnoreAlreadyExistingOnPersist.
        String keyForCache = getKey4Cache(entityData);
        EntityManager em = connectorContext.getEntityManager();
        Map<String, PersistentData> cache = connectorContext.getCache();
        if (cache.containsKey(keyForCache)) {
            // do nothing, already persisted
            return;
        }
        
        Object obj = JPAUtils.getObjectByIdentifier(connectorContext, entityData.getIdentifier(), entityData.getClass());
        if (obj != null) {
            if (connectorContext.getConnectorConfig().isIgnoreAlreadyExistingOnPersist()) {
                LOGGER.info("persistEntityDataAndPut2Cache: (already exists) {} {}",new Object[]{keyForCache, em});
                // The stored instance, not the caller's object, is cached, so later lookups in the
                // batch resolve to the stored row; the caller's object is not persisted.
                cache.put(keyForCache, (PersistentData)obj);
                return;
            } else {
                // Without the ignore flag a stored duplicate raises DUPLICATE_ENTITY_DATA with the
                // cache key.
                int errorCode = ErrorCodes.DUPLICATE_ENTITY_DATA.getErrorCode();
                throw ExceptionUtils.newConnectorException(
                        PublishingHubDBConnector.class,
                        errorCode,
                        new String[]{getKey4Cache(entityData)});
            }
        }
        else {
            LOGGER.trace("persistEntityDataAndPut2Cache: {} {}", keyForCache, em);
            // persist schedules the insert; the row is written at the next flush or at the commit
            // of the batch transaction.
            em.persist(entityData);
            cache.put(keyForCache, entityData);
        }
    }       

    /**
     * Merge one PersistentData
     * @param entityData
     * @param connectorContext
     * @throws ConnectorException 
     */    
    static <T extends PersistentData> T mergeEntityDataAndPut2Cache(T entityData, 
            final ConnectorContext connectorContext) throws ConnectorException {
        // Merges, flushes and caches the managed copy and returns it; callers have to continue
        // with the returned instance, since the argument itself stays detached.
        String key = getKey4Cache(entityData);
        try {
            LOGGER.trace("mergeEntityDataAndPut2Cache {} {}", entityData, connectorContext.getEntityManager());
            EntityManager em = connectorContext.getEntityManager();
            if (entityData instanceof Planning) {
                LOGGER.debug("Merging Planning: {}", XMLUtils.objectToXML(entityData));
            }
            entityData = em.merge(entityData);
            // The flush makes constraint and mapping errors show up here, inside the catches
            // below, rather than at commit.
            em.flush();
            Map<String, PersistentData> cache = connectorContext.getCache();
            String keyForCache = getKey4Cache(entityData);
            cache.put(keyForCache, entityData);

            return entityData;
        }
        catch (IllegalArgumentException iae) {
            // merge throws IllegalArgumentException for objects that are not entities or are
            // removed; with isIgnoreNotExistingOnMerge the unmerged argument is returned and
            // nothing is cached.
            if (connectorContext.getConnectorConfig().isIgnoreNotExistingOnMerge()) {
                LOGGER.info("mergeEntityDataAndPut2Cache (not exists): {}", key, iae.getMessage());
                // ignore this
                return entityData;
            }
            else {
                int errorCode = ErrorCodes.FAILED_TO_MERGE_DATA.getErrorCode();
                throw ExceptionUtils.newConnectorException(PublishingHubDBConnector.class, errorCode, iae, 
                        new String[]{key, "mergeEntityDataAndPut2Cache"});
            }
        }
        catch (Exception e) {
            // Other failures are reported as FAILED_TO_MERGE_DATA with the key and this method's
            // name.
            int errorCode = ErrorCodes.FAILED_TO_MERGE_DATA.getErrorCode();
            throw ExceptionUtils.newConnectorException(PublishingHubDBConnector.class, errorCode, e, 
                    new String[]{key, "mergeEntityDataAndPut2Cache"});
        }
    }       

    /**
     * Converts an EntityData to a key string for e.g. cache access. 
     * @param entityData
     * @return
     */
    static String getKey4Cache(final PersistentData entityData) {
        // Null gives the fixed key <NULL>, so all null objects share one cache slot.
        if (entityData != null) {   
            return getKey4Cache(entityData.getClass(), entityData.getIdentifier());
        }
        return "<NULL>";
    }

    /**
     * Converts an EntityDataRecord to a key string for e.g. cache access. 
     * @param entityDataRecord
     * @return
     */
    static String getKey4Cache(final EntityItem entityDataRecord) {
        if (entityDataRecord != null) {   
            return getKey4Cache(entityDataRecord.getDataClass().getEntityClass(), entityDataRecord.getIdentifier());
        }
        return "<NULL>";
    }    

    /**
     * Converts a class and an identifier to a key string for e.g. cache access. 
     * @param clazz
     * @param identifier
     * @return
     */
    static String getKey4Cache(final Class<?> clazz, final String identifier) {
        // A Bucket with identifier B1 gives the fully qualified Bucket class name, a bar and B1.
        // The runtime class is used, so a subclass instance gets a different key than one built
        // from Bucket.class with the same identifier.
        return clazz.getName()+"|"+identifier;
    }

    /**
     * Removes a list of objects
     * @param connectorContext
     * @param entityDataRecordList
     * @return true, if removing one of the objects returned true, false otherwise
     * @throws ConnectorException 
     */
    public boolean removeList(ConnectorContext connectorContext, final List<EntityItem> entityDataRecordList) throws ConnectorException {
        String procName = "removeList: ";
        boolean result = false;

        // A null or empty list returns false without touching the entity manager.
        if ((entityDataRecordList != null) && (!entityDataRecordList.isEmpty())) {
            LOGGER.debug(procName+"size={}", entityDataRecordList.size());

            EntityManager entityManager = connectorContext.getEntityManager();
            EntityTransaction tr = entityManager.getTransaction();

            try {
                // sort before removing
                Collections.sort(entityDataRecordList, new EntityDataRemoveListComparator());
                // The sort above reorders the caller's list in place; one transaction then covers
                // every removal.
                tr.begin();
                for (EntityItem r: entityDataRecordList) {
                    // The call stands first in the expression so every item is processed even
                    // after one returned true; with result first, || would skip the rest. The
                    // outcome is true if at least one item was removed.
                    result = removeOneObject(connectorContext, r) || result;
                }

                // For virtual deletes the marks are copied to dependent rows in the same
                // transaction, so children are committed together with their parents' marks.
                if (!connectorContext.isPhysicalDelete()) {
                    propagateDeleteFlag(connectorContext);
                }

                tr.commit();

                LOGGER.debug(procName+"{} items committed.", entityDataRecordList.size());
            } catch (javax.persistence.RollbackException rbe) {
                if (rbe.getCause() instanceof javax.validation.ConstraintViolationException) {
                    javax.validation.ConstraintViolationException cve = (javax.validation.ConstraintViolationException)rbe.getCause();
                    Iterator<ConstraintViolation<?>> cveIterator = cve.getConstraintViolations().iterator();
                    while (cveIterator.hasNext()) {
                        ConstraintViolation<? extends Object> curViolationObj = cveIterator.next();
                        LOGGER.error(procName+"violation: "+curViolationObj);
                    }
                }
                int errorCode = ErrorCodes.CANNOT_REMOVE_LIST.getErrorCode();
                throw ExceptionUtils.newConnectorException(this, errorCode, rbe, 
                        new String[]{procName, rbe.getMessage()});
            } catch (ConnectorException e) {
                // A ConnectorException rolls back the whole batch; other runtime errors are rolled
                // back in clearEntityManager.
                if (tr.isActive()) {
                    tr.rollback();
                }
                throw e;
            }
            finally {
                clearEntityManager(entityManager);
            }
        }
        return result;
    }

    private boolean removeOneObject(ConnectorContext connectorContext, EntityItem entityDataRecord)
    throws ConnectorException {
        boolean result = false;
        if (entityDataRecord != null) {
            // An item without data class cannot be looked up and is rejected as UNKNOWN_ENTITY.
            if (entityDataRecord.getDataClass() == null) {
                int errorCode = ErrorCodes.UNKNOWN_ENTITY.getErrorCode();
                throw ExceptionUtils.newConnectorException(this, errorCode, 
                        new String[]{"removeOneObject", entityDataRecord.getIdentifier(), "Missing or unknown name of the entity class"});
            }
            Object obj = JPAUtils.getObjectByIdentifier(connectorContext, 
                    entityDataRecord.getIdentifier(), 
                    entityDataRecord.getDataClass().getEntityClass());
            // A missing row, or one that is not EntityData, is skipped and counts as not removed.
            if (obj != null && obj instanceof EntityData) {
                result = removeOneObject(connectorContext, (EntityData)obj);
            }
        }
        return result;
    }

    // Removes one stored object, physically or by setting its deleted field, depending on
    // connectorContext.isPhysicalDelete(). Buckets first remove their child buckets, cords, key
    // values, media assets, prices, table data and texts the same way, recursively through this
    // method.
    private boolean removeOneObject(ConnectorContext connectorContext, EntityData entityData) throws ConnectorException {

        boolean result = false;
        EntityManager entityManager = connectorContext.getEntityManager();
        Field delField = null;
        Field idField = null;;
        try {
            // getDeclaredField sees fields declared by the runtime class itself, not inherited
            // ones, so the entity class must declare deleted and id directly; otherwise the
            // NoSuchFieldException ends as UNKNOWN_ENTITY.
            delField = entityData.getClass().getDeclaredField("deleted");
            delField.setAccessible(true);

            idField = entityData.getClass().getDeclaredField("id");
            idField.setAccessible(true);

            // The numeric id is what the child queries below bind as bucketId; a null id fails on
            // unboxing.
            int entityDataId = (Integer) idField.get(entityData);

            if (connectorContext.isPhysicalDelete()) {
                if (entityData instanceof Bucket) {
                    // Each child query gets a clone of the context, while the removals use the
                    // original one with its delete mode and mark.
                    removeEntityData(getChildBuckets(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getCordsOfBuckets(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getKeyValuesOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getMediaAssetsOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getPricesOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getTableDataOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getTextsOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                } else
                if (entityData instanceof KeyValue) {
                    // Before a key value is deleted, every key value referencing it gets its
                    // refKeyValue cleared by a bulk update.
                    Query query = entityManager.createQuery("UPDATE KeyValue SET refKeyValue=NULL WHERE refKeyValue.identifier=:identifier");
                    query.setParameter("identifier", ((KeyValue)entityData).getIdentifier());
                    query.executeUpdate();
                }
                else if (entityData instanceof MediaAsset) {
                    ((MediaAsset)entityData).setBucket(null);
                }
                else if (entityData instanceof Planning) {
                    // Plannings are marked and passed to removeSubPlanning before the planning
                    // itself is deleted.
                    removeSubPlanning(connectorContext.clone(), entityManager, (Planning) entityData);
                }
                LOGGER.trace("removeOneObject {} {} marked={}", entityData, entityManager, connectorContext.getDeleted());
                // remove needs a managed instance, so the object is merged first and the returned
                // copy is removed and flushed.
                entityData = entityManager.merge(entityData);
                entityManager.remove(entityData);
                entityManager.flush();
            } else {
                LOGGER.trace("removeOneObject {} entityManager={} mark deleted={}", entityData, entityManager.hashCode(), connectorContext.getDeleted());

                if (entityData instanceof Bucket) {
                    removeEntityData(getChildBuckets(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getCordsOfBuckets(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getKeyValuesOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getMediaAssetsOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getPricesOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getTableDataOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                    removeEntityData(getTextsOfBucket(connectorContext.clone(), entityDataId), connectorContext);
                }
                // Virtual deletion writes connectorContext.getDeleted() into the deleted field and
                // merges, so the row stays and its mark changes.
                delField.set(entityData, connectorContext.getDeleted());
                entityData = entityManager.merge(entityData);
                entityManager.flush();
            }
            result = true;
        } catch (IllegalArgumentException e) {
            String key = getKey4Cache(entityData);
            // IllegalArgumentException, for instance from merging a removed object, is ignored
            // when isIgnoreNotExistingOnRemove is set; the result then stays false.
            if (connectorContext.getConnectorConfig().isIgnoreNotExistingOnRemove()) {
                LOGGER.info("removeOneObject (not exists): {} {}", key, e.getMessage());
            } else {
                throw ExceptionUtils.newConnectorException(this, ErrorCodes.FAILED_TO_MERGE_DATA.getErrorCode(),
                        e, new String[]{key, "removeOneObject"});
            }
        } catch (ConnectorException e) {
            throw e;
        } catch (IllegalStateException e) {
            // IllegalStateException maps to ERROR_WHILE_REMOVE; other exceptions to UNKNOWN_ENTITY
            // with the identifier.
            throw ExceptionUtils.newConnectorException(this, ErrorCodes.ERROR_WHILE_REMOVE.getErrorCode(),
                    e, new String[]{"removeOneObject", e.getMessage()});
        } catch (Exception e) {
            throw ExceptionUtils.newConnectorException(this, ErrorCodes.UNKNOWN_ENTITY.getErrorCode(),
                    e, new String[]{"removeOneObject", entityData.getIdentifier(), e.getMessage()});
        } finally {
            // Accessibility is switched back whether the removal succeeded or not, once the field
            // was obtained.
            if (delField != null) delField.setAccessible(false);
            if (idField != null) idField.setAccessible(false);
        }

        return result;
    }

    // These lookups bind the bucket's numeric id, unlike the string-based read queries, and run
    // directly on the entity manager without country, language or search parameters.
    private List<? extends EntityData> getTextsOfBucket(ConnectorContext connectorContext, final int entityDataId) {
        return connectorContext.getEntityManager().createNamedQuery(
                "DB_Connector.NQN_getTextsByBucketId", Text.class)
                .setParameter("bucketId", entityDataId)
                .getResultList();
    }

    private List<? extends EntityData> getKeyValuesOfBucket(ConnectorContext connectorContext, final int entityDataId) {
        return connectorContext.getEntityManager().createNamedQuery(
                "DB_Connector.NQN_getKeyValuesByBucketId", KeyValue.class)
                .setParameter("bucketId", entityDataId)
                .getResultList();
    }

    private List<? extends EntityData> getMediaAssetsOfBucket(ConnectorContext connectorContext, final int entityDataId) {
        return connectorContext.getEntityManager().createNamedQuery(
                "DB_Connector.NQN_getMediaAssetsByBucketId", MediaAsset.class)
                .setParameter("bucketId", entityDataId)
                .getResultList();
    }

    private List<? extends EntityData> getPricesOfBucket(ConnectorContext connectorContext, final int entityDataId) {
        return connectorContext.getEntityManager().createNamedQuery(
                "DB_Connector.NQN_getPricesByBucketId", Price.class)
                .setParameter("bucketId", entityDataId)
                .getResultList();
    }

    private List<? extends EntityData> getTableDataOfBucket(ConnectorContext connectorContext, final int entityDataId) {
        return connectorContext.getEntityManager().createNamedQuery(
                "DB_Connector.NQN_getTableDatasByBucketId", TableData.class)
                .setParameter("bucketId", entityDataId)
                .getResultList();
    }

    private List<? extends EntityData> getCordsOfBuckets(ConnectorContext connectorContext, final int entityDataId) {
        return connectorContext.getEntityManager().createNamedQuery(
                "DB_Connector.NQN_getCordsByBucketId", Cord.class)
                .setParameter("bucketId", entityDataId)
                .getResultList();
    }

    private List<? extends EntityData> getChildBuckets(ConnectorContext connectorContext, final int entityDataId) {
        return connectorContext.getEntityManager().createNamedQuery(
                "DB_Connector.NQN_getChildBucketsByBucketId", Bucket.class)
                .setParameter("bucketId", entityDataId)
                .getResultList();
    }

    public void removeSubPlanning(ConnectorContext connectorContext, EntityManager entityManager, Planning planning) throws ConnectorException {
        // The planning is marked with 1 before PlanningUtils.removePlanning runs.
        planning.setDeleted(1);

        PlanningUtils.removePlanning(planning, connectorContext);
    }

    public List<Planning> getPlanningOfBucket(String identifier, String entityIdentifier, String modelIdentifier, int deleted) throws ConnectorException, DataSourceException, NotImplementedException {

        // A SELECT context; deleted is bound as given to the named query together with the three
        // identifiers.
        final ConnectorContext connectorContext = new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null);
        return getPlanningOfBucket(connectorContext, identifier, entityIdentifier, modelIdentifier, deleted);
    }

    private List<Planning> getPlanningOfBucket(ConnectorContext connectorContext, String identifier, String entityIdentifier, String modelIdentifier, int deleted) {
        List<Planning> result = new ArrayList<Planning>();
        TypedQuery<Planning> query = connectorContext.getEntityManager().createNamedQuery("DB_Connector.getPlanningOfBucket", Planning.class);
        query.setParameter("bucketModelId",modelIdentifier);
        query.setParameter("entityBucketId",entityIdentifier);
        query.setParameter("bucketId",identifier);
        query.setParameter("deleted",deleted);
        result = query.getResultList();
        return result;
    }

    private List<Planning> getPlanningOfBucket(ConnectorContext connectorContext, String identifier) {
        List<Planning> result = new ArrayList<Planning>();
        TypedQuery<Planning> query = connectorContext.getEntityManager().createNamedQuery("DB_Connector.getPlanningOfBucket", Planning.class);
        query.setParameter("bucketModelId","dev01");
        query.setParameter("entityBucketId","product");
        query.setParameter("bucketId",identifier);
        query.setParameter("deleted",0);
        result = query.getResultList();
        return result;
    }

    private void removeEntityData(List<? extends EntityData> items, ConnectorContext connectorContext) throws ConnectorException {
        // A null or empty list does nothing; each item is removed with the given context.
        if (items != null && !items.isEmpty()) {
            for (EntityData item : items) {
                removeOneObject(connectorContext, item);
            }
        }
    }

    // Runs a native update in its own transaction and returns the affected row count, or 0 on
    // failure, so 0 alone does not tell an error from an update that touched no rows.
    private int executeNativeCallImpl(ConnectorContext connectorContext,String call){
        String procName = "executeNativeCallImpl: ";
        EntityManager entityManager = connectorContext.getEntityManager();
        Query query = entityManager.createNativeQuery(call);
        EntityTransaction tr = entityManager.getTransaction();

        try {
            tr.begin();
            int count = query.executeUpdate();
            tr.commit();
            return count;
        }catch (RollbackException rbe){
            // Failures are logged with the statement and rolled back rather than thrown.
            LOGGER.error("Cannot execute native call: {}", call, rbe);
            if (tr != null && tr.isActive()) {
                tr.rollback();
            }
            if (rbe.getCause() instanceof ConstraintViolationException){
                ConstraintViolationException cve = (ConstraintViolationException)rbe.getCause();
                Iterator<ConstraintViolation<?>> cveIterator = cve.getConstraintViolations().iterator();
                while (cveIterator.hasNext()){
                    ConstraintViolation<? extends Object> curViolationObj = cveIterator.next();
                    LOGGER.error(procName + "violation: " + curViolationObj);
                }
            }
            return 0;
        }catch (Exception e) {
            LOGGER.error("Cannot execute native call: {}", call, e);
            if (tr != null && tr.isActive()) {
                tr.rollback();
            }
            return 0;
        }finally {
            if (entityManager != null) {
                entityManager.clear();
                // Native SQL bypasses the provider's caches, so the whole second-level cache is
                // evicted and the query cache cleared; otherwise later reads could return rows as
                // they were before the statement.
                entityManager.getEntityManagerFactory().getCache().evictAll();
                ((JpaCache)entityManager.getEntityManagerFactory().getCache()).clearQueryCache();
                // Once the statement has started, the entity manager is closed whether it
                // succeeded or not.
                entityManager.close();
            }
        }
    }

    private  <T,J> List<T> executeNativeQueryImpl(ConnectorContext connectorContext, String call, Class<J> clazz){
        EntityManager entityManager = connectorContext.getEntityManager();
        LOGGER.trace("executeNativeQueryImpl {}", entityManager);
        List<T> res = new ArrayList<T>();
        Query query = entityManager.createNativeQuery(call);
        // The result is returned as the provider produced it for the native query; the entity
        // manager is cleared and closed afterwards.
        res = (List<T>)query.getResultList();
        entityManager.clear();
        entityManager.close();
        return res;
    }

    // Identifier lookup for table data; like the other identifier lookups it binds the like
    // pattern built from null.
    private List<TableData> getTableDataByIdentifier(ConnectorContext connectorContext, String identifier, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("identifier", identifier);
        connectorContext.put("country",  JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(null, connectorContext.getDatabaseType()));
        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTableDataByIdentifier", TableData.class);
    }

    private List<Context> getContextList(ConnectorContext connectorContext) {
        EntityManager entityManager = connectorContext.getEntityManager();
        TypedQuery<Context> query = entityManager.createNamedQuery("Context.findAll", Context.class);
        LOGGER.trace("getContextList {}", entityManager);
        return query.getResultList();
    }

    // Runs the named query with the context entries (the caller's params) as its parameters.
    private List<EntityData> getObjectList(ConnectorContext connectorContext, String namedQueryName, Class<EntityData> clazz) throws ConnectorException {
        return JPAUtils.getQueryResult(connectorContext, namedQueryName, clazz);
    }


    private List<TableData> getTableData(ConnectorContext connectorContext, String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        connectorContext.put("country",  JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTableData", TableData.class);
    }

    private List<TableData> getTableDataByGroupIdentifier(ConnectorContext connectorContext, String groupIdentifier, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("country",  JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        if (groupIdentifier == null) {
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTableDataByGroupIdentifierCheckNULL", TableData.class);
        } else {
            // Unlike the other group lookups, groupIdentifier is put into the context only for the
            // non-null query; the CheckNULL query gets no such entry.
            connectorContext.put("groupIdentifier", groupIdentifier);
            return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTableDataByGroupIdentifier", TableData.class);
        }
    }

    private List<TableData> getTableDataOfBucket(ConnectorContext connectorContext, String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
        connectorContext.put("bucketId", bucketId);
        connectorContext.put("country",  JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        return JPAUtils.queryEntityData(connectorContext, "DB_Connector.getTableDataOfBucket", TableData.class);
    }

    private ProposedEntities getProposedEntities(ConnectorContext connectorContext, final String origin) throws ConnectorException {

        EntityManager entityManager = connectorContext.getEntityManager();
        LOGGER.trace("getProposedEntities {}", entityManager);

        // Each query yields rows of five columns: type name, entity id, parent or source bucket
        // entity id, destination bucket entity id and content bucket entity id; columns a type
        // does not have are filled with the literal ''.
        String[] jpqls = {
                "SELECT DISTINCT 'Bucket', bu.entityBucketId, pb.entityBucketId, '', '' FROM Bucket bu LEFT JOIN bu.parentBucket pb WHERE bu.origin=:origin",
                "SELECT DISTINCT 'KeyValue', kv.entityKeyValueId, pb.entityBucketId, '', '' FROM KeyValue kv INNER JOIN kv.bucket pb WHERE kv.origin=:origin AND kv.entityKeyValueId > ''",
                "SELECT DISTINCT 'MediaAsset', ma.entityMediaAssetId, pb.entityBucketId, '', '' FROM MediaAsset ma INNER JOIN ma.bucket pb WHERE ma.origin=:origin",
                "SELECT DISTINCT 'Price', pr.entityPriceId, pb.entityBucketId, '', '' FROM Price pr INNER JOIN pr.bucket pb WHERE pr.origin=:origin",
                "SELECT DISTINCT 'TableData', td.entityTableDataId, pb.entityBucketId, '', '' FROM TableData td INNER JOIN td.bucket pb WHERE td.origin=:origin",
                "SELECT DISTINCT 'Text', tx.entityTextId, pb.entityBucketId, '', '' FROM Text tx INNER JOIN tx.bucket pb WHERE tx.origin=:origin AND tx.entityTextId > ''",
                "SELECT DISTINCT 'Cord', co.entityCordId, sb.entityBucketId, db.entityBucketId, cb.entityBucketId FROM Cord co INNER JOIN co.sourceBucket sb INNER JOIN co.destinationBucket db LEFT JOIN co.contentBucket cb WHERE co.origin=:origin"
        };

        ProposedEntities result = new ProposedEntities();
        Object[] cols;
        try {
            for (String jpql : jpqls) {
                Query query = entityManager.createQuery(jpql);
                // A null origin is bound as an empty string.
                query.setParameter("origin", origin == null ? "" : origin);
                for (Object obj : query.getResultList()) {
                    cols = (Object[]) obj;
                    // Literal '' in the last two columns becomes null: a Bucket row ('Bucket',
                    // 'e1', 'p1', '', '') gives a ProposedEntity with e1, p1 and two nulls, and a
                    // root bucket has null in the third column through the LEFT JOIN.
                    ProposedEntity ie = new ProposedEntity(cols[0], cols[1], cols[2],
                            "".equals(cols[3]) ? null : cols[3],
                            "".equals(cols[4]) ? null : cols[4]);

                    result.items.add(ie);
                }
            }
        } catch (Exception e) {
            // A failure in one of the queries discards the partial result and raises
            // GET_PROPOSED_ENTITIES_FAILED with the origin.
            throw ExceptionUtils.newConnectorException(this, ErrorCodes.GET_PROPOSED_ENTITIES_FAILED.getErrorCode(),
                    e, new String[]{origin});
        }

        return result;
    }

    private List<String> getOrigins(ConnectorContext connectorContext) throws ConnectorException {
        EntityManager entityManager = connectorContext.getEntityManager();
        LOGGER.trace("getOrigins {}", entityManager);

        String[] jpqls = {
                "SELECT DISTINCT bu.origin FROM Bucket bu",
                "SELECT DISTINCT kv.origin FROM KeyValue kv",
                "SELECT DISTINCT ma.origin FROM MediaAsset ma",
                "SELECT DISTINCT pr.origin FROM Price pr",
                "SELECT DISTINCT td.origin FROM TableData td",
                "SELECT DISTINCT tx.origin FROM Text tx",
                "SELECT DISTINCT co.origin FROM Cord co"
        };

        // The set drops origins shared by several types; nulls are skipped, and the returned list
        // has no defined order.
        Set<String> origins = new HashSet<String>();
        try {
            for (String jpql : jpqls) {
                Query query = entityManager.createQuery(jpql);
                for (Object origin : query.getResultList()) {
                    if (origin != null) {
                        origins.add(origin.toString());
                    }
                }
            }
        } catch (Exception e) {
            throw ExceptionUtils.newConnectorException(this, ErrorCodes.GET_ORIGINS_FAILED.getErrorCode(), e, new String[0]);
        }
        List<String> res = new ArrayList<String>();
        res.addAll(origins);
        return res;
    }

    // Walks the input items, then appends the collected additions as insert items at the end of
    // the same list.
    private void traverseDataList(final List<EntityItem> entityItemList) {
        Set<String> arrangeMap = new HashSet<String>();
        Map<String,EntityData> additions = new HashMap<String,EntityData>();
        for (EntityItem item : entityItemList) {
            traverseDataItem(item.getValue(), arrangeMap, additions);
        }
        for (EntityData entityData : additions.values()) {
            entityItemList.add(EntityItem.instanceForInsert(entityData));
        }
        if (LOGGER.isTraceEnabled()) {
            logData(entityItemList);
        }
    }

    /*
     * Walks the object graph once per cache key; referenced buckets, reference key values
     * and bucket cords that are not yet processed are detached and collected in additions.
     */
    private void traverseDataItem(
            final EntityData item,
            final Set<String> alreadyProcessedIDs,
            final Map<String, EntityData> additions
    ) {
        if (item == null) {
            return;
        }
        LOGGER.trace("traverseDataItem {}", item);

        final String key = getKey4Cache(item);
        if (alreadyProcessedIDs.contains(key)) {
            LOGGER.trace("traverseDataItem [already processed] {}", item);
            return;
        }
        // The key is recorded before recursing so cycles, such as a cord whose bucket lists the
        // same cord, stop here.
        alreadyProcessedIDs.add(key);

        if (item instanceof Cord) {
            final Cord cord                 = (Cord) item;
            final Bucket sourceBucket       = cord.getSourceBucket();
            final Bucket destinationBucket  = cord.getDestinationBucket();

            if (sourceBucket != null) {
                final String subkey = getKey4Cache(sourceBucket);
                // A source bucket not seen yet is detached: it becomes its own top-level item and
                // the cord keeps its identifier, so persistCord resolves it by id. Cord C1 from a
                // new bucket B1 turns into the items C1 with sourceBucketId B1, and B1.
                if (!alreadyProcessedIDs.contains(subkey)) {
                    LOGGER.trace("traverseDataItem [append missing sourceBucket at top level] {}", item);

                    traverseDataItem(sourceBucket, alreadyProcessedIDs, additions);
                    alreadyProcessedIDs.add(subkey);

                    additions.put(subkey, sourceBucket);
                    cord.setSourceBucket(null);
                    cord.setSourceBucketId(sourceBucket.getIdentifier());
                }
            }

            if (destinationBucket != null) {
                final String subkey = getKey4Cache(destinationBucket);
                if (!alreadyProcessedIDs.contains(subkey)) {
                    LOGGER.trace("traverseDataItem [append missing destinationBucket at top level] {}", item);

                    traverseDataItem(destinationBucket, alreadyProcessedIDs, additions);
                    alreadyProcessedIDs.add(subkey);

                    additions.put(subkey, destinationBucket);
                    cord.setDestinationBucket(null);
                    cord.setDestinationBucketId(destinationBucket.getIdentifier());
                }
            }

            // The content bucket stays attached; it is walked so its own sub buckets and cords are
            // processed.
            traverseDataItem(cord.getContentBucket(), alreadyProcessedIDs, additions);

        } else if (item instanceof KeyValue) {
            final KeyValue keyValue = (KeyValue) item;

            final KeyValue refKeyValue = keyValue.getRefKeyValue();
            if (refKeyValue != null) {
                final String subkey = getKey4Cache(refKeyValue);
                // A referenced key value not seen yet is detached the same way and persisted as
                // its own item, while the key value keeps refKeyValueId.
                if (!alreadyProcessedIDs.contains(subkey)) {
                    LOGGER.trace("traverseDataItem [append missing refKeyValue at top level] {}", item);

                    traverseDataItem(refKeyValue, alreadyProcessedIDs, additions);
                    alreadyProcessedIDs.add(subkey);

                    additions.put(subkey, refKeyValue);
                    keyValue.setRefKeyValue(null);
                    keyValue.setRefKeyValueId(refKeyValue.getIdentifier());
                } else {
                    LOGGER.trace("traverseDataItem [refer to existing refKeyValue] {}", item);

                    traverseDataItem(refKeyValue, alreadyProcessedIDs, additions);
                }
            }

            // Sub key values stay attached to their parent and are walked in place.
            for (final KeyValue subKeyValue : keyValue.getSubKeyValues()) {
                traverseDataItem(subKeyValue, alreadyProcessedIDs, additions);
            }

        } else if (item instanceof MediaAsset) {

            // Texts and media objects have no branch of their own, so walking them just records
            // their keys.
            if (LOGGER.isTraceEnabled()) {
                final MediaAsset asset = (MediaAsset) item;

                if (asset.getTexts() != null) {
                    for (final Text text : asset.getTexts()) {
                        traverseDataItem(text, alreadyProcessedIDs, additions);
                    }
                }
                if (asset.getMediaObjects() != null) {
                    for (final MediaObject img : asset.getMediaObjects()) {
                        traverseDataItem(img, alreadyProcessedIDs, additions);
                    }
                }
            }

        } else if (item instanceof Bucket) {
            final Bucket bucket = (Bucket) item;

            for (final Bucket subBucket : bucket.getSubBuckets()) {
                traverseDataItem(subBucket, alreadyProcessedIDs, additions);
            }
            // Bucket cords move to additions and the bucket's cord list is emptied, so they are
            // persisted as top-level items rather than by persistBucket; sub buckets above stay
            // attached.
            for (final Cord cord : bucket.getCords()) {
                LOGGER.trace("traverseDataItem [move cord] {}", item);

                additions.put(getKey4Cache(cord), cord);
                traverseDataItem(cord, alreadyProcessedIDs, additions);
            }
            bucket.getCords().clear();

            if (LOGGER.isTraceEnabled()) {
                for (final KeyValue keyValue : bucket.getKeyValues()) {
                    traverseDataItem(keyValue, alreadyProcessedIDs, additions);
                }

                for (final MediaAsset ma : bucket.getMediaAssets()) {
                    traverseDataItem(ma, alreadyProcessedIDs, additions);
                }

                for (final Price price : bucket.getPrices()) {
                    traverseDataItem(price, alreadyProcessedIDs, additions);
                }

                for (final TableData table : bucket.getTableData()) {
                    traverseDataItem(table, alreadyProcessedIDs, additions);
                }

                for (final Text text : bucket.getTexts()) {
                    traverseDataItem(text, alreadyProcessedIDs, additions);
                }
            }
        }
    }

    // Linear scan by identifier; getCordedBuckets uses it to drop duplicates.
    private static boolean isInBucketList(Bucket bucket, List<Bucket> bucketList) {
        boolean result = false;
        for (final Bucket b : bucketList) {
            if (b.getIdentifier().equals(bucket.getIdentifier())) {
                result = true;
                break;
            }
        }
        return result;
    }


    // Trace aid: writes the buckets, key values and cords of the batch as XML into a new temporary
    // file whose path is logged; errors are logged at debug and ignored.
    private static void logData(List<EntityItem> entityDataList) {
        final Data data = new Data();

        for (final EntityItem entityItem : entityDataList) {
            final EntityData item = entityItem.getValue();

            if (item instanceof Bucket) {
                data.getBuckets().add((Bucket) item);

            } else if (item instanceof KeyValue) {
                data.getKeyValues().add((KeyValue) item);

            } else if (item instanceof Cord) {
                data.getCords().add((Cord) item);
            }
        }

        try {
            final String xml = XMLUtils.objectToXML(data);
            // createTempFile adds its own random part to the prefix, so concurrent batches do not
            // overwrite each other's files.
            final File tempFile = File.createTempFile(PublishingHubDBConnector.class.getSimpleName() + "." + System.nanoTime(), ".xml");

            LOGGER.debug("logData to file: {}", tempFile.getAbsoluteFile());
            FileUtils.writeAllText(xml, tempFile);

        } catch (Exception e) {
            LOGGER.debug("", e);
        }
    }

    String getInstanceName() {
        return instanceName;
    }

    InitPublishingHubDBConnector getPluginLibrary() {
        return pluginLibrary;
    }

    @Deprecated
    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public boolean remove(EntityData entityData) throws ConnectorException {
        // Deprecated form: the object is wrapped as a delete item and removed through the batch
        // path.
        return remove(EntityItem.instanceForDelete(entityData));
    }

    /**
     * This method returns a List of Buckets searched by their key values
     *
     * @param searchStr
     * @param context
     * @param connectorEntity
     * @return a List of searched Buckets
     * @throws ConnectorException
     */
    @Deprecated
    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public List<Bucket> getBucketsByKeyValues(String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        // The deprecated bucket searches share one pattern: a SELECT context with the caller's
        // Context and a package-level helper that binds country, language, entity and search
        // pattern before running its named query.
        List<Bucket> result = null;
        try {
            result = getBucketsByKeyValues(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context),
                    searchStr,
                    context,
                    connectorEntity);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    @Deprecated
    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public List<Bucket> getBucketsByText(String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        List<Bucket> result = null;
        try {
            result = getBucketsByText(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context),
                    searchStr,
                    context,
                    connectorEntity);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    @Deprecated
    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public List<Bucket> getBucketsByMediaAssets(String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        List<Bucket> result = null;
        try {
            result = getBucketsByMediaAssets(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context),
                    searchStr,
                    context,
                    connectorEntity);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    @Deprecated
    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public List<Bucket> getBucketsByPrices(String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        List<Bucket> result = null;
        try {
            result = getBucketsByPrices(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context),
                    searchStr,
                    context,
                    connectorEntity);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    @Deprecated
    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public List<Bucket> getBucketsByMetadata(String searchStr, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        List<Bucket> result = null;
        try {
            result = getBucketsByMetadata(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context),
                    searchStr,
                    context,
                    connectorEntity);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    @Deprecated
    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "")
    public List<Bucket> getBucketsOfCord(String cordId, Context context, ConnectorEntity connectorEntity) throws ConnectorException {
        List<Bucket> result = null;
        try {
            result = getBucketsOfCord(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, context),
                    cordId,
                    context,
                    connectorEntity);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    List<Bucket> getBucketsByText(
            ConnectorContext connectorContext,
            String searchStr,
            Context context,
            ConnectorEntity connectorEntity
    ) throws ConnectorException {
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        return JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getBucketsByText",
                Bucket.class
        );
    }

    List<Bucket> getBucketsByKeyValues(
            ConnectorContext connectorContext,
            String searchStr,
            Context context,
            ConnectorEntity connectorEntity
    ) throws ConnectorException {
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        return JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getBucketsByKeyValues",
                Bucket.class
        );
    }

    List<Bucket> getBucketsByMediaAssets(
            ConnectorContext connectorContext,
            String searchStr,
            Context context,
            ConnectorEntity connectorEntity
    ) throws ConnectorException {
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        return JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getBucketsByMediaAssets",
                Bucket.class
        );
    }

    List<Bucket> getBucketsByPrices(
            ConnectorContext connectorContext,
            String searchStr,
            Context context,
            ConnectorEntity connectorEntity
    ) throws ConnectorException {
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        return JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getBucketsByPrices",
                Bucket.class
        );
    }

    List<Bucket> getBucketsByMetadata(
            ConnectorContext connectorContext,
            String searchStr,
            Context context,
            ConnectorEntity connectorEntity
    ) throws ConnectorException {
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        connectorContext.put("country", JPAUtils.getCountry(context));
        connectorContext.put("language", JPAUtils.getLanguage(context));
        connectorContext.put("connectorEntityID", JPAUtils.getConnectorEntityId(connectorEntity));
        return JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getBucketsByMetadata",
                Bucket.class
        );
    }

    List<Bucket> getBucketsOfCord(
            ConnectorContext connectorContext,
            String cordId,
            Context context,
            ConnectorEntity connectorEntity
    ) throws ConnectorException {
        // The cord identifier is bound as identifier; no country, language or search pattern is
        // put into the context.
        connectorContext.put("identifier", cordId);
        return JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getBucketsOfCord",
                Bucket.class
        );
    }

    @Deprecated
    public List<Bucket> getContentBucketOfCord(String cordId) throws ConnectorException {
        List<Bucket> result = null;
        try {
            result = getContentBucketOfCord(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null),
                    cordId);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    private List<Bucket> getContentBucketOfCord(ConnectorContext connectorContext, String cordId) throws ConnectorException {
        // Runs the same named query, DB_Connector.getBucketsOfCord, as getBucketsOfCord.
        connectorContext.put("identifier", cordId);
        return JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getBucketsOfCord",
                Bucket.class
        );
    }

    private void throwDuplicateEntityDataException(final EntityData entityData) throws ConnectorException {
        final int errorCode = ErrorCodes.CANNOT_PERSIST_DUPLICATE_ENTITY.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode, "throwDuplicateEntityDataException", entityData.getClass().getSimpleName(), entityData.getIdentifier());
    }

    private void throwReferencedEntityDataNotFoundDataException(final EntityData entityData, final EntityData parentEntityData) throws ConnectorException {
        // With a null entity nothing is thrown and the method simply returns.
        if (entityData != null) {
            // Without a parent the error is CANNOT_PERSIST_PARENT_MISSING for the entity; with
            // one, CANNOT_PERSIST_PARENT_EXISTS names both parent and child.
            if (parentEntityData == null) {
                final int errorCode = ErrorCodes.CANNOT_PERSIST_PARENT_MISSING.getErrorCode();
                throw ExceptionUtils.newConnectorException(this, errorCode, "throwReferencedEntityDataNotFoundDataException", entityData.getClass().getSimpleName(), entityData.getIdentifier());
            } else {
                final int errorCode = ErrorCodes.CANNOT_PERSIST_PARENT_EXISTS.getErrorCode();
                throw ExceptionUtils.newConnectorException(this, errorCode, "throwReferencedEntityDataNotFoundDataException", parentEntityData.getClass().getSimpleName(), parentEntityData.getIdentifier(), entityData.getClass().getSimpleName(), entityData.getIdentifier());
            }
        }
    }

    private void requireNotAlreadingExists(ConnectorContext connectorContext, EntityData entityData) throws ConnectorException {
        if (entityData != null) {
            // A stored row that JPAUtils reports as deleted does not count as existing here.
            final PersistentData obj = JPAUtils.getObjectByIdentifier(connectorContext, entityData.getIdentifier(), entityData.getClass());
            if (obj != null) {
                if (!JPAUtils.isDeleted(connectorContext, obj)) {
                    final int errorCode = ErrorCodes.DUPLICATE_ENTITY_DATA.getErrorCode();
                    throw ExceptionUtils.newConnectorException(this, errorCode, getKey4Cache(entityData));
                }
            }
        }
    }

    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "This method returns a List of Planning objects searched by their Identifier")
    public List<Planning> getPlanningByIdentifier(
            String identifier,
            ConnectorEntity connectorEntity,
            String searchStr
    ) throws DataSourceException, ConnectorException {
        List<Planning> result = null;
        try {
            result = getPlanningByIdentifier(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null),
                    identifier,
                    connectorEntity,
                    searchStr);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    private List<Planning> getPlanningByIdentifier(
            ConnectorContext connectorContext,
            String identifier,
            ConnectorEntity connectorEntity,
            String searchStr
    ) throws ConnectorException {
        List<Planning> result = null;
        connectorContext.put("identifier", identifier);
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        result = JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getPlanningByIdentifier",
                Planning.class
        );
        return result;
    }


    @PubServerMethod(
            type = PluginMethod.MethodType.CONNECTOR,
            description = "This method returns a List of Planning objects searched by the referenced documentId")
    public List<Planning> getPlanningByDocument(
            String documentId,
            ConnectorEntity connectorEntity,
            String searchStr
    ) throws DataSourceException, ConnectorException {
        List<Planning> result = null;
        try {
            result = getPlanningByDocument(
                    new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null),
                    documentId,
                    connectorEntity,
                    searchStr);
            return result;

        } catch (ConnectorException e) {
            throw e;

        } catch (Exception e) {
            final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
        }
    }

    private List<Planning> getPlanningByDocument(
            ConnectorContext connectorContext,
            String documentId,
            ConnectorEntity connectorEntity,
            String searchStr
    ) throws ConnectorException {
        List<Planning> result = null;
        connectorContext.put("documentID", documentId);
        connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
        result = JPAUtils.queryEntityData(
                connectorContext,
                "DB_Connector.getPlanningByDocument",
                Planning.class
        );
        return result;
    }

	/**
	 * This method returns a list of planning objects searched by the referenced
	 * pageIndex in given document
	 *
	 * @param pageIndex
	 * @return List&lt;Planning&gt;
	 * @throws DataSourceException
	 * @throws ConnectorException
	 */
	@PubServerMethod(
			type = PluginMethod.MethodType.CONNECTOR,
			description = "This method returns a list of planning objects searched by the referenced pageIndex in given document")
	public List<Planning> getPlanningByPage(final String pageIndex, final Context context, final ConnectorEntity connectorEntity, final String resultEntityId, final String searchString) throws DataSourceException, ConnectorException {
		List<Planning> result = null;
		try {
			final ConnectorContext connectorContext =
					new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null);
			// pageID is bound as given, unlike getSubPlanning, which parses its id.
			connectorContext.put("pageID", pageIndex);
			// A null Context binds an empty document id; deleted is fixed to 0 for this query.
			connectorContext.put("documentID", (context != null) ? context.getDocumentId() : "");
			connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchString, connectorContext.getDatabaseType()));
			connectorContext.put("deleted", 0);
			result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getPlanningByDocumentPage", Planning.class);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
		}
		return result;
	}

	/**
	 * This method returns a List of Sub Planning objects searched by the
	 * referenced parent planning id
	 *
	 * @param parentPlanningId
	 * @return List&lt;Planning&gt;
	 * @throws DataSourceException
	 * @throws ConnectorException
	 */
	@PubServerMethod(
			type = PluginMethod.MethodType.CONNECTOR,
			description = "This method returns a List of Sub Planning objects searched by the referenced pageId")
	public List<Planning> getSubPlanning(final String parentPlanningId) throws DataSourceException, ConnectorException {
		List<Planning> result = null;
		try {
			final ConnectorContext connectorContext =
					new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null);
			// The parent id must be a decimal integer string: "42" binds 42, while "abc" throws
			// NumberFormatException, which the catch below turns into UNKNOWN.
			connectorContext.put("parentPlanningID", Integer.parseInt(parentPlanningId));
			result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getSubPlanning", Planning.class);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
		}
		return result;
	}

	/**
	 * This method returns a List of Planning objects searched by the referenced
	 * pageId
	 *
	 * @param pageId
	 * @return List&lt;Planning&gt;
	 * @throws DataSourceException
	 * @throws ConnectorException
	 */
	@Deprecated
	@PubServerMethod(
			type = PluginMethod.MethodType.CONNECTOR,
			description = "This method returns a List of Planning objects searched by the referenced pageId")
	public List<Planning> getPlanningByPage(final String pageId, final ConnectorEntity connectorEntity, String searchStr) throws DataSourceException, ConnectorException {
		List<Planning> result = null;
		try {
			result = getPlanningByPage(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null), pageId, connectorEntity, searchStr);
		} catch (ConnectorException e) {
			throw e;
		} catch (Exception e) {
			final int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
		}
		return result;
	}

	/**
	 * @param connectorContext
	 * @param pageId
	 * @return List&lt;Planning&gt;
	 * @throws ConnectorException
	 */
	@Deprecated
	private List<Planning> getPlanningByPage(final ConnectorContext connectorContext, final String pageId, final ConnectorEntity connectorEntity, String searchStr) throws ConnectorException {
		List<Planning> result = null;
		connectorContext.put("pageID", pageId);
		connectorContext.put("searchStr", DatabaseUtils.getLikeStr(searchStr, connectorContext.getDatabaseType()));
		result = JPAUtils.queryEntityData(connectorContext, "DB_Connector.getPlanningByPage", Planning.class);
		return result;
	}

	/**
	 * This method persist a Planning object
	 *
	 * @param planning
	 * @throws DataSourceException
	 * @throws ConnectorException
	 */
	@PubServerMethod(
			type = PluginMethod.MethodType.CONNECTOR,
			description = "This method persist a Planning object")
	public void setPlanning(final Planning planning, final String searchStr) throws DataSourceException, ConnectorException {
		final ConnectorContext connectorContext =
				new ConnectorContext(this, JPAUtils.ModifyMode.INSERT_OR_UPDATE, null);
		// The planning is first removed through PlanningUtils and saved again when its deleted
		// mark is 0; a planning with a nonzero mark is therefore just removed.
		PlanningUtils.removePlanning(planning, connectorContext);
		if (planning.getDeleted() == 0) {
			saveSinglePlanning(planning, connectorContext);
		}
	}

	private void saveSinglePlanning(final Planning planning, final ConnectorContext connectorContext) throws ConnectorException {
		Planning dbParentPlanning = null;
		// An existing planning is merged in its own transaction against the stored parent; a new
		// one goes through persist.
		if (JPAUtils.exists(connectorContext, planning.getIdentifier(), Planning.class)) {
			final List<Planning> listOfDBPlanning = new ArrayList<>();
			final Planning dbPlanning = JPAUtils.getObjectByIdentifier(connectorContext, planning.getIdentifier(), Planning.class);
			if (planning.getParentPlanningId() != null) {
				// The stored parent is looked up when the incoming planning names a
				// parentPlanningId; otherwise dbParentPlanning stays null.
				dbParentPlanning = JPAUtils.getObjectByIdentifier(connectorContext, planning.getParentPlanningId(), Planning.class);
			}
			listOfDBPlanning.add(dbPlanning);
			final EntityItem entityDataRecord = fillUpdateItem(planning, listOfDBPlanning);
			mergePL(dbPlanning, entityDataRecord, connectorContext, dbParentPlanning);
		} else {
			persist(planning);
		}
	}

	private void mergePL(final Planning planning, final EntityItem entityDataRecord, final ConnectorContext connectorContext, Planning dbParentPlanning) throws ConnectorException {
		final String procName = "mergePL: ";
		final EntityManager entityManager = connectorContext.getEntityManager();
		EntityTransaction tr = entityManager.getTransaction();
		Planning newPlanning = null;
		final Map<String, EntityData> cache = new HashMap<>();
		try {
			// The transaction covers patch, references and merge; the refreshes run after commit
			// so the returned planning and its parent show the committed state.
			tr.begin();
			JPAUtils.setValues4EntityData(planning, entityDataRecord.getPatch());
			ReferencesUtils.setReferences(connectorContext, planning, dbParentPlanning, null);
			newPlanning = entityManager.merge(planning);
			tr.commit();
			if ((newPlanning != null) && (newPlanning.getParentPlanning() != null)) {
				entityManager.refresh(newPlanning.getParentPlanning());
			}
			entityManager.refresh(newPlanning);
		} catch (RollbackException rbe) {
			if (rbe.getCause() instanceof ConstraintViolationException) {
				final ConstraintViolationException cve = (ConstraintViolationException) rbe.getCause();
				final Iterator<ConstraintViolation<?>> cveIterator = cve.getConstraintViolations().iterator();
				while (cveIterator.hasNext()) {
					final ConstraintViolation<? extends Object> curViolationObj = cveIterator.next();
					LOGGER.error(procName + "violation: " + curViolationObj);
				}
			}
			final int errorCode = ErrorCodes.CANNOT_PERSIST_LIST.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, rbe, rbe.getMessage());
		} catch (ConnectorException e) {
			if ((tr != null) && tr.isActive()) {
				tr.rollback();
			}
			throw e;
		} catch (PubServerException e) {
			if ((tr != null) && tr.isActive()) {
				tr.rollback();
			}
			final int errorCode = ErrorCodes.ERROR_WHILE_MERGING.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, new String[]{procName, e.getMessage()});
		} finally {
			if (newPlanning != null) {
				final String key4Cache = getKey4Cache(Planning.class, newPlanning.getIdentifier());
				cache.put(key4Cache, newPlanning);
				if (newPlanning.getParentPlanning() != null) {
					final String key4CacheParent = getKey4Cache(Planning.class, newPlanning.getParentPlanning().getIdentifier());
					cache.put(key4CacheParent, newPlanning.getParentPlanning());
				}
			}
		}
	}

	private static EntityItem fillUpdateItem(final EntityData expectedItem, final List<? extends EntityData> actualItems) throws ConnectorException {
		// A missing stored counterpart is an error, ENTITY_MISSING with class and identifier;
		// otherwise the first stored item is paired with the expected one.
		if ((actualItems == null) || actualItems.isEmpty()) {
			final int errorCode = ErrorCodes.ENTITY_MISSING.getErrorCode();
			throw ExceptionUtils.newConnectorException(PublishingHubDBConnector.class, errorCode, expectedItem.getClass().getSimpleName(), expectedItem.getIdentifier());
		} else {
			final EntityData actualItem = actualItems.get(0);
			return EntityItem.instanceForUpdate(actualItem, expectedItem);
		}
	}

	@Override
	public List<Bucket> setBuckets(final List<Bucket> buckets, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final List<Bucket> result = new ArrayList<>();
		// Elements are written one by one in separate transactions, so a failure midway leaves the
		// earlier ones saved. The same holds for the other list setters below.
		for (final Bucket bucket : buckets) {
			final Bucket resultBucket = setBucket(bucket, searchStr);
			result.add(resultBucket);
		}
		return result;
	}

	@Override
	public List<Text> setTexts(final List<Text> texts, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final List<Text> result = new ArrayList<>();
		for (final Text text : texts) {
			final Text resultText = setText(text, searchStr);
			result.add(resultText);
		}
		return result;
	}

	@Override
	public List<KeyValue> setKeyValues(final List<KeyValue> keyValues, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final List<KeyValue> result = new ArrayList<>();
		for (final KeyValue keyValue : keyValues) {
			final KeyValue resultKeyValue = setKeyValue(keyValue, searchStr);
			result.add(resultKeyValue);
		}
		return result;
	}

	@Override
	public List<MediaAsset> setMediaAssets(final List<MediaAsset> mediaAssets, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final List<MediaAsset> result = new ArrayList<>();
		for (final MediaAsset mediaAsset : mediaAssets) {
			final MediaAsset resultAsset = setMediaAsset(mediaAsset, searchStr);
			result.add(resultAsset);
		}
		return result;
	}

	@Override
	public List<Price> setPrices(final List<Price> prices, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final List<Price> result = new ArrayList<>();
		for (final Price price : prices) {
			final Price resultPrice = setPrice(price, searchStr);
			result.add(resultPrice);
		}
		return result;
	}

	@Override
	public List<Cord> setCords(final List<Cord> cords, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final List<Cord> result = new ArrayList<>();
		for (final Cord cord : cords) {
			final Cord resultCord = setCord(cord, searchStr);
			result.add(resultCord);
		}
		return result;
	}

	@Override
	public List<TableData> setTableDatas(final List<TableData> tables, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final List<TableData> results = new ArrayList<>();
		for (final TableData table : tables) {
			final TableData result = setTableData(table, searchStr);
			results.add(result);
		}
		return results;
	}

	@Override
	public List<TableDataRow> setTableDataRows(final List<TableDataRow> tableDataRow, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
		// Row and cell lists are rejected with NotImplementedException, matching the single-item
		// setters.
		throw ExceptionUtils.newNotImplementedException(this, errorCode, "setTableDataRows");
	}

	@Override
	public List<TableDataCell> setTableDataCells(final List<TableDataCell> tableDataCells, final String searchStr)
					throws ConnectorException, DataSourceException, NotImplementedException {
		final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
		throw ExceptionUtils.newNotImplementedException(this, errorCode, "setTableDataCells");
	}

	/**
	 * Executes removePhysicalImpl via PersistingConnector#call every ten minutes.<br/>
	 */
	@Schedule(minute = "*/10", hour = "*", persistent = false)
	public void removePhysical() {
		try {
			// getMethod requires removePhysicalImpl to stay public and without parameters.
			final Method method = this.getClass().getMethod("removePhysicalImpl");
			persistingConnector.call(this, method);
		} catch (final Exception e) {
			// Failures are logged; the exception does not leave the timer callback.
			LOGGER.error("Remove physical failed: {}", e.getLocalizedMessage());
			LOGGER.debug("{}", e);
		}
	}

	/**
	 * Removes all removed items from the datastore
	 */
	public void removePhysicalImpl() {
		// A run that finds the flag already set returns at once; the flag is cleared in finally.
		if (removePhysicalRunning.compareAndSet(false, true)) {
			// DELETE_PHYSICAL mode; the same context serves the foreign key switch and the
			// removal.
			final ConnectorContext conContext = new ConnectorContext(this, JPAUtils.ModifyMode.DELETE_PHYSICAL, null);
			final String userPrefix = this.getClass().getSimpleName() + "\u23f0removePhysical\u23f0";
			try {
				// A session of 2 * 60 * 60 * 1000 = 7,200,000 ms, two hours, is opened for the
				// run; failing to create it logs a warning and the purge continues.
				pluginLibrary.getSessionManager().createAnonymousSession(userPrefix, 2 * 60 * 60 * 1000L);
			} catch (final Exception e) {
				LOGGER.warn("Cound not create anonymous session for {}", userPrefix);
			}
			try {
				LOGGER.debug("removePhysical");
				// The foreign key switch, read once at class load, is turned off here and back on
				// in finally, whatever the removal outcome.
				if (DISABLE_CHECKS_ON_REMOVE) {
					LOGGER.trace("removePhysical disableChecksOnRemove=1");
					setForeignKeyValidation(conContext, false);
				}
				// FAST_REMOVE chooses bulk JPQL statements; otherwise marked rows are loaded and
				// removed one at a time.
				if (FAST_REMOVE) {
					LOGGER.trace("removePhysical fastRemove=1");
					removePhysicalByJpql(conContext);
				} else {
					LOGGER.trace("removePhysical fastRemove=0");
					removePhysicalByTraversal(conContext);
				}
			} catch (final Exception e) {
				LOGGER.error("Remove physical failed: {}", e.getLocalizedMessage());
				LOGGER.debug("{}", e);
			} finally {
				if (DISABLE_CHECKS_ON_REMOVE) {
					setForeignKeyValidation(conContext, true);
					LOGGER.debug("disableChecksOnRemove=0");
				}
				removePhysicalRunning.set(false);
			}
		}
	}

	private void removePhysicalByTraversal(ConnectorContext conContext)
			throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException,
			ConnectorException {
		// The entity classes come from the @XmlSeeAlso list on PersistentData, so a class missing
		// there is not purged by this method.
		final Class<?>[] persistentDataClasses = PersistentData.class.getAnnotation(XmlSeeAlso.class).value();
		final Map<Integer, List<EntityItem>> entityDataRecordList = new HashMap<>();
		for (final Class<?> c : persistentDataClasses) {
			final Field delField = c.getDeclaredField("deleted");
			delField.setAccessible(true);
			// Each class is queried for rows with a nonzero mark, and the items are grouped by
			// that mark value.
			final String jpql = "SELECT b FROM " + c.getSimpleName() + " b WHERE b.deleted != 0";
			final List<? extends EntityData> items = (List<? extends EntityData>) conContext.getEntityManager().createQuery(jpql, c).getResultList();
			for (final EntityData item : items) {
				final int deleted = (int) delField.get(item);
				if (!entityDataRecordList.containsKey(deleted)) {
					entityDataRecordList.put(deleted, new ArrayList<EntityItem>());
				}
				entityDataRecordList.get(deleted).add(EntityItem.instanceForDelete(item));
			}
			delField.setAccessible(false);
		}
		// highest deletion marks are removed first
		final List<Integer> deletions = new ArrayList<>(entityDataRecordList.keySet());
		// Sorted and then reversed, so the highest mark is removed first: marks {1: [a], 3: [b,
		// c]} remove b and c before a.
		Collections.sort(deletions);
		Collections.reverse(deletions);
		for (final Integer del : deletions) {
			final List<EntityItem> entityItemList = entityDataRecordList.get(del);
			for (final EntityItem entityItem : entityItemList) {
				final Context context = (entityItem == null) ? null : entityItem.getContext();
				// Each item gets its own DELETE_PHYSICAL context built from the item's Context,
				// and its own removeList call and transaction.
				conContext = new ConnectorContext(this, JPAUtils.ModifyMode.DELETE_PHYSICAL, context);
				final List<EntityItem> lst = new ArrayList<>();
				lst.add(entityItem);
				this.removeList(conContext, lst);
			}
		}
	}

	/**
	 * Activates or deactivates foreign key validation for all persistent data objects
	 * @param conContext
	 * @param active
	 */
	private void setForeignKeyValidation(ConnectorContext conContext, boolean active) {
		// Statements are issued for the three database types named below; for others the
		// transaction is begun and committed without changes.
		final Class<?>[] persistentDataClasses = PersistentData.class.getAnnotation(XmlSeeAlso.class).value();
		final EntityManager em = conContext.getEntityManager();
		try {
			// A transaction is begun if none is active; the commit below ends it.
			if (!em.getTransaction().isActive()) {
				em.getTransaction().begin();
			}
			// different DBs, different commands
			if ("mysql".equals(conContext.getDatabaseType())) {
				// 0 disables and 1 enables MySQL foreign key checks for the current session.
				String sql = "SET foreign_key_checks = " + (active ? 1 : 0);
				em.createNativeQuery(sql).executeUpdate();
			} else if ("sqlserver".equals(conContext.getDatabaseType())) {
				for (final Class<?> clazz : persistentDataClasses) {
					final Table table = clazz.getAnnotation(Table.class);
					String sql = active
							? "EXEC sp_msforeachtable @command1=\"print '{table}'\", @command2=\"ALTER TABLE {table} WITH CHECK CHECK CONSTRAINT all\";"
							: "EXEC sp_msforeachtable \"ALTER TABLE {table} NOCHECK CONSTRAINT all\";";
					// The {table} placeholder is replaced by the @Table name of each class.
					sql = sql.replace("{table}", table.name());
					em.createNativeQuery(sql).executeUpdate();
				}
			} else if ("oracle".equals(conContext.getDatabaseType())) {
				for (final Class<?> clazz : persistentDataClasses) {
					final Table table = clazz.getAnnotation(Table.class);
					String sql = "set heading off";
					sql += "\nspool drop_constraints.out";
					sql += "\nselect 'alter table ' || owner || '.' || table_name || ' " + (active ? "ENABLE" : "DISABLE") + " constraint ' || constraint_name || ';'";
					sql += "\nfrom user_constraints;";
					sql += "\nwhere table_name='{table}'";
					sql += "\nspool off";
					sql += "\nset heading on";
					sql += "\n@drop_constraints.out;";
					sql = sql.replace("{table}", table.name());
					em.createNativeQuery(sql).executeUpdate();
				}
			}
			if (em.getTransaction().isActive()) {
				em.getTransaction().commit();
				LOGGER.debug("Changed foreign key validation for PublishingHubDB persistent data classes to: {}", active);
			}
		} catch (final RollbackException e) {
			// Errors here are logged, not thrown, so the purge runs even when the switch failed.
			LOGGER.error(e.getLocalizedMessage());
			LOGGER.debug("{}", e);
			try {
				em.getTransaction().rollback();
			} catch (final Exception e1) {
				LOGGER.error(e1.getLocalizedMessage());
				LOGGER.debug("{}", e1);
			}
		} catch (final Exception e) {
			LOGGER.error(e.getLocalizedMessage());
			LOGGER.debug("{}", e);
		}
	}

    private void propagateDeleteFlag(final ConnectorContext connectorContext) {

        // Bulk updates copy a parent's nonzero mark onto its children, replacing a child's own
        // mark. Order matters: media assets before media objects, table data before rows before
        // cells, owners before key values, so one call carries a mark down those chains.
        final String[] JPQLs = new String[]{
                "UPDATE Cord AS t          "
                        + "SET t.deleted = t.destinationBucket.deleted "
                        + "WHERE t.destinationBucket.deleted != 0",

                "UPDATE Cord AS t          "
                        + "SET t.deleted = t.sourceBucket.deleted "
                        + "WHERE t.sourceBucket.deleted != 0",

                "UPDATE MediaAsset AS t    "
                        + "SET t.deleted = t.bucket.deleted "
                        + "WHERE t.bucket.deleted != 0",

                "UPDATE MediaObject AS t   "
                        + "SET t.deleted = t.mediaAsset.deleted "
                        + "WHERE t.mediaAsset.deleted != 0",

                "UPDATE Price AS t         "
                        + "SET t.deleted = t.bucket.deleted "
                        + "WHERE t.bucket.deleted != 0",

                "UPDATE TableData AS t     "
                        + "SET t.deleted = t.bucket.deleted "
                        + "WHERE t.bucket.deleted != 0",

                "UPDATE TableDataRow AS t  "
                        + "SET t.deleted = t.tableData.deleted "
                        + "WHERE t.tableData.deleted != 0",

                "UPDATE TableDataCell AS t "
                        + "SET t.deleted = t.tableRow.deleted "
                        + "WHERE t.tableRow.deleted != 0",

                // Text
                "UPDATE Text AS t "
                        + "SET t.deleted = t.bucket.deleted "
                        + "WHERE t.bucket.deleted != 0",

                "UPDATE Text AS t "
                        + "SET t.deleted = t.mediaAsset.deleted "
                        + "WHERE t.mediaAsset.deleted != 0",

                // KeyValue
                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.bucket.deleted "
                        + "WHERE t.bucket.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.bucketMetaData.deleted "
                        + "WHERE t.bucketMetaData.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.cord.deleted "
                        + "WHERE t.cord.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.mediaAsset.deleted "
                        + "WHERE t.mediaAsset.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.mediaObject.deleted "
                        + "WHERE t.mediaObject.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.metaDataParent.deleted "
                        + "WHERE t.metaDataParent.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.price.deleted "
                        + "WHERE t.price.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.tableData.deleted "
                        + "WHERE t.tableData.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.tableRow.deleted "
                        + "WHERE t.tableRow.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.tableCell.deleted "
                        + "WHERE t.tableCell.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.text.deleted "
                        + "WHERE t.text.deleted != 0",

                // repeated so that the flag reaches nested parent levels
                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.parentKeyValue.deleted "
                        + "WHERE t.parentKeyValue.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.parentKeyValue.deleted "
                        + "WHERE t.parentKeyValue.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.parentKeyValue.deleted "
                        + "WHERE t.parentKeyValue.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.parentKeyValue.deleted "
                        + "WHERE t.parentKeyValue.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.parentKeyValue.deleted "
                        + "WHERE t.parentKeyValue.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.parentKeyValue.deleted "
                        + "WHERE t.parentKeyValue.deleted != 0",

                "UPDATE KeyValue AS t "
                        + "SET t.deleted = t.parentKeyValue.deleted "
                        + "WHERE t.parentKeyValue.deleted != 0",

                // Planning, repeated so that the flag reaches nested parent levels
                "UPDATE Planning AS t "
                        + "SET t.deleted = t.parentPlanning.deleted "
                        + "WHERE t.parentPlanning.deleted != 0",

                "UPDATE Planning AS t "
                        + "SET t.deleted = t.parentPlanning.deleted "
                        + "WHERE t.parentPlanning.deleted != 0",

                "UPDATE Planning AS t "
                        + "SET t.deleted = t.parentPlanning.deleted "
                        + "WHERE t.parentPlanning.deleted != 0",

                "UPDATE Planning AS t "
                        + "SET t.deleted = t.parentPlanning.deleted "
                        + "WHERE t.parentPlanning.deleted != 0",

                "UPDATE Planning AS t "
                        + "SET t.deleted = t.parentPlanning.deleted "
                        + "WHERE t.parentPlanning.deleted != 0",
        };

        // No statement copies marks from buckets to sub buckets; removeOneObject marks child
        // buckets itself. If each key value and planning statement moves a mark one level, the
        // seven and five repeats reach seven and five levels of nesting.
        for (final String JPQL : JPQLs) {
            connectorContext.getEntityManager().createQuery(JPQL).executeUpdate();
        }

    }

    // Purges rows with a nonzero mark in one transaction: marks are propagated, links from marked
    // rows are nulled so no foreign key blocks the deletes, then children are deleted before
    // parents and planning references before plannings.
    public void removePhysicalByJpql(final ConnectorContext connectorContext) throws ConnectorException {

        final EntityManager entityManager = connectorContext.getEntityManager();

        final EntityTransaction tr = entityManager.getTransaction();

        try {

            tr.begin();

            propagateDeleteFlag(connectorContext);

            final String[] JPQLs = new String[]{
                    "UPDATE Bucket AS t SET t.parentBucket = NULL WHERE t.deleted != 0",

                    "UPDATE MediaAsset AS t SET t.bucket = NULL WHERE t.deleted != 0",

                    "UPDATE MediaObject AS t SET t.mediaAsset = NULL WHERE t.deleted != 0",

                    "UPDATE Price AS t SET t.bucket = NULL WHERE t.deleted != 0",

                    "UPDATE TableData AS t SET t.bucket = NULL WHERE t.deleted != 0",

                    "UPDATE TableDataRow AS t SET t.tableData = NULL WHERE t.deleted != 0",

                    "UPDATE TableDataCell AS t SET t.tableData = NULL, t.tableRow = NULL WHERE t.deleted != 0",

                    // Text
                    "UPDATE Text AS t "
                            + "SET t.deleted = t.bucket.deleted "
                            + "WHERE t.bucket.deleted != 0",

                    "UPDATE Text AS t "
                            + "SET t.deleted = t.mediaAsset.deleted "
                            + "WHERE t.mediaAsset.deleted != 0",

                    "UPDATE Text AS t "
                            + "SET t.bucket = NULL, t.mediaAsset = NULL "
                            + "WHERE t.deleted != 0",

                    // KeyValue
                    "UPDATE KeyValue AS t "
                            + "SET t.bucket = NULL, t.bucketMetaData = NULL, t.cord = NULL, "
                            + "t.mediaAsset = NULL, t.mediaObject = NULL, t.metaDataParent = NULL, "
                            + "t.parentKeyValue = NULL, t.price = NULL, t.refKeyValue = NULL, t.tableCell = NULL, "
                            + "t.tableData = NULL, t.tableRow = NULL, t.text = NULL "
                            + "WHERE t.deleted != 0",

                    "UPDATE Planning AS t "
                            + "SET t.parentPlanning = NULL "
                            + "WHERE t.deleted != 0",

                    "DELETE FROM KeyValue AS t WHERE t.deleted != 0",

                    "DELETE FROM Text AS t WHERE t.deleted != 0",

                    "DELETE FROM TableDataCell AS t WHERE t.deleted != 0",

                    "DELETE FROM TableDataRow AS t WHERE t.deleted != 0",

                    "DELETE FROM TableData AS t WHERE t.deleted != 0",

                    "DELETE FROM Price AS t WHERE t.deleted != 0",

                    "DELETE FROM MediaObject AS t WHERE t.deleted != 0",

                    "DELETE FROM MediaAsset AS t WHERE t.deleted != 0",

                    "DELETE FROM Cord AS t WHERE t.deleted != 0",

                    "DELETE FROM Bucket AS t WHERE t.deleted != 0",

                    /* PlanningReferences */
                    "DELETE FROM BucketPlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM CordPlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM KeyValuePlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM MediaAssetPlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM MetaDataPlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM PricePlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM TableDataPlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM TextPlanningReference AS t WHERE t.planning.deleted != 0",
                    "DELETE FROM Planning AS t WHERE t.deleted != 0",
            };

            // The statements run in array order; moving a DELETE ahead of the update that nulls
            // its links, or a parent delete ahead of its children, can violate foreign keys.
            for (final String JPQL : JPQLs) {
                connectorContext.getEntityManager().createQuery(JPQL).executeUpdate();
            }

            tr.commit();
        } catch (RollbackException rbe) {
            // A failed commit is reported as CANNOT_REMOVE_BY_JPQL; other errors leave through
            // finally after the rollback there.
            final int errorCode = ErrorCodes.CANNOT_REMOVE_BY_JPQL.getErrorCode();
            throw ExceptionUtils.newConnectorException(this, errorCode,
                    rbe, new String[]{rbe.getMessage()});

        } finally {

            // Rolls back whatever is still open, then clears and closes the entity manager whether
            // the purge succeeded or not.
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }

            entityManager.clear();
            entityManager.close();
        }

    }

    @Override
    public void deleteBuckets(final List<Bucket> buckets) throws ConnectorException, DataSourceException, NotImplementedException {
        // Physical deletion goes straight to removeList with a DELETE_PHYSICAL context, not
        // through persistingConnector.call as removeItems does.
        physicalDeleteEntityData(buckets);
    }

    // Same as deleteBuckets but returns removeList's result, true when at least one bucket was
    // removed.
    public boolean deleteBuckets2(final List<Bucket> buckets) throws ConnectorException {
        final List<EntityItem> list = new ArrayList<>();
        for (Bucket bucket : buckets){
            final EntityItem edr = EntityItem.instanceForDelete(bucket);
            list.add(edr);
        }
        return removeList(new ConnectorContext(this, JPAUtils.ModifyMode.DELETE_PHYSICAL, null), list);
    }


    /**
     * Deletes the given entities physically.
     */
    private <E extends com.velvilia.pubserver.plugin.entitydata.EntityData> boolean physicalDeleteEntityData(
            final List<E> entities) throws ConnectorException, DataSourceException, NotImplementedException {
        // Each entity becomes a delete item; removeList reloads it by identifier, so the passed
        // objects supply class and identifier for the lookup.
        final List<EntityItem> entityDataRecords = new ArrayList<>();
        for (EntityData entityData : entities) {
            final EntityItem edr = EntityItem.instanceForDelete(entityData);
            entityDataRecords.add(edr);
        }

        final boolean result = removeList(new ConnectorContext(this, JPAUtils.ModifyMode.DELETE_PHYSICAL, null), entityDataRecords);

        return result;
    }

    @Override
    public void deletePlanning(final List<Planning> planning) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(planning);
    }

    @Override
    public void deleteTexts(final List<Text> texts) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(texts);
    }

    @Override
    public void deleteKeyValues(final List<KeyValue> keyValues) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(keyValues);
    }

    @Override
    public void deleteMediaAssets(List<MediaAsset> mediaAssets) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(mediaAssets);
    }

    @Override
    public void deletePrices(List<Price> prices) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(prices);
    }

    public void deleteCords(List<Cord> cords) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(cords);
    }

    public void deleteTableDatas(List<TableData> tableDatas) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(tableDatas);
    }

    public void deleteTableDataRows(List<TableDataRow> tableDataRow) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(tableDataRow);
    }

    public void deleteTableDataCells(List<TableDataCell> tableDataCells) throws ConnectorException, DataSourceException, NotImplementedException {
        physicalDeleteEntityData(tableDataCells);
    }

    /**
     * Creates an update item for the key value referenced by the passed keyValue if that reference exists in the
     * database; otherwise the referenced key value is persisted.
     */
    private List<EntityItem> getKeyValueReferences(
            final KeyValue keyValue, final KeyValue dbKeyValue,
            final ConnectorContext connectorContext) throws ConnectorException {

        final List<EntityItem> entityItemList = new ArrayList<>();
        final KeyValue refKeyValue = keyValue.getRefKeyValue();

        KeyValue dbRefKeyValue = dbKeyValue.getRefKeyValue();

        // No reference on the incoming key value means no extra item.
        if (refKeyValue == null) {
            return entityItemList;
        }

        // The stored key value's own reference is preferred; without one the reference is looked
        // up by the incoming reference's identifier.
        if (dbRefKeyValue == null) {
            dbRefKeyValue = JPAUtils.getObjectByIdentifier(connectorContext, refKeyValue.getIdentifier(), KeyValue.class);
        }

        if (dbRefKeyValue != null) {
            final List<KeyValue> refKeyValues = new ArrayList<>();
            refKeyValues.add(dbRefKeyValue);

            // A stored reference becomes an update item built from the incoming reference.
            final EntityItem entityItemRef = fillUpdateItem(refKeyValue, refKeyValues);

            entityItemList.add(entityItemRef);
        } else {
            // A new reference is persisted at once in its own call, so it is committed before
            // setKeyValue merges the key value that points at it.
            persist(refKeyValue);
        }

        return entityItemList;
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfBucket(
            final String bucketId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        // The content metadata operations are not supported; unlike setTableDataCell they raise a
        // ConnectorException with NOT_IMPLEMENTED, not a NotImplementedException.
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfBucket"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfKeyValue(
            final String keyValueId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfKeyValue"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfPlanning(
            final String planningId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfPlanning"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfTableData(
            final String tableDataId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfTableData"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfMediaAsset(
            final String mediaAssetId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfMediaAsset"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfCord(
            final String cordId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfCord"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfText(
            final String textId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfText"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfPrice(
            final String priceId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfPrice"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataOfMetadata(
            final String metaDataId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataOfMetadata"});
    }

    @Override
    public List<ContentMetaData> setContentMetaData(List<ContentMetaData> contentMetaData)
            throws ConnectorException, DataSourceException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"setContentMetaData"});
    }

    @Override
    public void deleteContentMetaData(List<ContentMetaData> contentMetaData)
            throws ConnectorException, DataSourceException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"deleteContentMetaData"});
    }

    @Override
    public List<ContentMetaData> getContentMetadataByIdentifier(
            final String metaDataId, final Context context, final ConnectorEntity connectorEntity, final String searchStr)
            throws DataSourceException, ConnectorException {
        final int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
        throw ExceptionUtils.newConnectorException(this, errorCode
                , new String[]{"getContentMetadataByIdentifier"});
    }

    @Override
    public void changeParentRealGridElementForPlannedBuckets(final List<com.velvilia.pubserver.plugin.entitydata.Planning>
                                                                     listForMove,
                                                             final com.velvilia.pubserver.plugin.entitydata.Planning
                                                                     realGridElemet) throws
            ConnectorException, DataSourceException {

        // Moving planned buckets is delegated to PlanningUtils with an INSERT_OR_UPDATE context.
        final ConnectorContext connectorContext = new ConnectorContext(this, JPAUtils.ModifyMode.INSERT_OR_UPDATE, null);
        PlanningUtils.changeParentRealGridElementForPlannedBuckets(connectorContext, listForMove, realGridElemet);
    }

    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Deprecated
    @Override
    public EntityData persist(/*in*/ final EntityData entityData)
            throws ConnectorException {
        // The object is wrapped as an insert item; the value of the returned item is the persisted
        // object.
        final EntityItem entityItem = persist(EntityItem.instanceForInsert(entityData));
        return entityItem.getValue();
    }

    // This persistList takes one parameter and is not the reflective target; persistItems looks up
    // the public two-parameter overload.
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Deprecated
    public List<EntityData> persistList(/*in*/ final List<EntityData> entityDataList)
            throws ConnectorException {
        List<EntityItem> entityItems = new ArrayList<>();
        for (EntityData entityData : entityDataList){
            final EntityItem entityItem = EntityItem.instanceForInsert(entityData);
            entityItems.add(entityItem);
        }
        entityItems = persistItems(entityItems);
        // The caller's list is emptied and refilled with the results, which may include items
        // added by traverseDataList and come in persist order; the same list object is returned.
        entityDataList.clear();
        for (EntityItem entityItem : entityItems){
            entityDataList.add(entityItem.getValue());
        }
        return entityDataList;
    }

    /**
     * Use method merge(EntityItem entityItem)
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Deprecated
    @Override
    public boolean merge(/*in*/ final ConnectorPersistRemote.EntityDataRecord4Update entityDataRecord4Update)
            throws ConnectorException {
        // The record's class, identifier and values become an update item with no Context.
        final EntityItem entityItem = EntityItem.instanceForUpdate((Class<? extends EntityData>) entityDataRecord4Update.getClazz(),
                null, entityDataRecord4Update.getIdentifier(), entityDataRecord4Update.getValues(), null);
        return merge(entityItem);
    }

    /**
     * Use method mergeItems(List<EntityItem> entityItemList)
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Deprecated
    @Override
    public boolean mergeList(/*in*/ final List<ConnectorPersistRemote.EntityDataRecord4Update> entityDataRecord4UpdateList)
            throws ConnectorException {
        // Another public mergeList overload; getMethod in mergeItems tells them apart by parameter
        // types and picks the two-parameter one.
        final List<EntityItem> entityItems = new ArrayList<>();
        for (ConnectorPersistRemote.EntityDataRecord4Update entityDataRecord4Update : entityDataRecord4UpdateList) {
            final EntityItem entityItem = EntityItem.instanceForUpdate((Class<? extends EntityData>) entityDataRecord4Update.getClazz(),
                    null, entityDataRecord4Update.getIdentifier(), entityDataRecord4Update.getValues(), null);
            entityItems.add(entityItem);
        }
        return mergeItems(entityItems);
    }

    /**
     * Use method remove(EntityItem entityItem)
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Deprecated
    @Override
    public boolean remove(/*in*/ final ConnectorPersistRemote.EntityDataRecord entityDataRecord)
            throws ConnectorException {
        final EntityItem entityItem = EntityItem.instanceForDelete((Class<? extends EntityData>) entityDataRecord.getClazz(),
                null, entityDataRecord.getIdentifier(), null);
        return remove(entityItem);
    }

    /**
     * Use method removeItems(List<EntityItem> entityItemList)
     */
    @PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
    @Deprecated
    @Override
    public boolean removeList(/*in*/ final List<ConnectorPersistRemote.EntityDataRecord> entityDataRecordList)
            throws ConnectorException {
        // This public removeList takes one parameter; removeItems finds the two-parameter version,
        // so both overloads can exist side by side.
        final List<EntityItem> entityItems = new ArrayList<>();
        for (ConnectorPersistRemote.EntityDataRecord entityDataRecord : entityDataRecordList){
            final EntityItem entityItem = EntityItem.instanceForDelete((Class<? extends EntityData>) entityDataRecord.getClazz(),
                    null, entityDataRecord.getIdentifier(), null);
            entityItems.add(entityItem);
        }
        return removeItems(entityItems);
    }
}
