/*
 * Exposes entity data of one entity model over REST, as a stateless session bean, so that records
 * of eight kinds (Bucket, ContentMetaData, Cord, KeyValue, MediaAsset, Price, TableData, Text) can
 * be read, written, deleted and committed. Each endpoint takes the caller's session id from
 * PluginControlDefault, obtains the EntityManagerRemote through lookupEntityManager and delegates
 * to it. Reads also build a Context and go through private dispatchers that pick the remote method
 * from a type string, then wrap the result list in a Data object. Writes and deletes addressed by
 * path ids first turn those ids into a one-element list with asEntityData, which needs the entity
 * model fetched beforehand; deletes then turn the first returned status into an HTTP response.
 */
package com.velvilia.pubserver.entitydata.service;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityContentMetaData;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityTableData;
import com.velvilia.pubserver.entity.EntityText;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.Data;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.webservice.filter.Secured;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * With bean-managed transactions the container does not open a transaction around these methods,
 * and none of them opens one itself, so each remote call stands on its own and earlier calls in a
 * method are not rolled back when a later one throws.
 */
@Stateless(mappedName = "com.velvilia.pubserver.entitydata.service.EntityManagerService")
@LocalBean
@Secured
@PubServerPlugin
@Path("/entitymanager")
@Produces({ "application/json", "application/xml" })
@Consumes({ "application/json", "application/xml" })
@TransactionManagement(value = TransactionManagementType.BEAN)
public class EntityManagerService extends AbstractService {
	// Repeats the mappedName given in the @Stateless annotation above; the two strings must stay
	// equal for lookups through this constant to reach this bean.
	public static final String MAPPED_NAME = "com.velvilia.pubserver.entitydata.service.EntityManagerService";

	// Lists the children of a parent record when the path has no result entity segment. A missing
	// corded query value arrives as false and a missing search value as null, so a plain call asks
	// for the ordinary, non-corded children without a filter.
	@GET
	@Path("/{entityModelIdentifier}/Bucket/{parentEntityId}/{parentDataId}/{resultType}")
	public Data getEntityChildrenOfEntityBucket(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("parentType") final String parentType, @PathParam("parentEntityId") final String parentEntityId,
			@PathParam("parentDataId") final String parentDataId, @PathParam("resultType") final String resultType,
			@QueryParam("corded") final boolean corded, @QueryParam("search") final String searchStr)
			throws PubServerException {
		// A null result entity id is handed to the same dispatcher as the longer path below, so
		// both routes share one code path and differ only in this value.
		final String resultEntityId = null;
		String sessionId = PluginControlDefault.getSessionId();
		Context context = contextFromListField();
		List<? extends EntityData> entityDataList = getDataChildrenFromEntityManager(entityModelIdentifier, parentEntityId, parentDataId, resultType, resultEntityId, corded, searchStr, sessionId, context);
		return convertEntityDataListToData(entityDataList);
	}

	// Same children listing with a result entity segment; JAX-RS tells the two routes apart by the
	// number of path segments, five here against four above.
	@GET
	@Path("/{entityModelIdentifier}/Bucket/{parentEntityId}/{parentDataId}/{resultType}/{resultEntityId}")
	public Data getEntityChildrenOfEntityBucket(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("parentType") final String parentType, @PathParam("parentEntityId") final String parentEntityId,
			@PathParam("parentDataId") final String parentDataId, @PathParam("resultType") final String resultType,
			@PathParam("resultEntityId") final String resultEntityId, @QueryParam("corded") final boolean corded,
			@QueryParam("search") final String searchStr) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		Context context = contextFromListField();
		List<? extends EntityData> entityDataList = getDataChildrenFromEntityManager(entityModelIdentifier, parentEntityId, parentDataId, resultType, resultEntityId, corded, searchStr, sessionId, context);
		return convertEntityDataListToData(entityDataList);
	}

	// Lists the root buckets of the model with no result entity restriction; the null below takes
	// the same route through the helper as an explicit "*" would.
	@GET
	@Path("/{entityModelIdentifier}/Bucket")
	public Data getRootFromEntityManager(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@QueryParam("search") final String searchStr) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		Context context = contextFromListField();
		final String resultEntityId = null;
		List<? extends EntityData> entityDataList = getRootFromEntityManager(entityModelIdentifier, resultEntityId, searchStr, sessionId, context);
		return convertEntityDataListToData(entityDataList);
	}

	// Either lists root buckets for the given result entity or, with root=false, searches buckets
	// of that entity instead. The query value defaults to true, so only an explicit false value
	// reaches the search branch.
	@GET
	@Path("/{entityModelIdentifier}/Bucket/{resultEntityId}")
	public Data getRootFromEntityManager(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("resultEntityId") final String resultEntityId, @QueryParam("root") @DefaultValue("true") final Boolean root, @QueryParam("search") final String searchStr)
			throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		Context context = contextFromListField();
		// Example: GET /m/Bucket/E1 goes to getEntityRootBuckets with E1, while GET
		// /m/Bucket/E1?root=false&search=x goes to getBuckets with E1 and x through the search
		// helper.
		if (root) {
			List<? extends EntityData> entityDataList = getRootFromEntityManager(entityModelIdentifier, resultEntityId, searchStr, sessionId, context);
			return convertEntityDataListToData(entityDataList);
		} else {
			// The search helper accepts only Bucket and Text; the literal "Bucket" here always
			// passes its type check, and the Context built above is not used on this branch.
			List<? extends EntityData> entityDataList = getDataSearchFromEntityManager(entityModelIdentifier, "Bucket", resultEntityId, searchStr, sessionId, context);
			return convertEntityDataListToData(entityDataList);
		}
		
	}

	// Fetches buckets by record id; the literal type selects the remote method inside
	// getDataFromEntityManager, and an entityId of "*" reaches the remote side as null, meaning
	// all entities.
	@GET
	@Path("/{entityModelIdentifier}/Bucket/{entityId}/{recordId}")
	public Data getBucketByIdentifier(@PathParam("entityModelIdentifier") final String entityModelIdentifier, @PathParam("entityId") final String entityId,
			@PathParam("recordId") final String recordId, @QueryParam("search") final String searchStr) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		Context context = contextFromListField();
		List<? extends EntityData> entityDataList = getDataFromEntityManager(entityModelIdentifier, "Bucket", entityId, recordId, searchStr, sessionId, context);
		return convertEntityDataListToData(entityDataList);
	}

	// Same lookup for ContentMetaData records; only the type literal differs from the bucket
	// endpoint above.
	@GET
	@Path("/{entityModelIdentifier}/ContentMetaData/{entityId}/{recordId}")
	public Data getContentMetaDataByIdentifier(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId,
			@QueryParam("search") final String searchStr) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		Context context = contextFromListField();
		List<? extends EntityData> entityDataList = getDataFromEntityManager(entityModelIdentifier, "ContentMetaData", entityId, recordId, searchStr, sessionId, context);
		return convertEntityDataListToData(entityDataList);
	}

	// Same lookup for Cord records.
	@GET
	@Path("/{entityModelIdentifier}/Cord/{entityId}/{recordId}")
	public Data getCordByIdentifier(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId, @QueryParam("search") final String searchStr) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		Context context = contextFromListField();
		List<? extends EntityData> entityDataList = getDataFromEntityManager(entityModelIdentifier, "Cord", entityId, recordId, searchStr, sessionId, context);
		return convertEntityDataListToData(entityDataList);
	}

	// Same lookup for KeyValue records.
	@GET
	@Path("/{entityModelIdentifier}/KeyValue/{entityId}/{recordId}")
	public Data getKeyValueByIdentifier(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId, @QueryParam("search") final String searchStr) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		Context context = contextFromListField();
		List<? extends EntityData> entityDataList = getDataFromEntityManager(entityModelIdentifier, "KeyValue", entityId, recordId, searchStr, sessionId, context);
		return convertEntityDataListToData(entityDataList);
	}

	// Same lookup for MediaAsset records.
	@GET
	@Path("/{entityModelIdentifier}/MediaAsset/{entityId}/{recordId}")
	public Data getMediaAssetByIdentifier(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId, @QueryParam("search") final String searchStr) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		Context context = contextFromListField();
		List<? extends EntityData> entityDataList = getDataFromEntityManager(entityModelIdentifier, "MediaAsset", entityId, recordId, searchStr, sessionId, context);
		return convertEntityDataListToData(entityDataList);
	}

	// Same lookup for Price records.
	@GET
	@Path("/{entityModelIdentifier}/Price/{entityId}/{recordId}")
	public Data getPriceByIdentifier(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId, @QueryParam("search") final String searchStr) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		Context context = contextFromListField();
		List<? extends EntityData> entityDataList = getDataFromEntityManager(entityModelIdentifier, "Price", entityId, recordId, searchStr, sessionId, context);
		return convertEntityDataListToData(entityDataList);
	}

	// Same lookup for TableData records.
	@GET
	@Path("/{entityModelIdentifier}/TableData/{entityId}/{recordId}")
	public Data getTableDataByIdentifier(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId, @QueryParam("search") final String searchStr) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		Context context = contextFromListField();
		List<? extends EntityData> entityDataList = getDataFromEntityManager(entityModelIdentifier, "TableData", entityId, recordId, searchStr, sessionId, context);
		return convertEntityDataListToData(entityDataList);
	}

	// Same lookup for Text records; the shorter path below, without a record id, searches instead.
	@GET
	@Path("/{entityModelIdentifier}/Text/{entityId}/{recordId}")
	public Data getTextByIdentifier(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId, @QueryParam("search") final String searchStr) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		Context context = contextFromListField();
		List<? extends EntityData> entityDataList = getDataFromEntityManager(entityModelIdentifier, "Text", entityId, recordId, searchStr, sessionId, context);
		return convertEntityDataListToData(entityDataList);
	}

	// Searches texts of one entity, or of all entities when entityId is "*", using only the search
	// string; no record id is involved, and the Context built here is not handed to the remote
	// getTexts call.
	@GET
	@Path("/{entityModelIdentifier}/Text/{entityId}")
	public Data getTextBySearch(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @QueryParam("search") final String searchStr) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		Context context = contextFromListField();
		List<? extends EntityData> entityDataList = getDataSearchFromEntityManager(entityModelIdentifier, "Text", entityId, searchStr, sessionId, context);
		return convertEntityDataListToData(entityDataList);
	}

	
	// Root listing shared by both GET endpoints under /{entityModelIdentifier}/Bucket; it takes no
	// type because root results are always buckets.
	private List<? extends EntityData> getRootFromEntityManager(final String entityModelIdentifier,
			final String resultEntityId, final String searchStr, final String sessionId, final Context context) throws PubServerException {
		List<? extends EntityData> entityDataList;
		EntityManagerRemote entityManager = lookupEntityManager();
		// "*" selects all entities and is passed on as null
		String effectiveResultEntityId = "*".equals(resultEntityId) ? null : resultEntityId;
		entityDataList = entityManager.getEntityRootBuckets(sessionId, entityModelIdentifier, effectiveResultEntityId, context, searchStr);
		return entityDataList;
	}


	// Chooses the remote "ByIdentifier" lookup by the type string. Every branch passes the record
	// id before the effective entity id, which is the reverse of this method's own parameter
	// order, so the two must not be swapped when a branch is added. Example: type "Price", entity
	// "*", record R1 calls getEntityPricesByIdentifier(session, model, R1, null, context, search).
	// The shown callers pass only the eight supported literals, so the final branch is reached
	// only when a caller passes some other string.
	private List<? extends EntityData> getDataFromEntityManager(final String entityModelIdentifier,
			final String resultType, final String resultEntityId, final String resultDataId, final String searchStr, final String sessionId, final Context context)
			throws ServiceException, EntityManagerException {
		List<? extends EntityData> entityDataList;
		EntityManagerRemote entityManager = lookupEntityManager();
		// "*" stands for all entities and becomes null before the remote call, the same rule the
		// root helper applies.
		String effectiveResultEntityId = "*".equals(resultEntityId) ? null : resultEntityId;
		if ("Bucket".equals(resultType)) {
			entityDataList = entityManager.getEntityBucketsByIdentifier(sessionId, entityModelIdentifier, resultDataId, effectiveResultEntityId, context, searchStr);
		} else if ("ContentMetaData".equals(resultType)) {
			entityDataList = entityManager.getEntityContentMetaDataByIdentifier(sessionId, entityModelIdentifier, resultDataId,
					effectiveResultEntityId, context, searchStr);
		} else if ("Cord".equals(resultType)) {
			entityDataList = entityManager.getEntityCordsByIdentifier(sessionId, entityModelIdentifier, resultDataId, effectiveResultEntityId, context, searchStr);
		} else if ("KeyValue".equals(resultType)) {
			entityDataList = entityManager.getEntityKeyValuesByIdentifier(sessionId, entityModelIdentifier, resultDataId, effectiveResultEntityId, context, searchStr);
		} else if ("MediaAsset".equals(resultType)) {
			entityDataList = entityManager.getEntityMediaAssetsByIdentifier(sessionId, entityModelIdentifier, resultDataId, effectiveResultEntityId, context, searchStr);
		} else if ("Price".equals(resultType)) {
			entityDataList = entityManager.getEntityPricesByIdentifier(sessionId, entityModelIdentifier, resultDataId, effectiveResultEntityId, context, searchStr);
		} else if ("TableData".equals(resultType)) {
			entityDataList = entityManager.getEntityTableDataByIdentifier(sessionId, entityModelIdentifier, resultDataId, effectiveResultEntityId, context, searchStr);
		} else if ("Text".equals(resultType)) {
			entityDataList = entityManager.getEntityTextsByIdentifier(sessionId, entityModelIdentifier, resultDataId, effectiveResultEntityId, context, searchStr);
		} else {
			// Carries the rejected type in its message along with the code 406 and this service as
			// source; it is thrown before any remote call is made.
			throw new ServiceException(
					"'" + resultType + "' is not valid entityType or cannot be requested this way", null, 406, this);
		}
		return entityDataList;
	}

	// Search variant supporting only Bucket and Text; unlike the other helpers it calls getBuckets
	// or getTexts without the Context, so context-dependent filtering does not apply to searches.
	private List<? extends EntityData> getDataSearchFromEntityManager(final String entityModelIdentifier,
			final String resultType, final String resultEntityId, final String searchStr, final String sessionId, final Context context)
			throws ServiceException, EntityManagerException {
		List<? extends EntityData> entityDataList;
		EntityManagerRemote entityManager = lookupEntityManager();
		// Same "*" to null rule as in the other helpers.
		String effectiveResultEntityId = "*".equals(resultEntityId) ? null : resultEntityId;
		if ("Bucket".equals(resultType)) {
			entityDataList = entityManager.getBuckets(sessionId, entityModelIdentifier, effectiveResultEntityId, searchStr);
		} else if ("Text".equals(resultType)) {
			entityDataList = entityManager.getTexts(sessionId, entityModelIdentifier, effectiveResultEntityId, searchStr);
		} else {
			throw new ServiceException(
					"'" + resultType + "' is not valid entityType or cannot be requested this way", null, 406, this);
		}
		return entityDataList;
	}

	
	// Chooses the remote "OfBucket" style lookup for children of a parent record, by result type.
	// Both entity ids pass through connectorEntityFromRequest, while parentDataId goes to the
	// remote side unchanged. Example: GET /m/Bucket/P/D/Text calls getEntityTextsOfBucket(session,
	// m, converted P, D, converted null, context, search).
	private List<? extends EntityData> getDataChildrenFromEntityManager(final String entityModelIdentifier,
			final String parentEntityId, final String parentDataId, final String resultType,
			final String resultEntityId, final boolean corded, final String searchStr, final String sessionId, final Context context) throws ServiceException, EntityManagerException {
		List<? extends EntityData> entityDataList;
		EntityManagerRemote entityManager = lookupEntityManager();
		String effectiveParentEntityId = connectorEntityFromRequest(parentEntityId);
		String effectiveResultEntityId = connectorEntityFromRequest(resultEntityId);
		// "*" is rejected ahead of the type checks so that it gets its own message instead of the
		// generic invalid-type one.
		if ("*".equals(resultType)) {
			throw new ServiceException(
					"'" + resultType + "' for getChildEntities cannot be requested this way", null, 406, this);
		} else if ("Bucket".equals(resultType)) {
			// The corded flag is looked at only for buckets: true asks for buckets linked through
			// cords, false for direct child buckets; every other type ignores it.
			if(corded) {
				entityDataList = entityManager.getEntityCordedBuckets(sessionId, entityModelIdentifier, effectiveParentEntityId, parentDataId, effectiveResultEntityId, context, searchStr);
			} else {
				entityDataList = entityManager.getEntityChildBuckets(sessionId, entityModelIdentifier, effectiveParentEntityId, parentDataId, effectiveResultEntityId, context, searchStr);
			}
		} else if ("ContentMetaData".equals(resultType)) {
			entityDataList = entityManager.getEntityMetadataOfBucket(sessionId, entityModelIdentifier, effectiveParentEntityId, parentDataId,
					effectiveResultEntityId, context, searchStr);
		} else if ("Cord".equals(resultType)) {
			entityDataList = entityManager.getEntityCordsOfBuckets(sessionId, entityModelIdentifier, effectiveParentEntityId, parentDataId, effectiveResultEntityId, context, searchStr);
		} else if ("KeyValue".equals(resultType)) {
			entityDataList = entityManager.getEntityKeyValuesOfBucket(sessionId, entityModelIdentifier, effectiveParentEntityId, parentDataId, effectiveResultEntityId, context, searchStr);
		} else if ("MediaAsset".equals(resultType)) {
			entityDataList = entityManager.getEntityMediaAssetsOfBucket(sessionId, entityModelIdentifier, effectiveParentEntityId, parentDataId, effectiveResultEntityId, context, searchStr);
		} else if ("Price".equals(resultType)) {
			entityDataList = entityManager.getEntityPricesOfBucket(sessionId, entityModelIdentifier, effectiveParentEntityId, parentDataId, effectiveResultEntityId, context, searchStr);
		} else if ("TableData".equals(resultType)) {
			entityDataList = entityManager.getEntityTableDataOfBucket(sessionId, entityModelIdentifier, effectiveParentEntityId, parentDataId, effectiveResultEntityId, context, searchStr);
		} else if ("Text".equals(resultType)) {
			entityDataList = entityManager.getEntityTextsOfBucket(sessionId, entityModelIdentifier, effectiveParentEntityId, parentDataId, effectiveResultEntityId, context, searchStr);
		} else {
			throw new ServiceException(
					"'" + resultType + "' is no valid entityType or cannot be requested this way", null, 406, this);
		}
		return entityDataList;
	}

	// Writes every non-empty list of the posted Data, one remote setter per kind, in the fixed
	// order Buckets, ContentMetaData, Cords, KeyValues, MediaAssets, Prices, Tables, Texts.
	// Results of the setters are dropped and the posted object itself is returned, so ids or
	// values assigned on the remote side do not show in the response. A throwing setter stops the
	// later ones, while earlier ones have already been sent.
	@POST
	@Path("/{entityModelIdentifier}/Data")
	public Data setEntityData(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			final Data data) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		// Bulk writes pass no search string to the remote setters.
		final String searchStr = null;
		if (!data.getBuckets().isEmpty()) {
			entityManager.setEntityBuckets(sessionId, entityModelIdentifier, searchStr, data.getBuckets());
		}
		if (!data.getContentMetaData().isEmpty()) {
			entityManager.setEntityContentMetaData(sessionId, entityModelIdentifier, searchStr, data.getContentMetaData());
		}
		if (!data.getCords().isEmpty()) {
			entityManager.setEntityCords(sessionId, entityModelIdentifier, searchStr, data.getCords());
		}
		if (!data.getKeyValues().isEmpty()) {
			entityManager.setEntityKeyValues(sessionId, entityModelIdentifier, searchStr, data.getKeyValues());
		}
		if (!data.getMediaAssets().isEmpty()) {
			entityManager.setEntityMediaAssets(sessionId, entityModelIdentifier, searchStr, data.getMediaAssets());
		}
		if (!data.getPrices().isEmpty()) {
			entityManager.setEntityPrices(sessionId, entityModelIdentifier, searchStr, data.getPrices());
		}
		if (!data.getTables().isEmpty()) {
			entityManager.setEntityTableDatas(sessionId, entityModelIdentifier, searchStr, data.getTables());
		}
		if (!data.getTexts().isEmpty()) {
			entityManager.setEntityTexts(sessionId, entityModelIdentifier, searchStr, data.getTexts());
		}
		return data;
	}

	// Sends the posted entity items to commitItems and replaces them in the same push object with
	// what the remote side returns; this path uses no session id, and an empty item list skips the
	// remote call and returns the push unchanged.
	@POST
	@Path("/{entityModelIdentifier}/commit")
	public ConnectorPersistRemote.PushData commit(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			final ConnectorPersistRemote.PushData push) throws PubServerException {
		EntityManagerRemote entityManager = lookupEntityManager();
		if (!push.getEntityItems().isEmpty()) {
			push.setEntityItems(entityManager.commitItems(entityModelIdentifier, push.getEntityItems()));
		}
		return push;
	}

	// Writes only the bucket list of the posted Data, passing the search query value on to the
	// remote setter; the posted object is returned as it came in, whatever the remote call gives
	// back.
	@POST
	@Path("/{entityModelIdentifier}/Bucket")
	public Data setBuckets(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("resultType") final String resultType, @QueryParam("search") final String searchStr, final Data data)
			throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		if (!data.getBuckets().isEmpty()) {
			entityManager.setEntityBuckets(sessionId, entityModelIdentifier, searchStr, data.getBuckets());
		}
		return data;
	}

	// Writes only the ContentMetaData list of the body, skipped when empty, and returns the body
	// unchanged.
	@POST
	@Path("/{entityModelIdentifier}/ContentMetaData")
	public Data setContentMetaData(@PathParam("entityModelIdentifier") final String entityModelIdentifier, @QueryParam("search") final String searchStr, final Data data) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		if (!data.getContentMetaData().isEmpty()) {
			entityManager.setEntityContentMetaData(sessionId, entityModelIdentifier, searchStr, data.getContentMetaData());
		}
		return data;
	}

	// Writes cords after first forwarding the body's ContentMetaData list to
	// setEntityContentMetaData; that first call runs even when the list is empty, while the cord
	// call is skipped for an empty list.
	@POST
	@Path("/{entityModelIdentifier}/Cord")
	public Data setCords(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@QueryParam("search") final String searchStr, final Data data) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		entityManager.setEntityContentMetaData(sessionId, entityModelIdentifier, searchStr, data.getContentMetaData());
		if (!data.getCords().isEmpty()) {
			entityManager.setEntityCords(sessionId, entityModelIdentifier, searchStr, data.getCords());
		}
		return data;
	}

	// Writes only KeyValue records of the body, skipped when empty, and returns the body
	// unchanged.
	@POST
	@Path("/{entityModelIdentifier}/KeyValue")
	public Data setKeyValues(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@QueryParam("search") final String searchStr, final Data data) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		if (!data.getKeyValues().isEmpty()) {
			entityManager.setEntityKeyValues(sessionId, entityModelIdentifier, searchStr, data.getKeyValues());
		}
		return data;
	}

	// Writes only MediaAsset records of the body, skipped when empty.
	@POST
	@Path("/{entityModelIdentifier}/MediaAsset")
	public Data setMediaAssets(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@QueryParam("search") final String searchStr, final Data data) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		if (!data.getMediaAssets().isEmpty()) {
			entityManager.setEntityMediaAssets(sessionId, entityModelIdentifier, searchStr, data.getMediaAssets());
		}
		return data;
	}

	// Writes only Price records of the body, skipped when empty.
	@POST
	@Path("/{entityModelIdentifier}/Price")
	public Data setPrices(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@QueryParam("search") final String searchStr, final Data data) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		if (!data.getPrices().isEmpty()) {
			entityManager.setEntityPrices(sessionId, entityModelIdentifier, searchStr, data.getPrices());
		}
		return data;
	}

	// Writes only TableData records, read from the body's tables list, skipped when empty.
	@POST
	@Path("/{entityModelIdentifier}/TableData")
	public Data setTableData(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@QueryParam("search") final String searchStr, final Data data) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		if (!data.getTables().isEmpty()) {
			entityManager.setEntityTableDatas(sessionId, entityModelIdentifier, searchStr, data.getTables());
		}
		return data;
	}

	// Writes only Text records of the body, skipped when empty, and returns the body unchanged.
	@POST
	@Path("/{entityModelIdentifier}/Text")
	public Data setTexts(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@QueryParam("search") final String searchStr, final Data data) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		if (!data.getTexts().isEmpty()) {
			entityManager.setEntityTexts(sessionId, entityModelIdentifier, searchStr, data.getTexts());
		}
		return data;
	}
	
	// Deletes one bucket addressed by path. The model must be fetched first because asEntityData
	// resolves the entity inside it to fill the connector entity; the built list holds a fresh
	// Bucket carrying only the record id, entity id and that connector entity.
	@DELETE
	@Path("/{entityModelIdentifier}/Bucket/{entityId}/{recordId}")
	public Response deleteBucket(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<Bucket> bs = asEntityData(entityManager, model, entityId, recordId, Bucket.class, EntityBucket.class);
		// The remote side answers with one status per item; createResponse reads only the first,
		// and there is exactly one item here.
		List<DeleteEntityStatus> rs = entityManager.deleteEntityBuckets(sessionId, entityModelIdentifier, bs);
		
		return createResponse(rs);
	}
	
	// Same by-path delete for ContentMetaData: model, one-item list, remote delete, first status
	// mapped to the response.
	@DELETE
	@Path("/{entityModelIdentifier}/ContentMetaData/{entityId}/{recordId}")
	public Response deleteContentMetaData(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<ContentMetaData> bs = asEntityData(entityManager, model, entityId, recordId, ContentMetaData.class, EntityContentMetaData.class);
		List<DeleteEntityStatus> rs = entityManager.deleteEntityContentMetaData(sessionId, entityModelIdentifier, bs);
		
		return createResponse(rs);
	}
	// Same by-path delete for Cord records.
	@DELETE
	@Path("/{entityModelIdentifier}/Cord/{entityId}/{recordId}")
	public Response deleteCord(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<Cord> bs = asEntityData(entityManager, model, entityId, recordId, Cord.class, EntityCord.class);
		List<DeleteEntityStatus> rs = entityManager.deleteEntityCords(sessionId, entityModelIdentifier, bs);
		
		return createResponse(rs);
	}
	// Same by-path delete for KeyValue records.
	@DELETE
	@Path("/{entityModelIdentifier}/KeyValue/{entityId}/{recordId}")
	public Response deleteKeyValue(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<KeyValue> bs = asEntityData(entityManager, model, entityId, recordId, KeyValue.class, EntityKeyValue.class);
		List<DeleteEntityStatus> rs = entityManager.deleteEntityKeyValues(sessionId, entityModelIdentifier, bs);
		
		return createResponse(rs);
	}
	// Same by-path delete for MediaAsset records.
	@DELETE
	@Path("/{entityModelIdentifier}/MediaAsset/{entityId}/{recordId}")
	public Response deleteMediaAsset(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<MediaAsset> bs = asEntityData(entityManager, model, entityId, recordId, MediaAsset.class, EntityMediaAsset.class);
		List<DeleteEntityStatus> rs = entityManager.deleteEntityMediaAssets(sessionId, entityModelIdentifier, bs);
		
		return createResponse(rs);
	}
	// Same by-path delete for Price records.
	@DELETE
	@Path("/{entityModelIdentifier}/Price/{entityId}/{recordId}")
	public Response deletePrice(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<Price> bs = asEntityData(entityManager, model, entityId, recordId, Price.class, EntityPrice.class);
		List<DeleteEntityStatus> rs = entityManager.deleteEntityPrices(sessionId, entityModelIdentifier, bs);
		
		return createResponse(rs);
	}
	// Same by-path delete for TableData records.
	@DELETE
	@Path("/{entityModelIdentifier}/TableData/{entityId}/{recordId}")
	public Response deleteTableData(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<TableData> bs = asEntityData(entityManager, model, entityId, recordId, TableData.class, EntityTableData.class);
		List<DeleteEntityStatus> rs = entityManager.deleteEntityTableDatas(sessionId, entityModelIdentifier, bs);
		
		return createResponse(rs);
	}
	// Same by-path delete for Text records.
	@DELETE
	@Path("/{entityModelIdentifier}/Text/{entityId}/{recordId}")
	public Response deleteText(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<Text> bs = asEntityData(entityManager, model, entityId, recordId, Text.class, EntityText.class);
		List<DeleteEntityStatus> rs = entityManager.deleteEntityTexts(sessionId, entityModelIdentifier, bs);
		
		return createResponse(rs);
	}
	// Replaces or creates one bucket from the request body, with the record and entity ids taken
	// from the path; path values overwrite any ids already in the body. The remote result is
	// passed to clean before the first element is returned; an empty or null result returns null,
	// which JAX-RS answers with 204 No Content.
	@PUT
	@Path("/{entityModelIdentifier}/Bucket/{entityId}/{recordId}")
	public Bucket setEntityData(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId,
			@QueryParam("search") final String searchStr, Bucket entityData) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		// The body object itself goes into the list, so the remote call sees it with the path ids
		// and connector entity already set.
		List<Bucket> bs = asEntityData(entityManager, model, entityId, recordId, Bucket.class, EntityBucket.class, entityData);
		List<Bucket> rs = entityManager.setEntityBuckets(sessionId, entityModelIdentifier, searchStr, bs);
		clean(rs);
		return rs != null && !rs.isEmpty() ? rs.get(0) : null;
	}

	// Same PUT flow for ContentMetaData: path ids applied to the body, remote write, clean, first
	// element or null.
	@PUT
	@Path("/{entityModelIdentifier}/ContentMetaData/{entityId}/{recordId}")
	public ContentMetaData setEntityData(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId,
			@QueryParam("search") final String searchStr, ContentMetaData entityData) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<ContentMetaData> bs = asEntityData(entityManager, model, entityId, recordId, ContentMetaData.class, EntityContentMetaData.class, entityData);
		List<ContentMetaData> rs = entityManager.setEntityContentMetaData(sessionId, entityModelIdentifier, searchStr, bs);
		clean(rs);
		return rs != null && !rs.isEmpty() ? rs.get(0) : null;
	}
	// Same PUT flow for Cord records.
	@PUT
	@Path("/{entityModelIdentifier}/Cord/{entityId}/{recordId}")
	public Cord setEntityData(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId,
			@QueryParam("search") final String searchStr, Cord entityData) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<Cord> bs = asEntityData(entityManager, model, entityId, recordId, Cord.class, EntityCord.class, entityData);
		List<Cord> rs = entityManager.setEntityCords(sessionId, entityModelIdentifier, searchStr, bs);
		clean(rs);
		return rs != null && !rs.isEmpty() ? rs.get(0) : null;
	}
	// Same PUT flow for KeyValue records.
	@PUT
	@Path("/{entityModelIdentifier}/KeyValue/{entityId}/{recordId}")
	public KeyValue setEntityData(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId,
			@QueryParam("search") final String searchStr, KeyValue entityData) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<KeyValue> bs = asEntityData(entityManager, model, entityId, recordId, KeyValue.class, EntityKeyValue.class, entityData);
		List<KeyValue> rs = entityManager.setEntityKeyValues(sessionId, entityModelIdentifier, searchStr, bs);
		clean(rs);
		return rs != null && !rs.isEmpty() ? rs.get(0) : null;
	}
	// Same PUT flow for MediaAsset records.
	@PUT
	@Path("/{entityModelIdentifier}/MediaAsset/{entityId}/{recordId}")
	public MediaAsset setEntityData(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId,
			@QueryParam("search") final String searchStr, MediaAsset entityData) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<MediaAsset> bs = asEntityData(entityManager, model, entityId, recordId, MediaAsset.class, EntityMediaAsset.class, entityData);
		List<MediaAsset> rs = entityManager.setEntityMediaAssets(sessionId, entityModelIdentifier, searchStr, bs);
		clean(rs);
		return rs != null && !rs.isEmpty() ? rs.get(0) : null;
	}
	// Same PUT flow for Price records.
	@PUT
	@Path("/{entityModelIdentifier}/Price/{entityId}/{recordId}")
	public Price setEntityData(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId,
			@QueryParam("search") final String searchStr, Price entityData) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<Price> bs = asEntityData(entityManager, model, entityId, recordId, Price.class, EntityPrice.class, entityData);
		List<Price> rs = entityManager.setEntityPrices(sessionId, entityModelIdentifier, searchStr, bs);
		clean(rs);
		return rs != null && !rs.isEmpty() ? rs.get(0) : null;
	}
	// Same PUT flow for TableData records.
	@PUT
	@Path("/{entityModelIdentifier}/TableData/{entityId}/{recordId}")
	public TableData setEntityData(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId,
			@QueryParam("search") final String searchStr, TableData entityData) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<TableData> bs = asEntityData(entityManager, model, entityId, recordId, TableData.class, EntityTableData.class, entityData);
		List<TableData> rs = entityManager.setEntityTableDatas(sessionId, entityModelIdentifier, searchStr, bs);
		clean(rs);
		return rs != null && !rs.isEmpty() ? rs.get(0) : null;
	}
	// Same PUT flow for Text records.
	@PUT
	@Path("/{entityModelIdentifier}/Text/{entityId}/{recordId}")
	public Text setEntityData(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("entityId") final String entityId, @PathParam("recordId") final String recordId,
			@QueryParam("search") final String searchStr, Text entityData) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		EntityModel model = entityManager.getEntityModel(entityModelIdentifier);
		List<Text> bs = asEntityData(entityManager, model, entityId, recordId, Text.class, EntityText.class, entityData);
		List<Text> rs = entityManager.setEntityTexts(sessionId, entityModelIdentifier, searchStr, bs);
		clean(rs);
		return rs != null && !rs.isEmpty() ? rs.get(0) : null;
	}
	// Prepares a caller-supplied object for a write: it is cast to T, gets the record id, the
	// connector entity resolved from the model's entity, and the entity id, and is returned alone
	// in a new list. The object is changed in place, so the caller sees these ids on it
	// afterwards. The identifier is set before the entity lookup and the entity identifier after
	// setConnectorEntity, the reverse of the overload below.
	private <T extends EntityData, Z extends Entity> List<T> asEntityData(EntityManagerRemote entityManager, EntityModel entityModelId, String entityId, String recordId, Class<T> clazz, Class<Z> entityClass, EntityData entityData) {
		List<T> results = new ArrayList<>();
		T result;
		result = (T) entityData;
		result.setIdentifier(recordId);
		// The entity class tells the remote side which entity table to search for entityId; its
		// connector entity id and instance are copied into a new ConnectorEntity for the record.
		Entity e = entityManager.getEntity(entityModelId, entityId, entityClass);
		ConnectorEntity c = new ConnectorEntity();
		c.setIdentifier(e.getConConnectorEntity());
		c.setInstance(e.getConInstance());
		setConnectorEntity(c, result);
		result.setEntityIdentifier(entityId);
		results.add(result);
		return results;
	}
	// Builds a blank record for a delete: T is created reflectively, so every type passed in needs
	// an accessible no-argument constructor. Only the record id, the entity id and the connector
	// entity are filled in, which is all the remote delete calls receive.
	private <T extends EntityData, Z extends Entity> List<T> asEntityData(
			EntityManagerRemote entityManager, EntityModel entityModelId, String entityId, String recordId, Class<T> clazz,
			Class<Z> entityClass) throws PluginException {
		List<T> results = new ArrayList<>();
		T result;
		try {
			// Class.newInstance fails for abstract types or hidden constructors; either failure is
			// rethrown as a PluginException with code 0 and the original cause.
			result = clazz.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new PluginException(this, 0, e.getMessage(), e);
		}
		result.setIdentifier(recordId);
		result.setEntityIdentifier(entityId);
		Entity e = entityManager.getEntity(entityModelId, entityId, entityClass);
		ConnectorEntity c = new ConnectorEntity();
		c.setIdentifier(e.getConConnectorEntity());
		c.setInstance(e.getConInstance());
		setConnectorEntity(c, result);
		results.add(result);
		return results;
	}

	
	// Bulk delete of the posted records of one kind, or of every kind when resultType is "*".
	// Types are matched against the simple class names, so "Text" matches but "text" does not; an
	// unknown type deletes nothing and still returns the body. Delete statuses from the remote
	// calls are dropped.
	@DELETE
	@Path("/{entityModelIdentifier}/{resultType}")
	public Data deleteEntityData(@PathParam("entityModelIdentifier") final String entityModelIdentifier,
			@PathParam("resultType") final String resultType, final Data data) throws PubServerException {
		String sessionId = PluginControlDefault.getSessionId();
		EntityManagerRemote entityManager = lookupEntityManager();
		// With "*" all eight conditions hold, so the deletes run in the order Buckets,
		// ContentMetaData, Cords, KeyValues, MediaAssets, Prices, Tables, Texts, each with its
		// list even when it is empty.
		if (Bucket.class.getSimpleName().equals(resultType) || "*".equals(resultType)) {
			entityManager.deleteEntityBuckets(sessionId, entityModelIdentifier, data.getBuckets());
		}
		if (ContentMetaData.class.getSimpleName().equals(resultType) || "*".equals(resultType)) {
			entityManager.deleteEntityContentMetaData(sessionId, entityModelIdentifier, data.getContentMetaData());
		}
		if (Cord.class.getSimpleName().equals(resultType) || "*".equals(resultType)) {
			entityManager.deleteEntityCords(sessionId, entityModelIdentifier, data.getCords());
		}
		if (KeyValue.class.getSimpleName().equals(resultType) || "*".equals(resultType)) {
			entityManager.deleteEntityKeyValues(sessionId, entityModelIdentifier, data.getKeyValues());
		}
		if (MediaAsset.class.getSimpleName().equals(resultType) || "*".equals(resultType)) {
			entityManager.deleteEntityMediaAssets(sessionId, entityModelIdentifier, data.getMediaAssets());
		}
		if (Price.class.getSimpleName().equals(resultType) || "*".equals(resultType)) {
			entityManager.deleteEntityPrices(sessionId, entityModelIdentifier, data.getPrices());
		}
		if (TableData.class.getSimpleName().equals(resultType) || "*".equals(resultType)) {
			entityManager.deleteEntityTableDatas(sessionId, entityModelIdentifier, data.getTables());
		}
		if (Text.class.getSimpleName().equals(resultType) || "*".equals(resultType)) {
			entityManager.deleteEntityTexts(sessionId, entityModelIdentifier, data.getTexts());
		}
		return data;
	}

	// Turns delete statuses into a response using only the first entry. Example:
	// [DELETE_NOT_ALLOWED, OK] gives 403 Forbidden with the first status as body; [OK] gives 200
	// with it; a null or empty list gives 200 with a newly built OK status.
	private Response createResponse(List<DeleteEntityStatus> rs) {
		if (rs != null && !rs.isEmpty()) {
			if (!DeleteEntityStatus.DeleteEntityStatusCode.OK.equals(rs.get(0).getDeleteEntityStatusCode())) {
				return Response.status(getHttpStatus(rs.get(0).getDeleteEntityStatusCode())).entity(rs.get(0)).build();
			} else {
				return Response.ok(rs.get(0)).build();
			}
		} else {
			return Response.ok(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatus.DeleteEntityStatusCode.OK))
					.build();
		}
	}

	// Maps a delete status code to an HTTP status: integrity and parameter-use conflicts become
	// 409, disallowed deletes 403, server exceptions and any null or unlisted code 500, and OK
	// 200.
	private Response.Status getHttpStatus(DeleteEntityStatus.DeleteEntityStatusCode deleteEntityStatusCode) {
		if (deleteEntityStatusCode != null) {
			switch (deleteEntityStatusCode) {
			case DATA_INTEGRITY_ERROR:
			case ENTITY_USED_IN_PARAMETER:
				return Response.Status.CONFLICT;
			case DELETE_NOT_ALLOWED:
			case DELETE_NOT_ALLOWED_IN_GUI:
				return Response.Status.FORBIDDEN;
			case SERVER_EXCEPTION:
				return Response.Status.INTERNAL_SERVER_ERROR;
			case OK:
				return Response.Status.OK;
			// Codes without a case break out of the switch and share the 500 fallback below with a
			// null code.
			default:
				break;
			}
		}
		return Response.Status.INTERNAL_SERVER_ERROR;
		
	}
}
