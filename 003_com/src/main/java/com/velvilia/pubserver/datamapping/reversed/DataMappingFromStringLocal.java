/*
 * Declares operations that each turn a list of input strings into a list of entity-data objects:
 * buckets, texts, key-values, media assets, prices or table data. Every method begins with the
 * input list followed by namespace, connectorKey, versionedEntityId, entityUrl and language.
 * Context and dataMappingKey come next, and method-specific arguments follow. The one exception is
 * stringToFirstTextOfAncestorBucket, which places fromLevel before the Context. All methods return
 * a List and may throw PubServerException, so callers handle every variant the same way whatever
 * the element type.
 */
package com.velvilia.pubserver.datamapping.reversed;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.util.List;

/**
 * Contract only: every method here is implicitly public and abstract, so an implementing class
 * must supply all of them, and the interface keeps no state between calls.
 */
public interface DataMappingFromStringLocal
{
	/**
	 * One of two methods yielding Bucket lists; stringToBucketProperty below takes the same
	 * arguments plus a trailing bucketPropertyName.
	 */
	List<Bucket> stringToBucketLabel(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey) throws PubServerException;

	/**
	 * The explicit public is implied for interface methods and changes nothing. This signature is
	 * identical to stringToFirstText, so the two differ only in what their implementations do, and
	 * a caller picks between them by name alone.
	 */
	public List<Text> stringToFirstTextIfExists(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey) throws PubServerException;

	List<Text> stringToFirstText(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey) throws PubServerException;

	List<Text> localizedStringToText(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey) throws PubServerException;

	/**
	 * Adds an int id after dataMappingKey. With so many adjacent String parameters, swapping two
	 * arguments still compiles, so call sites must follow the declared order exactly.
	 */
	List<Text> stringToText(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey, int id) throws PubServerException;

	List<Text> stringToLastText(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey) throws PubServerException;

	List<Text> stringsToTextList(List<String> in, String namespace, String connectorKey,
			String versionedEntityId, String entityUrl, String language, Context context, String dataMappingKey) throws PubServerException;

	/**
	 * The four trailing parameters (delimiter, allowedPattern, additionalCharacter, invalidLabels)
	 * are all Strings, so the compiler cannot catch them being passed in the wrong order.
	 */
	List<Text> delimitedStringToTextList(List<String> in, String namespace, String connectorKey,
			String versionedEntityId, String entityUrl, String language, Context context, String dataMappingKey, String delimiter, String allowedPattern, String additionalCharacter, String invalidLabels) throws PubServerException;

	/**
	 * fromLevel sits before Context here, unlike the order every other method uses. A call copied
	 * from a sibling method must move it, or the String lands in the wrong slot.
	 */
	List<Text> stringToFirstTextOfAncestorBucket(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, String fromLevel, Context context, String dataMappingKey, int id) throws PubServerException;

	List<KeyValue> stringToFirstKeyValue(List<String> in, String namespace, String connectorKey,
			String versionedEntityId, String entityUrl, String language, Context context, String dataMappingKey, String propertyName) throws PubServerException;

	/**
	 * Same as stringToFirstKeyValue plus keyName after propertyName. Both are Strings, so their
	 * order must be kept.
	 */
	List<KeyValue> stringToFirstKeyValueByKey(List<String> in, String namespace, String connectorKey,
			String versionedEntityId, String entityUrl, String language, Context context, String dataMappingKey, String propertyName, String keyName) throws PubServerException;

	List<KeyValue> stringsToKeyValues(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey) throws PubServerException;

	/**
	 * The ByKey form of stringsToKeyValues, adding only a keyName at the end.
	 */
	List<KeyValue> stringsToKeyValueValuesByKey(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey, String keyName) throws PubServerException;

	/**
	 * The FileUrl and FilePath families mirror each other. The List form takes a
	 * mediaRelationName, while the First and Last forms take an existing List<MediaAsset> in that
	 * slot. All of them end with pagePathAttributeName and itemCode.
	 */
	List<MediaAsset> stringToMediaAssetListFileUrl(List<String> in, String namespace, String connectorKey,
			String versionedEntityId, String entityUrl, String language, Context context, String dataMappingKey, String mediaRelationName, String pagePathAttributeName, String itemCode) throws PubServerException;

	List<MediaAsset> stringToFirstMediaAssetFileUrl(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey, List<MediaAsset> mediaAssets, String pagePathAttributeName, String itemCode) throws PubServerException;

	List<MediaAsset> stringToLastMediaAssetFileUrl(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey, List<MediaAsset> mediaAssets, String pagePathAttributeName, String itemCode) throws PubServerException;

	List<MediaAsset> stringToMediaAssetListFilePath(List<String> in, String namespace, String connectorKey,
			String versionedEntityId, String entityUrl, String language, Context context, String dataMappingKey, String mediaRelationName, String pagePathAttributeName, String itemCode) throws PubServerException;

	List<MediaAsset> stringToFirstMediaAssetFilePath(List<String> in, String namespace, String connectorKey,
			String versionedEntityId, String entityUrl, String language, Context context, String dataMappingKey, List<MediaAsset> mediaAssets, String pagePathAttributeName, String itemCode) throws PubServerException;

	List<MediaAsset> stringToLastMediaAssetFilePath(List<String> in, String namespace, String connectorKey,
			String versionedEntityId, String entityUrl, String language, Context context, String dataMappingKey, List<MediaAsset> mediaAssets, String pagePathAttributeName, String itemCode) throws PubServerException;

	/**
	 * Unlike the other media-asset methods, this one takes no arguments beyond the common ones.
	 */
	List<MediaAsset> stringToFirstMediaAssetText(List<String> in, String namespace, String connectorKey,
			String versionedEntityId, String entityUrl, String language, Context context, String dataMappingKey) throws PubServerException;

	List<Price> stringToFirstPrice(List<String> in, String namespace, String connectorKey,
			String versionedEntityId, String entityUrl, String language, Context context, String dataMappingKey, String priceCurrency) throws PubServerException;

	/**
	 * priceIndex is the only int selector among the price methods. Which index counts as the first
	 * price is left to the implementation.
	 */
	List<Price> stringToNthPrice(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey, String priceCurrency, int priceIndex) throws PubServerException;


	List<Bucket> stringToBucketProperty(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey, String bucketPropertyName) throws PubServerException;

	List<MediaAsset> stringToMediaAssetProperty(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey, String mediaAssetPropertyName) throws PubServerException;

	/**
	 * Takes a priceCountry, not the priceCurrency that stringToFirstPrice and stringToNthPrice
	 * take.
	 */
	List<Price> stringToPriceProperty(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey, String priceCountry) throws PubServerException;

	List<Text> stringToTextProperty(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey, String textPropertyName) throws PubServerException;

	List<TableData> stringToTableDataProperty(List<String> in, String namespace, String connectorKey, String versionedEntityId,
			String entityUrl, String language, Context context, String dataMappingKey, String TableDataPropertyName) throws PubServerException;

}
