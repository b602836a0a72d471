package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigCollection;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityDependency;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.Data;
import com.velvilia.pubserver.plugin.entitydata.EntityDataReference;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.entitymanager.exception.ErrorCodes;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.xml.bind.JAXBException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors({ EntityManagerCachingInterceptor.class })
@SuppressWarnings("unchecked")
public class EntityManager extends PluginControlDefault
		implements EntityManagerLocal, EntityManagerRemote {

	// This holds meta data lists keyed by string. It is a concurrent map because the bean's
	// instances may touch it in parallel, and every config create, update or delete empties it.
	private Map<String, List<ContentMetaData>> defaultMetaDataCache = new ConcurrentHashMap<>();

	@EJB
	InitPluginLibrary pluginInit;

	private static final Logger LOG = LoggerFactory.getLogger(EntityManager.class);
	
	private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");

	/**
	 * get key values of a bucket of a planning record
	 * 
	 * @param sessionId
	 *            identifier of the user session
	 * @param entityModelIdentifier
	 *            identifier of the model
	 * @param identifier
	 *            identifier of the planning
	 * @param entityIdentifier
	 *            identifier of the result entity
	 * @param context
	 *            identifier of the context
	 * @param searchStr
	 *            search string
	 * @return a list of data
	 * @throws EntityManagerException 
	 */
	@PubServerMethod(label = "getEntityKeyValuesOfPlannedBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all texts of the bucket, which is linked to a planning record")
	public List<KeyValue> getEntityKeyValuesOfPlannedBucket(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "planning identifier") final String identifier,
			@PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "identifier of the result entities") final String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr) throws EntityManagerException {

		// The planning is looked up with the fixed entity identifier "PLANNING", regardless of the
		// result entity requested.
		List<Planning> planningsByIdentifier = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier,
				identifier, "PLANNING", context, searchStr);

		if(planningsByIdentifier != null && !planningsByIdentifier.isEmpty()) {

			// Only the first planning found is used. Its bucket ids select the key values, and
			// further matches are ignored.
			Planning planning = planningsByIdentifier.get(0);
			String bucketId = planning.getBucketId();
			String entityBucketId = planning.getEntityBucketId();

			return getEntityKeyValuesOfBucket(sessionId, entityModelIdentifier, entityBucketId, bucketId, entityIdentifier,
					context, searchStr);
		} else {
			// A missing or empty planning result gives an empty list instead of an exception.
			return new ArrayList<KeyValue>();
		}
	}

	/**
	 * get media assets of a bucket of a planning record
	 * 
	 * @param sessionId
	 *            identifier of the user session
	 * @param entityModelIdentifier
	 *            identifier of the model
	 * @param identifier
	 *            identifier of the planning
	 * @param entityIdentifier
	 *            identifier of the result entity
	 * @param context
	 *            identifier of the context
	 * @param searchStr
	 *            search string
	 * @return a list of data
	 * @throws EntityManagerException 
	 */
	@PubServerMethod(label = "getEntityMediaAssetsOfPlannedBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all texts of the bucket, which is linked to a planning record")
	public List<MediaAsset> getEntityMediaAssetsOfPlannedBucket(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "planning identifier") final String identifier,
			@PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "identifier of the result entities") final String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr) throws EntityManagerException {

		List<Planning> planningsByIdentifier = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier,
				identifier, "PLANNING", context, searchStr);

		if(planningsByIdentifier != null && !planningsByIdentifier.isEmpty()) {

			// As with key values, only the first planning's bucket is used.
			Planning planning = planningsByIdentifier.get(0);
			String bucketId = planning.getBucketId();
			String entityBucketId = planning.getEntityBucketId();

			return getEntityMediaAssetsOfBucket(sessionId, entityModelIdentifier, entityBucketId, bucketId, entityIdentifier,
					context, searchStr);
		} else {
			return new ArrayList<MediaAsset>();
		}
	}

	/**
	 * get prices of a bucket of a planning record
	 * 
	 * @param sessionId
	 *            identifier of the user session
	 * @param entityModelIdentifier
	 *            identifier of the model
	 * @param identifier
	 *            identifier of the planning
	 * @param entityIdentifier
	 *            identifier of the result entity
	 * @param context
	 *            identifier of the context
	 * @param searchStr
	 *            search string
	 * @return a list of data
	 * @throws EntityManagerException 
	 */
	@PubServerMethod(label = "getEntityPricesOfPlannedBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all texts of the bucket, which is linked to a planning record")
	public List<Price> getEntityPricesOfPlannedBucket(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "planning identifier") final String identifier,
			@PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "identifier of the result entities") final String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr) throws EntityManagerException {
		List<Planning> planningsByIdentifier = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier,
				identifier, "PLANNING", context, searchStr);

		if(planningsByIdentifier != null && !planningsByIdentifier.isEmpty()) {

			// As with key values, only the first planning's bucket is used.
			Planning planning = planningsByIdentifier.get(0);
			String bucketId = planning.getBucketId();
			String entityBucketId = planning.getEntityBucketId();

			return getEntityPricesOfBucket(sessionId, entityModelIdentifier, entityBucketId, bucketId, entityIdentifier,
					context, searchStr);
		} else {
			return new ArrayList<Price>();
		}
	}

	/**
	 * get table data of a bucket of a planning record
	 * 
	 * @param sessionId
	 *            identifier of the user session
	 * @param entityModelIdentifier
	 *            identifier of the model
	 * @param identifier
	 *            identifier of the planning
	 * @param entityIdentifier
	 *            identifier of the result entity
	 * @param context
	 *            identifier of the context
	 * @param searchStr
	 *            search string
	 * @return a list of data
	 * @throws EntityManagerException 
	 */
	@PubServerMethod(label = "getEntityTableDataOfPlannedBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all texts of the bucket, which is linked to a planning record")
	public List<TableData> getEntityTableDataOfPlannedBucket(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "planning identifier") final String identifier,
			@PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "identifier of the result entities") final String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr) throws EntityManagerException {

		List<Planning> planningsByIdentifier = getEntityPlanningsByIdentifier(sessionId, entityModelIdentifier,
				identifier, "PLANNING", context, searchStr);

		if(planningsByIdentifier != null && !planningsByIdentifier.isEmpty()) {

			// As with key values, only the first planning's bucket is used.
			Planning planning = planningsByIdentifier.get(0);
			String bucketId = planning.getBucketId();
			String entityBucketId = planning.getEntityBucketId();


			return getEntityTableDataOfBucket(sessionId, entityModelIdentifier, entityBucketId, bucketId, entityIdentifier,
					context, searchStr);
		} else {
			return new ArrayList<TableData>();
		}
	}

	private void validateContentMetaData(ContentMetaData cmd, EntityDependency entityDependency) {
	}

	private void setNewIDsForMetaData(ContentMetaData contentMetaData, EntityDataReference parentRef) {
		// A null node or a null parent reference leaves the node completely untouched, children
		// included.
		if(contentMetaData != null && parentRef != null) {
			// This one UUID becomes both the meta data identifier and, when a connector entity has
			// to be created, that entity's identifier, so the two stay equal.
			String identifier = UUID.randomUUID().toString();
			contentMetaData.setIdentifier(identifier);
			contentMetaData.setParentRef(parentRef);
			// An existing connector entity is kept as it is. Only a missing one is created, using
			// the parent's model id as its instance.
			if(contentMetaData.getConnectorEntity() == null) {
				ConnectorEntity coent = new ConnectorEntity();
				coent.setInstance(parentRef.getEntityModelId());
				coent.setIdentifier(identifier);

				contentMetaData.setConnectorEntity(coent);
			}

			// Creation and update times share one Date, so a freshly copied node starts with equal
			// timestamps.
			Date date = new Date();
			contentMetaData.setCreatedOn(date);
			contentMetaData.setUpdatedOn(date);

			if(contentMetaData.getContext() == null) {
				contentMetaData.setContext(new Context());
			}

			//recursive set the connector entity and new identifier for each subcontentmetadata. Set parentref for each too
			List<ContentMetaData> children = contentMetaData.getContentMetaData();
			if (!children.isEmpty()) {
				// Children point to this node, not to the original parent. Their reference carries
				// this node's new identifier, so each level of the tree gets fresh ids that are
				// linked top-down.
				EntityDataReference reference = new EntityDataReference();
				reference.setEntityClassName(Entity.DataClass.CONTENTMETADATA);
				reference.setEntityModelId(parentRef.getEntityModelId());
				reference.setIdentifier(identifier);
				reference.setEntityId(contentMetaData.getEntityContentMetaDataId());
				for (ContentMetaData md : children) {
					setNewIDsForMetaData(md, reference);
				}
			}
		}
	}

	private List<ContentMetaData> getContentMetaDataFromConfig(String path) throws EntityManagerException {
		//read the data config and return its content meta data
		try {
			PluginConfigDataHandler mdConfigHandler = pluginInit.getConfigManager().getConfig(path, Data.class);

			// A missing config handler or an empty custom config yields null, not an empty list,
			// so callers must check for null.
			if(mdConfigHandler == null) {
				return null;
			}

			PluginConfig mdConfig = mdConfigHandler.readConfig();
			Data customConfig = (Data)mdConfig.getCustomConfig(Data.class);

			if(customConfig == null) {
				return null;
			}

			return customConfig.getContentMetaData();


		} catch (ConfigManagerException | JAXBException e) {
			// Read and parse failures are logged with the path and rethrown as CANNOT_READ_CONFIG.
			LOG.warn("Cannot read config from {} -> {}", path, e.getMessage());
			int errorCode = ErrorCodes.CANNOT_READ_CONFIG.getErrorCode();
			throw ExceptionUtils.newEntityManagerException(this, errorCode, path);
		}
	}

	/**
	 * Search bucket entities in an Entity and return buckets. Without an entity
	 * identifier, all bucket entities of the model are searched.
	 * 
	 * @param sessionId
	 *            Id of the session (allows detection of the user)
	 * @param entityModelIdentifier
	 *            Identifier of the connector in the model to be used
	 * @param entityIdentifier
	 *            Identifier of the entity to get the buckets from
	 * @param searchStr
	 *            to search in the data
	 * @return a list of buckets
	 * @throws EntityManagerException
	 */
	public List<Bucket> getBuckets(String sessionId, String entityModelIdentifier, String entityIdentifier,
			String searchStr) throws EntityManagerException {
		// A null or empty entity identifier switches to a search over all bucket entities of the
		// model.
		if(entityIdentifier != null && !entityIdentifier.isEmpty()) {
			return searchEntityItems(Bucket.class, sessionId, entityModelIdentifier, entityIdentifier, searchStr);
		} else {
			return getBucketsWithoutIdentifier(sessionId, entityModelIdentifier, searchStr);
		}
	}

	private List<Bucket> getBucketsWithoutIdentifier(String sessionId, String entityModelIdentifier, String searchStr) throws EntityManagerException {
		EntityModel entityModel = pluginInit.getEntityModelManager().getEntityModel(entityModelIdentifier);
		// Every model entity is scanned, but only those whose class is exactly "Bucket" are used.
		Map<String, Entity> map = entityModel.getEntities();

		Set<String> keys = new HashSet<>();

		List<Bucket> result = new ArrayList<>();

		for (Map.Entry<String, Entity> entry : map.entrySet()) {
			Entity entity = entry.getValue();
			if(entity.getEntityClass().equals("Bucket")) {
				// Buckets are collected only once per connector and entity identifier pair. If two
				// model entries share both, their buckets would otherwise be fetched and added
				// twice.
				String key = entity.getConConnector() + "|" + entity.getIdentifier();
				ConnectorLocal connector = pluginInit.getConnector(sessionId, entity.getConConnector());
				ConnectorEntity coent = createConnectorEntity(entity, null);
				String cIdentifier = coent.getIdentifier();
				// An entity is searched only if its connector entity has a non-empty identifier
				// and a connector is available for this session. A bucket entity that fails either
				// check adds nothing, and no error is raised.
				if((cIdentifier != null && !cIdentifier.isEmpty()) && (connector != null && !keys.contains(key))) {
					keys.add(key);
					result.addAll(searchEntityItems(Bucket.class, sessionId, entityModelIdentifier, entity.getIdentifier(), searchStr));
				}
			}
		}

		return result;
	}

	private <T> List<T> searchEntityItems(Class<T> clazz, String sessionId, String modelId, String entityId, String searchStr) throws EntityManagerException {
		long time = System.nanoTime();
		String methodName = "searchEntityItems";
		List<T> result = new LinkedList<>();
		String className = clazz.getSimpleName();
		TRACER.info("", "", "getEntityItems<{}>: model={}, entity={}, search={}", className, modelId, entityId, searchStr);

		EntityModel entityModel = getEntityModel(modelId, methodName);
		Entity entity = getEntity(entityModel, entityId, Entity.class);
		// An unknown entity identifier is logged and raised as ENTITY_NOT_FOUND before any
		// connector is looked up.
		if(entity == null) {
			int errorCode = ErrorCodes.ENTITY_NOT_FOUND.getErrorCode();
			EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, methodName, entityId, modelId);
			ExceptionUtils.logMessage(eme, LOG, TRACER);
			throw eme;
		}
		ConnectorEntity coent = createConnectorEntity(entity, null);
		ConnectorLocal connector = pluginInit.getConnector(sessionId, entity.getConConnector());
		// This check runs before the try block, so a missing connector is reported by the check
		// itself rather than as a CONNECTOR_ERROR.
		EntityManagerCheckUtils.checkConnector(entity.getConConnector(), connector, methodName);
		try {
			if(Bucket.class.equals(clazz)) {
				// Only the listed data classes are dispatched to the connector. Any other class
				// leaves the result as the empty list created above, not null.
				result = (List<T>) connector.getBuckets(searchStr, null, coent);
			} else if(Cord.class.equals(clazz)) {
				result = (List<T>) connector.getCords(searchStr, null, coent);
			}  else if(KeyValue.class.equals(clazz)) {
				result = (List<T>) connector.getKeyValues(searchStr, null, coent);
			} else if(MediaAsset.class.equals(clazz)) {
				result = (List<T>) connector.getMediaAssets(searchStr, null, coent);
			} else if(Price.class.equals(clazz)) {
				result = (List<T>) connector.getPrices(searchStr, null, coent);
			} else if(TableData.class.equals(clazz)) {
				result = (List<T>) connector.getTableData(searchStr, null, coent);
			} else if(Text.class.equals(clazz)) {
				result = (List<T>) connector.getTexts(searchStr, null, coent);
			}
		} catch (Exception e) {
			int errorCode = ErrorCodes.CONNECTOR_ERROR.getErrorCode();
			EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, e);
			ExceptionUtils.logMessage(eme, LOG, TRACER);
			throw eme;
		} finally {
			double elapsed = PubServerUtils.convertNanoToMilliseconds(System.nanoTime()-time);
			// The connector may return null, so the count falls back to 0. The finally block also
			// runs when the connector throws, so the timing is logged on failure too.
			LOG.trace("getEntityItems<{}>: {} records found in {} ms.", clazz.getSimpleName(), result==null ? 0 : result.size(), elapsed);
			TRACER.info("", "", "getEntityItems<{}>: {} records found in {} ms.", clazz.getSimpleName(), result==null ? 0 : result.size(), elapsed);
		}
		return result;
	}

	/**
	 * Performs an action after the configurations in {@code updatedConfigs} have
	 * been updated and then persisted.
	 *
	 * @param sessionId      User session identifier.
	 * @param updatedConfigs The configurations that have been updated.
	 * @throws PluginException If an action failed.
	 */
	public void afterUpdateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		// The cached default meta data is dropped before the server config is reloaded, so later
		// lookups rebuild it from the new configs.
		defaultMetaDataCache.clear();
		pluginInit.loadServerConfig();
	}

	/**
	 * Performs an action after the configurations in {@code updatedConfigs} have
	 * been deleted.
	 *
	 * @param sessionId      User session identifier.
	 * @param updatedConfigs The configurations that have been deleted.
	 * @throws PluginException If an action failed.
	 */
	public void afterDeleteConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		// The cache is cleared for the same reason as after an update, because deleted configs
		// must not keep serving cached meta data.
		defaultMetaDataCache.clear();
		pluginInit.loadServerConfig();
	}

	/**
	 * Performs an action after the configurations in {@code updatedConfigs} have
	 * been created and then persisted.
	 *
	 * @param sessionId      User session identifier.
	 * @param updatedConfigs The configurations that have been created.
	 * @throws PluginException If an action failed.
	 */
	public void afterCreateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		// The cache is cleared for the same reason as after an update, because newly created
		// configs must become visible.
		defaultMetaDataCache.clear();
		pluginInit.loadServerConfig();
	}

	private static class ContentMetaDataBySequenceComparator implements Comparator<ContentMetaData> {

		@Override
		public int compare(ContentMetaData o1, ContentMetaData o2) {
			return o1.getSequence() - o2.getSequence();
		}
	}

	/**
	 * Performs an action before the configurations in {@code updatedConfigs} are updated.
	 *
	 * @param sessionId      User session identifier.
	 * @param updatedConfigs The configurations to be updated.
	 * @return the configurations to be updated.
	 * @throws PluginException If an action failed.
	 */
	public PluginConfigCollection updateConfigurations(String sessionId, PluginConfigCollection updatedConfigs) throws PluginException {
		// This check runs before the configs are persisted. A thrown PluginException stops the
		// update, and otherwise the collection is passed on unchanged.
		checkForDuplicates(updatedConfigs);
		return updatedConfigs;
	}

	private void checkForDuplicates(PluginConfigCollection updatedConfigs) throws PluginException {
		Map<String, String> entityIds = null;
		for (String configPath : updatedConfigs.getKeySet()) {
			try {
				PluginConfig typeConfig = updatedConfigs.getConfig(configPath);
				String type = typeConfig.getType();
				if ("Entity".equals(type)) {
					// The existing identifiers are loaded lazily, once per call, from the folder
					// of the first config of type Entity. Every later Entity config in the same
					// collection is compared against that folder's identifiers.
					if (entityIds == null) {
						String folder = extractFolder(configPath);
						entityIds = loadEntityIds(folder);
					}
					PluginConfigDataHandler configDataHandler = updatedConfigs.getConfigDataHandler(configPath);
					configDataHandler.setCustomClass(Entity.class);
					PluginConfig config = configDataHandler.readConfig();
					Entity entity = (Entity) config.getCustomConfig(Entity.class);
					if (entity != null) {
						String identifier = entity.getIdentifier();
						if (entityIds.containsKey(identifier)) {
							String path = entityIds.get(identifier);
							// An identifier that is already mapped to the same path is the config
							// being rewritten, so it is accepted. Only a match under a different
							// path is rejected. The first such match aborts the whole update.
							if (!path.equals(configPath)) {
								int errorCode = ErrorCodes.ENTITY_IDENTIFIER_EXISTS.getErrorCode();
								throw ExceptionUtils.newPluginException(this, errorCode, identifier, path);
							}							
						}
					} else {
						// A config of type Entity whose content cannot be read as an Entity is
						// only logged. It does not stop the update.
						LOG.error("Cannot verify identifier for " + configPath + " file.", "");
					}
				}
			} catch (JAXBException e) {
				LOG.error("Cannot verify identifier for " + configPath + " file.", e);
			}
		}
	}

	private Map<String, String> loadEntityIds(String folder) {
		Map<String, String> result = new HashMap<>();
		ConfigManagerLocal configManager = pluginInit.getConfigManager();
		try {
			PluginConfigCollection configs = configManager.getConfigs(folder, Entity.class);
			if (configs != null) {
				for (String path : configs.getKeySet()) {
					try {
						PluginConfig typeConfig = configs.getConfig(path);
						String type = typeConfig.getType();
						if ("Entity".equals(type)) {
							PluginConfigDataHandler configDataHandler = configs.getConfigDataHandler(path);
							configDataHandler.setCustomClass(Entity.class);
							PluginConfig config = configDataHandler.readConfig();
							Entity entity = (Entity) config.getCustomConfig(Entity.class);
							if (entity != null) {
								String identifier = entity.getIdentifier();
								if (identifier != null) {
									// Repeated slashes are collapsed before storing, for example
									// "entities//a.xml" becomes "entities/a.xml".
									path = path.replaceAll("//", "/");
									// When two stored configs share an identifier, the one read
									// later overwrites the earlier path in this map.
									result.put(identifier, path);
								}
							}
						}
					} catch (JAXBException e) {
						LOG.error("Cannot load an identifier from " + path + " file.", e);
					}
				}
			}
		} catch (ConfigManagerException e) {
			LOG.error("Cannot load entity identifiers for checking duplicates ", e);
		}
		return result;
	}

	private String extractFolder(String configPath) {
		// The folder keeps its trailing slash. For example, "cfg/entities/a.xml" has its last '/'
		// at 12, so this returns "cfg/entities/". A path without '/' gives index -1 + 1 = 0, which
		// returns "".
		int endIndex = configPath.lastIndexOf('/') + 1;
		return configPath.substring(0, endIndex);
	}

	/**
	 * Search cords by their identifier in an Entity.
	 * 
	 * @param sessionId
	 *            Id of the session (allows detection of the user)
	 * @param entityModelIdentifier
	 *            Identifier of the connector in the model to be used
	 * @param cordId
	 *            Identifier of the cord
	 * @param entityId
	 *            Identifier of the entity to get the cords from
	 * @param context
	 *            Context to get the data from
	 * @param searchStr
	 *            String to search for.
	 * @return a list of found cords.
	 * @throws EntityManagerException
	 */
	@PubServerMethod(label = "getEntityCordsByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a cord by its identifier.")
	public List<Cord> getEntityCordsByIdentifier(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(name = "cordId", defaultValue = "<Record.Id>", description = "cord identifier") final String cordId,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityId,
			@PubServerMethodParameter(name = "context", description = "context of cord entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
			throws EntityManagerException {

		// This delegates to the shared identifier lookup with Cord as the result class.
		return getEntityItemsByIdentifier(Cord.class, sessionId, entityModelIdentifier, cordId, entityId, context, searchStr);
	}

}
