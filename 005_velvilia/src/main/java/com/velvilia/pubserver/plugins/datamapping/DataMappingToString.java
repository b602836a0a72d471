/*
 * Turns the entity lists returned by data-provider queries (texts, buckets, key-values, prices,
 * media assets and other entity data) into string lists for data-mapping placeholders. Each public
 * mapping method takes such a list plus selection parameters, picks one entry, a numbered range or
 * all entries, and reads a field from each one. The field is read through a shared private helper:
 * getDesignatedFieldsFromPrice, getDesignatedFieldFromKeyValue, the find*MediaObject lookups or
 * entityDataPropertyToString. Range methods split a comma list, resolve it to indexes with
 * DataMappingUtils.getRecordIndexList, and join the pieces with a delimiter inside a prefix and
 * suffix. The bean keeps no per-call state, only static constants and loggers, and only the
 * ancestor-bucket method calls back into another plugin to fetch more data.
 */
package com.velvilia.pubserver.plugins.datamapping;

import com.velvilia.pubserver.comet.bridge.datamapping.DataMappingUtils;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.datamapping.DataMappingToStringLocal;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.PluginMethod.MethodType;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.annotation.Value;
import com.velvilia.pubserver.plugin.annotation.ValueItem;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * DataMapping session bean, which provides method to convert entity data to string. <br>
 * For further information take a look at {@link PluginMethod}.
 * </p>
 */
@Stateless(mappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingToString")
@LocalBean
@PubServerPlugin
public class DataMappingToString extends PluginControlDefault implements DataMappingToStringLocal {

	/**
	 * Wildcard for the key filters: when the caller's key equals this exact string, every KeyValue
	 * matches whatever its own key is. The media path overload without parameters also passes it
	 * as both type and media filter to the media-object lookup.
	 */
	private static final String MATCH_ALL = "{*}";
	/**
	 * SLF4J template with two placeholders, filled with the received list and its size. The size
	 * is computed with a null guard at each call site, so logging never dereferences a null list.
	 */
	private static final String TRACE_RECEIVED_TEXTS = "DataMappingToString: received texts '{}', size: {}";
	private static final Logger LOGGER = LoggerFactory.getLogger(DataMappingToString.class);
	/**
	 * Call-level tracing, separate from LOGGER. Each call passes a call-site label, an empty
	 * string, an SLF4J-style template and an Object array holding the arguments.
	 */
	private static final Tracer TRACER = TracerFactory.getTracer(DataMappingToString.class);

	/**
	 *
	 * @param buckets buckets to map
	 * @return List<String> with labelname or empty to maintan size
	 * @throws PubServerException
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "The label of the first entry of a bucket list", description = "Map the label of the first entry of a bucket list to a string")
    public List<String> bucketLabelToString(
            @PubServerMethodParameter(name = "buckets", defaultValue = "<Entity.ResultList>", description = "bucket list as result from selected querymethod in dataprovider") List<Bucket> buckets)
            throws PubServerException {
        // Logs the incoming list under the class's simple name and method name before any mapping
        // happens.
        TRACER.info(this.getClass().getSimpleName() + ".bucketLabelToString()", "", "buckets={}", new Object[] { buckets });

        List<String> result = new ArrayList<>();

        // Only the first bucket is read. A null or empty list yields an empty result list, not an
        // empty string. getLabel's value is added as it is, so the list can hold a null element.
        if (buckets != null && !buckets.isEmpty()) {
			result.add(buckets.get(0).getLabel());
		}

		return result;
	}

	/**
	 *
	 * @param texts
	 * @return List<String> containing the first text as string or an empty string
	 * @throws PubServerException
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "The first entry of a text list as string, at least empty string", description = "Map the first entry of a text list to a string, if none found return empty string")
    public List<String> firstTextToStringOrEmptyString(@PubServerMethodParameter(name = "texts", defaultValue = "<Entity.ResultList>", description = "text list as result from selected querymethod in dataprovider") List<Text> texts)
            throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() + ".firstTextToStringOrEmptyString()", "", "texts={}",
                new Object[] { texts });

        // Same template as the other text mappers. The ternary keeps the size argument at 0 for a
        // null list, so tracing a missing result cannot throw.
        LOGGER.trace(TRACE_RECEIVED_TEXTS, texts, texts != null ? texts.size() : 0);

		List<String> result = new ArrayList<>();

		// Unlike firstTextToString, this branch structure guarantees exactly one element. It holds
		// the first text's value, or the empty string when the list is null or empty, so consumers
		// can rely on index 0 existing.
		if (texts != null && !texts.isEmpty()) {
			// Only entry 0 is read. Any further texts in the list are ignored.
			result.add(DataMappingUtils.toString(texts.get(0).getText()));
		} else {
			result.add("");
		}

		return result;
	}

	/**
	 *
	 * @param texts
	 * @return List<String> containing the first text as string ot nothing
	 * @throws PubServerException
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "The first entry of a text list as string", description = "Map the first entry of a text list to a string")
    public List<String> firstTextToString(@PubServerMethodParameter(name = "texts", defaultValue = "<Entity.ResultList>", description = "text list as result from selected querymethod in dataprovider") List<Text> texts)
            throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() + ".firstTextToString()", "", "texts={}", new Object[] { texts });

        LOGGER.trace(TRACE_RECEIVED_TEXTS, texts, texts != null ? texts.size() : 0);

		List<String> result = new ArrayList<>();

		// With no texts the result stays empty (size 0), which is the difference from
		// firstTextToStringOrEmptyString.
		if (texts != null && !texts.isEmpty()) {
			result.add(DataMappingUtils.toString(texts.get(0).getText()));
		}

		return result;
	}

	/**
	 * Chooses a single text by matching each text's context against the caller's language and
	 * country. An exact language-and-country match wins over a language-only match, and the first
	 * entry is the fallback when no language matches. defaultValue is returned only when the list
	 * itself is null or empty.
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "The best matching entry of a text list as string or a default string", description = "Maps the text of a text list that best matches the context to string. Returns defaultValue if no matching text found.")
    public List<String> bestLocalizedTextToString(
            @PubServerMethodParameter(name = "texts", defaultValue = "<Entity.ResultList>", description = "text list as result from selected querymethod in dataprovider") List<Text> texts,
            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = " Context as search filter ") Context context,
            @PubServerMethodParameter(name = "defaultValue", defaultValue = "", description = "Default value if no data found") String defaultValue)
            throws PubServerException {

        // Traced before the null check, so a null list is logged with size 0.
        LOGGER.trace(TRACE_RECEIVED_TEXTS, texts, texts != null ? texts.size() : 0);
		List<String> result = new ArrayList<>();

        if (texts != null && !texts.isEmpty()) {
			// Starting value when no entry shares the requested language. For example, context
			// de/CH with texts [en-US, fr-FR] returns the en-US text, not defaultValue.
			Text selectedText = texts.get(0);
			// The context is dereferenced only inside this branch, so a null context is tolerated
			// only when texts is null or empty.
			String language = context.getLanguage();
			String country = context.getCountry();
			for (Text text : texts) {
				// Each text's context and its language are dereferenced for every entry reached,
				// so entries are expected to carry both. Entries in another language are skipped
				// without touching the selection.
				if (!text.getContext().getLanguage().equals(language)) {
					continue;
				}
				// The first exact language-and-country match ends the search at once. Example:
				// context de/CH over [de-AT, en-US, de-DE, de-CH] selects de-AT, keeps it past
				// en-US, then selects de-DE, and finally breaks on de-CH.
				if (text.getContext().getCountry().equals(country)) {
					selectedText = text;
					break;
				}

				// A language-only match replaces the previous choice, so without an exact match
				// the last same-language entry wins. With context de/FR over the same list, the
				// loop ends on de-CH.
				selectedText = text;
			}
			// StringUtils.defaultString turns a null text of the chosen entry into the empty
			// string rather than falling back to defaultValue.
			result.add(StringUtils.defaultString(selectedText.getText()));
        } else {
			// Reached only for a null or empty list. A non-empty list with no language match still
			// returns the first entry's text.
			result.add(defaultValue);
        }
        return result;
    }

	/**
	 *
	 * @param texts
	 * @param nth   nth entry of the text list
	 * @return List<String> containing the nth text as String or nothing
	 * @throws PubServerException
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "The nth entry of a text list as string", description = "Map the nth entry of a text list to a string")
    public List<String> textToString(
            @PubServerMethodParameter(name = "texts", defaultValue = "<Entity.ResultList>", description = "text list as result from selected querymethod in dataprovider") List<Text> texts,
            @PubServerMethodParameter(name = "nth", defaultValue = "1", description = "the nth entry of the list, n>0") int nth)
            throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() + ".textToString()", "", "texts={}, nth={}",
                new Object[] { texts, nth });

        LOGGER.trace(TRACE_RECEIVED_TEXTS, texts, texts != null ? texts.size() : 0);

		// Clamps nth to at least 1, so 0 or negative values select the first text. Example: nth=-2
		// gives index 1.
		int index = nth < 1 ? 1 : nth;

		List<String> result = new ArrayList<>();

		// There is no upper clamp: with nth=3 and two texts the size check fails and the result
		// list stays empty, unlike nthPriceToString, which falls back to the first entry.
		if (texts != null && texts.size() >= index) {
			// Converts the 1-based position to a 0-based list index, so nth=1 reads element 0.
			result.add(DataMappingUtils.toString(texts.get(index - 1).getText()));
		}

		return result;
	}

	/**
	 *
	 * @param texts
	 * @return List<String> containing the last text as string ot nothing
	 * @throws PubServerException
	 */
    @PubServerMethod(type = MethodType.DATA_MAPPING, label = "The last entry of the text list", description = "Map the last entry of a text list to a string")
    public List<String> lastTextToString(@PubServerMethodParameter(name = "texts", defaultValue = "<Entity.ResultList>", description = "text list as result from selected querymethod in dataprovider") List<Text> texts)
            throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() + ".lastTextToString()", "", "texts={}", new Object[] { texts });
        LOGGER.trace("DataMappingToString: received texts '" + texts + "', size: " + (texts != null ? texts.size() : 0));

		List<String> result = new ArrayList<>();

		if (texts != null && !texts.isEmpty()) {
			// size()-1 is safe here because the emptiness check above has passed. A single-element
			// list returns that element, the same as firstTextToString.
			result.add(DataMappingUtils.toString(texts.get(texts.size() - 1).getText()));
		}

		return result;
	}

	/**
	 *
	 * @param texts
	 * @return List<String> the text list as list of string
	 * @throws PubServerException
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "The text list as string list", description = "Map all entries of a text list to a string list")
    public List<String> textsToStrings(@PubServerMethodParameter(name = "texts", defaultValue = "<Entity.ResultList>", description = "text list as result from selected querymethod in dataprovider") List<Text> texts)
            throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() + ".textsToStrings()", "", "texts={}", new Object[] { texts });
        LOGGER.trace("DataMappingToString: received texts '" + texts + "', size: " + (texts != null ? texts.size() : 0));

        List<String> result = new ArrayList<>();

		if (texts != null && !texts.isEmpty()) {
			// Maps every entry in list order, so the output has the same size as the input and
			// positions line up one to one.
			for (Text text : texts) {
				result.add(DataMappingUtils.toString(text.getText()));
            }
        }

		return result;
	}

	/**
	 *
	 * @param inputList List to be mapped
	 * @param reqRecords
	 * @param delimiter
	 * @param prefix
	 * @param suffix
	 * @return List<String> containing all entries of the text list concatenated by a
	 *         delimiter
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "A range of texts as string", description = "Converts list of text into delimited string")
    public List<String> textListToString(
            @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "A text list") List<Text> inputList,

            @PubServerMethodParameter(name = "reqRecords", defaultValue = "<Variable.ReqRecords>", description = "Requested records list, ALL", value = @Value(type = Value.Type.INLINE, label = "Requested Records", values = @ValueItem(identifier = "ALL", label = "All records"))) String reqRecords,

			@PubServerMethodParameter(name = "delimiter", defaultValue = "<Variable.Delimiter>", description = "Added between the requested texts", value = @Value(type = Value.Type.INLINE, label = "Delimiter", values = @ValueItem(identifier = ";", label = "Semikolon"))) String delimiter,

			@PubServerMethodParameter(name = "prefix", defaultValue = "<Variable.Prefix>", description = "Prefix for output", value = @Value(type = Value.Type.INLINE, label = "Prefix")) String prefix,

			@PubServerMethodParameter(name = "suffix", defaultValue = "<Variable.Suffix>", description = "Suffix for output", value = @Value(type = Value.Type.INLINE, label = "Suffix")) String suffix) {
        TRACER.info(this.getClass().getSimpleName() + ".textListToString()", "",
                "inputList={}, recRecords={}, delimiter={}, prefix={}, suffix={}",
                new Object[] { inputList, reqRecords, delimiter, prefix, suffix });

        // Accumulates the joined texts. Prefix and suffix are added once around the whole string
        // at the end, not around each entry.
        String out = "";

        // "ALL" is compared case-insensitively, so "all" or "All" also select every record.
        // reqRecords is dereferenced here, so it must be non-null.
        if (reqRecords.equalsIgnoreCase("ALL")) {
            for (int i = 0; i < inputList.size(); i++) {

                // The separator after each text comes from getDelimiter, given the position i and
                // the total count. getText is concatenated directly here rather than passed
                // through DataMappingUtils.toString.
                out += inputList.get(i).getText() + DataMappingUtils.getDelimiter(delimiter, i, inputList.size());
            }
        } else {
            // Any value other than ALL is treated as a comma-separated record list. Its pieces are
            // resolved against the list size by getRecordIndexList.
            String[] records = reqRecords.split(",");
            List<Integer> recordList = DataMappingUtils.getRecordIndexList(records, inputList.size());
            for (int i = 0; i < recordList.size(); i++) {
                // Each resolved value is used directly as a List.get index into inputList. The
                // delimiter position counts over the requested records, not over the whole input.
                out += inputList.get(recordList.get(i)).getText() + DataMappingUtils.getDelimiter(delimiter, i, recordList.size());
            }
        }
        List<String> result = new ArrayList<>();
        // Always produces exactly one element. With no records the output is just prefix followed
        // by suffix, for example "[" and "]" give "[]".
        result.add(prefix + out + suffix);
        return result;
    }

	/**
	 *
	 * @param texts      list of texts to map
	 * @param range
	 * @param delimiter
	 * @param prefix
	 * @param suffix
	 * @return list of strings
	 * @throws PubServerException
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "A range of texts as string", description = "The same as textListToString")
    public List<String> textListToStrings(
            @PubServerMethodParameter(name = "texts", defaultValue = "<Entity.ResultList>", description = "text list as result from selected querymethod in dataprovider") List<Text> texts,
            @PubServerMethodParameter(name = "range", defaultValue = "1", description = "a range of texts, which should be displayed") String range,
            @PubServerMethodParameter(name = "delimiter", defaultValue = "<Variable.Delimiter>", description = "the used delimiter between the text entries", value = @Value(type = Value.Type.INLINE, label = "Delimiter", values = @ValueItem(identifier = ";", label = "Semikolon"))) String delimiter,
            @PubServerMethodParameter(name = "prefix", defaultValue = "<Variable.Prefix>", description = "that will be added at the beginnig of text", value = @Value(type = Value.Type.INLINE, label = "Prefix")) String prefix,
            @PubServerMethodParameter(name = "suffix", defaultValue = "<Variable.Suffix>", description = "that will be added at the end of text ", value = @Value(type = Value.Type.INLINE, label = "Suffix")) String suffix) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() + ".textListToStrings)", "",
                "texts={}, range={}, delimiter={}, prefix={}, suffix={}",
                new Object[] { texts, range, delimiter, prefix, suffix });
        // Forwards range as the reqRecords argument, so a range string follows the same rules as
        // textListToString, including the case-insensitive ALL shortcut and comma splitting.
        return textListToString(texts, range, delimiter, prefix, suffix);
	}

	/**
	 *
	 * @param sessionId
	 * @param descendants      the child where to start
	 * @param entityModelName  the model of the child
	 * @param ancestorEntityId the entityid from which to get the text
	 * @param textIdentifier   get the first text with the given identifier-value
	 * @param level            number of steps up in the bucket tree
	 * @param context
	 * @param searchStr
	 * @return List<String> containing the text from the first b ancestor bucket
	 *         containing the text with the given idetifier
	 * @throws PubServerException
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "The specified text of the nth bucket in bucket tree", description = "Go back n levels in bucket tree and map the specified text of that bucket to a String List.")
    public List<String> firstTextOfAncestorBucketsToString(
            @PubServerMethodParameter(name = "sessionId", defaultValue = "<Session.Id>", description = "the session id") String sessionId,
            @PubServerMethodParameter(name = "descendants", defaultValue = "<Entity.ResultList>", description = "bucket list as result from selected querymethod in dataprovider") List<Bucket> descendants,
            @PubServerMethodParameter(name = "entityModelName", defaultValue = "<Model.Id>", description = "the entitymodelname specified in dataprovider") String entityModelName,
            @PubServerMethodParameter(name = "ancestorEntityId", defaultValue = "", description = "the entityid of the parent") String ancestorEntityId,
            @PubServerMethodParameter(name = "textIdentifier", defaultValue = "<Entity.ResultId>", description = "the identifier of the entity that should be returned") String textIdentifier,
			@PubServerMethodParameter(name = "level", defaultValue = "1", description = "Number of steps up in bucket tree") int level,
			@PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>", description = " Context as search filter ") Context context,
			@PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>", description = "Search string") String searchStr)
			throws PubServerException {

        TRACER.info(this.getClass().getSimpleName() + ".firstTextOfAncestorBucketToString)", "",
                "sessionId={}, descendants={}, entityModelName={}, ancestorEntityId={}, textIdentifier={}, level={}, context={}, searchStr={}",
                new Object[] { sessionId, descendants, entityModelName, ancestorEntityId, textIdentifier, level,
                        context, searchStr });
        // Logs the full descendant list before the guard, with a null-safe size.
        LOGGER.trace("firstTextOfAncestorBucketsToString: received descendant \n'" + descendants + "', size: "
                + (descendants != null ? descendants.size() : 0));

        List<String> result = new ArrayList<>();
        // Levels below 1 are raised to 1, so 0 and negative values behave like one step up. The
        // parameter itself is overwritten and then counted down by the loop.
        level = level < 1 ? 1 : level;
        // Returns before any plugin lookup when there is no starting bucket, so no EntityManager
        // call is made for empty input.
        if (descendants == null || descendants.isEmpty()) {
            return result;
        }

        try {

            // The EntityManager plugin is resolved by name and session on every call. All later
            // lookups in this method go through this instance.
            EntityManagerLocal entityManagerLocal = PluginUtils.getPlugin("EntityManager",
                    sessionId, EntityManagerLocal.class);

            // Get the parent of the first Bucket and go n-1 up etc.
            Bucket node = descendants.get(0);
            // For level 1 this id is used directly: the text is read from the immediate parent of
            // the first descendant, and the loop below does not run.
            String parentBucketId = node.getParentBucketId();
            LOGGER.trace("firstTextOfAncestorBucketsToString: id is von parent :" + parentBucketId + " at level: "
                    + level);

            // Each pass fetches the bucket with the current parent id and moves one step higher.
            // For example, level 3 does two fetches: it reads the parent, then the grandparent,
            // and ends holding the great-grandparent's id.
            while (level > 1) {
                // Takes element 0 of the identifier lookup, which is filtered by entity model,
                // ancestor entity id, context and search string. Only the first matching bucket
                // steers the climb.
                node = entityManagerLocal.getEntityBucketsByIdentifier(sessionId, entityModelName, parentBucketId,
                        ancestorEntityId, context, searchStr).get(0);
                LOGGER.trace(" parent ist :" + node);

                parentBucketId = node.getParentBucketId();
                LOGGER.trace(
                        "firstTextOfAncestorBucketsToString: id is von parent :" + parentBucketId + " at level: " + level);
                level--;
            }

            // A null parent id means the climb ran out of ancestors. No text lookup is made and
            // the result stays empty.
            if (parentBucketId != null) {
                // Reads the first text that the identifier lookup returns for the reached bucket.
                // textIdentifier, context and searchStr narrow which texts are considered.
                String text = entityManagerLocal.getEntityTextsOfBucket(sessionId, entityModelName, ancestorEntityId,
                        parentBucketId, textIdentifier, context, searchStr).get(0).getText();

                LOGGER.trace("firstTextOfAncestorBucketsToString  returns Text : " + text);
                result.add(text);
            }

        } catch (Exception e) {
            // lookup failures are ignored and yield an empty result
        }

		return result;
	}

	/**
	 * Reads one field, chosen by designator, from the first KeyValue only. A null or empty list
	 * gives an empty result list. Otherwise the result holds exactly one string, which is empty
	 * for an unknown designator.
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "firstKeyValueToString", description = "Returns designated field(s) of first KeyValue in input list")
    public List<String> firstKeyValueToString(
            @PubServerMethodParameter(name = "keyValues", defaultValue = "<Entity.ResultList>", description = "result of query") List<KeyValue> keyValues,
            @PubServerMethodParameter(name = "designator", defaultValue = "<Variable.Designator>", description = "ValueWithoutUnit, ValueWithUnit, Label, Symbol, Unit, ParentIdentifier", value = @Value(type = Value.Type.PLUGIN, label = "Designator", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getKeyValueDesignators")) String designator)
            throws PubServerException {

        TRACER.info(this.getClass().getSimpleName() + ".firstKeyValueToString()", "",
                "keyValues={}, designator={}", new Object[] { keyValues, designator });

		List<String> resultlist = new ArrayList<>();
		String result = "";

		if (keyValues != null && !keyValues.isEmpty()) {
			// The designator is resolved by getDesignatedFieldFromKeyValue, which returns the
			// empty string for names it does not recognise.
			result = getDesignatedFieldFromKeyValue(keyValues.get(0), designator);
			LOGGER.trace("designator: " + designator + " result: " + result);
			resultlist.add(result);
        } else {
			LOGGER.trace("no KeyValue found");
        }

        return resultlist;
    }

	/**
	 * Scans the list for the first KeyValue whose key equals the given key, or takes the first
	 * entry outright when key is the {*} wildcard, and maps that entry's designated field.
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "firstKeyValueByKeyToString", description = "Returns designated field(s) of first KeyValue with given key in input list")
    public List<String> firstKeyValueByKeyToString(
            @PubServerMethodParameter(name = "keyValues", defaultValue = "<Entity.ResultList>", description = "result of query") List<KeyValue> keyValues,
            @PubServerMethodParameter(name = "key", defaultValue = "<Variable.Key>", description = "filter KeyValues by this", value = @Value(type = Value.Type.PLUGIN, label = "Key", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getKeys")) String key,
            @PubServerMethodParameter(name = "designator", defaultValue = "<Variable.Designator>", description = "ValueWithoutUnit, ValueWithUnit, Label, Symbol, Unit, ParentIdentifier... ", value = @Value(type = Value.Type.PLUGIN, label = "Designator", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getKeyValueDesignators")) String designator)
            throws PubServerException {

        TRACER.info(this.getClass().getSimpleName() + ".firstKeyValueByKeyToString()", "",
                "keyValues={}, key={}, designator={}", new Object[] { keyValues, key, designator });
		List<String> resultlist = new ArrayList<>();
		String result = "";

		if (keyValues != null && !keyValues.isEmpty()) {

			for (KeyValue kv : keyValues) {
				// The wildcard test comes first, so {*} matches even entries with a null key.
				// Otherwise the key comparison is exact and case-sensitive, and entries with a
				// null key never match.
				if ((key != null && key.equals(MATCH_ALL)) || (kv.getKey() != null && kv.getKey().equals(key))) {

					result = getDesignatedFieldFromKeyValue(kv, designator);
					// Stops at the first match. Later entries with the same key are ignored.
					break;
				}
			}
			LOGGER.trace("key: " + key + " designator: " + designator + " result: " + result);
			// Added even when nothing matched, so a non-empty input always yields one element,
			// possibly the empty string. Only a null or empty input yields an empty list.
			resultlist.add(result);

		} else {
			LOGGER.trace("no KeyValue found");
        }

        return resultlist;
    }

	/**
	 * Joins the designated field of each requested KeyValue. Unlike textListToString there is no
	 * separate ALL branch here: the raw reqRecords string always goes through comma splitting and
	 * getRecordIndexList.
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "keyValueListToString", description = "Returns designated field(s) of requested KeyValues or all KeyValues to a string, with selected delimiter, prefix and suffix")
    public List<String> mapKeyValuesToString(
            @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "List of KeyValues to be converted") List<KeyValue> inputList,
            @PubServerMethodParameter(name = "reqRecords", defaultValue = "<Variable.ReqRecords>", description = "Requested records list delimited by comma", value = @Value(type = Value.Type.INLINE, label = "Requested Records", values = @ValueItem(identifier = "ALL", label = "All records"))) String reqRecords,
            @PubServerMethodParameter(name = "delimiter", defaultValue = "<Variable.Delimiter>", description = "will be set between the keyValues", value = @Value(type = Value.Type.INLINE, label = "Delimiter", values = @ValueItem(identifier = ";", label = "Semikolon"))) String delimiter,
            @PubServerMethodParameter(name = "prefix", defaultValue = "<Variable.Prefix>", description = "string to be added before the first element", value = @Value(type = Value.Type.INLINE, label = "Prefix")) String prefix,
            @PubServerMethodParameter(name = "suffix", defaultValue = "<Variable.Suffix>", description = "string to be added after the last element", value = @Value(type = Value.Type.INLINE, label = "Suffix")) String suffix,
            @PubServerMethodParameter(name = "designator", defaultValue = "<Variable.Designator>", description = "ValueWithoutUnit, ValueWithUnit, Label, Symbol, Unit, ParentIdentifier", value = @Value(type = Value.Type.PLUGIN, label = "Designator", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getKeyValueDesignators")) String designator) {

		TRACER.info(this.getClass().getSimpleName() + ".mapKeyValuesToString()", "",
				"inputList={}, reqRecords={}, delimiter={}, prefix={}, suffix={}, designator={}",
				new Object[] { inputList, reqRecords, delimiter, prefix, suffix, designator });

		String out = "";
		// reqRecords, inputList and designator are dereferenced without guards, so all three must
		// be non-null.
		String[] records = reqRecords.split(",");
		List<Integer> recordList = DataMappingUtils.getRecordIndexList(records, inputList.size());
		for (int i = 0; i < recordList.size(); i++) {
			// Resolved record values are List.get indexes. The delimiter position i counts over
			// the requested records, so the last requested record decides where the join ends.
			out += getDesignatedFieldFromKeyValue(inputList.get(recordList.get(i)), designator)
					+ DataMappingUtils.getDelimiter(delimiter, i, recordList.size());
			LOGGER.trace("out: " + out);
		}

		List<String> result = new ArrayList<>();
		result.add(prefix + out + suffix);
		return result;
	}

	/**
	 * Selects records first, then keeps only those whose key matches (or every one for {*}), and
	 * joins the designated fields of the survivors.
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "mapKeyValuesByKeyToString", description = "Returns designated field(s) of requested KeyValues or all KeyValues to a string, with selected delimiter, prefix and suffix")
    public List<String> mapKeyValuesByKeyToString(
            @PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "List of KeyValues to be converted") List<KeyValue> inputList,
            @PubServerMethodParameter(name = "reqRecords", defaultValue = "<Variable.ReqRecords>", description = "Requested records list delimited by comma", value = @Value(type = Value.Type.INLINE, label = "Requested Records", values = @ValueItem(identifier = "ALL", label = "All records"))) String reqRecords,
            @PubServerMethodParameter(name = "key", defaultValue = "<Variable.Key>", description = "filter KeyValues by this", value = @Value(type = Value.Type.PLUGIN, label = "Key", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getKeys")) String key,
            @PubServerMethodParameter(name = "delimiter", defaultValue = "<Variable.Delimiter>", description = "will be set between the keyValues", value = @Value(type = Value.Type.INLINE, label = "Delimiter", values = @ValueItem(identifier = ";", label = "Semikolon"))) String delimiter,
            @PubServerMethodParameter(name = "prefix", defaultValue = "<Variable.Prefix>", description = "string to be added before the first element", value = @Value(type = Value.Type.INLINE, label = "Prefix")) String prefix,
            @PubServerMethodParameter(name = "suffix", defaultValue = "<Variable.Suffix>", description = "string to be added after the last element", value = @Value(type = Value.Type.INLINE, label = "Suffix")) String suffix,
            @PubServerMethodParameter(name = "designator", defaultValue = "<Variable.Designator>", description = "ValueWithoutUnit, ValueWithUnit, Label, Symbol, Unit, ParentIdentifier", value = @Value(type = Value.Type.PLUGIN, label = "Designator", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getKeyValueDesignators")) String designator) {

		TRACER.info(this.getClass().getSimpleName() + ".mapKeyValuesByKeyToString()", "",
				"inputList={}, reqRecords={}, key={}, delimiter={}, prefix={}, suffix={}, designator={}",
				new Object[] { inputList, reqRecords, key, delimiter, prefix, suffix, designator });

		String out = "";
		String[] records = reqRecords.split(",");
		List<Integer> recordList = DataMappingUtils.getRecordIndexList(records, inputList.size());
		// Matches are collected before joining so that getDelimiter sees the count of surviving
		// entries, not of requested ones. Example: records 1,2,3 where only 1 and 3 match are
		// joined as a two-item list.
		List<String> matched = new ArrayList<>();
		for (int i = 0; i < recordList.size(); i++) {
			KeyValue kv = inputList.get(recordList.get(i));
			if ((key != null && key.equals(MATCH_ALL)) || (kv.getKey() != null && kv.getKey().equals(key))) {

				matched.add(getDesignatedFieldFromKeyValue(kv, designator));
			}
		}
		for (int i = 0; i < matched.size(); i++) {
			// With no matches out stays empty and the single result is prefix plus suffix.
			out += matched.get(i) + DataMappingUtils.getDelimiter(delimiter, i, matched.size());
		}

		List<String> result = new ArrayList<>();
		result.add(prefix + out + suffix);
		return result;
	}

	/**
	 * Maps the value of every KeyValue in list order through DataMappingUtils.toString, with no
	 * key filter.
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "All values of the keys as string list", description = "Map all values of a key value list to a string list")
    public List<String> keyValuesToStrings(@PubServerMethodParameter(name = "keyValues", defaultValue = "<Entity.ResultList>", description = "keyvalue list as result from selected querymethod in dataprovider") List<KeyValue> keyValues)
            throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() + ".keyValuesToStrings()", "", "keyValues={}",
                new Object[] { keyValues });
        LOGGER.trace(
                "DataMappingToString: received keyValues '" + keyValues + "', size: " + (keyValues != null ? keyValues
                        .size() : 0));

        List<String> result = new ArrayList<>();

		if (keyValues != null && !keyValues.isEmpty()) {
			for (KeyValue kv : keyValues) {
				result.add(DataMappingUtils.toString(kv.getValue()));
            }
        }

		return result;
	}

	/**
	 * Keeps list order and returns the value of every entry whose key matches, not just the first
	 * one. A null key without the wildcard matches nothing, so the result is empty.
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "All values associated to the given key as string list", description = "Map all values associated to the given key to a string list")
    public List<String> valuesByKeyToStrings(
            @PubServerMethodParameter(name = "keyValues", defaultValue = "<Entity.ResultList>", description = "keyvalue list as result from selected querymethod in dataprovider") List<KeyValue> keyValues,
            @PubServerMethodParameter(name = "key", defaultValue = "<Variable.Key>", description = "filter KeyValues by this", value = @Value(type = Value.Type.PLUGIN, label = "Key", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getKeys")) String key)
            throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() + ".valuesByKeyToString()", "", "keyValues={}, key={}",
                new Object[] { keyValues, key });
        LOGGER.trace(
                "DataMappingToString: received keyValues '" + keyValues + "', size: " + (keyValues != null ? keyValues
                        .size() : 0));

        List<String> result = new ArrayList<>();

        if (keyValues != null && !keyValues.isEmpty()) {
            for (KeyValue kv : keyValues) {
                // Same match rule as the other key filters: the {*} wildcard first, then an exact,
                // case-sensitive key comparison.
                if ((key != null && key.equals(MATCH_ALL)) || (kv.getKey() != null && kv.getKey().equals(key))) {

                    result.add(DataMappingUtils.toString(kv.getValue()));
                }
            }
        }

        return result;
    }

	/*
	 * 
	 * @param mediaAssets - mediaasset list as result of the query
	 * 
	 * @param record - select which record of the mediaasset list shall be returned
	 * 
	 * @param type - {*} for any type or "print"/"internet"/...
	 * 
	 * @param media - {*} for any media or "tiff"/"jpeg"/...
	 * 
	 * @return List containing one url pointing the specified media-asset
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "Url of the specific media asset", description = "depending on record return the URL of specified media asset :\n" +
            "if record=1 , return the url of the first media asset \n" +
            "if record =2,  return the url of the second media asset \n" +
            "if record=-1 , return the url of the last media asset ....")
    public List<String> mediaAssetListToFileUrl(
            @PubServerMethodParameter(name = "mediaAssets", defaultValue = "<Entity.ResultList>", description = "mediaasset list as result of the query") List<MediaAsset> mediaAssets,

            @PubServerMethodParameter(name = "record", defaultValue = "1", description = "select which record of the mediaasset list shall be returned") String record,

			@PubServerMethodParameter(name = "type", defaultValue = "<Variable.MediaType>", description = "{*} for any type or print, internet, ...", value = @Value(type = Value.Type.PLUGIN, label = "Media type", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getMediaTypes")) String type,

			@PubServerMethodParameter(name = "media", defaultValue = "<Variable.MediaFormat>", description = "{*} for any media or tiff, jpeg, ...", value = @Value(type = Value.Type.PLUGIN, label = "Media format", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getMediaFormats")) String media)
			throws PubServerException {

		// findMediaObject parses the record string, picks one asset and then one media object by
		// type and format. Any miss along the way returns null, which becomes an empty list here.
		MediaObject object = findMediaObject(mediaAssets, record, type, media);
		if (object == null) {
			return DataMappingUtils.emptyList();
		}
		// The URL is wrapped as a one-element list.
		return DataMappingUtils.stringList(object.getUrl());
	}

	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "Url of the first media object", description = "Map first media object from the first media assets to URL")
    public List<String> firstMediaAssetToFileUrl(
            @PubServerMethodParameter(name = "mediaAssets", defaultValue = "<Entity.ResultList>", description = "media asset list as result of the query") List<MediaAsset> mediaAssets,

            @PubServerMethodParameter(name = "type", defaultValue = "<Variable.MediaType>", description = "{*} for any type or print, internet, ...", value = @Value(type = Value.Type.PLUGIN, label = "Media type", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getMediaTypes")) String type,

			@PubServerMethodParameter(name = "media", defaultValue = "<Variable.MediaFormat>", description = "{*} for any media or tiff, jpeg, ...", value = @Value(type = Value.Type.PLUGIN, label = "Media format", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getMediaFormats")) String media)
			throws PubServerException {

        TRACER.info(this.getClass().getSimpleName() + ".firstMediaAssetToFileUrl()", "",
                "mediaAssets={}, type={}, media={}", new Object[] { mediaAssets, type, media });

        // Uses the first asset only. Objects in later assets are not considered even if the first
        // asset has no object of the requested type and format.
        MediaObject object = findFirstMediaObject(mediaAssets, type, media);
        if (object == null) {
            return DataMappingUtils.emptyList();
        }
        return DataMappingUtils.stringList(object.getUrl());
    }

	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "Url of the last media object", description = "Map last media asset to URL")
	public List<String> lastMediaAssetToFileUrl(
			@PubServerMethodParameter(name = "mediaAssets", defaultValue = "<Entity.ResultList>", description = "media asset list as result of the query") List<MediaAsset> mediaAssets,

			@PubServerMethodParameter(name = "type", defaultValue = "<Variable.MediaType>", description = "{*} for any type or print, internet, ...", value = @Value(type = Value.Type.PLUGIN, label = "Media type", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getMediaTypes")) String type,

			@PubServerMethodParameter(name = "media", defaultValue = "<Variable.MediaFormat>", description = "{*} for any media or tiff, jpeg, ...", value = @Value(type = Value.Type.PLUGIN, label = "Media format", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getMediaFormats")) String media)
			throws PubServerException {

        TRACER.info(this.getClass().getSimpleName() + ".lastMediaAssetToFileUrl()", "",
                "mediaAssets={}, type={}, media={}", new Object[] { mediaAssets, type, media });
        // Uses the last asset only, with the same type and format filtering as the first-asset
        // variant.
        MediaObject object = findLastMediaObject(mediaAssets, type, media);
        if (object == null) {
            return DataMappingUtils.emptyList();
        }
        return DataMappingUtils.stringList(object.getUrl());
    }

	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "Path of specified media asset", description = "Map media assets to file paths")
	public List<String> mediaAssetListToFilePath(
			@PubServerMethodParameter(name = "mediaAssets", defaultValue = "<Entity.ResultList>", description = "media asset list as result of the query") List<MediaAsset> mediaAssets,

			@PubServerMethodParameter(name = "record", defaultValue = "1", description = "select which record of the mediaasset list shall be returned") String record,

			@PubServerMethodParameter(name = "type", defaultValue = "<Variable.MediaType>", description = "{*} for any type or print, internet, ...", value = @Value(type = Value.Type.PLUGIN, label = "Media type", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getMediaTypes")) String type,

			@PubServerMethodParameter(name = "media", defaultValue = "<Variable.MediaFormat>", description = "{*} for any media or tiff, jpeg, ...", value = @Value(type = Value.Type.PLUGIN, label = "Media format", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getMediaFormats")) String media)
			throws PubServerException {

        TRACER.info(this.getClass().getSimpleName() + ".mediaAssetListToFilePath()", "",
                "mediaAssets={}, record={}, type={}, media={}", new Object[] { mediaAssets, record, type, media });

        // Same record, type and format resolution as mediaAssetListToFileUrl, but the path and
        // file name are returned instead of the URL.
        MediaObject object = findMediaObject(mediaAssets, record, type, media);
        if (object == null) {
            return DataMappingUtils.emptyList();
        }
        // Path and file name are joined with a forward slash. A null path yields just the file
        // name, for example path null and file name pic.jpg give "pic.jpg".
        String result = "";
        if (object.getPath() != null) {
            result += object.getPath() + "/";
        }
        result += object.getFilename();
        return DataMappingUtils.stringList(result);
    }

	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "Path of the first media object", description = "Get the path of the first media object from the first media asset")
    public List<String> firstMediaAssetToFilePath(
            @PubServerMethodParameter(name = "mediaAssets", defaultValue = "<Entity.ResultList>", description = "the result of the query") List<MediaAsset> mediaAssets,

            @PubServerMethodParameter(name = "type", defaultValue = "<Variable.MediaType>", description = "{*} for any type or print, internet, ...", value = @Value(type = Value.Type.PLUGIN, label = "Media type", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getMediaTypes")) String type,

			@PubServerMethodParameter(name = "media", defaultValue = "<Variable.MediaFormat>", description = "{*} for any media or tiff, jpeg, ...", value = @Value(type = Value.Type.PLUGIN, label = "Media format", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getMediaFormats")) String media)
			throws PubServerException {

        TRACER.info(this.getClass().getSimpleName() + ".firstMediaAssetToFilePath()", "",
                "mediaAssets={}, type={}, media={}", new Object[] { mediaAssets, type, media });

		// Label used for the TRACER calls inside this method, separate from the class-qualified
		// label of the entry trace.
		final String methodName = "firstMediaAssetToFilePath";
		MediaObject object = findFirstMediaObject(mediaAssets, type, media);
		if (object == null) {
			// An empty list rather than an empty string is returned when no first asset or no
			// matching object exists.
			LOGGER.trace("no mediaobject found");
			TRACER.info(methodName, "", "no mediaobject found");
			return DataMappingUtils.emptyList();
        }

        String result = object.getPath();
        if (result != null) {
            // The separator follows the style of the stored path. "media/img" contains a slash and
            // gives "media/img/pic.jpg". A path without any slash gets the platform separator from
            // File.separatorChar, which is a backslash on Windows and a slash elsewhere.
            char delimiter = result.contains("/") ? '/' : File.separatorChar;
            result += delimiter;

        } else {
			// A null path contributes nothing, so only the file name is returned.
			result = "";
        }

        result += object.getFilename();

		// Traces identifier, full path, path and file name next to the built result, so the
		// composed value can be compared with the object's own full path.
		TRACER.info(methodName, "", "mediaObject.getIdentifier={} mediaObject.getFullpath={}",
				new Object[] { object.getIdentifier(), object.getFullpath() });
		TRACER.info(methodName, "", "mediaObject.getPath={} mediaObject.getFilename={}",
				new Object[] { object.getPath(), object.getFilename() });
		TRACER.info(methodName, "", "result={}", new Object[] { result });

		return DataMappingUtils.stringList(result);

	}

	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "Path of the last media object", description = "Get the path of the last media object from the last media asset")
	public List<String> lastMediaAssetToFilePath(
			@PubServerMethodParameter(name = "mediaAssets", defaultValue = "<Entity.ResultList>", description = "the result of the query") List<MediaAsset> mediaAssets,

			@PubServerMethodParameter(name = "type", defaultValue = "<Variable.MediaType>", description = "{*} for any type or print, internet, ...", value = @Value(type = Value.Type.PLUGIN, label = "Media type", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getMediaTypes")) String type,

			@PubServerMethodParameter(name = "media", defaultValue = "<Variable.MediaFormat>", description = "{*} for any media or tiff, jpeg, ...", value = @Value(type = Value.Type.PLUGIN, label = "Media format", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getMediaFormats")) String media)
			throws PubServerException {

        TRACER.info(this.getClass().getSimpleName() + ".lastMediaAssetToFilePath()", "",
                "mediaAssets={}, type={}, media={}", new Object[] { mediaAssets, type, media });

        // Resolves the object from the last asset. The path join below always uses a forward
        // slash, unlike firstMediaAssetToFilePath.
        MediaObject object = findLastMediaObject(mediaAssets, type, media);
        if (object == null) {
            return DataMappingUtils.emptyList();
        }
        LOGGER.trace("object path und object name and object type " + object.getPath() + object.getFilename() + "." + object.getType());
        String result = "";
        if (object.getPath() != null) {
            result += object.getPath() + "/";
        }
        result += object.getFilename();
        return DataMappingUtils.stringList(result);
    }

	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "firstMediaAssetTextToString", description = "Get the first text of the first media asset")
	public List<String> firstMediaAssetTextToString(
			@PubServerMethodParameter(name = "mediaAssets", defaultValue = "<Entity.ResultList>", description = "the result of the query") List<MediaAsset> mediaAssets) {

		// Returns the first text of the first media asset's text list, checking each step for null
		// or emptiness before it is read.
		TRACER.info(this.getClass().getSimpleName() + ".firstMediaAssetTextToString()", "",
				"mediaAssets={}", new Object[] { mediaAssets });

		final String methodName = "firstMediaAssetTextToString";
		String result = "";

		TRACER.info(methodName, "", "start of method");

		if (mediaAssets != null && !mediaAssets.isEmpty()) {
			// The checks run in this order so that no getter is called on a null or empty
			// intermediate: the text list, its size, its first element, and finally that element's
			// text.
			if (mediaAssets.get(0).getTexts() != null && !mediaAssets.get(0).getTexts().isEmpty()
					&& mediaAssets.get(0).getTexts().get(0) != null
					&& mediaAssets.get(0).getTexts().get(0).getText() != null) {
				result = mediaAssets.get(0).getTexts().get(0).getText();
				TRACER.info(methodName, "", "found and added text={}", new Object[] { result });
				TRACER.info(methodName, "", "mediaAsset.TextList.size={}",
						new Object[] { mediaAssets.get(0).getTexts().size() });
			}
		}

		// Always one element: the found text, or the empty string when any check failed. This
		// differs from the media path methods, which return an empty list on a miss.
		return DataMappingUtils.stringList(result);

	}

	/**
	 * Parameterless-filter variant with no PubServerMethod annotation. It uses {*} for both type
	 * and format, so the first asset's object is chosen without filtering, and joins path and file
	 * name with a forward slash.
	 */
	public List<String> firstMediaAssetToFilePath(List<MediaAsset> mediaAssets) throws PubServerException {

		MediaObject object = findFirstMediaObject(mediaAssets, MATCH_ALL, MATCH_ALL);
		if (object == null) {
			return DataMappingUtils.emptyList();
		}
		String result = "";
		if (object.getPath() != null)
			result += object.getPath() + "/";
		result += object.getFilename();
		return DataMappingUtils.stringList(result);
	}

	public List<String> firstMediaAssetToFileUrl(List<MediaAsset> mediaAssets) throws PubServerException {

		return null;
	}

	public List<String> lastMediaAssetToFilePath(List<MediaAsset> mediaAssets) throws PubServerException {

		return null;
	}

	public List<String> lastMediaAssetToFileUrl(List<MediaAsset> mediaAssets) throws PubServerException {

		return null;
	}

	/**
	 * Map the first Price (even if only one left) of input list to String
	 * 
	 * @param prices
	 * @return Designated field(s) for the first price as String List
	 * @throws PubServerException
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "The first entry of a price list as string", description = "Map the first entry of a price list to a string")
    public List<String> firstPriceToString(
            @PubServerMethodParameter(name = "prices", defaultValue = "<Entity.ResultList>", description = "price list as result from selected querymethod in dataprovider") List<Price> prices,

			@PubServerMethodParameter(name = "designator", defaultValue = "<Variable.Designator>", description = "Price (default), PriceAndCurrency, Label, Currency, PriceUnit, PackagingUnit, QuantityOfPackagingUnit", value = @Value(type = Value.Type.PLUGIN, label = "Designator", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getPriceDesignators")) String designator)
			throws PubServerException {

        TRACER.info(this.getClass().getSimpleName() + ".firstPriceToString()", "",
                "prices={}, designator={}", new Object[] { prices, designator });
        // SLF4J placeholders are used here, so the message and size are formatted only when trace
        // is enabled.
        LOGGER.trace("DataMappingToString: received prices '{}', size: {}", prices,
                prices != null ? prices.size() : 0);

		List<String> result = new ArrayList<>();

		// Only the first price is mapped, and only when the list is non-empty. Otherwise the
		// result list is empty.
		if (prices != null && !prices.isEmpty()) {
			result.add(getDesignatedFieldsFromPrice(prices.get(0), designator));
        }

        return result;
    }

	/**
	 * Return the designated fields of nth row in input Price list
	 * 
	 * @param prices
	 * @param designator designated field(s) of the Price
	 * @param nth       (nth price of pricelist)
	 * @return Designated fields for nth price of input list starting at 1
	 * @throws PubServerException
	 */
	@PubServerMethod(type = MethodType.DATA_MAPPING, label = "the nth price as string", description = "Map the field(s) selected by designator of the nth price to a string")
    public List<String> nthPriceToString(@PubServerMethodParameter(name = "prices", defaultValue = "<Entity.ResultList>", description = "the result of the query") List<Price> prices,
            @PubServerMethodParameter(name = "designator", defaultValue = "<Variable.Designator>", description = "Price (default), PriceAndCurrency, Label, Currency, PriceUnit, PackagingUnit, QuantityOfPackagingUnit", value = @Value(type = Value.Type.PLUGIN, label = "Designator", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getPriceDesignators")) String designator,
            @PubServerMethodParameter(name = "nth", defaultValue = "1", description = "the nth entry of the pricelist, should be >0") int nth)
            throws PubServerException {
        // Maps a single price chosen by its 1-based position, using the same designator rules as
        // the other price mappers.
        TRACER.info(this.getClass().getSimpleName() + ".nthPriceToString()", "", "prices={}, designator={}, nth={}", new Object[] { prices, designator, nth });

		List<String> result = new ArrayList<>();

		if (prices != null && !prices.isEmpty()) {
			// Out-of-range positions fall back to the first price instead of returning nothing.
			// Example: nth=5 with three prices maps prices.get(0), and nth=0 does the same.
			if (nth < 1 || nth > prices.size()) {
				nth = 1;
			}
			Price pr = prices.get(nth - 1);
			result.add(getDesignatedFieldsFromPrice(pr, designator));
        } else {
			// An empty or null list leaves the result empty. The message is logged for both cases.
			LOGGER.trace("Price is null");
        }

        return result;
    }

	/**
	 * Map a list of Price to a String
	 * 
	 * @param inputList list of Price to map to one string
	 * @param delimiter delimiter which should be used to concatenate the
	 *                  pricefields
	 * @param prefix    to set in front of the first Price
	 * @param reqRecords
	 * @param suffix    to append to the last entry
	 * @param designator designated Field of the Price
	 * @return string containing the designated fields for pricelist
	 */
    @PubServerMethod(type = MethodType.DATA_MAPPING, label = "list of prices as string list", description = "Standard mapping from Price list to string")
    public List<String> priceListToString(
            @PubServerMethodParameter(name = "inputList", defaultValue = "", description = "Input Price list") List<Price> inputList,

			@PubServerMethodParameter(name = "reqRecords", defaultValue = "<Variable.ReqRecords>", description = "Requested records list delimited by comma", value = @Value(type = Value.Type.INLINE, label = "Requested Records", values = @ValueItem(identifier = "ALL", label = "All records"))) String reqRecords,

			@PubServerMethodParameter(name = "delimiter", defaultValue = "<Variable.Delimiter>", description = "Delimiter of the output list", value = @Value(type = Value.Type.INLINE, label = "Delimiter", values = @ValueItem(identifier = ";", label = "Semikolon"))) String delimiter,

			@PubServerMethodParameter(name = "prefix", defaultValue = "<Variable.Prefix>", description = "Prefix of the output list", value = @Value(type = Value.Type.INLINE, label = "Prefix")) String prefix,

			@PubServerMethodParameter(name = "suffix", defaultValue = "<Variable.Suffix>", description = "Suffix of the output list", value = @Value(type = Value.Type.INLINE, label = "Suffix")) String suffix,

			@PubServerMethodParameter(name = "designator", defaultValue = "<Variable.Designator>", description = "Price (default), PriceAndCurrency, Label, Currency, PriceUnit, PackagingUnit, QuantityOfPackagingUnit", value = @Value(type = Value.Type.PLUGIN, label = "Designator", pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions", methodName = "getPriceDesignators")) String designator) {

		// Builds one string from the designated fields of the requested prices, with the same
		// record, delimiter, prefix and suffix handling as mapKeyValuesToString.
		TRACER.info(this.getClass().getSimpleName() + ".priceListToString()", "",
				"inputList={}, reqRecords={}, delimiter={}, prefix={}, suffix={}, designator={}",
				new Object[] { inputList, reqRecords, delimiter, prefix, suffix, designator });

		String out = "";
		String[] records = reqRecords.split(",");
		// As in the other range mappers, the resolved values index inputList directly, and the
		// delimiter counts over the requested records.
		List<Integer> recordList = DataMappingUtils.getRecordIndexList(records, inputList.size());
		for (int i = 0; i < recordList.size(); i++) {
			out += getDesignatedFieldsFromPrice(inputList.get(recordList.get(i)), designator)
					+ DataMappingUtils.getDelimiter(delimiter, i, recordList.size());
		}

		List<String> result = new ArrayList<>();
		result.add(prefix + out + suffix);
        return result;
    }

    /**
     * Shared worker for the generic property mappers. For each entity it picks a type-specific
     * fallback value and hands it, with the property name, to MappingUtils, producing one output
     * string per input entity in order.
     */
    private List<String> entityDataPropertyToString(
            List<? extends EntityData> input,
            String propertyName,
            String methodName,
            String argumentName
    ) throws PubServerException {
        TRACER.info(this.getClass().getSimpleName() + "." + methodName + "()", "", argumentName
                + "={}, propertyName={}", new Object[]{input, propertyName});

        List<String> result = new ArrayList<>();

        // input is iterated without a null check, so callers must pass a non-null list. An empty
        // list gives an empty result.
        for (EntityData object : input) {
            String defaultValue = "";
            // Uses exact class equality rather than instanceof, so a subclass of one of these
            // types matches no branch and keeps the empty-string default.
            if (object.getClass() == Bucket.class) {
                defaultValue = ((Bucket) object).getLabel();
            } else if (object.getClass() == Cord.class) {
                defaultValue = ((Cord) object).getLabel();
            } else if (object.getClass() == KeyValue.class) {
                defaultValue = ((KeyValue) object).getKeyLabel();
            } else if (object.getClass() == MediaAsset.class) {
                defaultValue = ((MediaAsset) object).getLabel();
            } else if (object.getClass() == Planning.class) {
                defaultValue = ((Planning) object).getLabel();
            } else if (object.getClass() == Price.class) {
				defaultValue = ((Price) object).getLabel();
            } else if (object.getClass() == TableData.class) {
                defaultValue = ((TableData) object).getLabel();
            } else if (object.getClass() == Text.class) {
				// Texts are the one type whose fallback is the text content rather than a label.
				// Key-values use their key label.
				defaultValue = ((Text) object).getText();
            }

            // The property name and the type-specific fallback go to MappingUtils. How the
            // property is looked up, and when the fallback is used instead, is decided there.
            String propertyValue = MappingUtils.getEntityDataPropertyAsString(object, propertyName, defaultValue);
            result.add(propertyValue);
        }

        return result;
    }

    /**
     * Generic mapping method, which allows to define the property to map in the
     * renderer document / placeholder.
     *
     * @param buckets
     * @param propertyName
     * @return
     * @throws PubServerException
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<String> bucketPropertyToString(
            @PubServerMethodParameter(name = "buckets", defaultValue = "<Entity.ResultList>", description = "bucket list as result from selected querymethod in dataprovider") List<Bucket> buckets,
            @PubServerMethodParameter(name = "propertyName", defaultValue = "<Variable.PropertyName>", description = "Name of the property to map", value = @Value(label = "Property", type = Value.Type.PLUGIN, pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getBucketProperties")) String propertyName
    ) throws PubServerException {

        // Buckets fall back to their label inside entityDataPropertyToString.
        return entityDataPropertyToString(buckets, propertyName, "bucketPropertyToString", "buckets");
    }

    /**
     * Generic mapping method, which allows to define the property to map in the
     * renderer document / placeholder.
     *
     * @param cords
     * @param propertyName
     * @return
     * @throws PubServerException
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<String> cordPropertyToString(
            @PubServerMethodParameter(name = "cords", defaultValue = "<Entity.ResultList>", description = "cord list as result from selected querymethod in dataprovider") List<Cord> cords,
            @PubServerMethodParameter(name = "propertyName", defaultValue = "<Variable.PropertyName>", description = "Name of the property to map", value = @Value(label = "Property", type = Value.Type.PLUGIN, pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getCordProperties")) String propertyName
    ) throws PubServerException {

        // Cords fall back to their label. The trace label passed here is the string given as
        // methodName.
        return entityDataPropertyToString(cords, propertyName, "cordsPropertyToString", "cords");
    }

    /**
     * Generic mapping method, which allows to define the property to map in the
     * renderer document / placeholder.
     *
     * @param keyValues
     * @param propertyName
     * @return
     * @throws PubServerException
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<String> keyValuePropertyToString(
            @PubServerMethodParameter(name = "keyValues", defaultValue = "<Entity.ResultList>", description = "keyValue list as result from selected querymethod in dataprovider") List<KeyValue> keyValues,
            @PubServerMethodParameter(name = "propertyName", defaultValue = "<Variable.PropertyName>", description = "Name of the property to map", value = @Value(label = "Property", type = Value.Type.PLUGIN, pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getKeyValueProperties")) String propertyName
    ) throws PubServerException {

        // Key-values fall back to their key label rather than their value.
        return entityDataPropertyToString(keyValues, propertyName, "keyValuePropertyToString", "keyValues");
    }

    /**
     * Generic mapping method, which allows to define the property to map in the
     * renderer document / placeholder.
     *
     * @param mediaAssets
     * @param propertyName
     * @return
     * @throws PubServerException
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<String> mediaAssetPropertyToString(
            @PubServerMethodParameter(name = "mediaAssets", defaultValue = "<Entity.ResultList>", description = "mediaAsset list as result from selected querymethod in dataprovider") List<MediaAsset> mediaAssets,
            @PubServerMethodParameter(name = "propertyName", defaultValue = "<Variable.PropertyName>", description = "Name of the property to map", value = @Value(label = "Property", type = Value.Type.PLUGIN, pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getMediaAssetProperties")) String propertyName
    ) throws PubServerException {

        // Media assets fall back to their label.
        return entityDataPropertyToString(mediaAssets, propertyName, "mediaAssetPropertyToString", "mediaAssets");
    }

    /**
     * Generic mapping method, which allows to define the property to map in the
     * renderer document / placeholder.
     *
     * @param plannings
     * @param propertyName
     * @return
     * @throws PubServerException
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<String> planningPropertyToString(
            @PubServerMethodParameter(name = "plannings", defaultValue = "<Entity.ResultList>", description = "planning list as result from selected querymethod in dataprovider") List<Planning> plannings,
            @PubServerMethodParameter(name = "propertyName", defaultValue = "<Variable.PropertyName>", description = "Name of the property to map", value = @Value(label = "Property", type = Value.Type.PLUGIN, pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getPlanningProperties")) String propertyName
    ) throws PubServerException {

        // Plannings fall back to their label.
        return entityDataPropertyToString(plannings, propertyName, "planningPropertyToString", "plannings");
    }

    /**
     * Generic mapping method, which allows to define the property to map in the
     * renderer document / placeholder.
     *
     * @param prices
     * @param propertyName
     * @return
     * @throws PubServerException
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<String> pricePropertyToString(
            @PubServerMethodParameter(name = "prices", defaultValue = "<Entity.ResultList>", description = "price list as result from selected querymethod in dataprovider") List<Price> prices,
            @PubServerMethodParameter(name = "propertyName", defaultValue = "<Variable.PropertyName>", description = "Name of the property to map", value = @Value(label = "Property", type = Value.Type.PLUGIN, pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getPriceProperties")) String propertyName
    ) throws PubServerException {

        // Prices fall back to their label, not their price.
        return entityDataPropertyToString(prices, propertyName, "pricePropertyToString", "prices");
    }

    /**
     * Generic mapping method, which allows to define the property to map in the
     * renderer document / placeholder.
     *
     * @param texts
     * @param propertyName
     * @return
     * @throws PubServerException
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<String> textPropertyToString(
            @PubServerMethodParameter(name = "texts", defaultValue = "<Entity.ResultList>", description = "text list as result from selected querymethod in dataprovider") List<Text> texts,
            @PubServerMethodParameter(name = "propertyName", defaultValue = "<Variable.PropertyName>", description = "Name of the property to map", value = @Value(label = "Property", type = Value.Type.PLUGIN, pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getTextProperties")) String propertyName
    ) throws PubServerException {

        // Texts fall back to their text content.
        return entityDataPropertyToString(texts, propertyName, "textPropertyToString", "texts");
    }

    /**
     * Generic mapping method, which allows to define the property to map in the
     * renderer document / placeholder.
     *
     * @param tableDatas
     * @param propertyName
     * @return
     * @throws PubServerException
     */
    @PubServerMethod(type = MethodType.DATA_MAPPING, description = "Generic mapping method, which allows to define the property to map in the renderer document / placeholder.")
    public List<String> tableDataPropertyToString(
            @PubServerMethodParameter(name = "tableDatas", defaultValue = "<Entity.ResultList>", description = "table data list as result from selected querymethod in dataprovider") List<TableData> tableDatas,
            @PubServerMethodParameter(name = "propertyName", defaultValue = "<Variable.PropertyName>", description = "Name of the property to map", value = @Value(label = "Property", type = Value.Type.PLUGIN, pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions", methodName = "getTableDataProperties")) String propertyName
    ) throws PubServerException {

        // Table data falls back to its label.
        return entityDataPropertyToString(tableDatas, propertyName, "tableDataPropertyToString", "tableDatas");
    }

    @PubServerMethod(type = MethodType.DATA_MAPPING, label = "Unique key identifiers as Strings", description = "Map unique key identifiers to a list of Strings")
    public List<String> uniqueKeyIdentifiers(@PubServerMethodParameter(name = "keyValues", defaultValue = "<Entity.ResultList>", description = "key value list as result from selected querymethod in dataprovider") List<KeyValue> keyValues)
            throws PubServerException {
        // Keeps the first occurrence of each identifier in input order. Example: identifiers A, B,
        // A, C give [A, B, C]. The list is iterated without a null check, so it must be non-null.
        List<String> result = new ArrayList<>();

        for (KeyValue kv : keyValues) {
			// contains scans the result list, so the cost grows with the square of the number of
			// distinct identifiers. A null identifier is kept at most once, because
			// ArrayList.contains accepts null.
			if (!result.contains(kv.getIdentifier())) {
				result.add(kv.getIdentifier());
            }
        }
        return result;
    }

	/**
	 * Returns the designated field(s) from Price
	 * 
	 * @param pr        Price instance
	 * @param designator "PriceAndCurrency" - price and currency, "Label" - Label,
	 *                   "Currency" - Currency, "Amount" - Amount, "PriceUnit" -
	 *                   PriceUnit, "PackagingUnit" - PackagingUnit,
	 *                   "QuantityOfPackagingUnit" - quantity of packaging unit,
	 *                   anything else - Price
	 * @return String of designated field
	 */
	private String getDesignatedFieldsFromPrice(Price pr, String designator) {
		// Maps a price to one string by designator name. Names are compared case-sensitively, and
		// any name not listed, including "Price", returns the plain price.
		String result = "";

		LOGGER.trace("Price toString " + pr.toString() + " the value of designator " + designator);
		// designator is dereferenced before any comparison, so it must be non-null. Example: price
		// "12.50" with currency "EUR" gives "12.50 EUR".
		if (designator.equals("PriceAndCurrency")) {
			result = pr.getPrice() + " " + pr.getCurrency();
		} else if (designator.equals("Label")) {
			result = pr.getLabel();
		} else if (designator.equals("Currency")) {
			result = pr.getCurrency();
		} else if (designator.equals("Amount")) {
			result = pr.getAmount();
		} else if (designator.equals("PriceUnit")) {
			result = pr.getPriceUnit();
		} else if (designator.equals("PackagingUnit")) {
			result = pr.getPackagingUnit();
		} else if (designator.equals("QuantityOfPackagingUnit")) {
			result = pr.getQuantityOfPackingUnit();
} else {
			// Fallback branch, so misspelled or unknown designators silently map to the price
			// value.
			result = pr.getPrice();
		}
		return result;
	}

	/**
	 * Returns the designated field(s) from KeyValue
	 * 
	 * @param kV         KeyValue instance
	 * @param designator "ValueWithoutUnit" - Value w/o Unit, "ValueWithUnit" - Value
	 *                   w Unit, "Label" - Label, "Symbol" - Symbol, "Unit" - RefKV
	 *                   Unit, "ParentIdentifier" - ParentKV Identifier, "KEy" -
	 *                   Key, "LabelValueWithUnit" - Label+Value with Unit
	 * @return String of designated field
	 */
	private String getDesignatedFieldFromKeyValue(KeyValue kV, String designator) {
		// Maps a KeyValue to one string by designator name using a string switch. Unknown names
		// hit the default branch and return the empty string.
		String result = "";

		LOGGER.trace("getDesignatedFieldFromKeyValue: designator: " + designator + " kV: " + kV.toString());

		// A string switch compares exactly and case-sensitively, so "valuewithunit" selects
		// nothing and yields "".
		switch (designator) {
		case "ValueWithoutUnit":
			result = kV.getValue();
			break;
		case "ValueWithUnit":
			// The unit comes from the referenced KeyValue's value. Example: value "42" with a
			// reference whose value is "mm" gives "42 mm", and without a reference just "42".
			result = kV.getValue() + ((kV.getRefKeyValue() != null) ? " " + kV.getRefKeyValue().getValue() : "");
			break;
		case "Label":
			// Falls back to the raw key when no key label is set.
			result = (kV.getKeyLabel() != null) ? kV.getKeyLabel() : kV.getKey();
			break;
		case "Unit":
			// Returns "" rather than null when there is no referenced KeyValue.
			result = (kV.getRefKeyValue() != null) ? kV.getRefKeyValue().getValue() : "";
			break;
		case "Symbol":
			result = kV.getKeySymbol();
			break;
		case "ParentIdentifier":
			// Reads the identifier of the parent KeyValue, or "" when there is no parent.
			result = (kV.getParentKeyValue() != null) ? kV.getParentKeyValue().getIdentifier() : "";
			break;
		// Matched with exactly this capitalisation. Any other spelling of the word falls to the
		// default branch and yields "".
		case "KEy":
			result = (kV.getKey() != null) ? kV.getKey() : "";
			break;
		case "LabelValueWithUnit":
			// Combines label (or key), value and optional unit. Example: label "Length", value
			// "42", unit "mm" give "Length: 42 mm".
			result = ((kV.getKeyLabel() != null) ? kV.getKeyLabel() : kV.getKey()) + ": " + kV.getValue()
					+ ((kV.getRefKeyValue() != null) ? " " + kV.getRefKeyValue().getValue() : "");
			break;
		default:
			break;
		}

		LOGGER.trace("getDesignatedFieldFromKeyValue: result: " + result);

		return result;
	}

	/**
	 * Parses the record string into a number list and checks it against the asset list with
	 * checkRange. Only the first parsed number is then used to fetch an asset, so a list naming
	 * several records still yields at most one media object.
	 */
	private MediaObject findMediaObject(List<MediaAsset> mediaAssets, String record, String type, String media)
			throws PubServerException {
		List<Integer> range = DataMappingUtils.parseNumberList(record);
		if (!DataMappingUtils.checkRange(mediaAssets, range)) {
			return null;
		}

		// getListElement receives the parsed number as it stands, and a null result ends the
		// lookup with null.
		MediaAsset asset = DataMappingUtils.getListElement(mediaAssets, range.get(0));
		if (asset == null) {
			return null;
		}
		// The final filter picks one object of the asset by type and format. A null return is
		// passed through to the callers, which turn it into an empty list.
		return DataMappingUtils.getMediaObjectByTypeAndMedia(asset, type, media);
	}

	/**
	 * Find all mediaObjects in a list of mediaAssets
	 * 
	 * @param mediaAssets
	 * @param type
	 * @param media
	 * @return
	 * @throws PubServerException
	 */
	private List<MediaObject> findAllMediaObjects(List<MediaAsset> mediaAssets, String type, String media)
			throws PubServerException {
		List<MediaObject> result = new ArrayList<>();
		if (mediaAssets == null || mediaAssets.isEmpty())
			return null;
		for (MediaAsset asset : mediaAssets) {
			MediaObject mediaObject = DataMappingUtils.getMediaObjectByTypeAndMedia(asset, type, media);
			if (mediaObject != null)
				result.add(mediaObject);
		}
		return result;
	}

	/**
	 * Find the first mediaObject in a list of mediaAssets
	 * 
	 * @param mediaAssets
	 * @param type
	 * @param media
	 * @return
	 * @throws PubServerException
	 */
	private MediaObject findFirstMediaObject(List<MediaAsset> mediaAssets, String type, String media)
			throws PubServerException {
		// Asks getListElement for position 1, the same position convention findLastMediaObject
		// uses with the list size.
		MediaAsset asset = DataMappingUtils.getListElement(mediaAssets, 1);
		if (asset == null) {
			return null;
		}
		return DataMappingUtils.getMediaObjectByTypeAndMedia(asset, type, media);
	}

	private MediaObject findLastMediaObject(List<MediaAsset> mediaAssets, String type, String media)
			throws PubServerException {
		// The explicit emptiness check is needed before size() is used as a position, because a
		// null list would otherwise be dereferenced.
		if (mediaAssets == null || mediaAssets.isEmpty()) {
			return null;
		}
		// Passes the list size as the position, mirroring the 1 used for the first element. With
		// three assets this requests position 3.
		MediaAsset asset = DataMappingUtils.getListElement(mediaAssets, mediaAssets.size());
		if (asset == null) {
			return null;
		}
		return DataMappingUtils.getMediaObjectByTypeAndMedia(asset, type, media);
    }
}
