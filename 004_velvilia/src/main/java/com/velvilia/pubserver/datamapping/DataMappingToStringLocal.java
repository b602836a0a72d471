/*
 * Declares a local EJB interface grouping data-mapping plugin methods that turn lists of buckets,
 * texts, key-values, prices or media assets into lists of strings. Each method is tagged with
 * PluginMethod.MethodType.DATA_MAPPING and a description, returns List<String> and declares
 * PubServerException. Most inputs carry a PubServerMethodParameter name, so the plugin metadata
 * can name each argument rather than rely on its position.
 */
package com.velvilia.pubserver.datamapping;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.util.List;

import javax.ejb.Local;

@Local
public interface DataMappingToStringLocal {

    /**
     * Public constant naming a class under a plugins package, which differs from the package this
     * interface is declared in.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.datamapping.DataMappingToString";

    /**
     * The buckets parameter has no PubServerMethodParameter annotation, unlike the list inputs of
     * the other single-list methods in this interface.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Map the label of the first entry of a bucket list to a string")
    public List<String> bucketLabelToString(List<Bucket> buckets) throws PubServerException;

    /**
     * Together with firstMediaAssetToFileUrl, lastMediaAssetToFilePath and
     * lastMediaAssetToFileUrl, this forms a set choosing first or last asset and path or URL over
     * the same mediaAssets input.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Get the path of the first media object from the first media asset")
    public List<String> firstMediaAssetToFilePath(@PubServerMethodParameter(name = "mediaAssets") List<MediaAsset> mediaAssets) throws PubServerException;

    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Map first media assets to URL")
    public List<String> firstMediaAssetToFileUrl(@PubServerMethodParameter(name = "mediaAssets") List<MediaAsset> mediaAssets) throws PubServerException;

    /**
     * Combines the descendant buckets with a session id, entity model name, ancestor entity id,
     * text identifier, context and search string. Level is the only int parameter and is the count
     * of levels the description refers to.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Go back n levels in bucket tree and map the specified text of that bucket to a String List.")
    public List<String> firstTextOfAncestorBucketsToString(  @PubServerMethodParameter( name = "sessionId" ) String sessionId,
                                                        @PubServerMethodParameter( name = "descendants"  ) List<Bucket> descendants,
                                                        @PubServerMethodParameter( name = "entityModelName" ) String entityModelName,
                                                        @PubServerMethodParameter( name = "ancestorEntityId" ) String ancestorEntityId,
                                                        @PubServerMethodParameter( name = "textIdentifier" ) String textIdentifier,
                                                        @PubServerMethodParameter( name = "level" ) int level,
                                                        @PubServerMethodParameter( name = "context" ) Context context,
                                                        @PubServerMethodParameter( name = "searchStr" ) String searchStr
                                                     ) throws PubServerException;
    
    /**
     * firstTextToString, lastTextToString and textToString all take the same texts list and differ
     * in which entry they pick; only textToString takes the position, as nth.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Map the first entry of a text list to a String list")
    public List<String> firstTextToString(@PubServerMethodParameter(name = "texts") List<Text> texts) throws PubServerException;
    
    /**
     * Takes no key, whereas valuesByKeyToStrings adds a key parameter to choose which entries
     * contribute values.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Map the first value of a key value list to a String list")
    public List<String> keyValuesToStrings(@PubServerMethodParameter(name = "keyValues") List<KeyValue> keyValues) throws PubServerException;

    /**
     * Mirrors firstMediaAssetToFilePath, taking the same single annotated mediaAssets list.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Get the path of the last media object from the last media asset")
    public List<String> lastMediaAssetToFilePath(@PubServerMethodParameter(name = "mediaAssets") List<MediaAsset> mediaAssets) throws PubServerException;

    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Map first media assets to URL")
    public List<String> lastMediaAssetToFileUrl(@PubServerMethodParameter(name = "mediaAssets") List<MediaAsset> mediaAssets) throws PubServerException;

    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Map the last entry of a text list to a String list")
    public List<String> lastTextToString(@PubServerMethodParameter(name = "texts") List<Text> texts) throws PubServerException;

    /**
     * The file-path and URL list variants share the same four inputs: the asset list plus the
     * record, type and media strings.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Map media assets to file paths")
    public List<String> mediaAssetListToFilePath(
            @PubServerMethodParameter(name = "mediaAssets") List<MediaAsset> mediaAssets,
            @PubServerMethodParameter(name = "record") String record,
            @PubServerMethodParameter(name = "type") String type,
            @PubServerMethodParameter(name = "media") String media
            ) throws PubServerException;

    /**
     * Same parameter names and types as mediaAssetListToFilePath, so a caller can switch between
     * path and URL output without changing its arguments.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Map media assets to URLs")
    public List<String> mediaAssetListToFileUrl(
            @PubServerMethodParameter(name = "mediaAssets") List<MediaAsset> mediaAssets,
            @PubServerMethodParameter(name = "record") String record,
            @PubServerMethodParameter(name = "type") String type,
            @PubServerMethodParameter(name = "media") String media
            ) throws PubServerException;
    

    /**
     * Only prices is annotated; designator and nth reach the method without
     * PubServerMethodParameter names. Nth is an int, like level and the nth of textToString.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Map the field selected by designator of the first price to a string")
    public List<String> nthPriceToString(@PubServerMethodParameter(name = "prices") List<Price> prices, String designator, int nth) throws PubServerException;

    /**
     * Unlike the single-entry text methods, this takes range, delimiter, prefix and suffix as
     * plain strings passed alongside the texts.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Map multiple texts to strings")
    public List<String> textListToStrings(
            @PubServerMethodParameter(name = "texts") List<Text> texts,
            @PubServerMethodParameter(name = "range") String range,
            @PubServerMethodParameter(name = "delimiter") String delimiter,
            @PubServerMethodParameter(name = "prefix") String prefix,
            @PubServerMethodParameter(name = "suffix") String suffix
            ) throws PubServerException;

    /**
     * Takes only the texts list, with no range or delimiter, unlike textListToStrings.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Map the last entry of a text list to a String list")
    public List<String> textsToStrings(@PubServerMethodParameter(name = "texts") List<Text> texts) throws PubServerException;

    /**
     * The only text method whose position is given by a caller-supplied int rather than fixed as
     * first or last.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Map the nth entry of a text list to a string")
    public List<String> textToString(@PubServerMethodParameter(name = "texts") List<Text> texts, @PubServerMethodParameter(name = "nth") int nth) throws PubServerException;
    
    /**
     * Pairs with keyValuesToStrings; the key string is the extra input that selects which entries
     * are mapped.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, description = "Map all values associated to the given key to a String list")
    public List<String> valuesByKeyToStrings(@PubServerMethodParameter(name = "keyValues") List<KeyValue> keyValues, @PubServerMethodParameter(name = "key") String key) throws PubServerException;

}
