package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityItem;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

/**
 * Remote EJB business interface, so arguments and results of every method cross the remote
 * boundary by value and must be serializable. A caller never sees changes the implementation makes
 * to a passed list unless they come back in the return value. That is why the set* methods hand a
 * list back rather than returning void.
 */
@Remote
public interface EntityManagerRemote extends PluginControl {

  /**
   * Gets an entity with the specified id from the specified entity model
   * 
   * @param entityModel
   * @param entityId
   * @param clazz
   * @return entity
   */
  public <T extends Entity> T getEntity(EntityModel entityModel, String entityId, Class<T> clazz);

  /**
   * Gets an entity from the specified entity model that has been matched to the specified connector
   * entity.
   * 
   * @param entityModelIdentifier
   * @param connectorEntity
   * @param clazz
   * @return
   */
  public <T extends Entity> T getEntityByConnectorEntity(String entityModelIdentifier,
      String connectorEntity, Class<T> clazz);

  /**
   * Imports an entity model from a xml-descriptor string.
   * 
   * @param xml
   *          An entity model descriptor formally represented as xml.
   * @return Returns the entity model of the imported descriptor.
   */
  public EntityModel importModelfromXML(final String xml);

  /**
   * Exports an entity model to its xml - descriptor.
   * 
   * @param entityModel
   *          An entity model instance
   * @return Returns the xml descriptor of type String.
   */
  public String exportModelToXML(final EntityModel entityModel);

  /**
   * Returns an entity model with the specified model identifier
   * 
   * @param entityModelIdentifier
   * @return entityModel
   */
  public EntityModel getEntityModel(final String entityModelIdentifier);

  /**
   * Returns all indentifier of loaded entity models, that are connected with the queried plugin. The
   * method returns an empty list if there are no entity models, loaded by this queried plugin.
   * 
   * @return Collection <String> model-ids
   */
  public Collection<String> getEntityModelIdentifiers();

  /**
   * Returns root buckets of document belonging to session and entity model.
   * 
   * @param sessionId
   * @param modelId
   * @param entityId
   * @param context
   * @param resultEntityId
   * @return List <Buckets>
   */
  public List<Bucket> getEntityRootBuckets(final String sessionId, final String modelId,
      final String entityId, final Context context, final String resultEntityId)
      throws EntityManagerException;

  /**
   * Get buckets (items) of a specific planning element
   * 
   * @param sessionId
   * @param entityModelId
   * @param entityId
   * @param planningItemId
   * @param resultEntityId
   * @param context
   * @param record
   * @return
   */
  public List<Bucket> getEntityBucketsOfPlanning(String sessionId, String entityModelId,
      String entityId, String planningItemId, String resultEntityId, final Context context,
      String record) throws EntityManagerException;

  /**
   * Get child buckets of a specific bucket
   * 
   * @param sessionId
   * @param entityModelId
   * @param entityId
   * @param bucketId
   * @param resultEntityId
   * @param record
   * @return
   * @throws EntityManagerException
   */
  public List<Bucket> getEntityChildBuckets(final String sessionId, final String entityModelId,
      final String entityId, final String bucketId, final String resultEntityId,
      final Context context, final String record) throws EntityManagerException;

  /**
   * Query entity buckets by an identifier filter
   * 
   * @param sessionId
   * @param entityModelId
   * @param entityId
   * @param identifier
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  public List<Bucket> getEntityBucketsByIdentifier(final String sessionId,
      final String entityModelId, final String entityId, final String identifier,
      final Context context, final String searchStr) throws EntityManagerException;

  /**
   * Get the list of key-values from a bucket by the given identifier.
   * 
   * @param sessionId
   * @param entityModelId
   * @param entityId
   * @param bucketId
   * @param resultEntityId
   * @param record
   * @return KeyValue List
   * @throws EntityManagerException
   */
  public List<KeyValue> getEntityKeyValuesOfBucket(final String sessionId,
      final String entityModelId, final String entityId, final String bucketId,
      final String resultEntityId, final Context context, final String record)
      throws EntityManagerException;

  /**
   * Query key values by the given planning id, bucket id, etc.
   * 
   * @param sessionId
   * @param entityModelId
   * @param entityId
   * @param identifier
   * @param searchStr
   * @return a list of key-values
   * @throws EntityManagerException
   */
  public List<KeyValue> getEntityKeyValuesByIdentifier(final String sessionId,
      final String entityModelId, final String entityId, final String identifier,
      final Context context, final String searchStr) throws EntityManagerException;

  /**
   * Get the list of prices from a bucket by the given identifier.
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param parentBucketId
   * @param resultEntityId
   * @param record
   * @return
   * @throws EntityManagerException
   */
  public List<Price> getEntityPricesOfBucket(final String sessionId,
      final String entityModelIdentifier, final String entityId, final String parentBucketId,
      final String resultEntityId, final Context context, final String record)
      throws EntityManagerException;

  /**
   * Get Entity Prices of a specific planning element
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param planningItemId
   * @param context
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  public List<Price> getEntityPricesByIdentifier(final String sessionId,
      final String entityModelIdentifier, final String entityId, final String planningItemId,
      final Context context, final String searchStr) throws EntityManagerException;

  /**
   * Get list of texts of a specific bucket
   */
  public List<Text> getEntityTextsOfBucket(final String sessionId,
      final String entityModelIdentifier, final String entityId, final String parentBucketId,
      final String resultEntityId, final Context context, final String record)
      throws EntityManagerException;

  /**
   * Get list of texts of a specific record
   */
  public List<Text> getEntityTextsByIdentifier(final String sessionId,
      final String entityModelIdentifier, final String entityId, final String parentId,
      final Context context, final String searchStr) throws EntityManagerException;

  /**
   * Get list of media assets of a specific bucket
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param parentBucketId
   * @param resultEntityId
   * @param context
   * @param filter
   * @return
   * @throws EntityManagerException
   */
  public List<MediaAsset> getEntityMediaAssetsOfBucket(final String sessionId,
      final String entityModelIdentifier, final String entityId, final String parentBucketId,
      final String resultEntityId, final Context context, final String filter)
      throws EntityManagerException;

  /**
   * Get list of media assets of a specific record
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param planningItemId
   * @param context
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  public List<MediaAsset> getEntityMediaAssetsByIdentifier(final String sessionId,
      final String entityModelIdentifier, final String entityId, final String planningItemId,
      final Context context, final String searchStr) throws EntityManagerException;

  /**
   * Get Entity Cords of a specific planning element
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param planningItemId
   * @param context
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  public List<Cord> getEntityCordsByIdentifier(final String sessionId,
      final String entityModelIdentifier, final String entityId, final String planningItemId,
      final Context context, final String searchStr) throws EntityManagerException;

  /**
   * Get child entity cords of the bucket
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param parentBucketId
   * @param resultEntityId
   * @param context
   * @param record
   * @return
   * @throws EntityManagerException
   */
  public List<Bucket> getEntityCordedBuckets(final String sessionId,
      final String entityModelIdentifier, final String entityId, final String parentBucketId,
      final String resultEntityId, final Context context, final String record)
      throws EntityManagerException;

  /**
   * Get entity cords, which embedded in the given bucket
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param bucketId
   * @param resultEntityId
   * @param context
   * @param record
   * @return
   * @throws EntityManagerException
   */
  public List<Cord> getEntityCordsOfBuckets(final String sessionId,
      final String entityModelIdentifier, final String entityId, final String bucketId,
      final String resultEntityId, final Context context, final String record)
      throws EntityManagerException;

  /**
   * Get table data of specific bucket
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param parentBucketId
   * @param resultEntityId
   * @param context
   * @param record
   * @return
   * @throws EntityManagerException
   */
  public List<TableData> getEntityTableDataOfBucket(final String sessionId,
      final String entityModelIdentifier, final String entityId, final String parentBucketId,
      final String resultEntityId, final Context context, final String record)
      throws EntityManagerException;

  /**
   * Get table data of specific planning record
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param context
   * @param identifier
   * @param entityId
   * @param resultEntityId
   * @param records
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  public List<TableData> getEntityTableDataOfPlanning( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") final Context context,
      @PubServerMethodParameter(name = "identifier", defaultValue = "", description = "identifier of the planning record") final String identifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "id of the entity within the entity model") final String entityId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "entity Id of the result records") final String resultEntityId,
      @PubServerMethodParameter(name = "records", defaultValue = "", description = "range of returned records") String records,
      @PubServerMethodParameter(name = "searchString", defaultValue = "<Record.SearchStr>", description = "") final String searchStr)
      throws EntityManagerException;

  /**
   * Get table data of specific planning record
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param parentPlanningId
   * @param resultEntityId
   * @param context
   * @param records
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityTableDataOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned table data of the bucket linked with this planning.")
  public List<TableData> getEntityTableDataOfPlanning( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
      @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
      throws EntityManagerException;

  /**
   * Get table data of specific identifier
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param identifier
   * @param context
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  public List<TableData> getEntityTableDataByIdentifier(final String sessionId,
      final String entityModelIdentifier, final String entityId, final String identifier,
      final Context context, final String searchStr) throws EntityManagerException;

  /**
   * Persist the list of given buckets
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param buckets
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "setEntityBuckets", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of Buckets")
  public List<Bucket> setEntityBuckets( //
      final String sessionId,
      final String entityModelIdentifier,
      final String entityId,
      final List<Bucket> buckets) throws EntityManagerException;

  /**
   * Persist the list of key-values
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param keyValues
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "setEntityKeyValues", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of key-values")
  public List<KeyValue> setEntityKeyValues( //
      final String sessionId,
      final String entityModelIdentifier,
      final String entityId,
      final List<KeyValue> keyValues) throws EntityManagerException;

  /**
   * Persist the list of texts
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param texts
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "setEntityTexts", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of texts")
  public List<Text> setEntityTexts( //
      final String sessionId,
      final String entityModelIdentifier,
      final String entityId,
      final List<Text> texts) throws EntityManagerException;

  /**
   * Persist the list of media assets
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param mediaAssets
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "setEntityMediaAssets", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of media-assets")
  public List<MediaAsset> setEntityMediaAssets( //
      final String sessionId,
      final String entityModelIdentifier,
      final String entityId,
      final List<MediaAsset> mediaAssets) throws EntityManagerException;

  /**
   * Persist the list of prices
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param prices
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "setEntityPrices", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of prices")
  public List<Price> setEntityPrices( //
      final String sessionId,
      final String entityModelIdentifier,
      final String entityId,
      final List<Price> prices) throws EntityManagerException;

  /**
   * Persist the list of cords
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param cords
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "setEntityCords", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of cords")
  public List<Cord> setEntityCords( //
      final String sessionId,
      final String entityModelIdentifier,
      final String entityId,
      final List<Cord> cords) throws EntityManagerException;

  /**
   * Persist the list of table datas
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param tableDatas
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "setEntityTableDatas", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of table-datas")
  public List<TableData> setEntityTableDatas( //
      final String sessionId,
      final String entityModelIdentifier,
      final String entityId,
      final List<TableData> tableDatas) throws EntityManagerException;

  /**
   * Persist the list of table data rows
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param tableDataRows
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "setEntityTableDataRows", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of table-data-rows")
  public List<TableDataRow> setEntityTableDataRows( //
      final String sessionId,
      final String entityModelIdentifier,
      final String entityId,
      final List<TableDataRow> tableDataRows) throws EntityManagerException;

  /**
   * Persist the list of table data cells
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param tableDataCells
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "setEntityTableDataCells", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of table-data-cells")
  public List<TableDataCell> setEntityTableDataCells( //
      final String sessionId,
      final String entityModelIdentifier,
      final String entityId,
      final List<TableDataCell> tableDataCells) throws EntityManagerException;

  /**
   * Get plannings by identifier
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param identifier
   * @param entityId
   * @param context
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityPlanningsByIdentifier", type = PluginMethod.MethodType.DATA_QUERY, description = "Get plannings (actually a single planning) by its identifier.")
  public List<Planning> getEntityPlanningsByIdentifier( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
      @PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "identifier of the planning record") String identifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
      throws EntityManagerException;

  /**
   * Get plannings by page
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param resultEntityId
   * @param pageIndex
   * @param context
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityPlanningsOfPage", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planning records of a document page.")
  public List<Planning> getEntityPlanningsOfPage( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
      @PubServerMethodParameter(name = "pageIndex", defaultValue = "0", description = "zero based index of the page") int pageIndex,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
      throws EntityManagerException;

  /**
   * Set a planning item
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param plannings
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "setPlanning", type = PluginMethod.MethodType.DATA_SETTER, description = "Write the planing into database.")
  public void setPlanning( //
      final String sessionId,
      final String entityModelIdentifier,
      final String entityId,
      final List<Planning> plannings) throws EntityManagerException;

  /**
   * Unlike the getEntityTexts* queries, this takes no Context, no search string and no record
   * range, only a parent id. Callers that need context-dependent or filtered texts must use
   * getEntityTextsOfBucket or getEntityTextsByIdentifier instead. Keep the parameter order aligned
   * with getMediaAssets, because both read the same way at call sites.
   */
  public List<Text> getTexts(
      final String sessionId,
      final String entityModelIdentifier,
      final String entityId,
      final String parentId) throws EntityManagerException;

  /**
   * Same reduced signature as getTexts, with no Context, search string or record range, but it
   * returns media assets. A change to the parameter list of one of these two methods should
   * usually be mirrored in the other.
   */
  public List<MediaAsset> getMediaAssets(
      final String sessionId,
      final String entityModelIdentifier,
      final String entityId,
      final String parentId) throws EntityManagerException;

  /**
   * Get the child buckets of the planning
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param parentPlanningId
   * @param resultEntityId
   * @param context
   * @param records
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityChildBucketsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns list of buckets linked with subplannings of this planning.")
  public List<Bucket> getEntityChildBucketsOfPlanning( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
      @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. For future use, currently not used") String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
      throws EntityManagerException;

  /**
   * Get all cord-child buckets of the buckets, which is child of the specific planning
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param parentPlanningId
   * @param resultEntityId
   * @param context
   * @param records
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityCordedBucketsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns list of target buckets of planned cords of this planning.")
  public List<Bucket> getEntityCordedBucketsOfPlanning( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
      @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
      throws EntityManagerException;

  /**
   * Get the child key-values of the planning
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param parentPlanningId
   * @param resultEntityId
   * @param context
   * @param records
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityKeyValuesOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned key values of the bucket linked with this planning.")
  public List<KeyValue> getEntityKeyValuesOfPlanning( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
      @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
      throws EntityManagerException;

  /**
   * Get the child media assets of the planning
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param parentPlanningId
   * @param resultEntityId
   * @param context
   * @param records
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityMediaAssetsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned media assets of the bucket linked with this planning.")
  public List<MediaAsset> getEntityMediaAssetsOfPlanning( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
      @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
      throws EntityManagerException;

  /**
   * Get the child prices of the planning
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param parentPlanningId
   * @param resultEntityId
   * @param context
   * @param records
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityPricesOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned prices of the bucket linked with this planning.")
  public List<Price> getEntityPricesOfPlanning( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
      @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
      throws EntityManagerException;

  /**
   * Get the child texts of the planning
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param parentPlanningId
   * @param resultEntityId
   * @param context
   * @param records
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityTextsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planned texts of the bucket linked with this planning.")
  public List<Text> getEntityTextsOfPlanning( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
      @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
      throws EntityManagerException;

  /**
   * Get texts of the bucket, which is linked to a planning record
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param identifier
   * @param resultEntityId
   * @param context
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityTextsOfPlannedBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all texts of the bucket, which is linked to a planning record")
  public List<Text> getEntityTextsOfPlannedBucket( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
      @PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "planning identifier") final String identifier,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "identifier of the result entities") final String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
      throws EntityManagerException;

  /**
   * Get cords of the bucket, which is linked to a planning record
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param identifier
   * @param resultEntityId
   * @param context
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityCordsOfPlannedBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all cords of the bucket, which is linked to a planning record")
  public List<Cord> getEntityCordsOfPlannedBucket( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
      @PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "planning identifier") final String identifier,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "identifier of the result entities") final String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
      throws EntityManagerException;

  /**
   * Get key values of the bucket, which is linked to a planning record
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param identifier
   * @param resultEntityId
   * @param context
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityKeyValuesOfPlannedBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all key values of the bucket, which is linked to a planning record")
  public List<KeyValue> getEntityKeyValuesOfPlannedBucket( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
      @PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "planning identifier") final String identifier,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "identifier of the result entities") final String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
      throws EntityManagerException;

  /**
   * Get media assets of the bucket, which is linked to a planning record
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param identifier
   * @param resultEntityId
   * @param context
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityMediaAssetsOfPlannedBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all media assets of the bucket, which is linked to a planning record")
  public List<MediaAsset> getEntityMediaAssetsOfPlannedBucket( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
      @PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "planning identifier") final String identifier,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "identifier of the result entities") final String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
      throws EntityManagerException;

  /**
   * Get Price of the bucket, which is linked to a planning record
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param identifier
   * @param resultEntityId
   * @param context
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityPricesOfPlannedBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all prices of the bucket, which is linked to a planning record")
  public List<Price> getEntityPricesOfPlannedBucket( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
      @PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "planning identifier") final String identifier,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "identifier of the result entities") final String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
      throws EntityManagerException;

  /**
   * Get table data of the bucket, which is linked to a planning record
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param identifier
   * @param resultEntityId
   * @param context
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityTableDataOfPlannedBucket", type = PluginMethod.MethodType.DATA_QUERY, description = "Get all table data of the bucket, which is linked to a planning record")
  public List<TableData> getEntityTableDataOfPlannedBucket( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") final String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") final String entityModelIdentifier,
      @PubServerMethodParameter(name = "identifier", defaultValue = "<Record.Id>", description = "planning identifier") final String identifier,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "identifier of the result entities") final String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") final String searchStr)
      throws EntityManagerException;

  /**
   * Unlike the deleteEntity* methods, this returns nothing. Callers get no per-item status and
   * learn of failure only through EntityManagerException. It also takes no entityId, although
   * setPlanning does, so the plannings in the list are the only thing that identifies what is
   * removed.
   */
  public void deletePlanning(final String sessionId, final String entityModelIdentifier,
      final List<Planning> plannings) throws EntityManagerException;

  /**
   * Delete entity buckets
   * 
   * @param sessionId
   * @param modelId
   * @param buckets
   * @return
   * @throws EntityManagerException
   */
  public List<DeleteEntityStatus> deleteEntityBuckets(final String sessionId,
      final String modelId, final List<Bucket> buckets) throws EntityManagerException;

  /**
   * Delete entity key values
   * 
   * @param sessionId
   * @param modelId
   * @param keyValues
   * @return
   * @throws EntityManagerException
   */
  public List<DeleteEntityStatus> deleteEntityKeyValues(final String sessionId,
      final String modelId, final List<KeyValue> keyValues) throws EntityManagerException;

  /**
   * Delete entity texts
   * 
   * @param sessionId
   * @param modelId
   * @param texts
   * @return
   * @throws EntityManagerException
   */
  public List<DeleteEntityStatus> deleteEntityTexts(final String sessionId, final String modelId,
      final List<Text> texts) throws EntityManagerException;

  /**
   * Delete entity media assets
   * 
   * @param sessionId
   * @param modelId
   * @param mediaAssets
   * @return
   * @throws EntityManagerException
   */
  public List<DeleteEntityStatus> deleteEntityMediaAssets(final String sessionId,
      final String modelId, final List<MediaAsset> mediaAssets) throws EntityManagerException;

  /**
   * Delete entity prices
   * 
   * @param sessionId
   * @param modelId
   * @param prices
   * @return
   * @throws EntityManagerException
   */
  public List<DeleteEntityStatus> deleteEntityPrices(final String sessionId, final String modelId,
      final List<Price> prices) throws EntityManagerException;

  /**
   * Delete entity cords
   * 
   * @param sessionId
   * @param modelId
   * @param cords
   * @return
   * @throws EntityManagerException
   */
  public List<DeleteEntityStatus> deleteEntityCords(final String sessionId, final String modelId,
      final List<Cord> cords) throws EntityManagerException;

  /**
   * Delete entity table datas
   * 
   * @param sessionId
   * @param modelId
   * @param tableDatas
   * @return
   * @throws EntityManagerException
   */
  public List<DeleteEntityStatus> deleteEntityTableDatas(final String sessionId,
      final String modelId, final List<TableData> tableDatas) throws EntityManagerException;

  /**
   * Delete entity table data rows
   * 
   * @param sessionId
   * @param modelId
   * @param tableDataRows
   * @return
   * @throws EntityManagerException
   */
  public List<DeleteEntityStatus> deleteEntityTableDataRows(final String sessionId,
      final String modelId, final List<TableDataRow> tableDataRows) throws EntityManagerException;

  /**
   * Delete entity table data cells
   * 
   * @param sessionId
   * @param modelId
   * @param tableDataCells
   * @return
   * @throws EntityManagerException
   */
  public List<DeleteEntityStatus> deleteEntityTableDataCells(final String sessionId,
      final String modelId, final List<TableDataCell> tableDataCells) throws EntityManagerException;

  /**
   * Get planning by some properties
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param resultEntityId
   * @param context
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntityPlanningsOfDocument", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns planinng records of a particular document.")
  public List<Planning> getEntityPlanningsOfDocument( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string") String searchStr)
      throws EntityManagerException;

  /**
   * Gets all sub-planning linked with this planning.
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param parentPlanningId
   * @param resultEntityId
   * @param context
   * @param records
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "getEntitySubPlanningsOfPlanning", type = PluginMethod.MethodType.DATA_QUERY, description = "Returns list of subplannings of this planning.")
  public List<Planning> getEntitySubPlanningsOfPlanning( //
      @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>", description = "identifier of the planning entity, currently this is always \"Planning\"") String entityId,
      @PubServerMethodParameter(name = "parentPlanningId", defaultValue = "<Record.Id>", description = "id of the planning record") String parentPlanningId,
      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>", description = "filter the result by this entity. For future use, currently not yet supported") String resultEntityId,
      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of planning entity") final Context context,
      @PubServerMethodParameter(name = "records", defaultValue = "all", description = "String describing the range records to return. Currently \"first\" and \"last\" are evaluated, all other values evaluate to \"all records\".") String records,
      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "search string, currently not evaluated for subplannings") String searchStr)
      throws EntityManagerException;

  /**
   * Get content meta data by identifier
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param identifier
   * @param context
   * @param searchStr
   * @return
   * @throws EntityManagerException
   */
  public List<ContentMetaData> getEntityContentMetaDataByIdentifier(final String sessionId,
      final String entityModelIdentifier, final String entityId, final String identifier,
      final Context context, final String searchStr) throws EntityManagerException;

  /**
   * Persist the list of content-meta-data
   * 
   * @param sessionId
   * @param entityModelIdentifier
   * @param entityId
   * @param contentMetaData
   * @return
   * @throws EntityManagerException
   */
  @PubServerMethod(label = "setEntityContentMetaData", type = PluginMethod.MethodType.DATA_SETTER, description = "Persist a List of content-meta-data")
  public List<ContentMetaData> setEntityContentMetaData( //
      final String sessionId,
      final String entityModelIdentifier,
      final String entityId,
      final List<ContentMetaData> contentMetaData) throws EntityManagerException;

  /**
   * Delete entity content meta data
   * 
   * @param sessionId
   * @param modelId
   * @param contentMetaData
   * @return
   * @throws EntityManagerException
   */
  public List<DeleteEntityStatus> deleteEntityContentMetaData(final String sessionId,
      final String modelId, final List<ContentMetaData> contentMetaData) throws EntityManagerException;

  /**
   * This and the following getEntityMetadataOf* methods share one parameter shape: session, model,
   * entity, the id of the parent item, result entity, context and a record string. Only the kind
   * of parent differs, here a bucket id. Keep all eight in step when adding or reordering
   * parameters, since callers are likely to pick among them by parent type. None carries a
   * PubServerMethod annotation, so the "first"/"last" rule documented for the annotated records
   * parameters is not declared here.
   */
  public List<ContentMetaData> getEntityMetadataOfBucket(final String sessionId,
      final String modelId, final String entityId, final String parentBucketId,
      final String resultEntityId, final Context context, final String record)
      throws EntityManagerException;

  /**
   * Parent is a key-value id. Otherwise it has the same shape as getEntityMetadataOfBucket.
   */
  public List<ContentMetaData> getEntityMetadataOfKeyValue(final String sessionId,
      final String modelId, final String entityId, final String parentKeyValueId,
      final String resultEntityId, final Context context, final String record)
      throws EntityManagerException;

  /**
   * Parent is a planning id. Unlike the annotated *OfPlanning queries, there is no searchStr here
   * and the range parameter is named record, not records.
   */
  public List<ContentMetaData> getEntityMetadataOfPlanning(final String sessionId,
      final String modelId, final String entityId, final String parentPlanningId,
      final String resultEntityId, final Context context, final String record)
      throws EntityManagerException;

  /**
   * Parent is a table-data id. Otherwise it has the same shape as getEntityMetadataOfBucket.
   */
  public List<ContentMetaData> getEntityMetadataOfTableData(final String sessionId,
      final String modelId, final String entityId, final String parentTableDataId,
      final String resultEntityId, final Context context, final String record)
      throws EntityManagerException;

  /**
   * Parent is a media-asset id. Otherwise it has the same shape as getEntityMetadataOfBucket.
   */
  public List<ContentMetaData> getEntityMetadataOfMediaAsset(final String sessionId,
      final String modelId, final String entityId, final String parentMediaAssetId,
      final String resultEntityId, final Context context, final String record)
      throws EntityManagerException;

  /**
   * Parent is a cord id. Otherwise it has the same shape as getEntityMetadataOfBucket.
   */
  public List<ContentMetaData> getEntityMetadataOfCord(final String sessionId,
      final String modelId, final String entityId, final String parentCordId,
      final String resultEntityId, final Context context, final String record)
      throws EntityManagerException;

  /**
   * Parent is a text id. Otherwise it has the same shape as getEntityMetadataOfBucket.
   */
  public List<ContentMetaData> getEntityMetadataOfText(final String sessionId,
      final String modelId, final String entityId, final String parentTextId,
      final String resultEntityId, final Context context, final String record)
      throws EntityManagerException;

  /**
   * Parent is a price id. Otherwise it has the same shape as getEntityMetadataOfBucket.
   */
  public List<ContentMetaData> getEntityMetadataOfPrice(final String sessionId,
      final String modelId, final String entityId, final String parentPriceId,
      final String resultEntityId, final Context context, final String record)
      throws EntityManagerException;

  /**
   * Gets list of buckets at the level specified by entityId from the specified entity model
   * 
   * @param sessionId
   * @param modelId
   * @param entityId
   * @param searchStr
   * @return List of buckets
   */
  public List<Bucket> getBuckets(String sessionId, String modelId, String entityId, String searchStr)
      throws EntityManagerException;

  /**
   * Takes the affected plannings and a single new parent planning, and returns nothing. The
   * plannings in the list identify which planned buckets are concerned, and the single Planning
   * argument is what they are attached to afterwards. Because the interface is remote, the
   * Planning objects passed in are not updated on the caller's side. Callers must reload the
   * plannings to see the new parent.
   */
  public void changeParentRealGridElementForPlannedBuckets(String sessionId, final String modelId,
      final List<Planning> plannedEntities, final Planning newParentPlannedEntity)
      throws EntityManagerException;

  /**
   * Duplicate a model
   * 
   * @param oldModelId
   * @param newModelId
   * @param additionalValues
   * @throws EntityManagerException
   */
  public void duplicateModel(final String oldModelId, final String newModelId,
      final Map<String, Object> additionalValues) throws EntityManagerException;

  /**
   * Replaces the connector oldConnectorSpec by newConnectorSpec in the model with the given
   * modelId. The implementation duplicates the model onto itself, passing the two connector specs
   * as additional values; compare duplicateModel.
   */
  public void replaceConnector(final String modelId, final String oldConnectorSpec,
      final String newConnectorSpec) throws EntityManagerException;

  /**
   * Unlike most write methods here, this takes no session id and no entity id, only the model id.
   * Each EntityItem in the list is placed by its own entity identifier within that model. The
   * returned list is the caller's only view of the committed items, because the argument list is
   * not updated across the remote call.
   */
  public List<EntityItem> commitItems(final String entityModelIdentifier, final List<EntityItem> entityItems)
      throws EntityManagerException;
}
