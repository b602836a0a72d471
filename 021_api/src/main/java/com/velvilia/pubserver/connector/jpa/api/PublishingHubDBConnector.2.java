package com.velvilia.pubserver.connector.jpa.api;
import com.velvilia.pubserver.entity.ProposedEntities;
import com.velvilia.pubserver.exception.ExceptionUtils;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.DBNames;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistLocal;
import com.velvilia.pubserver.plugin.interfaces.PublishingManagementConnector;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.RollbackException;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(mappedName = "com.velvilia.pubserver.connector.jpa.api.PublishingHubDBConnector")
@LocalBean
@PubServerPlugin
@Interceptors({ConnectorInterceptor.class})
public class PublishingHubDBConnector extends PluginControlDefault implements ConnectorLocal, ConnectorPersistLocal, DBNames, PublishingManagementConnector {

	protected static final Logger LOGGER = LoggerFactory.getLogger(PublishingHubDBConnector.class);
	
	private String instanceName = ConnectorConfig.getDefaultInstanceName();
	
	@EJB
	PersistingConnector persistingConnector;

	/** {@inheritDoc} 
	 * @throws DataSourceException 
	 * @throws NotImplementedException */
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public List<TableData> getTableDataOfBucket(String bucketId, Context context, ConnectorEntity connectorEntity, String searchStr) throws NotImplementedException, DataSourceException, ConnectorException {
		try {
			// A read-only SELECT context is built per call from the caller's context;
			// ConnectorExceptions pass through unchanged and any other exception becomes UNKNOWN.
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
			// The search string is not passed on, so this lookup filters by identifier only.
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
		// The list operations run by reflection through the persisting connector, so a failure
		// inside arrives wrapped in an InvocationTargetException and is unwrapped below.
		try {	
			// The name and parameter types must match a public method of this class exactly,
			// otherwise getMethod throws NoSuchMethodException, which the generic handler reports
			// as an UNKNOWN error.
			Method method = getClass().getMethod("mergeList", ConnectorContext.class, List.class);
			ConnectorContext conContext = new ConnectorContext(this, JPAUtils.ModifyMode.UPDATE, null);
			return (Boolean) persistingConnector.call(this, method, conContext, entityItemList);
		} catch (InvocationTargetException e) {
			// A ConnectorException thrown by the target is passed on unchanged so its own error
			// code survives; any other cause is reported as UNKNOWN.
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
	public EntityItem persist(EntityItem entityItem) throws ConnectorException  {
		List<EntityItem> entityItemList = new ArrayList<EntityItem>();
		entityItemList.add(entityItem);
		List<EntityItem> results = persistItems(entityItemList);
		// An empty result yields null rather than an exception, so callers must check for null.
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
			Method method = getClass().getMethod("persistList", ConnectorContext.class, List.class);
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
			Method method = getClass().getMethod("removeList", ConnectorContext.class, List.class);
			// Removal uses DELETE_VIRTUAL mode, not a physical delete.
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
		List<EntityItem> result = new ArrayList<EntityItem>();
		// Each item is handled by its own persist, merge or remove call, so an item that fails
		// leaves earlier items committed. A failed update or delete is only logged, and only
		// inserts and upserts add to the result. For example, with three items INSERT, UPDATE,
		// DELETE the result holds one entry.
		for (EntityItem item : entityItemList) {
			switch (item.getCommand()) {
			case INSERT:
			case UPSERT:				
				result.add(persist(item));
				break;
			case UPDATE:
				if (!merge(item)) {
					LOGGER.warn("Failed to update: {}", item);
				}
				break;
			case DELETE:
				if (!remove(item)) {
					LOGGER.warn("Failed to remove: {}", item);
				}
				break;
			default:
				LOGGER.warn("Unsupported command for: {}", item);
				break;
			}
		}		
		return result;
	}

	// Updates only the fields present in the patch built against the stored copy; an entity not
	// found by identifier is inserted whole. A null bucket is ignored and returned as null.
	@Override
	public Bucket setBucket(Bucket bucket, String searchStr) throws ConnectorException {
		ConnectorContext connectorContext = new ConnectorContext(this, JPAUtils.ModifyMode.INSERT_OR_UPDATE, null);
		
		if(bucket != null){
			if(JPAUtils.exists(connectorContext, bucket.getIdentifier(), Bucket.class)){
				Bucket dbBucket = JPAUtils.getObjectByIdentifier(connectorContext, bucket.getIdentifier(), Bucket.class);	
				List<Bucket> buckets = new ArrayList<Bucket>();
				buckets.add(dbBucket);
				EntityItem entityDataRecord = fillUpdateItem(bucket, buckets);
				merge(entityDataRecord);
			} else {
				persist(bucket);
			}
		}		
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
				
				// With no reference updates the single-item merge path is used; otherwise all
				// patches go in one mergeItems call.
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
				// Media assets skip the reflective merge path and are written in a local
				// transaction so their references are saved as well.
				mergeMediaAsset(dbMediaAsset, entityDataRecord, connectorContext);
			} else {
				persist(mediaAsset);
			}
		}
		return mediaAsset;
	}
	
	// Applies the patch to the loaded asset, saves its references and merges it, all within one
	// transaction on the context's entity manager.
	private void mergeMediaAsset(MediaAsset mediaAsset, EntityItem entityDataRecord, ConnectorContext connectorContext) throws ConnectorException {
		EntityManager entityManager = connectorContext.getEntityManager();
		EntityTransaction tr = entityManager.getTransaction();
		Map<String, EntityData> cache = new HashMap<String, EntityData>();
		
		try {
			// Values are set and references saved only after begin, so all changes are part of
			// this transaction.
			tr.begin();
				
			//Update the attribute values of the object.
			JPAUtils.setValues4EntityData(mediaAsset, entityDataRecord.getPatch());

			//Save the references of the object.
		    ReferencesUtils.setReferences(connectorContext, mediaAsset, null, null);
		    		    
			// merge returns the managed instance; the argument is not managed afterwards.
			mediaAsset = entityManager.merge(mediaAsset);
			
			tr.commit();
		} catch (RollbackException rbe) {
			if (rbe.getCause() instanceof ConstraintViolationException) {
				ConstraintViolationException cve = (ConstraintViolationException) rbe.getCause();

				Iterator<ConstraintViolation<?>> cveIterator = cve.getConstraintViolations().iterator();

				while (cveIterator.hasNext()) {
					ConstraintViolation<? extends Object> curViolationObj = cveIterator.next();
					LOGGER.error("mergeMediaAsset: violation: " + curViolationObj);
				}
			}
			int errorCode = ErrorCodes.CANNOT_PERSIST_LIST.getErrorCode();
			throw ExceptionUtils.newConnectorException(PlanningUtils.class, errorCode, rbe, rbe.getMessage());		
		} catch (ConnectorException e) {
			if (tr != null && tr.isActive()) {
				tr.rollback();
			}
			throw e;
		} catch (PubServerException e) {
			LOGGER.error(e.getMessage(), e);
		} finally {
			// Clearing detaches all entities, so nothing loaded here stays managed between calls.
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
		
		// Single cells and rows cannot be set through this connector; callers always get a
		// NotImplementedException.
		int errorCode = ErrorCodes.NOT_IMPLEMENTED.getErrorCode();
		throw ExceptionUtils.newNotImplementedException(this, errorCode, "setTableDataCell");
	}

	@Override
	public TableDataRow setTableDataRow(TableDataRow tableDataRow, String searchStr)
			throws ConnectorException, DataSourceException, NotImplementedException {
		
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
		// Unlike the other readers, this wraps every exception, ConnectorExceptions included, into
		// a new UNKNOWN ConnectorException.
		try {
			return getContextList(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null));
		} catch (Exception e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
		}
	}
	
	@Override
	public List<Context> getContextList(String instanceName) throws ConnectorException {
		try {
			// The bean is stateless, so this field may persist into later calls served by the same
			// pooled instance; it is set before the context is built so that context picks up the
			// new name.
			this.instanceName = instanceName;
			return getContextList(new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null));
		} catch (Exception e) {
			int errorCode = ErrorCodes.UNKNOWN.getErrorCode();
			throw ExceptionUtils.newConnectorException(this, errorCode, e, e.getMessage());
		}
	}

	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public String getNextIdentifier(Class<?> clazz) throws ConnectorException {
		// Identifiers are random UUIDs whatever the class passed in, so consecutive identifiers
		// carry no order.
		return UUID.randomUUID().toString();
	}	
	
	
	@PubServerMethod(type = PluginMethod.MethodType.CONNECTOR, description = "")
	public List<EntityData> getObjectList(Map<String, Object> params, String namedQueryName, Class<EntityData> clazz) throws ConnectorException {
		try {
			ConnectorContext connectorContext = new ConnectorContext(this, JPAUtils.ModifyMode.SELECT, null);
			// Query parameters are copied into the context, where the named query reads them; null
			// means a query without parameters.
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
		persist(entityData);
	}

}
