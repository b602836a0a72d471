/*
 * Local EJB interface that converts plugin entity data into lists of Comet Element objects. Seven
 * list methods carry DATA_MAPPING PubServerMethod annotations. Each takes an input list, a session
 * id, an entity model name and a Context, and their defaults are placeholder tokens such as
 * <Entity.ResultList> and <Session.Id>. Alongside these sit unannotated single-item
 * createElementFrom methods that take a resolved EntityModel and a parent Bucket. The interface
 * also declares list overloads that take a parent bucket instead of a session id, and planning
 * conversions that take only a Context. Every method declares CometException.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.bridge.entitydata.Element;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.entity.EntityModel;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.util.List;

import javax.ejb.Local;

@Local
public interface DataMappingToElementLocal {
	
	/**
	 * Portable global JNDI name of the form java:global/module/bean!interface, here with module
	 * CometDataMapping and bean DataMappingToElement.
	 */
	public static final String JNDINAME = "java:global/CometDataMapping/DataMappingToElement!com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToElementLocal";
	/**
	 * Shorter lookup name without the java:global prefix or interface suffix.
	 */
	public static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.datamapping.DataMappingToElement";
	
	/**
	 * All seven annotated list methods share this four-parameter shape: inputList, sessionId,
	 * entityModelName, context. Only the element type of the input list changes; here it is
	 * Bucket.
	 */
	@PubServerMethod(type=PluginMethod.MethodType.DATA_MAPPING, description="Standard mapping from Buckets to Comet3 elements")
	public List<Element> bucketsToElements(
			@PubServerMethodParameter(name="inputList", defaultValue = "<Entity.ResultList>", description = "A bucket list e.g. from EntityManager.getRootEntityBuckets") List<Bucket> bucketList,
			@PubServerMethodParameter(name="sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
			@PubServerMethodParameter(name="entityModelName", defaultValue = "<Model.Id>", description = "Name of the entity model") String entityModelName,
			@PubServerMethodParameter(name="context", defaultValue = "<Entity.Context>", description = "Request context (assortment, country, language etc.)") Context context) throws CometException;
	
	/**
	 * Same annotated shape, with Cord as the input element type.
	 */
	@PubServerMethod(type=PluginMethod.MethodType.DATA_MAPPING, description="Standard mapping from Cords to Comet3 elements")
	public List<Element> cordsToElements(
			@PubServerMethodParameter(name="inputList", defaultValue = "<Entity.ResultList>", description = "A cord list") List<Cord> cordList,
			@PubServerMethodParameter(name="sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
			@PubServerMethodParameter(name="entityModelName", defaultValue = "<Model.Id>", description = "name of the entity model") String entityModelName,
			@PubServerMethodParameter(name="context", defaultValue = "<Entity.Context>", description = "Request context (assortment, country, language etc.)") Context context) throws CometException;
	
	/**
	 * Same annotated shape, with KeyValue as the input element type.
	 */
	@PubServerMethod(type=PluginMethod.MethodType.DATA_MAPPING, description="Standard mapping from KeyValues to Comet3 elements")
	public List<Element> keyValuesToElements(
			@PubServerMethodParameter(name="inputList", defaultValue = "<Entity.ResultList>", description = "A keyValue list") List<KeyValue> keyValueList,
			@PubServerMethodParameter(name="sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
			@PubServerMethodParameter(name="entityModelName", defaultValue = "<Model.Id>", description = "Name of the entity model") String entityModelName,
			@PubServerMethodParameter(name="context", defaultValue = "<Entity.Context>", description = "Request context (assortment, country, language etc.)") Context context) throws CometException;

	/**
	 * Same annotated shape, with MediaAsset as the input element type.
	 */
	@PubServerMethod(type=PluginMethod.MethodType.DATA_MAPPING, description="Standard mapping from MediaAssets to Comet3 elements")
	public List<Element> mediaAssetsToElements(
			@PubServerMethodParameter(name="inputList", defaultValue = "<Entity.ResultList>", description = "A media asset list") List<MediaAsset> mediaAssetList,
			@PubServerMethodParameter(name="sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
			@PubServerMethodParameter(name="entityModelName", defaultValue = "<Model.Id>", description = "Name of the entity model") String entityModelName,
			@PubServerMethodParameter(name="context", defaultValue = "<Entity.Context>", description = "Request context (assortment, country, language etc.)") Context context) throws CometException;

	/**
	 * Same annotated shape, with Price as the input element type.
	 */
	@PubServerMethod(type=PluginMethod.MethodType.DATA_MAPPING, description="Standard mapping from Prices to Comet3 elements")
	public List<Element> pricesToElements(
			@PubServerMethodParameter(name="inputList", defaultValue = "<Entity.ResultList>", description = "A price list") List<Price> priceList,
			@PubServerMethodParameter(name="sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
			@PubServerMethodParameter(name="entityModelName", defaultValue = "<Model.Id>", description = "Name of the entity model") String entityModelName,
			@PubServerMethodParameter(name="context", defaultValue = "<Entity.Context>", description = "Request context (assortment, country, language etc.)") Context context) throws CometException;
	
	/**
	 * Same annotated shape, with Text as the input element type.
	 */
	@PubServerMethod(type=PluginMethod.MethodType.DATA_MAPPING, description="Standard mapping from Texts to Comet3 elements")
	public List<Element> textsToElements(
			@PubServerMethodParameter(name="inputList", defaultValue = "<Entity.ResultList>", description = "A text list") List<Text> textList, 
			@PubServerMethodParameter(name="sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
			@PubServerMethodParameter(name="entityModelName", defaultValue = "<Model.Id>", description = "Name of the entity model") String entityModelName,
			@PubServerMethodParameter(name="context", defaultValue = "<Entity.Context>", description = "Request context (assortment, country, language etc.)") Context context) throws CometException;

	/**
	 * Same annotated shape, with TableData as the input element type. This is the last of the
	 * annotated methods.
	 */
	@PubServerMethod(type=PluginMethod.MethodType.DATA_MAPPING, description="Standard mapping from TableData to Comet3 elements")
	public List<Element> tableDataToElements(
			@PubServerMethodParameter(name="inputList", defaultValue = "<Entity.ResultList>", description = "A TableData list") List<TableData> tableDataList,
			@PubServerMethodParameter(name="sessionId", defaultValue = "<Session.Id>", description = "ID of the current session") String sessionId,
			@PubServerMethodParameter(name="entityModelName", defaultValue = "<Model.Id>", description = "Name of the entity model") String entityModelName,
			@PubServerMethodParameter(name="context", defaultValue = "<Entity.Context>", description = "Request context (assortment, country, language etc.)") Context context) throws CometException;

	
	/**
	 * The single-item conversions take an EntityModel object rather than a model name, plus a
	 * parent Bucket. None of them takes a session id or a Context. There is one for each of the
	 * seven entity types that the annotated list methods accept.
	 */
	public Element createElementFromBucket(Bucket bucket, EntityModel entityModel, Bucket parentBucket) throws CometException;

	public Element createElementFromCord(Cord cord, EntityModel entityModel, Bucket parentBucket) throws CometException;
	
	public Element createElementFromKeyValue(KeyValue keyValue, EntityModel entityModel, Bucket parentBucket) throws CometException;

	public Element createElementFromMediaAsset(MediaAsset mediaAsset, EntityModel entityModel, Bucket parentBucket) throws CometException;
	
	public Element createElementFromPrice(Price price, EntityModel entityModel, Bucket parentBucket) throws CometException;

	public Element createElementFromText(Text text, EntityModel entityModel, Bucket parentBucket) throws CometException;

	public Element createElementFromTableData(TableData tableData, EntityModel entityModel, Bucket parentBucket) throws CometException;

	
	/**
	 * These overloads take a parent bucket and an entity model name but no session id.
	 */
	public List<Element> bucketsToElements(List<Bucket> bucketList, Bucket parentBucket, String entityModelName, Context context) throws CometException;
	
	/**
	 * Buckets are the only type with an overload that also omits the parent bucket.
	 */
	public List<Element> bucketsToElements(List<Bucket> bucketList, String entityModelName, Context context) throws CometException;
	
	/**
	 * The remaining non-bucket overloads always require a parent bucket, in the same position as
	 * the bucket overload above.
	 */
	public List<Element> cordsToElements(List<Cord> cordList, Bucket parentBucket, String entityModelName, Context context) throws CometException;
	
	public List<Element> keyValuesToElements(List<KeyValue> keyValueList, Bucket parentBucket, String entityModelName, Context context) throws CometException;
	
	public List<Element> mediaAssetsToElements(List<MediaAsset> mediaAssetList, Bucket parentBucket, String entityModelName, Context context) throws CometException;
	
	public List<Element> pricesToElements(List<Price> priceList, Bucket parentBucket, String entityModelName, Context context) throws CometException;
	
	public List<Element> textsToElements(List<Text> textList, Bucket parentBucket, String entityModelName, Context context) throws CometException;
	
	public List<Element> tableDataToElements(List<TableData> tableData, Bucket parentBucket, String entityModelName, Context context) throws CometException;

	
	/**
	 * Plannings have no annotated method, and their conversions take neither an entity model nor a
	 * parent bucket, only a Context.
	 */
	public List<Element> planningsToElements(List<Planning> plannings, Context context) throws CometException;
	
	/**
	 * Single-planning counterpart of planningsToElements, with the same Context-only input.
	 */
	public Element createElementFromPlanning(Planning planning, Context context) throws CometException;
	

	/**
	 * After the Context come seven String parameters in this order: className, startDate, endDate,
	 * pageMaster, percentage, unit, weight. They share one type, so swapping two of them compiles
	 * silently.
	 */
	public List<Element> planningsToElementsGeneric(List<Planning> plannings, Context context, String className, String startDate, String endDate, String pageMaster, String percentage, String unit, String weight) throws CometException;
}
