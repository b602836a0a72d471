package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.entity.EntityBucket;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitymanager.exception.ErrorCodes;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import java.util.LinkedList;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless plugin bean whose public query methods pass through EntityManagerCachingInterceptor
 * first. A cached result may therefore be returned without the method body running, which means
 * the tracing in these methods only appears on calls that actually reach the connectors.
 */
@Stateless(mappedName="EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors(EntityManagerCachingInterceptor.class)
public class EntityManager extends PluginControlDefault implements EntityManagerLocal, EntityManagerRemote {
	@EJB
	InitPluginLibrary pluginInit;
	private static final Logger LOG = LoggerFactory.getLogger(EntityManager.class);
	private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");
	
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@PubServerMethod(label = "getEntityKeyValuesOfBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a List of KeyValues of a Bucket")
	public List<KeyValue> getEntityKeyValuesOfBucket(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId, @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier, @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityId, @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") String parentBucketId, @PubServerMethodParameter(name="resultEntityId", defaultValue="<Entity.ResultId>", description="filter the result by this entity") String resultEntityId, @PubServerMethodParameter(name="context",defaultValue="<Entity.Context>",description="context of entity") final Context context, @PubServerMethodParameter(name="searchStr",defaultValue="<Record.SearchStr>",description="search string") String searchStr)
			throws EntityManagerException
	{
		// The start time is taken before the model lookup, so the duration reported in the log
		// includes model resolution and all connector calls. For example, a delta of 2,500,000 ns
		// is logged as 2.5 ms, or as 2 ms if the conversion truncates.
		long time = System.nanoTime();
		String methodName = "getEntityKeyValuesOfBucket";
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		// A LinkedList is used because results from several connectors are appended with addAll
		// and then only iterated over.
		List<KeyValue> keyValueList = new LinkedList<>();
		TRACER.info("","","############# getEntityKeyValuesOfBucket ####################");
		TRACER.info("","","entityModelIdentifier : {}  /  entityId : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", entityModelIdentifier, entityId, parentBucketId, resultEntityId, (context == null ? "" : context.getLanguage()), (context == null ? "" : context.getCountry()), searchStr);
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		EntityBucket parentEntityBucket = entityModelManager.getEntity(entityModel, entityId, EntityBucket.class);
		// This must run before getContentEntitiesOfBucket and before the warning branch below,
		// because both use parentEntityBucket.
		EntityManagerCheckUtils.checkEntityParent(parentEntityBucket, methodName, EntityBucket.class, entityId, entityModelIdentifier);

		// get the list of entities < KeyValue >
		List<EntityKeyValue> keyValueEntities = getContentEntitiesOfBucket(entityModel, parentEntityBucket, resultEntityId, EntityKeyValue.class);
		// A null list from getContentEntitiesOfBucket only logs a warning, and the method returns
		// an empty, non-null list. An empty but non-null list skips the loop without that warning.
		if (keyValueEntities != null) {
			for (EntityKeyValue entityKeyValue : keyValueEntities) {
				// The connector is resolved per entity and per session, so entities of one bucket
				// can be served by different connectors. checkConnector rejects a connector that
				// cannot be resolved before it is used.
				ConnectorLocal connector = pluginInit.getConnector(sessionId, entityKeyValue.getConConnector());
				EntityManagerCheckUtils.checkConnector(entityKeyValue.getConConnector(), connector, methodName);
				EntityManagerCheckUtils.checkEntity(entityKeyValue, methodName, EntityKeyValue.class, entityKeyValue.getIdentifier(), entityModelIdentifier);

				// The connector entity carries the parent bucket so the connector can resolve
				// child records relative to it. The ByIdentifier variants pass null here instead.
				ConnectorEntity coent = createConnectorEntity(entityKeyValue, parentEntityBucket);
				try {
					// Any exception from the connector, including a null result that fails at
					// size(), is converted by handledGeneralException and rethrown. The first
					// failing KeyValue entity ends the whole call, and the results already
					// collected from earlier entities are discarded.
					List<KeyValue> subKeyValueList = connector.getKeyValuesOfBucket(parentBucketId, getContextWithEntityStatic(context,entityKeyValue), coent, searchStr);
					// Each connector result is tagged with the model entity that produced it, so
					// callers can tell apart rows merged from several KeyValue entities or
					// connectors. The tagging happens before addAll, so every element in
					// keyValueList carries its entity.
					for(int j=0; j< subKeyValueList.size(); j++) {
						subKeyValueList.get(j).setEntity(entityKeyValue);
						subKeyValueList.get(j).setEntityKeyValueId(entityKeyValue.getIdentifier());
					}
					keyValueList.addAll(subKeyValueList);
				} catch (Exception e) {
					throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entityKeyValue);
				}
			}
		} else {
			TRACER.warning("","","EntityManagerEntityKeyValuesOfBucket: No KeyValueEntity for Bucket '{}' found in model '{}'", parentEntityBucket.getIdentifier(), entityModelIdentifier);
		}
		TRACER.info("","","EntityManagerEntityKeyValuesOfBucket: {} records found in {} ms.",keyValueList.size(),PubServerUtils.convertNanoToMilliseconds(System.nanoTime()-time));
		if(TRACER.isTraceModeActive(sessionId)) {
			for(KeyValue k : keyValueList) {
				// A KeyValue without a referenced unit gets a shorter log line, so the unit fields
				// are never dereferenced when getRefKeyValue is null. getConnectorEntity is
				// dereferenced in both branches.
				if(k.getRefKeyValue() != null) {
					TRACER.info("","","identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} UnitId: {} UnitKey: {} UnitValue: {}",k.getIdentifier(),k.getKey(),k.getKeyLabel(),k.getValue(),k.getSequence(),k.getConnectorEntity().getIdentifier(),k.getRefKeyValue().getIdentifier(),k.getRefKeyValue().getKey(),k.getRefKeyValue().getValue());
				} else {
					TRACER.info("","","identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",k.getIdentifier(),k.getKey(),k.getKeyLabel(),k.getValue(),k.getSequence(),k.getConnectorEntity().getIdentifier());
				}
			}
		}
		return keyValueList;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@PubServerMethod(label = "getEntityKeyValuesByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "")
	public List<KeyValue> getEntityKeyValuesByIdentifier(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId, @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier, @PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the entity in the content system") String identifier, @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityIdentifier, @PubServerMethodParameter(name="context",defaultValue="<Entity.Context>",description="context of entity") final Context context,@PubServerMethodParameter(name="searchStr",defaultValue="<Record.SearchStr>",description="search string") String searchStr)
			throws EntityManagerException
	{
		long time = System.nanoTime();
		String methodName = "getEntityKeyValuesByIdentifier";
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		List<KeyValue> keyValueList = null;
		TRACER.info("","","############# getEntityKeyValuesByIdentifier ####################");
		TRACER.info("","","entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", entityModelIdentifier, identifier, entityIdentifier, (context==null ? "" : context.getLanguage()), (context==null ? "" : context.getCountry()), searchStr);
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		EntityKeyValue keyValue = entityModelManager.getEntity(entityModel, entityIdentifier, EntityKeyValue.class);
		// An unknown entityIdentifier does not fall through to a connector call. Instead it ends
		// with a KEYVALUE_NOT_FOUND exception built from the entity and model identifiers, which
		// is logged before it is thrown.
		if (keyValue != null) {
			ConnectorLocal connector = pluginInit.getConnector(sessionId, keyValue.getConConnector());
			EntityManagerCheckUtils.checkConnector(keyValue.getConConnector(), connector, methodName);
			EntityManagerCheckUtils.checkEntity(keyValue, methodName, EntityKeyValue.class, keyValue.getIdentifier(), entityModelIdentifier);

			ConnectorEntity coent = createConnectorEntity(keyValue, null);
			try {
				// The context passed to the connector is derived from the caller's context
				// combined with the entity, through getContextWithEntityStatic. The context logged
				// above is the caller's original context, not this derived one.
				keyValueList = connector.getKeyValuesByIdentifier(identifier, getContextWithEntityStatic(context,keyValue), coent, searchStr);
				for(int j=0; j< keyValueList.size(); j++) {
					keyValueList.get(j).setEntity(keyValue);
					keyValueList.get(j).setEntityKeyValueId(keyValue.getIdentifier());
				}
			} catch (Exception e) {
				throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, keyValue);
			}
			TRACER.info("","","EntityManagerEntityKeyValuesByIdentifier: {} records found in {} ms.",keyValueList.size(),PubServerUtils.convertNanoToMilliseconds(System.nanoTime()-time));
			if(TRACER.isTraceModeActive(sessionId)) {
				for (KeyValue k : keyValueList) {
					if(k.getRefKeyValue() != null) {
						TRACER.info("","","identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} UnitId: {} UnitKey: {} UnitValue: {}",k.getIdentifier(),k.getKey(),k.getKeyLabel(),k.getValue(),k.getSequence(),k.getConnectorEntity().getIdentifier(),k.getRefKeyValue().getIdentifier(),k.getRefKeyValue().getKey(),k.getRefKeyValue().getValue());
					} else {
						TRACER.info("","","identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!",k.getIdentifier(),k.getKey(),k.getKeyLabel(),k.getValue(),k.getSequence(),k.getConnectorEntity().getIdentifier());
					}
				}
			}
			return keyValueList;
		}
		// This is only reached when the model has no EntityKeyValue for entityIdentifier. The two
		// message arguments are given in the order entity id, then model id.
		int errorCode = ErrorCodes.KEYVALUE_NOT_FOUND.getErrorCode();
		EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[] { entityIdentifier , entityModelIdentifier});
		ExceptionUtils.logMessage(eme, LOG, TRACER);
		throw eme;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@PubServerMethod(label = "getEntityPricesOfBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a List of Prices of a Bucket")
	public List<Price> getEntityPricesOfBucket(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId, @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier, @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityId, @PubServerMethodParameter(name = "fatherBucketId", defaultValue = "<Record.Id>", description = "id of the bucket in the content system") String parentBucketId, @PubServerMethodParameter(name="resultEntityId", defaultValue="<Entity.ResultId>", description="filter the result by this entity") String resultEntityId, @PubServerMethodParameter(name="context",defaultValue="<Entity.Context>",description="context of entity") final Context context,@PubServerMethodParameter(name="searchStr",defaultValue="<Record.SearchStr>",description="search string") final String searchStr)
			throws EntityManagerException
	{
		long time = System.nanoTime();
		String methodName = "getEntityPricesOfBucket";
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		// This list starts out empty, so the method never returns null. If no price entity
		// applies, the caller receives an empty list.
		List<Price> priceList = new LinkedList<>();
		TRACER.info("","","############# getEntityPricesOfBucket ####################");
		TRACER.info("","","entityModelIdentifier : {}  /  entityIdentifier : {}  /  parentBucketId : {}  /  resultEntityId : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", entityModelIdentifier, entityId, parentBucketId, resultEntityId, (context==null?"":context.getLanguage()),(context==null?"":context.getCountry()), searchStr);
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		EntityBucket parentEntityBucket = entityModelManager.getEntity(entityModel, entityId, EntityBucket.class);
		EntityManagerCheckUtils.checkEntityParent(parentEntityBucket, methodName, EntityBucket.class, entityId, entityModelIdentifier);
		
		// get the list of entities < Price >
		List<EntityPrice> priceEntities = getContentEntitiesOfBucket(entityModel, parentEntityBucket, resultEntityId, EntityPrice.class);
		if (priceEntities != null) {
			for (EntityPrice price : priceEntities) {
				// Null elements in the price entity list are skipped here, while the KeyValue
				// variant above has no such guard.
				if (price != null) {
					ConnectorLocal connector = pluginInit.getConnector(sessionId, price.getConConnector());
					EntityManagerCheckUtils.checkConnector(price.getConConnector(), connector, methodName);
					EntityManagerCheckUtils.checkEntity(price, methodName, EntityPrice.class, price.getIdentifier(), entityModelIdentifier);

					ConnectorEntity coent = createConnectorEntity(price, parentEntityBucket);
					try {
						List<Price> subPriceList = connector.getPricesOfBucket(parentBucketId, getContextWithEntityStatic(context,price), coent, searchStr);
						for(int j=0; j< subPriceList.size(); j++) {
							subPriceList.get(j).setEntity(price);
							subPriceList.get(j).setEntityPriceId(price.getIdentifier());
						}
						priceList.addAll(subPriceList);
					} catch (Exception e) {
						throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, price);
					}
				}
			}
		} else {
			// In this branch the model has no price entities for the bucket. The method still
			// returns an empty list rather than throwing.
			TRACER.warning("","","EntityManagerEntityPricesOfBucket: No PriceEntity for Bucket '{}' found in model '{}' !", parentEntityBucket.getIdentifier(),entityModelIdentifier);
		}
		TRACER.info("","","EntityManagerEntityPricesOfBucket: {} records found in {} ms.",priceList.size(),PubServerUtils.convertNanoToMilliseconds(System.nanoTime()-time));
		if(TRACER.isTraceModeActive(sessionId)) {
			for (Price p : priceList) {
				TRACER.info("","",">> identifier: {} Label: {} Amount: {} Price: {} Currency: {} ",p.getIdentifier(),p.getLabel(),p.getAmount(),p.getPrice(),p.getCurrency());
			}
		}
			
		return priceList;
	}


	@SuppressWarnings({ "rawtypes", "unchecked" })
	@PubServerMethod(label = "getEntityPricesByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "Get a list of Prices with the same identifier")
	public List<Price> getEntityPricesByIdentifier(@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId, @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier, @PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the entity in the content system") String identifier, @PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityIdentifier, @PubServerMethodParameter(name="context",defaultValue="<Entity.Context>",description="context of entity") final Context context,@PubServerMethodParameter(name="searchStr",defaultValue="<Record.SearchStr>",description="search string") String searchStr)
			throws EntityManagerException
	{
		long time = System.nanoTime();
		String methodName = "getEntityPricesByIdentifier";
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		List<Price> priceList = null;
		int records = 0;
		TRACER.info("","","############# getEntityPricesByIdentifier ####################");
		TRACER.info("","","entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", entityModelIdentifier, identifier, entityIdentifier, (context==null?"":context.getLanguage()),(context==null?"":context.getCountry()), searchStr);
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		EntityPrice price = entityModelManager.getEntity(entityModel, entityIdentifier, EntityPrice.class);
		// Unlike getEntityKeyValuesByIdentifier, a missing price entity is rejected by checkEntity
		// here rather than by an explicit null branch. The entity is checked again after the
		// connector lookup, this time with its own identifier.
		EntityManagerCheckUtils.checkEntity(price, methodName, EntityPrice.class, entityIdentifier, entityModelIdentifier);
		ConnectorLocal connector = pluginInit.getConnector(sessionId, price.getConConnector());
		EntityManagerCheckUtils.checkConnector(price.getConConnector(), connector, methodName);
		EntityManagerCheckUtils.checkEntity(price, methodName, EntityPrice.class, price.getIdentifier(), entityModelIdentifier);

		ConnectorEntity coent = createConnectorEntity(price, null);
		try {
			priceList = connector.getPricesByIdentifier(identifier, getContextWithEntityStatic(context,price), coent, searchStr);
			for(int j=0; j< priceList.size(); j++) {
				priceList.get(j).setEntity(price);
				priceList.get(j).setEntityPriceId(price.getIdentifier());
			}
		} catch (Exception e) {
			throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, price);
		}
		// This null guard only affects the record count. A null priceList would already have
		// failed at size() inside the try block, and would then have been rethrown as an
		// EntityManagerException.
		if (priceList != null)
			records = priceList.size();
		TRACER.info("","","getEntityPricesByIdentifier: {} records found in {} ms.",records,PubServerUtils.convertNanoToMilliseconds(System.nanoTime()-time));
		if(TRACER.isTraceModeActive(sessionId)) {
			// With trace mode active, the context of each price is logged defensively, and "null"
			// is printed when a price has no context.
			for (Price p : priceList) {
				TRACER.info("","",">> identifier: {} Country: {} Language: {} Price: {} ",p.getIdentifier(),(p.getContext() == null?"null":p.getContext().getCountry()),(p.getContext() == null?"null":p.getContext().getLanguage()),p.getPrice());
			}
		}

		return priceList;
	}
}
