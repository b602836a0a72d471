/*
 * Declares the remote EJB contract through which clients look up entities and entity models, move
 * model definitions to and from XML, and read and write the element data of a named entity model.
 * The bucket-level readers share a leading sessionId, documentId and entityModelIdentifier,
 * followed by element-specific ids, a Context and a records string, and declare
 * EntityManagerException. The setters take and return lists of one element type, and the planning
 * methods select Planning objects by identifier or pattern. Lifecycle and configuration calls come
 * from the inherited PluginControl.
 */
package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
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

import javax.ejb.Remote;

/**
 * Remote Interface for the Entity Manager
 * 
 */
@Remote
public interface EntityManagerRemote extends PluginControl {

	/**
	 * Generic over the Entity subtype: the caller passes entityClass, so the result comes back
	 * typed as T without a cast at the call site.
	 */
	public <T extends Entity> T getEntity(EntityModel entityModel, String entityId, Class<T> entityClass);

	/**
	 * Selects by a connector identifier and a source identifier instead of by model and entity id,
	 * and is typed through entityClass in the same way as getEntity.
	 */
	public <T extends Entity> T getEntityByConnectorEntity(String connectorIdentifier, String sourceIdentifier,
			Class<T> entityClass);

	/**
	 * Forms a pair with exportModelToXML: one turns model XML text into an EntityModel, and the
	 * other turns an EntityModel back into XML text.
	 */
	public EntityModel importModelfromXML(String modelXML);

	public String exportModelToXML(EntityModel entityModel);

	public EntityModel getEntityModel(String entityModelIdentifier);

	public Collection<String> getEntityModelIdentifiers();

	/**
	 * Root-level query, so it takes no bucket identifier. The records argument is a plain string;
	 * the OfPlanning methods below describe it as the range of returned records.
	 */
	List<Bucket> getEntityRootBuckets(String sessionId, String documentId, String entityModelIdentifier, Context context,
			String records) throws EntityManagerException;

	/**
	 * Adds both a bucketIdentifier and a parentBucketIndentifier, spelled as in the signature, to
	 * the root-bucket parameters.
	 */
	List<Bucket> getEntityChildBuckets(String sessionId, String documentId, String entityModelIdentifier,
			String bucketIdentifier, String parentBucketIndentifier, Context context, String records)
					throws EntityManagerException;

	/**
	 * ByIdentifier variant, which selects by a single bucketIdentifier with no parent id. The same
	 * OfBucket and ByIdentifier split repeats below for key values, prices, texts, media assets
	 * and table data.
	 */
	List<Bucket> getEntityBucketsByIdentifier(String sessionId, String documentId, String entityModelIdentifier,
			String bucketIdentifier, Context context, String records) throws EntityManagerException;

	/**
	 * Each OfBucket reader takes a bucketId plus a parentElementId. The matching ByIdentifier
	 * reader takes only one identifier of its own element type.
	 */
	List<KeyValue> getEntityKeyValuesOfBucket(String sessionId, String documentId, String entityModelIdentifier,
			String bucketId, String parentElementId, Context context, String records) throws EntityManagerException;

	List<KeyValue> getEntityKeyValuesByIdentifier(String sessionId, String documentId, String entityModelIdentifier,
			String keyValueIdentifier, Context context, String records) throws EntityManagerException;

	List<Price> getEntityPricesOfBucket(String sessionId, String documentId, String entityModelIdentifier,
			String bucketId, String parentElementId, Context context, String records) throws EntityManagerException;

	List<Price> getEntityPricesByIdentifier(String sessionId, String documentId, String entityModelIdentifier,
			String priceIdentifier, Context context, String records) throws EntityManagerException;

	List<Text> getEntityTextsOfBucket(String sessionId, String documentId, String entityModelIdentifier,
			String bucketId, String parentElementId, Context context, String records) throws EntityManagerException;

	List<Text> getEntityTextsByIdentifier(String sessionId, String documentId, String entityModelIdentifier,
			String textIdentifier, Context context, String records) throws EntityManagerException;

	List<MediaAsset> getEntityMediaAssetsOfBucket(String sessionId, String documentId, String entityModelIdentifier,
			String bucketId, String parentElementId, Context context, String records) throws EntityManagerException;

	List<MediaAsset> getEntityMediaAssetsByIdentifier(String sessionId, String documentId, String entityModelIdentifier,
			String mediaAssetIdentifier, Context context, String records) throws EntityManagerException;

	/**
	 * Returns buckets for a cordedBucketId together with a cordId. The next method returns the
	 * Cord objects themselves for a cordedBucketId and a mainBucketId.
	 */
	List<Bucket> getEntityCordedBuckets(String sessionId, String documentId, String entityModelIdentifier,
			String cordedBucketId, String cordId, Context context, String records) throws EntityManagerException;

	List<Cord> getEntityCordsOfBuckets(String sessionId, String documentId, String entityModelIdentifier,
			String cordedBucketId, String mainBucketId, Context context, String records) throws EntityManagerException;

	/**
	 * Unlike the other OfBucket readers, its first id is named tableDataIdentifier rather than
	 * bucketId, though it is still paired with parentElementId.
	 */
	List<TableData> getEntityTableDataOfBucket(String sessionId, String documentId, String entityModelIdentifier,
			String tableDataIdentifier, String parentElementId, Context context, String records)
					throws EntityManagerException;

	List<TableData> getEntityTableDataByIdentifier(String sessionId, String documentId, String entityModelIdentifier,
			String tableDataIdentifier, Context context, String records) throws EntityManagerException;

	/**
	 * Every setter here takes a list of one element type and returns a list of that same type;
	 * setPlanning, which returns nothing, is the only exception.
	 */
	List<Bucket> setEntityBuckets(String sessionId, String documentId, String entityModelIdentifier,
			List<Bucket> buckets) throws EntityManagerException;

	List<KeyValue> setEntityKeyValues(String sessionId, String documentId, String entityModelIdentifier,
			List<KeyValue> keyValues) throws EntityManagerException;

	List<Text> setEntityTexts(String sessionId, String documentId, String entityModelIdentifier, List<Text> texts)
			throws EntityManagerException;

	List<MediaAsset> setEntityMediaAssets(String sessionId, String documentId, String entityModelIdentifier,
			List<MediaAsset> mediaAssets) throws EntityManagerException;

	List<Price> setEntityPrices(String sessionId, String documentId, String entityModelIdentifier, List<Price> prices)
			throws EntityManagerException;

	List<Cord> setEntityCords(String sessionId, String documentId, String entityModelIdentifier, List<Cord> cords)
			throws EntityManagerException;

	List<TableData> setEntityTableDatas(String sessionId, String documentId, String entityModelIdentifier,
			List<TableData> tableDatas) throws EntityManagerException;

	/**
	 * Table data is written at three levels, tables, rows and cells, each with its own setter,
	 * while readers exist only for whole tables.
	 */
	List<TableDataRow> setEntityTableDataRows(String sessionId, String documentId, String entityModelIdentifier,
			List<TableDataRow> tableDataRows) throws EntityManagerException;

	List<TableDataCell> setEntityTableDataCells(String sessionId, String documentId, String entityModelIdentifier,
			List<TableDataCell> tableDataCells) throws EntityManagerException;

	/**
	 * The planning readers drop the Context parameter. They select by a planning identifier, a
	 * document id pattern or a page pattern, and documentIDPattern is a separate argument from
	 * documentId.
	 */
	List<Planning> getPlanningByIdentifier(String sessionId, String documentId, String entityModelIdentifier,
			String planningIdentifier, String records) throws EntityManagerException;

	List<Planning> getPlanningByDocument(String sessionId, String documentId, String entityModelIdentifier,
			String documentIDPattern, String records) throws EntityManagerException;

	List<Planning> getPlanningByPage(String sessionId, String documentId, String entityModelIdentifier,
			String pagePattern, String records) throws EntityManagerException;

	/**
	 * The only write method in this interface with a void result, so the caller gets no Planning
	 * objects back.
	 */
	void setPlanning(String sessionId, String documentId, String entityModelIdentifier, List<Planning> plannings)
			throws EntityManagerException;

	/**
	 * Takes featurePath, docID and dasList strings in place of the document, model, context and
	 * records parameters the other readers use; getMediaAssets below has the same shape.
	 */
	List<Text> getTexts(String sessionId, String featurePath, String docID, String dasList)
			throws EntityManagerException;

	List<MediaAsset> getMediaAssets(String sessionId, String featurePath, String docID, String dasList)
			throws EntityManagerException;

	/**
	 * The OfPlanning readers annotate every parameter with PubServerMethodParameter, which gives
	 * its name, a literal default value and a description. Here documentId and records default to
	 * the empty string, and this is the only one of the five with no Context.
	 */
	public List<Bucket> getEntityChildBucketsOfPlanning(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "documentId", defaultValue = "", description = "identifier of the document") String documentId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "records", defaultValue = "", description = "range of returned records") String records)
					throws EntityManagerException;

	/**
	 * Same annotated parameters as the next three readers, plus a Context whose declared default
	 * is the string "<Entity.Context>".
	 */
	public List<Bucket> getEntityCordedBucketsOfPlanning(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "documentId", defaultValue = "", description = "identifier of the document") String documentId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") Context context,
			@PubServerMethodParameter(name = "records", defaultValue = "", description = "range of returned records") String records)
					throws EntityManagerException;

	public List<KeyValue> getEntityKeyValuesOfPlanning(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "documentId", defaultValue = "", description = "identifier of the document") String documentId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") Context context,
			@PubServerMethodParameter(name = "records", defaultValue = "", description = "range of returned records") String records)
					throws EntityManagerException;

	public List<MediaAsset> getEntityMediaAssetsOfPlanning(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "documentId", defaultValue = "", description = "identifier of the document") String documentId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") Context context,
			@PubServerMethodParameter(name = "records", defaultValue = "", description = "range of returned records") String records)
					throws EntityManagerException;

	public List<Price> getEntityPricesOfPlanning(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "documentId", defaultValue = "", description = "identifier of the document") String documentId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") Context context,
			@PubServerMethodParameter(name = "records", defaultValue = "", description = "range of returned records") String records)
					throws EntityManagerException;

	/**
	 * Last of the five OfPlanning readers. All five share sessionId, documentId,
	 * entityModelIdentifier and records, with identical defaults and descriptions.
	 */
	public List<Text> getEntityTextOfPlanning(
			@PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "id of the user session") String sessionId,
			@PubServerMethodParameter(name = "documentId", defaultValue = "", description = "identifier of the document") String documentId,
			@PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>", description = "identifier of the entity model") String entityModelIdentifier,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = "context of entity") Context context,
			@PubServerMethodParameter(name = "records", defaultValue = "", description = "range of returned records") String records)
					throws EntityManagerException;
}
