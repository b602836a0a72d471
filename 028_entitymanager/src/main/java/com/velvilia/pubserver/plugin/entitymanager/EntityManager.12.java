package com.velvilia.pubserver.plugin.entitymanager;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.entity.DeleteEntityStatus.DeleteEntityStatusCode;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityContentMetaData;
import com.velvilia.pubserver.entity.EntityCord;
import com.velvilia.pubserver.entity.EntityMediaAsset;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.entity.EntityPrice;
import com.velvilia.pubserver.entity.EntityTableData;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.exception.ConnectorException;
import com.velvilia.pubserver.plugin.exception.DataSourceException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.NotImplementedException;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerRemote;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.PubServerUtils;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

/**
 * Every business method call on this bean passes through EntityManagerCachingInterceptor before
 * reaching the code below.
 */
@Stateless(mappedName = "EntityManager")
@LocalBean
@PubServerPlugin
@Interceptors({ EntityManagerCachingInterceptor.class })
public class EntityManager extends PluginControlDefault implements EntityManagerLocal, EntityManagerRemote {

	// Gives access to the entity model manager and to the per-session connectors that every method
	// here depends on.
	@EJB
	InitPluginLibrary pluginInit;

	private static final Tracer TRACER = TracerFactory.getTracer(EntityManager.class, "EntityManager");

	/**
	 * Deletes one or more entity media assets.
	 * @param sessionId id of the user session
	 * @param entityModelIdentifier identifier of the entity model
	 * @param mediaAssets the media assets
	 * @return status information about the deleted entities
	 *
	 */
	public List<DeleteEntityStatus> deleteEntityMediaAssets(String sessionId, String entityModelIdentifier, List<MediaAsset> mediaAssets) throws EntityManagerException {
		String methodName = "deleteEntityMediaAssets";
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		List<DeleteEntityStatus> deleteStatuses = new ArrayList<DeleteEntityStatus>();

		// The model is resolved once, before the loop. A failure here aborts the whole call before
		// any item is deleted.
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		// Produces one status per input item, in input order. An empty input list returns an empty
		// list.
		for (MediaAsset mediaAsset: mediaAssets) {
			// The item's model entity is looked up by the id the item carries. A missing entity
			// yields an error status instead of an exception.
			EntityMediaAsset entityMediaAsset = entityModelManager.getEntity(entityModel, mediaAsset.getEntityMediaAssetId(), EntityMediaAsset.class);
			if (entityMediaAsset != null) {
				// The entity's tag decides whether deletion is permitted. If it is not, the
				// connector is never called.
				if (canDeleteEntity(entityMediaAsset.getTag())) {
					// The connector is resolved per item, because items in one call may belong to
					// different connectors.
					ConnectorLocal connector = pluginInit.getConnector(sessionId, entityMediaAsset.getConConnector());
					
					// Each item goes to the connector alone, so a failure affects only that item's
					// status and the loop continues.
					List<MediaAsset> toRemoveEntity = new ArrayList<MediaAsset>();
					Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityMediaAsset.getIdentifier());
					ConnectorEntity coent = createConnectorEntity(entityMediaAsset, parent);

					// This mutates the caller's object, which keeps the connector entity after the
					// call returns.
					mediaAsset.setConnectorEntity(coent);
					toRemoveEntity.add(mediaAsset);

					try {
						// Only these three exception types become per-item statuses. Any other
						// exception propagates and ends the whole call.
						connector.deleteMediaAssets(toRemoveEntity);
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.OK) 
								.setEntityIdentifier(mediaAsset.getEntityIdentifier())
								.setLabel(mediaAsset.getLabel())
								.setEntityId(mediaAsset.getIdentifier())
								);
					} catch (ConnectorException | DataSourceException | NotImplementedException e) {
						DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
						errorCode.setErrorMessage(e.getMessage());
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode) 
								.setEntityIdentifier(mediaAsset.getEntityIdentifier())
								.setLabel(mediaAsset.getLabel())
								.setEntityId(mediaAsset.getIdentifier())
								);
					} 

				} else { 
					deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.DELETE_NOT_ALLOWED) 
							.setEntityIdentifier(mediaAsset.getEntityIdentifier())
							.setLabel(mediaAsset.getLabel())
							.setEntityId(mediaAsset.getIdentifier())
							);
				}
			} else {
				// A missing entity is reported with the server exception code and a fixed message.
				DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
				errorCode.setErrorMessage("Entity Media Asset not found");
				deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode) 
						.setEntityIdentifier(mediaAsset.getEntityIdentifier())
						.setLabel(mediaAsset.getLabel())
						.setEntityId(mediaAsset.getIdentifier())
						);
			}
		}
		return deleteStatuses;
	}

	/**
	 * Deletes one or more entity prices.
	 * @param sessionId id of the user session
	 * @param entityModelIdentifier identifier of the entity model
	 * @param prices the prices
	 * @return status information about the deleted entities
	 *
	 */
	public List<DeleteEntityStatus> deleteEntityPrices(String sessionId, String entityModelIdentifier, List<Price> prices) throws EntityManagerException {
		String methodName = "deleteEntityPrices";
		List<DeleteEntityStatus> deleteStatuses = new ArrayList<DeleteEntityStatus>();
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		
		// The model is resolved once, before the loop. A failure here aborts the call before any
		// price is deleted.
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		for (Price price: prices) {
			EntityPrice entityPrice = entityModelManager.getEntity(entityModel, price.getEntityPriceId(), EntityPrice.class);
			if (entityPrice != null) {
				if (canDeleteEntity(entityPrice.getTag())) {
					// The connector is resolved per price from its entity's connector name.
					ConnectorLocal connector = pluginInit.getConnector(sessionId, entityPrice.getConConnector());
					
					// Each price is sent alone, so one connector failure affects only that price's
					// status.
					List<Price> toRemoveEntity = new ArrayList<Price>();
					Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityPrice.getIdentifier());
					ConnectorEntity coent = createConnectorEntity(entityPrice, parent);

					// This mutates the caller's Price object.
					price.setConnectorEntity(coent);
					toRemoveEntity.add(price);

					try {
						// Only these three exception types become per-item statuses. Any other
						// exception ends the whole call.
						connector.deletePrices(toRemoveEntity);
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.OK) 
								.setEntityIdentifier(price.getEntityIdentifier())
								.setLabel(price.getLabel())
								.setEntityId(price.getIdentifier())
								);
					} catch (ConnectorException | DataSourceException | NotImplementedException e) {
						DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
						errorCode.setErrorMessage(e.getMessage());
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode) 
								.setEntityIdentifier(price.getEntityIdentifier())
								.setLabel(price.getLabel())
								.setEntityId(price.getIdentifier())
								);
					} 

				} else { 
					deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.DELETE_NOT_ALLOWED) 
							.setEntityIdentifier(price.getEntityIdentifier())
							.setLabel(price.getLabel())
							.setEntityId(price.getIdentifier())
							);
				}
			} else {
				DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
				errorCode.setErrorMessage("Entity Price not found");
				deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode) 
						.setEntityIdentifier(price.getEntityIdentifier())
						.setLabel(price.getLabel())
						.setEntityId(price.getIdentifier())
						);
			}
		}
		return deleteStatuses;
	}

	/**
	 * Deletes one or more entity cords.
	 * @param sessionId id of the user session
	 * @param entityModelIdentifier identifier of the entity model
	 * @param cords the cords
	 * @return status information about the deleted entities
	 *
	 */
	public List<DeleteEntityStatus> deleteEntityCords(String sessionId, String entityModelIdentifier, List<Cord> cords) throws EntityManagerException {
		String methodName = "deleteEntityCords";
		List<DeleteEntityStatus> deleteStatuses = new ArrayList<DeleteEntityStatus>();
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

		// The model is resolved once, before the loop. A failure here aborts the call before any
		// cord is deleted.
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		for (Cord cord: cords) {
			EntityCord entityCord = entityModelManager.getEntity(entityModel, cord.getEntityCordId(), EntityCord.class);
			if (entityCord != null) {
				if (canDeleteEntity(entityCord.getTag())) {
					ConnectorLocal connector = pluginInit.getConnector(sessionId, entityCord.getConConnector());
					
					// Each cord is sent alone, so one failure affects only that cord's status.
					List<Cord> toRemoveEntity = new ArrayList<Cord>();
					Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityCord.getIdentifier());
					ConnectorEntity coent = createConnectorEntity(entityCord, parent);

					// This mutates the caller's Cord object.
					cord.setConnectorEntity(coent);
					toRemoveEntity.add(cord);

					try {
						// Only these three exception types become per-item statuses. Any other
						// exception ends the whole call.
						connector.deleteCords(toRemoveEntity);
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.OK)
								.setEntityIdentifier(cord.getEntityIdentifier())
								.setLabel(cord.getLabel())
								.setEntityId(cord.getIdentifier())
								);
					} catch (ConnectorException | DataSourceException | NotImplementedException e) {
						DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
						errorCode.setErrorMessage(e.getMessage());
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode)
								.setEntityIdentifier(cord.getEntityIdentifier())
								.setLabel(cord.getLabel())
								.setEntityId(cord.getIdentifier())
								);
					} 

				} else { 
					deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.DELETE_NOT_ALLOWED)
							.setEntityIdentifier(cord.getEntityIdentifier())
							.setLabel(cord.getLabel())
							.setEntityId(cord.getIdentifier())
							);
				}
			} else {
				DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
				errorCode.setErrorMessage("Entity Cord not found");
				deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode)
						.setEntityIdentifier(cord.getEntityIdentifier())
						.setLabel(cord.getLabel())
						.setEntityId(cord.getIdentifier())
						);
			}
		}
		return deleteStatuses;
	}

	/**
	 * Deletes one or more entity table datas.
	 * @param sessionId id of the user session
	 * @param entityModelIdentifier identifier of the entity model
	 * @param tableDatas the table data
	 * @return status information about the deleted entities
	 *
	 */
	public List<DeleteEntityStatus> deleteEntityTableDatas(String sessionId, String entityModelIdentifier, List<TableData> tableDatas) throws EntityManagerException {
		String methodName = "deleteEntityTableDatas";
		List<DeleteEntityStatus> deleteStatuses = new ArrayList<DeleteEntityStatus>();
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();

		// The model is resolved once, before the loop. A failure here aborts the call before any
		// table data is deleted.
		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		for (TableData tableData: tableDatas) {
			EntityTableData entityTableData = entityModelManager.getEntity(entityModel, tableData.getEntityTableDataId(), EntityTableData.class);
			if (entityTableData != null) {
				if (canDeleteEntity(entityTableData.getTag())) {
					ConnectorLocal connector = pluginInit.getConnector(sessionId, entityTableData.getConConnector());
					
					// Each table data item is sent alone, so one failure affects only that item's
					// status.
					List<TableData> toRemoveEntity = new ArrayList<TableData>();
					Entity parent = entityModelManager.getParentEntity(entityModelIdentifier, entityTableData.getIdentifier());
					ConnectorEntity coent = createConnectorEntity(entityTableData, parent);

					// This mutates the caller's TableData object.
					tableData.setConnectorEntity(coent);
					toRemoveEntity.add(tableData);

					try {
						// Only these three exception types become per-item statuses. Any other
						// exception ends the whole call.
						connector.deleteTableDatas(toRemoveEntity);
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.OK)
								.setEntityIdentifier(tableData.getEntityIdentifier())
								.setLabel(tableData.getLabel())
								.setEntityId(tableData.getIdentifier())
								);
					} catch (ConnectorException | DataSourceException | NotImplementedException e) {
						DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
						errorCode.setErrorMessage(e.getMessage());
						deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode)
								.setEntityIdentifier(tableData.getEntityIdentifier())
								.setLabel(tableData.getLabel())
								.setEntityId(tableData.getIdentifier())
								);
					} 

				} else { 
					deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(DeleteEntityStatusCode.DELETE_NOT_ALLOWED)
							.setEntityIdentifier(tableData.getEntityIdentifier())
							.setLabel(tableData.getLabel())
							.setEntityId(tableData.getIdentifier())
							);
				}
			} else {
				DeleteEntityStatusCode errorCode = DeleteEntityStatusCode.SERVER_EXCEPTION;
				errorCode.setErrorMessage("Entity Table Data not found");
				deleteStatuses.add(DeleteEntityStatus.newInstance().setDeleteEntityStatusCode(errorCode)
						.setEntityIdentifier(tableData.getEntityIdentifier())
						.setLabel(tableData.getLabel())
						.setEntityId(tableData.getIdentifier())
						);
			}
		}
		
		return deleteStatuses;
	}

	/**
	 * Deletion of entity table data rows; currently nothing is deleted.
	 * @param sessionId id of the user session
	 * @param entityModelIdentifier identifier of the entity model
	 * @param tableDataRows the table data rows
	 * @return an empty list
	 *
	 */
	public List<DeleteEntityStatus> deleteEntityTableDataRows(String sessionId, String entityModelIdentifier, List<TableDataRow> tableDataRows) throws EntityManagerException {
		// The input is ignored. The result is always empty, whatever rows are passed.
		List<DeleteEntityStatus> deleteStatuses = new ArrayList<DeleteEntityStatus>();
		
		return deleteStatuses;
	}

	/**
	 * Deletion of entity table data cells; currently nothing is deleted.
	 * @param sessionId id of the user session
	 * @param entityModelIdentifier identifier of the entity model
	 * @param tableDataCells the table data cells
	 * @return an empty list
	 *
	 */
	public List<DeleteEntityStatus> deleteEntityTableDataCells(String sessionId, String entityModelIdentifier, List<TableDataCell> tableDataCells) throws EntityManagerException {
		// The input is ignored. The result is always empty, whatever cells are passed.
		List<DeleteEntityStatus> deleteStatuses = new ArrayList<DeleteEntityStatus>();
		
		return deleteStatuses;
	}

	
	/**
	 * Returns one or more entity metadata data based on the given arguments.
	 * @param sessionId id of the user session
	 * @param entityModelIdentifier identifier of the entity model
	 * @param identifier identifier of the entity in the content system
	 * @param entityIdentifier identifier of the entity
	 * @param context the context of the entity
	 * @param searchStr the search string
	 * @return the content meta data
	 *
	 */
	@PubServerMethod(label = "getEntityContentMetaDataByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "")
	public List<ContentMetaData> getEntityContentMetaDataByIdentifier(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId, 
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier, 
			@PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the entity in the content system") String identifier,
			@PubServerMethodParameter(name = "entityIdentifier", defaultValue = "<Entity.Id>", description = "identifier of the entity") String entityIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr) 
					throws EntityManagerException {
		String methodName = "getEntityContentMetaDataByIdentifier";
		EntityModelManager entityModelManager = pluginInit.getEntityModelManager();
		List<ContentMetaData> contentMetaDataList = null;
		// Taken in nanoseconds and converted to milliseconds for the summary log line.
		long time = System.nanoTime();

		TRACER.info("", "", "############# getEntityContentMetaDataByIdentifier ####################");
		TRACER.info("", "",
				"entityModelIdentifier : {}  /  identifier : {}  /  entityIdentifier : {}  /  Context.language : {}  /  Context.country : {}  / SearchStr : {}",
				entityModelIdentifier, identifier, entityIdentifier, (context==null)?"":context.getLanguage(), (context==null)?"":context.getCountry(), searchStr);

		EntityModel entityModel = getEntityModel(entityModelIdentifier, methodName);
		EntityContentMetaData contentMetaData = entityModelManager.getEntity(entityModel, entityIdentifier, EntityContentMetaData.class);
		// Runs before the connector lookup, because that lookup reads the entity's connector name.
		EntityManagerCheckUtils.checkEntity(contentMetaData, methodName, EntityContentMetaData.class, entityIdentifier, entityModelIdentifier);

		ConnectorLocal connector = pluginInit.getConnector(sessionId, contentMetaData.getConConnector());
		EntityManagerCheckUtils.checkConnector(contentMetaData.getConConnector(), connector, methodName);

		// Checked again, this time against the entity's stored identifier rather than the
		// requested entityIdentifier.
		EntityManagerCheckUtils.checkEntity(contentMetaData, methodName, EntityContentMetaData.class, contentMetaData.getIdentifier(), entityModelIdentifier);
		// Top-level metadata entities are handed to the connector without a parent entity.
		ConnectorEntity coent = createConnectorEntity(contentMetaData, null);

		try {
			// The context sent to the connector is derived from both the caller's context and the
			// entity.
			contentMetaDataList = connector.getContentMetadataByIdentifier(identifier, getContextWithEntityStatic(context, contentMetaData), coent, searchStr);
			// Add entity information to record
			for (ContentMetaData contentMetaDataEntityData : contentMetaDataList) {
				// Each returned record is tagged with its entity so that the sub metadata lookup
				// can find that entity's children.
				contentMetaDataEntityData.setEntity(contentMetaData);
				contentMetaDataEntityData.setEntityContentMetaDataId(contentMetaData.getIdentifier());

				// Get possible sub records from the metadata record
				getEntityContentMetaDataOfMetadata(sessionId, entityModel, contentMetaDataEntityData, context, "");
			}
		}catch (Exception e) {
			// Every exception, whether from the connector or from the sub metadata recursion, is
			// converted into the exception this call throws.
			throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, contentMetaData);
		}
		TRACER.info("", "", "getEntityContentMetaDataByIdentifier: {} records found in {} ms.", contentMetaDataList.size(), PubServerUtils.convertNanoToMilliseconds((System.nanoTime() - time)));
		// The per-record dump happens only for sessions with trace mode active.
		if (TRACER.isTraceModeActive(sessionId)) {
			for (final ContentMetaData k : contentMetaDataList) {
				// The label is logged as key and value joined by a colon. For example, key "color"
				// and value "red" log as "color:red".
				TRACER.info("", "", "identifier: {} Key: {}  Label: {} Value: {} Seq: {} ConEntity: {} No Unit!", 
						k.getIdentifier(), k.getKey(), k.getKey()+":" + k.getValue(), k.getValue(), k.getSequence(), k.getConnectorEntity().getIdentifier());
			}
		}
		
		return contentMetaDataList;
	}

	/**
	 * Loads the sub metadata of a metadata record recursively and adds it to the record.
	 * @param sessionId id of the user session
	 * @param entityModel the entity model
	 * @param contentMetaDataEntityData the metadata record whose sub metadata is loaded
	 * @param context the context of the entity
	 * @param searchStr the search string
	 *
	 */
	private void getEntityContentMetaDataOfMetadata(String sessionId, EntityModel entityModel,
			ContentMetaData contentMetaDataEntityData, Context context, String searchStr) throws EntityManagerException {

		// Timing covers this level and every level of recursion beneath it.
		long time = System.nanoTime();
		String methodName = "getEntityContentMetaDataOfMetadata";

		TRACER.info(sessionId, "", "", "############# getEntityContentMetaDataOfMetadata ####################");

		int records = 0;
		EntityContentMetaData parentEntity = contentMetaDataEntityData.getEntity();
		// The children are the content metadata entities attached to this record's entity in the
		// model. An empty result leaves the record with an empty sub list.
		List<EntityContentMetaData> childrenEntities = getContentMetadataOfEntity(entityModel, parentEntity, "");
		// The record's sub list is replaced with a fresh empty list before filling, so any sub
		// records it held before are discarded even when no child yields results.
		contentMetaDataEntityData.setContentMetaData(new ArrayList<ContentMetaData>());
		String strConConnector = null;
		ConnectorLocal connector = null;
		for (EntityContentMetaData child : childrenEntities) {
			if (child != null) {
				// A connector is looked up only when the connector name differs from the previous
				// child's, so consecutive children that share a connector reuse one lookup.
				if ((strConConnector == null) || (connector == null) || !strConConnector.equals(child.getConConnector())) {
					strConConnector = child.getConConnector();
					connector = pluginInit.getConnector(sessionId, strConConnector);
				}

				EntityManagerCheckUtils.checkConnector(strConConnector, connector, methodName);
				// Checked against the child's own identifier before it is passed to the connector.
				EntityManagerCheckUtils.checkEntity(child, methodName, EntityContentMetaData.class, child.getIdentifier(), entityModel.getIdentifier());
				ConnectorEntity coent = createConnectorEntity(child, parentEntity);
				try {
					List<ContentMetaData> contentMetaDataList = connector.getContentMetadataOfMetadata(contentMetaDataEntityData.getIdentifier(), 
							getContextWithEntityStatic(context, child), coent, searchStr);
					// An empty result from the connector adds nothing and does not count toward
					// the record total.
					if (!contentMetaDataList.isEmpty()) {
						for (ContentMetaData subContentMetaDataEntityData : contentMetaDataList) {
							subContentMetaDataEntityData.setEntity(child);
							subContentMetaDataEntityData.setEntityContentMetaDataId(child.getIdentifier());
							// Recursion is depth first. Each sub record gets its own sub records
							// attached before the whole batch is appended to the parent.
							getEntityContentMetaDataOfMetadata(sessionId, entityModel, subContentMetaDataEntityData, context, searchStr);
						}
						contentMetaDataEntityData.getContentMetaData().addAll(contentMetaDataList);
						// Counts only direct sub records of this level. Deeper levels log their
						// own counts.
						records += contentMetaDataList.size();
					}
				} catch (Exception e) {
					// Any failure, including one raised by a deeper recursive call, ends the whole
					// load with no partial result returned.
					throw EntityManagerExceptionUtils.handledGeneralException(methodName, e, pluginInit, sessionId, child);
				}
			}
		}
		TRACER.info(sessionId, "", "", "EntityManagerGetEntityContentMetaDataOfMetadata: {} records for {} subMetadata found in {} ms.", records, childrenEntities.size(), PubServerUtils.convertNanoToMilliseconds((System.nanoTime()-time)));
	}

}
