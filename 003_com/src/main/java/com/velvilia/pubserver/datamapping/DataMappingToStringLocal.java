/*
 * Declares the local EJB contract for data-mapping operations that turn lists of entity data into
 * lists of strings: buckets, texts, prices, key values, media assets, cords, plannings and table
 * data. Every method is marked as a DATA_MAPPING PubServerMethod with a description, returns
 * List<String> and declares PubServerException. Most take the source list first, followed by
 * selectors that pick an entry, a field or a format. The eight PropertyToString methods instead
 * take the name of the property to read as a plain string.
 */
package com.velvilia.pubserver.datamapping;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginMethod.MethodType;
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
public interface DataMappingToStringLocal {

    /**
     * Interface fields are implicitly public, static and final. This one holds a fully qualified
     * name under a plugins package, which differs from this interface's own package.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.datamapping.DataMappingToString";

    /**
     * Unlike most methods here, buckets carries no PubServerMethodParameter annotation; the
     * description says only the label of the first list entry is used.
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Map the label of the first entry of a bucket list to a string")
    public List<String> bucketLabelToString(final List<Bucket> buckets) throws PubServerException;

    /**
     * Each media method's description fixes which end of the list it reads: the first asset and
     * first media object here, and the last in the lastMediaAsset pair.
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Get the path of the first media object from the first media asset")
    public List<String> firstMediaAssetToFilePath(@PubServerMethodParameter(name = "mediaAssets") final List<MediaAsset> mediaAssets)
            throws PubServerException;

    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Map first media assets to URL")
    public List<String> firstMediaAssetToFileUrl(@PubServerMethodParameter(name = "mediaAssets") final List<MediaAsset> mediaAssets)
            throws PubServerException;

    /**
     * Takes the largest parameter set in the interface: a session id, the descendant buckets to
     * start from, an entity model name, an ancestor entity id, the identifier of the text to read,
     * the number of levels to climb, a Context and a search string. All eight are named by
     * annotations that match their Java names.
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Go back n levels in bucket tree and map the specified text of that bucket to a String List.")
    public List<String> firstTextOfAncestorBucketsToString(@PubServerMethodParameter(name = "sessionId") final String sessionId,
            @PubServerMethodParameter(name = "descendants") final List<Bucket> descendants,
            @PubServerMethodParameter(name = "entityModelName") final String entityModelName,
            @PubServerMethodParameter(name = "ancestorEntityId") final String ancestorEntityId,
            @PubServerMethodParameter(name = "textIdentifier") final String textIdentifier,
            @PubServerMethodParameter(name = "level") final int level,
            @PubServerMethodParameter(name = "context") final Context context,
            @PubServerMethodParameter(name = "searchStr") final String searchStr) throws PubServerException;

    /**
     * firstTextToString, lastTextToString and textToString differ only in which entry they select;
     * textToString takes the position as the int nth.
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Map the first entry of a text list to a String list")
    public List<String> firstTextToString(@PubServerMethodParameter(name = "texts") final List<Text> texts) throws PubServerException;

    /**
     * keyValuesToStrings takes no key; valuesByKeyToStrings below adds one to select values by
     * key.
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Map the first value of a key value list to a String list")
    public List<String> keyValuesToStrings(@PubServerMethodParameter(name = "keyValues") final List<KeyValue> keyValues)
            throws PubServerException;

    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Get the path of the last media object from the last media asset")
    public List<String> lastMediaAssetToFilePath(@PubServerMethodParameter(name = "mediaAssets") final List<MediaAsset> mediaAssets)
            throws PubServerException;

    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Map first media assets to URL")
    public List<String> lastMediaAssetToFileUrl(@PubServerMethodParameter(name = "mediaAssets") final List<MediaAsset> mediaAssets)
            throws PubServerException;

    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Map the last entry of a text list to a String list")
    public List<String> lastTextToString(@PubServerMethodParameter(name = "texts") final List<Text> texts) throws PubServerException;

    /**
     * The parameter mediaFormat is annotated with the name media rather than its Java name; record
     * and type are passed as plain strings.
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Map media assets to file paths")
    public List<String> mediaAssetListToFilePath(@PubServerMethodParameter(name = "mediaAssets") final List<MediaAsset> mediaAssets,
            @PubServerMethodParameter(name = "record") final String record, @PubServerMethodParameter(name = "type") final String type,
            @PubServerMethodParameter(name = "media") final String mediaFormat) throws PubServerException;

    /**
     * Takes the same parameters as mediaAssetListToFilePath, including mediaFormat annotated as
     * media, but the description asks for URLs instead of file paths.
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Map media assets to URLs")
    public List<String> mediaAssetListToFileUrl(@PubServerMethodParameter(name = "mediaAssets") final List<MediaAsset> mediaAssets,
            @PubServerMethodParameter(name = "record") final String record, @PubServerMethodParameter(name = "type") final String type,
            @PubServerMethodParameter(name = "media") final String mediaFormat) throws PubServerException;

    /**
     * Of the three parameters, only prices is annotated; designator and nth are plain. In the
     * description, designator chooses which price field is mapped.
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Map the field selected by designator of the first price to a string")
    public List<String> nthPriceToString(@PubServerMethodParameter(name = "prices") final List<Price> prices,
            final String designator, final int nth) throws PubServerException;

    /**
     * Besides the texts, takes range, delimiter, prefix and suffix, all as strings, so the format
     * of range is left to the implementation.
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Map multiple texts to strings")
    public List<String> textListToStrings(@PubServerMethodParameter(name = "texts") final List<Text> texts,
            @PubServerMethodParameter(name = "range") final String range, @PubServerMethodParameter(name = "delimiter") final String delimiter,
            @PubServerMethodParameter(name = "prefix") final String prefix, @PubServerMethodParameter(name = "suffix") final String suffix)
            throws PubServerException;

    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Map the last entry of a text list to a String list")
    public List<String> textsToStrings(@PubServerMethodParameter(name = "texts") final List<Text> texts) throws PubServerException;

    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Map the nth entry of a text list to a string")
    public List<String> textToString(@PubServerMethodParameter(name = "texts") final List<Text> texts, @PubServerMethodParameter(name = "nth") final int nth)
            throws PubServerException;

    /**
     * The key is a String matched against the key values; per the description, all values for that
     * key are returned, not only the first.
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Map all values associated to the given key to a String list")
    public List<String> valuesByKeyToStrings(@PubServerMethodParameter(name = "keyValues") final List<KeyValue> keyValues,
            @PubServerMethodParameter(name = "key") final String key) throws PubServerException;

    /**
     * The eight generic methods from here on share one description and one shape, a list of one
     * entity type plus a property name string. None of them annotates its parameters.
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<java.lang.String> bucketPropertyToString(final List<Bucket> buckets, final String property) throws PubServerException;

    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<java.lang.String> cordPropertyToString(final List<Cord> cords, final String property) throws PubServerException;

    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<java.lang.String> keyValuePropertyToString(final List<KeyValue> keyValues, final String property) throws PubServerException;

    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<java.lang.String> mediaAssetPropertyToString(final List<MediaAsset> mediaAssets, final String property) throws PubServerException;

    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<java.lang.String> planningPropertyToString(final List<Planning> plannings, final String property) throws PubServerException;

    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<java.lang.String> pricePropertyToString(final List<Price> prices, final String property) throws PubServerException;

    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<java.lang.String> textPropertyToString(final List<Text> texts, final String property) throws PubServerException;

    /**
     * TableData is the last entity type covered; the return type spells out java.lang.String,
     * which is the same type as String.
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<java.lang.String> tableDataPropertyToString(final List<TableData> tables, final String property) throws PubServerException;
}
