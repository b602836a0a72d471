package com.velvilia.pubserver.plugin.entitymanager;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityPlanning;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitymanager.exception.ErrorCodes;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors(value = {EntityManagerCachingInterceptor.class})
public class EntityManager extends PluginControlDefault implements EntityManagerLocal, EntityManagerRemote {

	@EJB
	InitPluginLibrary pluginInit;

	private static final Logger LOG = LoggerFactory.getLogger(EntityManager.class);
	private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");

	private <T> List<T> getEntityItemsByIdentifier(Class<T> clazz, String sessionId,
			final String entityModelIdentifier, final String itemId, final String entityId, final Context context,
			String searchStr) throws EntityManagerException {

		long time = System.nanoTime();
		String methodName = "getEntity" + clazz.getSimpleName() + "sByIdentifier";
		traceMethodEntered(methodName, entityModelIdentifier, itemId, entityId, context);

		EntityModel entityModel = null;
		Entity entity = null;
		try {

			EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
			entityModel = getEntityModel(entityModelIdentifier, methodName);
			// Only Cord maps to an entity class here. Any other item class passes a null class to
			// the entity lookup.
			entity = getEntity(methodName, (Class<Entity>) getEntityClass(clazz), entityModelIdentifier, entityId,
					entityModel, entityModelManager);

			ConnectorLocal connector = getConnector(methodName, sessionId, entity);
			ConnectorEntity connectorEntity = createConnectorEntity(entity, null);
			List<T> items = null;

			if (Cord.class.equals(clazz)) {
				// Cord lookups run with the context returned by getContextWithEntityStatic for
				// this entity, not the caller's context as passed.
				Context effectiveContext =  getContextWithEntityStatic(context, entity);
				items = (List<T>) connector.getCordsByIdentifier(itemId, effectiveContext, connectorEntity, searchStr);
				// Each returned cord is tied back to the resolved EntityCord. Its bucket ids are
				// copied from the bucket objects when those are present, and left untouched when a
				// bucket is null.
				for (T item : items) {
					Cord cord = (Cord) item;
					cord.setEntity((EntityCord) entity);
					if (cord.getSourceBucket() != null) {
						cord.setSourceBucketId(cord.getSourceBucket().getIdentifier());
					}
					if (cord.getDestinationBucket() != null) {
						cord.setDestinationBucketId(cord.getDestinationBucket().getIdentifier());
					}
				}
			}
			// A non-Cord class, or a connector that returns null, yields an empty list rather than
			// null. traceItemsFound and callers can therefore iterate without a null check.
			items = items != null ? items : new ArrayList<>();

			traceItemsFound(methodName, items, time);
			return items;
		} catch (EntityManagerException e) {
			throw e;
		} catch (DataSourceException | ConnectorException | NotImplementedException e) {
			throw EntityManagerExceptionUtils.handledConnectorException(methodName, (PubServerException) e);
		} catch (Exception e) {
			throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, entity);
		}
	}

	// Maps an item class to the entity class describing it; null for unsupported item classes
	private <T> Class<T> getEntityClass(Class<?> clazz) {
		if (Cord.class.equals(clazz)) {
			return (Class<T>) EntityCord.class;
		}
		return null;
	}

	private void traceMethodEntered(String methodName, final String entityModelIdentifier, final String itemId,
			String entityId, final Context context) {
		// The format has six placeholders but only five arguments, so the SearchStr slot is left
		// unfilled.
		TRACER.info("", "", methodName + " : {}  /  entityId : {} / identifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}", 
				new Object[] {entityModelIdentifier, entityId, itemId, context == null? "" :  context.getLanguage(), 
						context == null? "" :  context.getCountry()});
	}

	private <T>void traceItemsFound(String methodName, List<T> items, long time) {
		// Per-item output runs only in trace mode. It reads c.getContext() without a null check.
		if (TRACER.isTraceModeActive()) {
			TRACER.info("", "", methodName + ": {} records found in {} ms.", new Object []{ items.size(), PubServerUtils.convertNanoToMilliseconds(System.nanoTime() - time)});
			for (T item: items) {
				if (item instanceof Cord) {
					Cord c = (Cord)item;
					TRACER.info("", "", ">> identifier: {} Country: {} Language: {} Label: {} DestinationLabel: {} ", 
							new Object[] { c.getIdentifier(), c.getContext().getCountry(), c.getContext().getLanguage(), c.getLabel(), c.getDestinationLabel()});
				}
			}
		}
	}

	private ConnectorLocal getConnector(final String methodName, String sessionId, final Entity entity)
			throws EntityManagerException {

		// Get connector instance of the entity
		ConnectorLocal connector = pluginInit.getConnector(sessionId, entity.getConConnector());
		// The connector is validated against the entity's spec before use, so callers never get an
		// unchecked connector.
		EntityManagerCheckUtils.checkConnector(entity.getConConnector(), connector, methodName);
		return connector;
	}

private <T> T getEntity(final String methodName, final Class<T> clazz,
		final String entityModelIdentifier, String entityId, EntityModel entityModel, EntityModelManager entityModelManager) throws EntityManagerException {

	// A missing entity is logged and turned into ENTITY_NOT_FOUND, naming the method, entity id
	// and model.
	T entity = entityModelManager.getEntity(entityModel, entityId, clazz);
	if (entity == null) {
		int errorCode = ErrorCodes.ENTITY_NOT_FOUND.getErrorCode();
		EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[] {
				methodName, entityId, entityModelIdentifier });
		ExceptionUtils.logMessage(eme, LOG, TRACER);
		throw eme;
	}
	return entity;
}

	private EntityModel getEntityModel(final String entityModelIdentifier, String methodName) throws EntityManagerException {
		// Loads the model and validates it in one step. checkEntityModel handles a missing model.
		EntityModel entityModel = getEntityModel(entityModelIdentifier);
		EntityManagerCheckUtils.checkEntityModel(entityModelIdentifier, entityModel, methodName);
		return entityModel;
	}

	@Override
	public void changeParentRealGridElementForPlannedBuckets(String sessionId, final String entityModelIdentifier, final List<Planning> plannings,
			final Planning parentPlanning)
					throws EntityManagerException {

		String methodName = "changeParentRealGridElementForPlannedBuckets";
		
		EntityModel entityModel = getModel4Planning(entityModelIdentifier);
		
		EntityPlanning planningEntity = null;
		// planningEntity ends up holding the entity of the last planning, and only that entity's
		// connector is used for the whole list. An empty list leaves it null, and the
		// NullPointerException on planningEntity.getConConnector() is reported through
		// handledGeneralException.
		for (Planning planning : plannings) {
			
			String entityIdentifier = planning.getEntityIdentifier();
			planningEntity = getEntityPlanning4Planning(entityModel, entityIdentifier);
			ConnectorEntity coent = createConnectorEntity(planningEntity, null);
			planning.setConnectorEntity(coent);
		}
		try {
			// The connector is looked up once, after every planning has its ConnectorEntity set,
			// so all plannings are sent in a single call.
			ConnectorLocal connector = pluginInit.getConnector(sessionId, planningEntity.getConConnector());
			connector.changeParentRealGridElementForPlannedBuckets(plannings, parentPlanning);
		} catch (Exception e) {
			throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, planningEntity);
		}
	}

	@Override
	public void duplicateModel(String oldModelId, String newModelId,
			Map<String, Object> additionalValues) throws EntityManagerException{

		try {

			// A null map is replaced with an empty one, so EntityModelDuplicator always receives a
			// map.
			if( null == additionalValues ){
				additionalValues = new HashMap<>();
			}

			EntityModelDuplicator emd = new EntityModelDuplicator(oldModelId,newModelId, additionalValues, this);
			emd.duplicate();
		}
		catch(EntityManagerException e){
			throw e;
		}

	}

	/*
	 * This is a helper method to use already created duplicating mechanism to replace
	 * one connector by another one in a model (this will be a duplication)
	 *
	 * @param oldConnectorSpec Connector to be replaced
	 * @param newConnectorSpec New Connector
	 *
	 */
	@Override
	public void replaceConnector(String id, String oldConnectorSpec,
			String newConnectorSpec) throws EntityManagerException{

		try {
			Map<String,Object> additionalValues = new HashMap<>();
			additionalValues.put("oldConnectorSpec", oldConnectorSpec);
			additionalValues.put("newConnectorSpec", newConnectorSpec);

			// Source and target ids are the same, so the model is duplicated onto itself. The two
			// connector specs in additionalValues drive the replacement.
			EntityModelDuplicator emd = new EntityModelDuplicator(id,id, additionalValues, this);
			emd.duplicate();
		}
		catch(EntityManagerException e){
			throw e;
		}

	}

	private String addConnectorEntity(String entityModelIdentifier, List<EntityItem> items) throws EntityManagerException {
		String methodName = "addConnectorEntity";
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		EntityModel entityModel = entityModelManager.getEntityModel(entityModelIdentifier);
		EntityManagerCheckUtils.checkEntityModel(entityModelIdentifier, entityModel, methodName);

		String conConnector = null;
		// All items must resolve to entities with the same connector spec, compared ignoring case.
		// The first item sets the spec, and any later mismatch raises CONNECTOR_NOT_IDENTICAL. An
		// empty list returns null.
		for (EntityItem item : items) {
			Entity entity = getEntity(entityModel, item.getEntityIdentifier(), Entity.class);
			if (null == entity) {
				int errorCode = ErrorCodes.ENTITY_NOT_FOUND.getErrorCode();
				EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[] {
						methodName, item.getEntityIdentifier(), entityModelIdentifier });
				ExceptionUtils.logMessage(eme, LOG, TRACER);
				throw eme;
			}
			if (null == conConnector) {
				conConnector = entity.getConConnector();
			}
			else if (!conConnector.equalsIgnoreCase(entity.getConConnector())) {
				int errorCode = ErrorCodes.CONNECTOR_NOT_IDENTICAL.getErrorCode();
				EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[] {
						methodName, conConnector, entity.getConConnector() });
				ExceptionUtils.logMessage(eme, LOG, TRACER);
				throw eme;
			}
			// Each item's ConnectorEntity is built together with its parent entity from the model,
			// so the connector sees the hierarchy.
			Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entity.getIdentifier());
			ConnectorEntity coent = createConnectorEntity(entity, parent);
			item.setConnectorEntity(coent);
		}
		return conConnector;
	}

	@Override
	public List<EntityItem> commitItems(String entityModelIdentifier, List<EntityItem> items)
			throws EntityManagerException {
		// The error parameters report this method as "commit", not by its method name.
		String methodName = "commit";

		if (entityModelIdentifier == null) {
			throw ExceptionUtils.newEntityManagerException(this, ErrorCodes.PARAMETER_IS_MISSING.getErrorCode(),
					new String[] { methodName, "entityModelIdentifier" });
		}

		if (items == null) {
			throw ExceptionUtils.newEntityManagerException(this, ErrorCodes.PARAMETER_IS_MISSING.getErrorCode(),
					new String[] { methodName, "items" });
		}

		// Items are grouped by connector spec before the try block. Lookup errors raised while
		// grouping therefore propagate directly and are never handled as connector exceptions.
		Map<String, List<EntityItem>> conItems = prepareItemsByConnectorInstance(entityModelIdentifier, items);
		try {
			List<EntityItem> results = new ArrayList<>();
			// Each connector receives only its own group in one commitItems call. Results are
			// concatenated in the map's iteration order, so they need not follow the input order.
			for (Map.Entry<String, List<EntityItem>> entries : conItems.entrySet()) {
				ConnectorPersistLocal connectorPersist = pluginInit.getConnectorPersist(entries.getKey());
				results.addAll(connectorPersist.commitItems(entries.getValue()));
			}
			return results;
		} catch (ConnectorException e) {
			throw EntityManagerExceptionUtils.handledConnectorException(methodName, e);
		}
	}

	private Map<String, List<EntityItem>> prepareItemsByConnectorInstance(String entityModelIdentifier,
			List<EntityItem> items) throws EntityManagerException {

		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

		// The model is not checked for null here, so an unknown identifier fails at
		// model.getEntity inside the loop when items is non-empty.
		EntityModel model = entityModelManager.getEntityModel(entityModelIdentifier);

		Map<String, List<EntityItem>> conItems = new HashMap<>();
		for (EntityItem item : items) {
			String entityId = item.getEntityIdentifier();
			// An item without its own entity identifier falls back to the identifier carried by
			// its value.
			if (entityId == null && item.getValue() != null) {
				entityId = item.getValue().getEntityIdentifier();
			}
			Entity entity = model.getEntity(entityId);
			if (entity == null) {
				int errorCode = ErrorCodes.ENTITY_NOT_FOUND.getErrorCode();
				EntityManagerException eme = ExceptionUtils.newEntityManagerException(this, errorCode, new String[] {
						"prepareItemsByConnectorInstance", item.getEntityIdentifier(), entityModelIdentifier });
				ExceptionUtils.logMessage(eme, LOG, TRACER);
				throw eme;
			}
			String conSpec = entity.getConConnector();
			// The bucket for a spec is created on first sight. Specs are compared exactly here,
			// unlike the case-insensitive check in addConnectorEntity.
			if (conItems.get(conSpec) == null) {
				conItems.put(conSpec, new ArrayList<>());
			}
			Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entity.getIdentifier());
			ConnectorEntity coent = createConnectorEntity(entity, parent);
			item.setConnectorEntity(coent);
			conItems.get(conSpec).add(item);
		}

		return conItems;
	}
}
