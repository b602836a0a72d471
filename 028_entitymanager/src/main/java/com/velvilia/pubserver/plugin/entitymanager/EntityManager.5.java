package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityDependency;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityTableData;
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
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityDataReference;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitymanager.exception.ErrorCodes;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors(EntityManagerCachingInterceptor.class)
public class EntityManager extends PluginControlDefault implements
		EntityManagerLocal, EntityManagerRemote {
	
	private Map<String, List<ContentMetaData>> defaultMetaDataCache = new ConcurrentHashMap<String, List<ContentMetaData>>();

	@EJB
	InitPluginLibrary pluginInit;

	private final static Logger LOG = LoggerFactory.getLogger(EntityManager.class);
	private final static Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");

	/**
	 * Get TableData entities of a bucket by bucket entity identifier.
	 * 
	 * If a result entity exists for a bucket entity id, only the entity table
	 * data connected to the result entity id are returned. If not, all entity
	 * table data are returned.
	 * 
	 * @param sessionId
	 *            Identifier of this session
	 * @param entityModelIdentifier
	 *            Identifier of the entity model
	 * @param entityId
	 *            Entity identifier of the bucket or bucket result list
	 * @param parentBucketId
	 *            Id of the bucket in the content system
	 * @param resultEntityId
	 *            Entity identifier to filter the result by
	 * @param context
	 *            Context of the entity
	 * @param searchStr
	 *            Search string
	 * @return List of table data
	 * @throws EntityManagerException
	 */
	@PubServerMethod(label = "getEntityTableDataOfBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a List of Tables of a Bucket")
	public List<TableData> getEntityTableDataOfBucket(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") final String entityId,
			@PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") final String parentBucketId,
			@PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") final String resultEntityId,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
			throws EntityManagerException {

		long time = System.nanoTime();
		String methodName = "getEntityTableDataOfBucket";

		List<TableData> tableList = new ArrayList<TableData>();
		EntityModelManager entityModelManager = pluginInit
				.getEntityModelManager();

		TRACER.info(sessionId, "", "",
				"############# getEntityTableDataOfBucket ####################");
		TRACER.info(
				sessionId,
				"",
				"",
				"entityModelIdentifier : {}  /  entityId : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
				entityModelIdentifier, entityId, parentBucketId,
				resultEntityId, context == null ? "" : context.getLanguage(),
				context == null ? "" : context.getCountry(), searchStr);

		EntityModel entityModel = getEntityModel(entityModelIdentifier,
				methodName);

		EntityBucket entityBucket = entityModelManager.getEntity(entityModel,
				entityId, EntityBucket.class);
		// If the bucket entity is not in the model, this only warns and returns an empty list
		// instead of throwing.
		if (entityBucket != null) {

			List<EntityTableData> tableEntities = getContentEntitiesOfBucket(
					entityModel, entityBucket, resultEntityId,
					EntityTableData.class);
			// A null entity list is reported as a warning and gives an empty result. An empty list
			// gives an empty result with no warning.
			if (tableEntities != null) {

				for (EntityTableData table : tableEntities) {

					// checks the connectors of the tables
					ConnectorLocal connector = pluginInit.getConnector(
							sessionId, table.getConConnector());
					EntityManagerCheckUtils.checkConnector(
							table.getConConnector(), connector, methodName);

					EntityManagerCheckUtils.checkEntity(table, methodName,
							EntityTableData.class, table.getIdentifier(),
							entityModelIdentifier);

					// fill the entity values
					ConnectorEntity coent = createConnectorEntity(table,
							entityBucket);

					try {
						// Each table entity is queried on its own connector, and the results are
						// concatenated in model order. The first connector failure aborts the
						// whole call, discarding results already gathered.
						List<TableData> subTableList = connector
								.getTableDataOfBucket(parentBucketId,
										getContextWithEntityStatic(context, table),
										coent, searchStr);
						// add an reference on the EntityTableData to the
						// TableData
						for (int j = 0; j < subTableList.size(); j++) {
							// Every row is tagged with the table entity it came from, so callers
							// and the trace below can trace it back to that entity.
							subTableList.get(j).setEntity(table);
							subTableList.get(j).setEntityTableDataId(
									table.getIdentifier());
						}

						tableList.addAll(subTableList);
					} catch (Exception e) {
						throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, table);
					}
				}

			} else {
				TRACER.warning(
						sessionId,
						"",
						"",
						"EntityManagerTableOfBucket: No TableEntity for Bucket '{}' found in model '{}' !",
						entityBucket.getIdentifier(), entityModelIdentifier);
			}
		} else {
			TRACER.warning(
					sessionId,
					"",
					"",
					"EntityManagerTableOfBucket: ParentBucketEntity {} not found in model {}: Can't call Connector!",
					entityId, entityModel.getIdentifier());
		}

		TRACER.info(
				sessionId,
				"",
				"",
				"EntityManagerTableOfBucket: {} records found in {} ms.",
				tableList.size(),
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime()
						- time));

		if (TRACER.isTraceModeActive(sessionId)) {

			for (TableData t : tableList) {
				// Trace output assumes every row has a non-null context.
				TRACER.info(
						sessionId,
						"",
						"",
						">> identifier: {} Country: {} Language: {} Label: {} EntityID: {} ",
						t.getIdentifier(), t.getContext().getCountry(), t
								.getContext().getLanguage(), t.getLabel(),
						t.getEntityTableDataId());
			}
		}
		return tableList;

	}

	@PubServerMethod(label = "getEntityTableDataByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a list of Tables with the same identifier")
	public List<TableData> getEntityTableDataByIdentifier(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the entity in the content system") final String identifier,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") final String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
			throws EntityManagerException {

		long time = System.nanoTime();

		String methodName = "getEntityTableDataByIdentifier";
		EntityModelManager entityModelManager = pluginInit
				.getEntityModelManager();

		List<TableData> tableList = null;
		int records = 0;

		TRACER.info(sessionId, "", "",
				"############# getEntityTableDataByIdentifier ####################");
		TRACER.info(
				sessionId,
				"",
				"",
				"entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
				entityModelIdentifier, identifier, entityIdentifier,
				context == null ? "" : context.getLanguage(),
				context == null ? "" : context.getCountry(), searchStr);

		EntityModel entityModel = getEntityModel(entityModelIdentifier,
				methodName);

		// checks the connectors of the tables
		EntityTableData table = entityModelManager.getEntity(entityModel,
				entityIdentifier, EntityTableData.class);

		// This check runs before table is dereferenced, so a missing table entity is reported
		// through checkEntity instead of as a NullPointerException.
		EntityManagerCheckUtils.checkEntity(table, methodName,
				EntityTableData.class, entityIdentifier, entityModelIdentifier);

		ConnectorLocal connector = pluginInit.getConnector(sessionId,
				table.getConConnector());
		EntityManagerCheckUtils.checkConnector(table.getConConnector(),
				connector, methodName);

		EntityManagerCheckUtils.checkEntity(table, methodName,
				EntityTableData.class, table.getIdentifier(),
				entityModelIdentifier);

		// fill the entity values
		ConnectorEntity coent = createConnectorEntity(table, null);

		try {
			tableList = connector.getTableDataByIdentifier(identifier,
					getContextWithEntityStatic(context, table), coent, searchStr);

			// add an reference on the EntityTableData to the TableData
			for (int j = 0; j < tableList.size(); j++) {
				tableList.get(j).setEntity(table);
				tableList.get(j).setEntityTableDataId(table.getIdentifier());
			}
		} catch (Exception e) {
			throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, table);
		}

		if (tableList != null) {
			records = tableList.size();
		}
		TRACER.info(
				sessionId,
				"",
				"",
				"EntityManagerEntityTablesByIdentifier: {} records found in {} ms.",
				records,
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime()
						- time));

		if (TRACER.isTraceModeActive(sessionId)) {

			// Only reached with a non-null list, as explained above.
			for (TableData t : tableList) {
				TRACER.info(
						sessionId,
						"",
						"",
						">> identifier: {} Country: {} Language: {} Label: {} ",
						t.getIdentifier(), t.getContext().getCountry(), t
								.getContext().getLanguage(), t.getLabel());
			}
		}
		return tableList;

	}

	/**
	 * Set a list of Buckets at once for an entity model.
	 * 
	 * All buckets in the list must have the same entity identifier as the
	 * first bucket. The buckets are grouped by the connector of their entity
	 * and each connector persists its buckets. Buckets that did not exist
	 * before get default content meta data.
	 * 
	 * @param sessionId
	 *            Id of the session
	 * @param entityModelIdentifier
	 *            Identifier of the entity model
	 * @param searchStr
	 *            Search string
	 * @param buckets
	 *            Buckets to persist
	 * @return the buckets returned by the connectors, or the given list if it
	 *         is null or empty
	 * @throws EntityManagerException
	 */
	@PubServerMethod(label = "setEntityBuckets", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of Buckets")
	public List<Bucket> setEntityBuckets(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr,
			@PubServerMethodParameter(name = "buckets", defaultValue = "<Entity.ResultList>", description = "buckets to persist") List<Bucket> buckets)
			throws EntityManagerException {

		TRACER.info(sessionId, "", "",
				"############# setEntityBuckets ####################");

		int records = 0;
		long time = System.nanoTime();
		String methodName = "setEntityBuckets";
		EntityModelManager entityModelManager = pluginInit
				.getEntityModelManager();
		List<Bucket> bucketList = new ArrayList<Bucket>();
		EntityBucket entityBucket = null;
		Map<String, List<EntityDependency>> contentMetaDataMap = new HashMap<String, List<EntityDependency>>();

		// A null or empty list is returned as given, without tracing or connector calls.
		if (buckets != null && !buckets.isEmpty()) {

			// bucket the entites per connector as the setter is written for
			// each connector
			Map<String, List<Bucket>> bucketsByConnector = new HashMap<String, List<Bucket>>();

			// Only the first bucket's identifier is checked for null or empty. Later buckets are
			// compared against it with equals.
			String firstEntityIdentifier = buckets.get(0).getEntityIdentifier();
			if (firstEntityIdentifier != null
					&& !firstEntityIdentifier.isEmpty()) {

				EntityModel entityModel = getEntityModel(entityModelIdentifier,
						methodName);

				String entityIdentifier;
				// check that all buckets have the same entity identifier
				// and create their connector entities
				boolean unique = true;
				// The loop stops at the first bucket with a different entity identifier. Connector
				// entities already set on earlier buckets stay set, but nothing is persisted. A
				// null entity identifier on a later bucket throws a NullPointerException here.
				for (Bucket bucket : buckets) {

					if (bucket.getEntityIdentifier().equals(
							firstEntityIdentifier)) {

						entityIdentifier = bucket.getEntityIdentifier();
						entityBucket = entityModelManager.getEntity(
								entityModel, entityIdentifier,
								EntityBucket.class);
						if (entityBucket != null) {
							String connector = entityBucket.getConConnector();

							List<Bucket> conBuckets = null;
							// Buckets are grouped by connector name, so each connector gets a
							// single setBuckets call for all of its buckets.
							if (!bucketsByConnector.containsKey(connector)) {
								conBuckets = new LinkedList<Bucket>();
								bucketsByConnector.put(connector, conBuckets);
							} else {
								conBuckets = bucketsByConnector.get(connector);
							}
							conBuckets.add(bucket);

							Entity parent = entityModelManager
									.getParentEntity(entityModelIdentifier,
											entityBucket.getIdentifier());

							// fill the entity values
							ConnectorEntity coent = createConnectorEntity(
									entityBucket, parent);
							bucket.setConnectorEntity(coent);
							
							List<EntityDependency> contentMetaDataEntities = entityBucket.getContentMetaDataEntities();
							// An empty dependency list is not stored. That bucket then gets no
							// existence lookup and no defaults.
							if(!contentMetaDataEntities.isEmpty()){
								contentMetaDataMap.put(entityIdentifier, contentMetaDataEntities);
							}
							
						} else {
							int errorCode = ErrorCodes.CONNECTOR_ERROR
									.getErrorCode();
							EntityManagerException eme = ExceptionUtils
									.newEntityManagerException(this, errorCode,
											new String[] { String
													.valueOf(bucket) });
							ExceptionUtils.logMessage(eme,
									EntityManager.LOG, TRACER);
							throw eme;
						}

					} else {
						unique = false;
						break;
					}

				}

				if (unique) {

					// HashMap key order is unspecified, so the order in which connectors are
					// written, and the order of the result list, can vary between calls.
					for (String connectorString : bucketsByConnector.keySet()) {

						List<Bucket> conBuckets = bucketsByConnector
								.get(connectorString);

						ConnectorLocal connector = pluginInit.getConnector(
								sessionId, connectorString);
						EntityManagerCheckUtils.checkConnector(
								connectorString, connector, methodName);

						try {
							
							// remember which buckets already existed before persisting
							Map<String, Boolean> bExist = new HashMap<String,Boolean>();
							// Existence is checked only for buckets whose entity carries content
							// meta data dependencies. This must happen before setBuckets, because
							// afterwards every bucket would be found.
							for(Bucket b : conBuckets){
								if(contentMetaDataMap.containsKey(b.getEntityIdentifier())){
									
									// The lookup uses an empty Context, so a bucket counts as
									// existing if it is found under the connector's default
									// context.
									List<Bucket> bucketsByIdentifier = connector.getBucketsByIdentifier(b.getIdentifier(), new Context(), b.getConnectorEntity(), searchStr);
									if(bucketsByIdentifier==null || bucketsByIdentifier.isEmpty()){
										bExist.put(b.getIdentifier(), false);
									}else{
										bExist.put(b.getIdentifier(), true);
									}
								}
							}
							
							List<Bucket> returnedList = connector.setBuckets(
									conBuckets, searchStr);

							if (returnedList != null) {
								// The connector's returned list, not the input list, decides which
								// buckets get defaults. The match is by identifier against bExist.
								setDefaultContentMetaDataForEntities(sessionId, returnedList, Entity.DataClass.BUCKET, entityModelIdentifier, bExist, contentMetaDataMap);
								bucketList.addAll(returnedList);
							}

						} catch (Exception e) {
							// connector problem: -> restart connector
							pluginInit
									.reloadConnectorPersist(sessionId, connectorString);
							int errorCode = ErrorCodes.CONNECTOR_ERROR
									.getErrorCode();
							EntityManagerException eme = ExceptionUtils
									.newEntityManagerException(this, errorCode,
											e, new String[] {});
							ExceptionUtils.logMessage(eme,
									EntityManager.LOG, TRACER);
							throw eme;
						}
					}
					records = bucketList.size();

				} else {
					int errorCode = ErrorCodes.ENTITY_IN_LIST_NOT_UNIQUE
							.getErrorCode();
					EntityManagerException eme = ExceptionUtils
							.newEntityManagerException(this, errorCode,
									new String[] { entityModelIdentifier });
					ExceptionUtils.logMessage(eme, EntityManager.LOG,
							TRACER);
					throw eme;
				}
			} else {
				int errorCode = ErrorCodes.CONNECTOR_FIRST_ENTITY_IDENTIFIER
						.getErrorCode();
				EntityManagerException eme = ExceptionUtils
						.newEntityManagerException(this, errorCode,
								new String[] {});
				ExceptionUtils.logMessage(eme, EntityManager.LOG,
						TRACER);
				throw eme;
			}
		} else {
			return buckets;
		}
		TRACER.info(
				sessionId,
				"",
				"",
				"EntityManagerSetEntityBuckets: {} records found in {} ms.",
				records,
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime()
						- time));

		return bucketList;
	}

	/**
	 * Set default ContentMetaData for the entities that did not exist before
	 * they were persisted.
	 * 
	 * @param sessionId
	 * @param entities
	 * @param dataClass
	 * @param entityModelIdentifier
	 * @param kvExist 
	 * @param contentMetaDataMap 
	 */
	private void setDefaultContentMetaDataForEntities(String sessionId,
			List<? extends EntityData> entities, Entity.DataClass dataClass,
			String entityModelIdentifier, Map<String, Boolean> kvExist, Map<String, List<EntityDependency>> contentMetaDataMap) {
		for (EntityData entity : entities) {
			if (entity != null){
				
				// Default meta data is written only for entities that were looked up before the
				// setter ran and were reported as not existing. An entity whose identifier is
				// missing from kvExist is left alone, and so is one the connector returns under a
				// changed identifier.
				if(contentMetaDataMap.containsKey(entity.getEntityIdentifier())&&kvExist.containsKey(entity.getIdentifier())&&!kvExist.get(entity.getIdentifier())){
					setDefaultContentMetaDataForEntity(sessionId, entity, dataClass, entityModelIdentifier, contentMetaDataMap.get(entity.getEntityIdentifier()));
				}
			}
		}
	}

	/**
	 * Get default content meta data of an entity from its config files and
	 * persist it. Errors are logged only.
	 * 
	 * @param sessionId
	 * @param entity
	 * @param dataClass
	 * @param entityModelIdentifier
	 * @param contentMetaDataDependencies
	 */
	private void setDefaultContentMetaDataForEntity(String sessionId, EntityData entity, Entity.DataClass dataClass, String entityModelIdentifier, List<EntityDependency> contentMetaDataDependencies) {
		// An empty dependency list means there is nothing to read, and this returns without
		// building a reference.
		if(contentMetaDataDependencies.isEmpty()){
			return;
		}
		
		try {
			EntityDataReference entityDataReference = new EntityDataReference(entity.getIdentifier(),
					entityModelIdentifier, entity.getEntityIdentifier(),
					dataClass);
			
			List<ContentMetaData> contentMetaDataList = getDefaultMetadataOfEntity(sessionId, entityDataReference, contentMetaDataDependencies);
			
			if(!contentMetaDataList.isEmpty()){
				// set content meta data
				setEntityContentMetaData(sessionId, entityModelIdentifier, "", contentMetaDataList);
			}
			
		} catch (Exception e) {
			LOG.error("EntityManager. Error during  setDefaultContentMetaData  '{}'", e.getMessage());
			TRACER.error(sessionId, "", "",
					"EntityManager setDefaultContentMetaData '{}'",
					e.getMessage());
		}
		
		
	}
	
	/**
	 * Get default ContentMetaData from the config files of the dependencies
	 * (cached by config path) and set new ids referring to the entity.
	 * 
	 * @param sessionId Id of the session
	 * @param parentRef reference to the entity
	 * @param dependencies contentMetaDataDependencies whose config file has to be read
	 * @return List<ContentMetaData> 
	 * @throws EntityManagerException
	 */
	private List<ContentMetaData> getDefaultMetadataOfEntity(String sessionId,
			EntityDataReference parentRef, List<EntityDependency> dependencies)	throws EntityManagerException {
		
		List<ContentMetaData> result = new ArrayList<ContentMetaData>();
		// The variable is reused across loop iterations. A dependency whose load fails leaves it
		// null for that round, and the null check below then skips it.
		List<ContentMetaData> contentMetaDataFromConfig = null; 
		
		if(dependencies.isEmpty()) {
			return result;
		}
		
		for (EntityDependency dependency : dependencies) {
			String configPath = dependency.getMetaDataDefaultValuesConfigFile();
			// An empty config path is skipped before trimming, so a path of only spaces is trimmed
			// to "" and still used as a cache key and load path.
			if (!configPath.isEmpty()) {
				configPath = configPath.trim();
				
				// The cache is keyed by the trimmed path and lives in the bean instance. A failed
				// load (null) is not cached, so it is attempted again on every later call.
				if (defaultMetaDataCache.containsKey(configPath)) {
					contentMetaDataFromConfig = defaultMetaDataCache.get(configPath);
				} else {
					contentMetaDataFromConfig = getContentMetaDataFromConfig(configPath);
					if(contentMetaDataFromConfig!=null){
						defaultMetaDataCache.put(configPath, contentMetaDataFromConfig);
					}else{
						LOG.error("EntityManager. Error during  load config for default values of content meta data  '{}'", configPath);
					}
				}
				
				if(contentMetaDataFromConfig!=null){
					// Each returned item is the object held in the shared cache, so the ids set on
					// it and any validation change are visible to every later caller that reads
					// the same config path. If the same path appears in two dependencies, the same
					// objects are added to the result twice.
					for (ContentMetaData contentMetaData : contentMetaDataFromConfig) {
						setNewIDsForMetaData(contentMetaData, parentRef);
						validateContentMetaData(contentMetaData, dependency);
						result.add(contentMetaData);
					}
				}
			}
		}

		return result;
	}

}
