package com.velvilia.pubserver.plugin.entitymanager;
import com.velvilia.pubserver.entity.EntityContentMetaData;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityPlanning;
import com.velvilia.pubserver.entity.EntityTableData;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless plugin bean that collects ContentMetaData for a Planning, TableData or MediaAsset. It
 * asks the connector of every EntityContentMetaData entity found below the parent entity in the
 * model and merges all answers into one list sorted by sequence.
 */
@Stateless(mappedName = "EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors(EntityManagerCachingInterceptor.class)
public class EntityManager extends PluginControlDefault implements EntityManagerLocal, EntityManagerRemote {

	// Injecting utility class InitPluginLibrary
	@EJB
	InitPluginLibrary pluginInit;

	// Logging for debugging.
	private static final Logger LOG = LoggerFactory.getLogger(EntityManager.class);
	/**
	 * Tracer output goes through the plugin tracing facility. LOG is used only for the warning
	 * written just before a connector failure is rethrown.
	 */
	private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");

	/**
	 * Orders ContentMetaData ascending by sequence. For example, sequences 3 and 7 compare as 3 -
	 * 7 = -4, so the item with 3 comes first.
	 */
	private static class ContentMetaDataBySequenceComparator implements Comparator<ContentMetaData> {
		@Override
		public int compare(ContentMetaData o1, ContentMetaData o2) {
			// Collections.sort is stable, so items with equal sequence keep the order in which the
			// connectors delivered them.
			return o1.getSequence() - o2.getSequence();
		}
	}

	/**
	 * Gets the ContentMetaData of a Planning from the connectors of all
	 * EntityContentMetaData entities below the planning entity in the model.
	 * 
	 * @param sessionId
	 *            - id of the user session
	 * @param entityModelIdentifier
	 *            - identifier of the entity model
	 * @param entityId
	 *            - identifier of the entity
	 * @param parentPlanningId
	 *            - id of the Planning in the content system
	 * @param resultEntityId
	 *            - filter the result by this entity
	 * @param context
	 *            - context of entity
	 * @param searchStr
	 *            - search string
	 * @return - List<ContentMetaData> sorted by sequence and filtered by the
	 *         result entity
	 * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException
	 */
	@PubServerMethod(
			label = "getEntityMetadataOfPlanning", type = PluginMethod.MethodType.DATA_QUERY,
			description = "Get a List of ContentMetaData of a Planning")
	public List<ContentMetaData> getEntityMetadataOfPlanning(
			@PubServerMethodParameter(
					name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(
					name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(
					name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity") final String entityId,
			@PubServerMethodParameter(
					name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the Planning in the content system") final String parentPlanningId,
			@PubServerMethodParameter(
					name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") 
			final String resultEntityId, 
			@PubServerMethodParameter(
					name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			// Search String
			@PubServerMethodParameter(
					name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
			throws EntityManagerException {

		// create start time for log
		long time = System.nanoTime();
		// The method name is passed to every check and to the exception handler, so failures
		// report which query raised them.
		final String methodName = "getEntityMetadataOfPlanning";
		// Results from all connectors are appended here in entity order and sorted only at the
		// end.
		final List<ContentMetaData> contentMetaDataList = new LinkedList<>();

		TRACER.info("", "", "############# getEntityMetadataOfPlanning ####################", new Object[0]);
		TRACER.info("", "",
				"entityModelIdentifier : {}  /  entityId : {}  /  parentPlanningId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
				new Object[] {entityModelIdentifier, entityId, parentPlanningId, resultEntityId, context == null ? "" : context.getLanguage(),
						context == null ? "" : context.getCountry(), searchStr});

		// Resolved before any connector is touched, so an unknown model fails before any connector
		// query is made.
		final EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

		// Unlike the TableData and MediaAsset variants, the parent is looked up from
		// parentPlanningId rather than entityId, while entityId is only passed to the check for
		// reporting.
		final EntityPlanning parentEntity = getEntityPlanning4Planning(entityModel, parentPlanningId);
		// Must run before parentEntity is used. The empty-result warning below reads
		// parentEntity.getIdentifier() without its own null test.
		EntityManagerCheckUtils.checkEntityParent(parentEntity, methodName, EntityPlanning.class, entityId, entityModelIdentifier);

		// getting the EntityContentMetaData data of entities in this model
		List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntity, resultEntityId);

		// With no EntityContentMetaData entities below the parent, no connector is called and the
		// method returns an empty list after logging a warning.
		if (!contentMetaDataEntities.isEmpty()) {
			for (final EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

				// get connector from entity management system
				final ConnectorLocal connector = pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());

				// check connector
				EntityManagerCheckUtils.checkConnector(entityContentMetaData.getConConnector(), connector, methodName);

				// check entityContentMetaData entity
				EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class, entityContentMetaData.getIdentifier(),
						entityModelIdentifier);

				// create connector entity from entity
				final ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntity);

				// Any exception from a connector aborts the whole query. Results already gathered
				// from earlier connectors are discarded, not returned partially.
				try {

					// query connector
					List<ContentMetaData> subContentMetaDataList = connector.getContentMetadataOfPlanning(parentPlanningId,
							getContextWithEntityStatic(context, entityContentMetaData), coent, searchStr);

					// A null answer from a connector counts as "no data" and contributes nothing,
					// instead of failing the query.
					if (null != subContentMetaDataList) {

						// Every returned item is stamped with the EntityContentMetaData it came
						// from before its sub data is fetched, so each result can be traced back
						// to its source entity.
						for (final ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {

							// set entity to contentMetaDataEntityData
							contentMetaDataEntityData.setEntity(entityContentMetaData);
							
							// sets entity content meta data
							contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier());

							// fetch the sub data of this metadata
							getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");

						}

					} else {

						// if connector can't provide data return "empty" arrayList
						subContentMetaDataList = new ArrayList<>();

					}

					// add returned arrayList to final arrayList
					contentMetaDataList.addAll(subContentMetaDataList);

				} catch (Exception e) {

					// Logged here because the rethrown EntityManagerException may not carry the
					// model, record id and search string that identify the failing call.
					LOG.warn(
							"{} failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
							new Object[] {methodName, entityModelIdentifier, entityId, parentPlanningId, entityContentMetaData.getIdentifier(), searchStr, context });

					// Handles exception and throws EntityManagerException
					throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entityContentMetaData);
				}

			}
		} else {
			// Reached only for an empty entity list, so the returned list will be empty.
			TRACER.warning("", "", "EntityManagerEntityMetadataOfPlanning: No ContentMetaData for Planning '{}' found in model '{}'",
					new Object[] {parentEntity.getIdentifier(), entityModelIdentifier});
		}

		// Logged before sorting and filtering, so the count includes items that filterByResultId
		// may later remove.
		TRACER.info("", "", "EntityManagerEntityMetadataOfPlanning: {} records found in {} ms.", new Object[] {contentMetaDataList.size(),
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

		// The per-record dump runs only for sessions with trace mode on, so normal calls avoid its
		// cost.
		if (TRACER.isTraceModeActive(sessionId)) {

			for (ContentMetaData k : contentMetaDataList) {
				TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",
						new Object[] {k.getIdentifier(), k.getKey(), k.getKey() + ":" + k.getValue(), k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier()});
			}
		}

		// Sorting happens before filtering, so the filtered result keeps sequence order.
		Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());
		// Only the Planning query applies the resultEntityId filter to the returned list. The
		// TableData and MediaAsset queries pass resultEntityId only to the entity lookup.
		return filterByResultId(contentMetaDataList, resultEntityId);
	}

	/**
	 * Gets the ContentMetaData of a TableData from the connectors of all
	 * EntityContentMetaData entities below the table data entity in the model.
	 * 
	 * @param sessionId
	 *            - id of the user session
	 * @param entityModelIdentifier
	 *            - identifier of the entity model
	 * @param entityId
	 *            - identifier of the entity
	 * @param parentTableDataId
	 *            - id of the TableData in the content system
	 * @param resultEntityId
	 *            - filter the result by this entity
	 * @param context
	 *            - context of entity
	 * @param searchStr
	 *            - search string
	 * @return - List<ContentMetaData> sorted by sequence
	 * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException
	 */
	@PubServerMethod(
			label = "getEntityMetadataOfTableData", type = PluginMethod.MethodType.DATA_QUERY,
			description = "Get a List of ContentMetaData of a TableData")
	public List<ContentMetaData> getEntityMetadataOfTableData(
			@PubServerMethodParameter(
					name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(
					name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(
					name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity") final String entityId,
			@PubServerMethodParameter(
					name = "parentTableDataId", defaultValue = "<Record.Id>", description = "id of the TableData in the content system") final String parentTableDataId,
			@PubServerMethodParameter(
					name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") 
			final String resultEntityId,
			@PubServerMethodParameter(
					name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			// Search String
			@PubServerMethodParameter(
					name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
			throws EntityManagerException {

		// create start time for log
		long time = System.nanoTime();
		// Used in checks and error handling to name this query.
		final String methodName = "getEntityMetadataOfTableData";

		// get entity management system utility object
		final EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

		// Results from all connectors are appended in entity order and sorted once at the end.
		final List<ContentMetaData> contentMetaDataList = new LinkedList<>();

		TRACER.info("", "", "############# getEntityMetadataOfTableData ####################", new Object[0]);
		TRACER.info("", "",
				"entityModelIdentifier : {}  /  entityId : {}  /  parentTableDataId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
				new Object[] {entityModelIdentifier, entityId, parentTableDataId, resultEntityId, context == null ? "" : context.getLanguage(), context == null ? "" : context.getCountry(), searchStr});

		final EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

		// Here the parent is found by entityId. parentTableDataId is only forwarded to the
		// connector as the record in the content system.
		final EntityTableData parentEntity = entityModelManager.getEntity(entityModel, entityId, EntityTableData.class);
		// Must run before parentEntity is used, since the empty-result warning dereferences it.
		EntityManagerCheckUtils.checkEntityParent(parentEntity, methodName, EntityTableData.class, entityId, entityModelIdentifier);

		// getting the EntityContentMetaData data of entities in this model
		List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntity, resultEntityId);

		// With no EntityContentMetaData entities, the method returns an empty list after a
		// warning.
		if (!contentMetaDataEntities.isEmpty()) {

			for (final EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

				// get connector from entity management system
				final ConnectorLocal connector = pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());

				// check connector
				EntityManagerCheckUtils.checkConnector(entityContentMetaData.getConConnector(), connector, methodName);

				// check entityContentMetaData entity
				EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class, entityContentMetaData.getIdentifier(),
						entityModelIdentifier);

				// create connector entity from entity
				final ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntity);

				// One failing connector aborts the whole query, and earlier results are dropped.
				try {
					// query connector
					List<ContentMetaData> subContentMetaDataList = connector.getContentMetadataOfTableData(parentTableDataId,
							getContextWithEntityStatic(context, entityContentMetaData), coent, searchStr);

					// A null connector answer is treated as an empty result.
					if (null != subContentMetaDataList) {

						// Each item records its source entity before its sub data is fetched.
						for (final ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {

							// set entity to contentMetaDataEntityData
							contentMetaDataEntityData.setEntity(entityContentMetaData);
							

							// sets entity content meta data
							contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier());

							// fetch the sub data of this metadata
							getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");

						}

					} else {

						// if connector can't provide data return "empty" arrayList
						subContentMetaDataList = new ArrayList<>();

					}

					// add returned arrayList to final arrayList
					contentMetaDataList.addAll(subContentMetaDataList);

				} catch (Exception e) {

					// Records the call parameters before the exception is converted and rethrown.
					LOG.warn(
							"{} failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
							new Object[] {methodName, entityModelIdentifier, entityId, parentTableDataId, entityContentMetaData.getIdentifier(), searchStr, context });

					// Handles exception and throws EntityManagerException
					throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entityContentMetaData);

				}

			}
		} else {
			// Only reached when no entities exist, so the result is empty.
			TRACER.warning("", "", "EntityManagerEntityMetadataOfTableData: No ContentMetaData for TableData '{}' found in model '{}'",
					new Object[] {parentEntity.getIdentifier(), entityModelIdentifier});
		}

		// The count is taken before sorting. No filtering follows in this variant.
		TRACER.info("", "", "EntityManagerEntityMetadataOfTableData: {} records found in {} ms.", new Object[] {contentMetaDataList.size(),
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

		// The per-record dump is written only when trace mode is active for this session.
		if (TRACER.isTraceModeActive(sessionId)) {
			for (ContentMetaData k : contentMetaDataList) {
				TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",
						new Object[] {k.getIdentifier(), k.getKey(), k.getKey() + ":" + k.getValue(), k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier()});
			}
		}

		// Stable sort by sequence. The list is returned without a resultEntityId filter.
		Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());
		return contentMetaDataList;
	}

	/**
	 * Gets the ContentMetaData of a MediaAsset from the connectors of all
	 * EntityContentMetaData entities below the media asset entity in the model.
	 * 
	 * @param sessionId
	 *            - id of the user session
	 * @param entityModelIdentifier
	 *            - identifier of the entity model
	 * @param entityId
	 *            - identifier of the entity
	 * @param parentMediaAssetId
	 *            - id of the MediaAsset in the content system
	 * @param resultEntityId
	 *            - filter the result by this entity
	 * @param context
	 *            - context of entity
	 * @param searchStr
	 *            - search string
	 * @return - List<ContentMetaData> sorted by sequence
	 * @throws com.velvilia.pubserver.plugin.exception.EntityManagerException
	 */
	@PubServerMethod(
			label = "getEntityMetadataOfMediaAsset", type = PluginMethod.MethodType.DATA_QUERY,
			description = "Get a List of ContentMetaData of a MediaAsset")
	public List<ContentMetaData> getEntityMetadataOfMediaAsset(
			@PubServerMethodParameter(
					name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
			@PubServerMethodParameter(
					name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
			@PubServerMethodParameter(
					name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity") final String entityId,
			@PubServerMethodParameter(
					name = "parentMediaAssetId", defaultValue = "<Record.Id>", description = "id of the MediaAsset in the content system") final String parentMediaAssetId,
			@PubServerMethodParameter(
					name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity") 
			final String resultEntityId,			
			@PubServerMethodParameter(
					name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			// Search String
			@PubServerMethodParameter(
					name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
			throws EntityManagerException {

		// create start time for log
		long time = System.nanoTime();
		// Used in checks and error handling to name this query.
		final String methodName = "getEntityMetadataOfMediaAsset";

		// get entity management system utility object
		final EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

		// Results from all connectors are appended and sorted once at the end.
		final List<ContentMetaData> contentMetaDataList = new LinkedList<>();

		TRACER.info("", "", "############# getEntityMetadataOfMediaAsset ####################", new Object[0]);
		TRACER.info("", "",
				"entityModelIdentifier : {}  /  entityId : {}  /  parentMediaAssetId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
				new Object[] {entityModelIdentifier, entityId, parentMediaAssetId, resultEntityId, context == null ? "" : context.getLanguage(), context == null ? "" : context.getCountry(), searchStr});

		final EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);

		// The parent is found by entityId. parentMediaAssetId only identifies the record for the
		// connector.
		final EntityMediaAsset parentEntity = entityModelManager.getEntity(entityModel, entityId, EntityMediaAsset.class);
		// Must run before parentEntity is used in the warning below.
		EntityManagerCheckUtils.checkEntityParent(parentEntity, methodName, EntityMediaAsset.class, entityId, entityModelIdentifier);

		// getting the EntityContentMetaData data of entities in this model
		List<EntityContentMetaData> contentMetaDataEntities = getContentMetadataOfEntity(entityModel, parentEntity, resultEntityId);

		// Only this variant also accepts a null entity list, treating it like an empty one.
		if (contentMetaDataEntities != null && !contentMetaDataEntities.isEmpty()) {

			for (final EntityContentMetaData entityContentMetaData : contentMetaDataEntities) {

				// get connector from entity management system
				final ConnectorLocal connector = pluginInit.getConnector(sessionId, entityContentMetaData.getConConnector());

				// check connector
				EntityManagerCheckUtils.checkConnector(entityContentMetaData.getConConnector(), connector, methodName);

				// check entityContentMetaData entity
				EntityManagerCheckUtils.checkEntity(entityContentMetaData, methodName, EntityContentMetaData.class, entityContentMetaData.getIdentifier(),
						entityModelIdentifier);

				// create connector entity from entity
				final ConnectorEntity coent = createConnectorEntity(entityContentMetaData, parentEntity);

				// Any connector exception aborts the whole query, and earlier results are dropped.
				try {
					// query connector
					List<ContentMetaData> subContentMetaDataList = connector.getContentMetadataOfMediaAsset(parentMediaAssetId,
							getContextWithEntityStatic(context, entityContentMetaData), coent, searchStr);

					// A null connector answer adds nothing to the result.
					if (null != subContentMetaDataList) {

						// Each item records its source entity before its sub data is fetched.
						for (final ContentMetaData contentMetaDataEntityData : subContentMetaDataList) {

							// set entity to contentMetaDataEntityData
							contentMetaDataEntityData.setEntity(entityContentMetaData);

							// sets entity content meta data
							contentMetaDataEntityData.setEntityContentMetaDataId(entityContentMetaData.getIdentifier());

							// fetch the sub data of this metadata
							getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");

						}

					} else {

						// if connector can't provide data return "empty" arrayList
						subContentMetaDataList = new ArrayList<>();

					}

					// add returned arrayList to final arrayList
					contentMetaDataList.addAll(subContentMetaDataList);

				} catch (Exception e) {

					// Records the call parameters before the exception is converted and rethrown.
					LOG.warn(
							"{} failed for model={}, parentEntityId={}, parentBucketId={}, entityId={}, searchStr={}, context={}",
							new Object[] {methodName, entityModelIdentifier, entityId, parentMediaAssetId, entityContentMetaData.getIdentifier(), searchStr, context });

					// Handles exception and throws EntityManagerException
					throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entityContentMetaData);

				}

			}
		} else {
			// Reached for a null or empty entity list, so the result is empty.
			TRACER.warning("", "", "EntityManagerEntityMetadataOfMediaAsset: No ContentMetadata for MediaAsset '{}' found in model '{}'",
					new Object[] {parentEntity.getIdentifier(), entityModelIdentifier});
		}

		// The count is taken before sorting.
		TRACER.info("", "", "EntityManagerEntityMetadataOfMediaAsset: {} records found in {} ms.", new Object[] {contentMetaDataList.size(),
				PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});

		// The per-record dump is written only when trace mode is active for this session.
		if (TRACER.isTraceModeActive(sessionId)) {
			for (ContentMetaData k : contentMetaDataList) {
				TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",
						new Object[] {k.getIdentifier(), k.getKey(), k.getKey() + ":" + k.getValue(), k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier()});
			}
		}

		// Stable sort by sequence. The list is returned without a resultEntityId filter.
		Collections.sort(contentMetaDataList, new ContentMetaDataBySequenceComparator());
		return contentMetaDataList;
	}
}
