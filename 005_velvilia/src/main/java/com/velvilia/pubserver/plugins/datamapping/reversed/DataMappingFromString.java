/*
 * Reverse data mapping: takes edited strings from the in list and writes them back onto entity
 * objects (bucket labels, Texts, KeyValues, Prices, MediaAssets and TableData) that are looked up
 * through the session's EntityManager plugin. Each public mapping method checks the input for
 * emptiness, directly or through the method it delegates to. It then fetches candidates through
 * getTargetBuckets or one of the get...OfBucket helpers, picks a target by position, key,
 * localization, media type or ancestor level, mutates it in place and returns the changed objects.
 * Designator-driven methods route the value through setDesignatedFieldToKeyValue or
 * setDesignatedFieldToPrice, and property methods go through MappingUtils. The bean keeps no
 * instance state; every lookup is tied to the inherited getSessionId().
 */
package com.velvilia.pubserver.plugins.datamapping.reversed;

import com.velvilia.pubserver.comet.bridge.datamapping.DataMappingUtils;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.datamapping.reversed.DataMappingFromStringLocal;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.annotation.Value;
import com.velvilia.pubserver.plugin.annotation.ValueItem;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Stateless local EJB, registered under MAPPED_NAME and marked as a PubServer plugin. Every public
 * method carries a DATA_MAPPING_REVERSED PubServerMethod annotation, whose parameter annotations
 * declare names, placeholder defaults such as <Entity.ResultList> and, for some parameters, value
 * lists provided by other plugins through pluginMappedName and methodName. Because the bean is
 * stateless, nothing may be kept in fields between calls. Everything a method needs arrives
 * through its parameters or the session id.
 */
@Stateless(mappedName = DataMappingFromString.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class DataMappingFromString extends PluginControlDefault implements DataMappingFromStringLocal {

    /**
     * Fully qualified class name used as the EJB mappedName through the annotation above, which
     * reads this constant. Changing the string changes the name the container maps the bean to,
     * even though the class itself stays where it is.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.datamapping.reversed.DataMappingFromString";


    /**
     * Writes the first input string into the label of the first bucket the query returns. The
     * query passes resultEntityId as the entity filter and parentBucketId as the bucket id (see
     * getTargetBuckets), so entityId and recordGroupIdentifier only feed the failure report.
     * Example: in = ["Spring"] with a query returning buckets B1 and B2 sets B1's label to
     * "Spring" and returns [B1]. B2 stays untouched, and any input entries after the first are
     * ignored.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, label = "Sets the bucket label to new value", //
            description = "Sets the bucket label to the new value provided.")
    public List<Bucket> stringToBucketLabel( //
                                             @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                     description = "updated value") final List<String> in, //
                                             @PubServerMethodParameter(name = "entityModelIdentifier",
                                                     defaultValue = "<Model.Id>", description = "identifier of the entity model")
                                             final String entityModelIdentifier, //
                                             @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                     description = "identifier of the entity") final String entityId, //
                                             @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                     description = "id of the bucket in the content system") final String parentBucketId, //
                                             @PubServerMethodParameter(name = "recordGroupIdentifier",
                                                     defaultValue = "<Record.GroupId>", description = "record group id of the parent entityh")
                                             final String recordGroupIdentifier, //
                                             @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                     description = "filter the result by this entity") final String resultEntityId, //
                                             @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                     description = "context of entity") final Context context, //
                                             @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                     description = "search string") final String searchStr) throws PubServerException {
        // The input check comes first, so an empty in list is reported before any EntityManager
        // lookup is made.
        DataMappingUtils.failIfInputEmpty(this, in);
        // Position 0 selects the first bucket of the query result. What comes back when the query
        // is empty is decided by getNthOf and then handled by the check below.
        Bucket target = DataMappingUtils.getNthOf(getTargetBuckets(entityModelIdentifier, resultEntityId,
                parentBucketId, context, searchStr), 0);
        // This check must stay before setLabel: if target were null, the next line would throw
        // NullPointerException instead of the descriptive failure. The trailing 0 is the index
        // reported with that failure.
        DataMappingUtils.failIfTargetEmpty(this, target, Bucket.class, entityModelIdentifier, entityId,
                parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, 0);
        // Only element 0 of in is used. The bucket instance returned by the query is changed in
        // place, so the returned list holds that same instance.
        target.setLabel(DataMappingUtils.getNthOf(in, 0));
        // Arrays.asList gives a fixed-size list, so callers can replace its single entry but
        // cannot add to it or remove from it.
        return Arrays.asList(target);
    }


    /**
     * Lenient variant of stringToFirstText: it sets the first Text of the bucket when there is one
     * and returns null instead of failing when there is none. stringToFirstText builds on this
     * method, so a change here alters both. Example: bucket texts [T1, T2] and in ["Blue"] set
     * T1's text to "Blue" and return [T1]. When getNthOf yields no Text, nothing is changed and
     * null comes back.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "Sets the first Texts value, if a Text exists", //
            description = "Sets the first Texts value, if a Text exists")
    public List<Text> stringToFirstTextIfExists( //
                                                 @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                         description = "updated value") final List<String> in, //
                                                 @PubServerMethodParameter(name = "entityModelIdentifier",
                                                         defaultValue = "<Model.Id>", description = "identifier of the entity model")
                                                 final String entityModelIdentifier, //
                                                 @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                         description = "identifier of the entity") final String entityId, //
                                                 @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                         description = "id of the bucket in the content system") final String parentBucketId, //
                                                 @PubServerMethodParameter(name = "recordGroupIdentifier",
                                                         defaultValue = "<Record.GroupId>", description = "record group id of the parent entityh")
                                                 final String recordGroupIdentifier, //
                                                 @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                         description = "filter the result by this entity") final String resultEntityId, //
                                                 @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                         description = "context of entity") final Context context, //
                                                 @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                         description = "search string") final String searchStr) throws PubServerException {
        // Input is still required here, even though a missing Text is tolerated below.
        DataMappingUtils.failIfInputEmpty(this, in);
        // Texts are looked up with the caller's context, unlike localizedStringToText, which
        // queries with a new Context. Position 0 picks the first Text in query order.
        Text target = DataMappingUtils.getNthOf(getTextsOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, context, searchStr), 0);
        // Only a null target is handled leniently. An exception thrown by the lookup itself still
        // propagates as PubServerException.
        if (target != null) {
            target.setText(DataMappingUtils.getNthOf(in, 0));
            // The result is a fixed-size, single-element list holding the mutated Text.
            return Arrays.asList(target);
        }

        // Null, not an empty list, signals that no Text was found. stringToFirstText hands this
        // null to failIfTargetEmpty, and any other caller must test for null before iterating.
        return null;
    }

    /**
     * Strict form of stringToFirstTextIfExists: the same lookup and assignment, followed by a
     * check of the result, so a bucket without Texts goes to the target-empty failure rather than
     * returning null. The Text is already updated inside the delegate before the check runs. The
     * check therefore concerns only whether a result exists, not whether the write happened.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, label = "Sets the first Texts value", //
            description = "Sets the first Texts value")
    public List<Text> stringToFirstText( //
                                         @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                 description = "updated value") final List<String> in, //
                                         @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                 description = "identifier of the entity model") final String entityModelIdentifier, //
                                         @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                 description = "identifier of the entity") final String entityId, //
                                         @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                 description = "id of the bucket in the content system") final String parentBucketId, //
                                         @PubServerMethodParameter(name = "recordGroupIdentifier",
                                                 defaultValue = "<Record.GroupId>", description = "record group id of the parent entityh")
                                         final String recordGroupIdentifier, //
                                         @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                 description = "filter the result by this entity") final String resultEntityId, //
                                         @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                 description = "context of entity") final Context context, //
                                         @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                 description = "search string") final String searchStr) throws PubServerException {
        // All parameters are forwarded unchanged. Delegation also covers the empty-input check, so
        // none is repeated here.
        List<Text> result = stringToFirstTextIfExists(in, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr);
        // The check receives the possibly null list rather than a single Text. Text.class and
        // index 0 describe the expected object in the failure report.
        DataMappingUtils.failIfTargetEmpty(this, result, Text.class, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, 0);
        // A result that passed the check is returned as the delegate built it: a single-element
        // list with the updated Text.
        return result;
    }


    /**
     * Writes the value into the Text that best fits the caller's language and country. The first
     * Text is the fallback. Each Text whose language matches replaces the current choice, and the
     * scan stops at the first Text matching both language and country. Example: texts [en-US,
     * de-DE, de-AT, de-CH]. Context de-AT selects de-AT. Context de-LU ends on de-CH, the last
     * German Text. Context fr-FR keeps en-US, the first Text.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, label = "Applies the value to the best matching text", //
            description = "Applies new value to the best matching (ragarding localization) text.")
    public List<Text> localizedStringToText( //
                                             @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                     description = "updated value") final List<String> in, //
                                             @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                     description = "identifier of the entity model") final String entityModelIdentifier, //
                                             @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                     description = "identifier of the entity") final String entityId, //
                                             @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                     description = "id of the bucket in the content system") final String parentBucketId, //
                                             @PubServerMethodParameter(name = "recordGroupIdentifier",
                                                     defaultValue = "<Record.GroupId>", description = "record group id of the parent entityh")
                                             final String recordGroupIdentifier, //
                                             @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                     description = "filter the result by this entity") final String resultEntityId, //
                                             @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                     description = "context of entity") final Context context, //
                                             @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                     description = "search string") final String searchStr) throws PubServerException {
        // Input is checked before the lookup, as in the other mapping methods.
        DataMappingUtils.failIfInputEmpty(this, in);
        // The query receives a new Context instead of the context parameter, so the caller's
        // language and country do not reach the EntityManager. They are applied only by the loop
        // below, to whatever this query returns.
        List<Text> texts = getTextsOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, new Context(),
                searchStr);
        // This check must precede texts.get(0), which would throw IndexOutOfBoundsException on an
        // empty list. The failure report carries the caller's context, not the empty one used for
        // the query.
        DataMappingUtils.failIfTargetEmpty(this, texts, Text.class, entityModelIdentifier, entityId, parentBucketId,
                recordGroupIdentifier, resultEntityId, context, searchStr, 0);
        // Fallback choice when no Text has the requested language: the first Text in query order.
        Text selectedText = texts.get(0);
        // The requested language and country are read once. The context parameter must be non-null
        // here, or this call throws NullPointerException.
        String language = context.getLanguage();
        // A null country is allowed: it simply never equals a Text's country, so the scan then
        // ends on the last language match.
        String country = context.getCountry();
        // The scan runs in query order, so with several candidates of equal quality the query
        // order decides which one wins.
        for (Text text : texts) {
            // equals is called on each Text's own context language, so a Text whose context or
            // language is null makes this line throw NullPointerException. A null requested
            // language never matches and leaves the fallback in place.
            if (text.getContext().getLanguage().equals(language)) {
                // Each language match overwrites the previous choice, so without an exact match
                // the last Text with the right language is chosen, not the first.
                selectedText = text;
                // The country is compared only for Texts whose language already matched. A country
                // match alone, with a different language, is never selected.
                if (text.getContext().getCountry().equals(country)) {
                    // Stopping at the first Text matching both language and country makes that
                    // Text final, so it beats any language-only match before or after it.
                    break;
                }
            }
        }
        // Only in[0] is written, and only into the single selected Text. All other candidates keep
        // their values.
        selectedText.setText(DataMappingUtils.getNthOf(in, 0));
        // The returned list holds only the selected Text, not the whole candidate list.
        return Arrays.asList(selectedText);
    }

    /**
     * Sets the nth Text of the bucket, where nth is one-based as the parameter description asks
     * (default 1). Example: nth = 1 maps to index 0 and nth = 3 to index 2. With texts [T1, T2]
     * and nth = 3, getNthOf is asked for index 2, and the check below handles the missing Text.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, label = "The nth entry of a text list as string", //
            description = "Map the nth entry of a text list to a string")
    public List<Text> stringToText( //
                                    @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                            description = "updated value") final List<String> in, //
                                    @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                            description = "identifier of the entity model") final String entityModelIdentifier, //
                                    @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                            description = "identifier of the entity") final String entityId, //
                                    @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                            description = "id of the bucket in the content system") final String parentBucketId, //
                                    @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                            description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                    @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                            description = "filter the result by this entity") final String resultEntityId, //
                                    @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                            description = "context of entity") final Context context, //
                                    @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                            description = "search string") final String searchStr, //
                                    @PubServerMethodParameter(name = "nth", defaultValue = "1",
                                            description = "the nth entry of the list, n > 0") int nth) throws PubServerException {
        // An empty input is rejected before the Texts are fetched.
        DataMappingUtils.failIfInputEmpty(this, in);
        // A positive nth is shifted to a zero-based index. Zero and negative values reach getNthOf
        // unchanged, so nth = 0 and nth = 1 address the same Text, and a negative nth keeps
        // whatever meaning getNthOf gives it.
        Text target = DataMappingUtils.getNthOf(getTextsOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, context, searchStr), nth > 0 ? nth - 1 : nth);
        // The index passed for the failure report is the constant 0, not nth, so the report does
        // not name the requested position.
        DataMappingUtils.failIfTargetEmpty(this, target, Text.class, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, 0);

        // Only in[0] is used. The Text selected by nth receives it in place.
        target.setText(DataMappingUtils.getNthOf(in, 0));
        // A fixed-size, single-element list with the updated Text is returned.
        return Arrays.asList(target);
    }


    /**
     * Same flow as stringToText, but the position is DataMappingUtils.LAST. Which Text that
     * constant selects is decided by getNthOf. The input and failure handling match stringToText,
     * including the reported index 0.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, label = "Sets the last Texts value", //
            description = "Sets the last Texts value")
    public List<Text> stringToLastText( //
                                        @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                description = "updated value") final List<String> in, //
                                        @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                description = "identifier of the entity model") final String entityModelIdentifier, //
                                        @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                description = "identifier of the entity") final String entityId, //
                                        @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                description = "id of the bucket in the content system") final String parentBucketId, //
                                        @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                        @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                description = "filter the result by this entity") final String resultEntityId, //
                                        @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                description = "context of entity") final Context context, //
                                        @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                description = "search string") final String searchStr) throws PubServerException {
        // An empty input is rejected before the lookup.
        DataMappingUtils.failIfInputEmpty(this, in);
        // The Texts come from the bucket lookup with the caller's context, and getNthOf is asked
        // for the LAST position.
        Text target = DataMappingUtils.getNthOf(getTextsOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, context, searchStr), DataMappingUtils.LAST);
        // Without this check, a missing Text would make the setText call below throw
        // NullPointerException.
        DataMappingUtils.failIfTargetEmpty(this, target, Text.class, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, 0);
        // Only the first input string is written, whatever the size of in.
        target.setText(DataMappingUtils.getNthOf(in, 0));
        // The fixed-size result holds just the one updated Text.
        return Arrays.asList(target);
    }


    /**
     * Pairs input strings with the bucket's Texts by position: the Text at index i gets in[i]. A
     * Text whose position yields no string from getNthOf is skipped but still counted. Example: in
     * = ["a", "b"] and texts [T1, T2, T3] set T1 to "a" and T2 to "b" and return [T1, T2]. T3 is
     * left unchanged and is not in the result. Surplus strings beyond the number of Texts are
     * ignored.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, label = "Sets new values to Texts", //
            description = "Sets the new values to available Texts according to input and data source order")
    public List<Text> stringsToTextList( //
                                         @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                 description = "updated value") final List<String> in, //
                                         @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                 description = "identifier of the entity model") final String entityModelIdentifier, //
                                         @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                 description = "identifier of the entity") final String entityId, //
                                         @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                 description = "id of the bucket in the content system") final String parentBucketId, //
                                         @PubServerMethodParameter(name = "recordGroupIdentifier",
                                                 defaultValue = "<Record.GroupId>", description = "record group id of the parent entityh")
                                         final String recordGroupIdentifier, //
                                         @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                 description = "filter the result by this entity") final String resultEntityId, //
                                         @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                 description = "context of entity") final Context context, //
                                         @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                 description = "search string") final String searchStr) throws PubServerException {
        // An empty in list fails here, so the loop below always has at least one string to offer.
        DataMappingUtils.failIfInputEmpty(this, in);
        // The Texts are fetched with the caller's context. Their order defines which input
        // position each Text receives.
        List<Text> texts = getTextsOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, context,
                searchStr);
        // An empty Text list fails instead of returning an empty result.
        DataMappingUtils.failIfTargetEmpty(this, texts, Text.class, entityModelIdentifier, entityId, parentBucketId,
                recordGroupIdentifier, resultEntityId, context, searchStr, 0);
        // listIndex follows the Text position, not the number of assignments, so a skipped Text
        // does not shift later strings onto it.
        int listIndex = 0;
        // A new list collects only the Texts actually changed, so its size can be smaller than the
        // number of Texts.
        List<Text> result = new ArrayList<>();
        // The loop runs over the Texts, not the input, which is why extra strings are never used.
        for (Text text : texts) {
            // Reads the string for this Text's position through getNthOf, which supplies the null
            // tested below when nothing is found.
            String v = DataMappingUtils.getNthOf(in, listIndex);
            // A null string leaves the Text unchanged and out of the result instead of clearing
            // it.
            if (v != null) {
                // The Text is updated in place, so the caller sees the same instances the
                // EntityManager returned.
                text.setText(v);
                // Only changed Texts are added, in the EntityManager's order.
                result.add(text);
            }
            // The increment sits outside the if, so positions stay aligned even when a string is
            // missing.
            listIndex++;
        }
        // The result may be empty if no position yielded a string.
        return result;
    }

    /**
     * Splits one delimited string and spreads the parts over selected Texts of the bucket. The
     * first input string has the prefix and then the suffix stripped and is split on delimiter.
     * reqRecords is turned into a list of Text indexes, and the k-th index receives the k-th part.
     * Any index without a Text or a part raises InvalidArgumentException. Example: "red;green"
     * with delimiter ";" and indexes [0, 1] set the first Text to "red" and the second to "green".
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, label = "Split delimited string and assign to Texts", //
            description = "Split delimited string and assign to Texts")
    public List<Text> delimitedStringToTextList( //
                                                 @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                         description = "updated value") final List<String> in, //
                                                 @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                         description = "identifier of the entity model") final String entityModelIdentifier, //
                                                 @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                         description = "identifier of the entity") final String entityId, //
                                                 @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                         description = "id of the bucket in the content system") final String parentBucketId, //
                                                 @PubServerMethodParameter(name = "recordGroupIdentifier",
                                                         defaultValue = "<Record.GroupId>", description = "record group id of the parent entityh")
                                                 final String recordGroupIdentifier, //
                                                 @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                         description = "filter the result by this entity") final String resultEntityId, //
                                                 @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                         description = "context of entity") final Context context, //
                                                 @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                         description = "search string") final String searchStr, //
                                                 @PubServerMethodParameter(name = "reqRecords", defaultValue = "<Variable.ReqRecords>",
                                                         description = "Requested records list, ALL", value = @Value(type = Value.Type.INLINE,
                                                         label = "Requested Records", values = @ValueItem(identifier = "ALL",
                                                         label = "All records"))) final String reqRecords, //
                                                 @PubServerMethodParameter(name = "delimiter", defaultValue = "<Variable.Delimiter>",
                                                         description = "Added between the requested texts",
                                                         value = @Value(type = Value.Type.INLINE, label = "Delimiter",
                                                                 values = @ValueItem(identifier = ";", label = "Semikolon")))
                                                 final String delimiter, //
                                                 @PubServerMethodParameter(name = "prefix", defaultValue = "<Variable.Prefix>",
                                                         description = "Prefix for output", value = @Value(type = Value.Type.INLINE,
                                                         label = "Prefix")) final String prefix, //
                                                 @PubServerMethodParameter(name = "suffix", defaultValue = "<Variable.Suffix>",
                                                         description = "Suffix for output", value = @Value(type = Value.Type.INLINE,
                                                         label = "Suffix")) final String suffix) throws PubServerException {
        // Unlike the other text methods, no failIfTargetEmpty follows the lookup. Missing Texts
        // surface inside the loop as InvalidArgumentException.
        DataMappingUtils.failIfInputEmpty(this, in);
        // texts.size() is read below, so this list is used directly as the upper bound for the
        // record indexes.
        List<Text> texts = getTextsOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, context,
                searchStr);

        // The result list exists before stripping, so the early return below yields an empty list
        // rather than null.
        List<Text> result = new ArrayList<>();
        // Only the first input string is parsed. Further entries of in are ignored.
        String delimitedString = DataMappingUtils.getNthOf(in, 0);
        // The prefix step runs first, and the suffix step below works on its result.
        delimitedString = DataMappingUtils.popFront(delimitedString, prefix);
        // The output of these two steps may be null, which is tested next.
        delimitedString = DataMappingUtils.popTail(delimitedString, suffix);
        // A null string after stripping ends the mapping with an empty list and leaves every Text
        // unchanged, rather than failing.
        if (delimitedString == null) {
            // This returns the empty list created above.
            return result;
        }
        // String.split treats delimiter as a regular expression, so characters such as | or .
        // split differently than a literal delimiter would, and a null delimiter throws
        // NullPointerException. Trailing empty parts are dropped: "red;green;" with ";" gives
        // ["red", "green"].
        String[] strings = delimitedString.split(delimiter);
        // Record tokens are comma separated, so a single token such as ALL gives a one-element
        // array. The meaning of each token is resolved by getRecordIndexList.
        String[] records = reqRecords.split(",");
        // The number of Texts is passed along, so the index list is computed against the Texts
        // actually present.
        List<Integer> recordList = DataMappingUtils.getRecordIndexList(records, texts.size());
        // vidx counts consumed parts and advances only after a successful assignment. The k-th
        // record therefore gets the k-th part, whatever its index. Example: indexes [2, 0] with
        // parts ["a", "b"] give the third Text "a" and the first Text "b".
        int vidx = 0;
        // Indexes are processed in list order, which is also the order of the result.
        for (Integer idx : recordList) {
            // An index with no Text makes target null and leads to the exception below.
            Text target = DataMappingUtils.getNthOf(texts, idx);
            // Running out of parts makes value null, which also leads to the exception.
            String value = DataMappingUtils.getNthOf(strings, vidx);
            // Both the Text and the part must exist. There is no partial skip as in
            // stringsToTextList.
            if (target != null && value != null) {
                // The part is written in place into the selected Text.
                target.setText(value);
                // The counter moves on only here, so the next record takes the next part.
                vidx++;
                // Texts are added in record order. The same Text appears twice if its index is
                // listed twice.
                result.add(target);
            } else {
                // Texts handled in earlier iterations were already changed when this is thrown, so
                // a mismatch part way through leaves some Texts updated. Surplus parts beyond the
                // record list never reach this point and are ignored without error.
                throw new InvalidArgumentException(this, "Length of input strings and text object don't match or illegal index in record list");
            }
        }
        // Holds one entry per record index when the loop completes.
        return result;
    }


    /**
     * Climbs the bucket tree and writes the value into the first Text of the ancestor reached.
     * Level 1 (the default) is the parent of the starting bucket, and each further level goes one
     * step higher. The starting bucket is found with resultEntityId and parentBucketId. Higher
     * ancestors are looked up under ancestorEntityId. Example: level = 3 runs the loop twice and
     * ends on the great-grandparent. The method returns an empty list, not a failure, when no
     * ancestor id or no Text is found.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "The specified text of the nth bucket in bucket tree", //
            description = "Go back n levels in bucket tree and map the specified text of that bucket to a String List.")
    public List<Text> stringToFirstTextOfAncestorBucket( //
                                                         @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                                 description = "updated value") final List<String> in, //
                                                         @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                                 description = "identifier of the entity model") final String entityModelIdentifier, //
                                                         @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                                 description = "identifier of the entity") final String entityId, //
                                                         @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                                 description = "id of the bucket in the content system") final String parentBucketId, //
                                                         @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                                 description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                                         @PubServerMethodParameter(name = "ancestorEntityId", defaultValue = "",
                                                                 description = "identifier of the ancestor entity") final String ancestorEntityId, //
                                                         @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                                 description = "filter the result by this entity") final String resultEntityId, //
                                                         @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                                 description = "context of entity") final Context context, //
                                                         @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                                 description = "search string") final String searchStr, //
                                                         @PubServerMethodParameter(name = "level", defaultValue = "1",
                                                                 description = "Number of steps up in bucket tree") int level) throws PubServerException {
        // The result list exists from the start, so both silent exits below return an empty list.
        List<Text> result = new ArrayList<>();
        // An empty input fails before any bucket lookup.
        DataMappingUtils.failIfInputEmpty(this, in);
        // resultEntityId is passed as the entity filter and parentBucketId as the bucket id, as in
        // stringToBucketLabel.
        List<Bucket> targetBuckets = getTargetBuckets(entityModelIdentifier, resultEntityId, parentBucketId, context, searchStr);
        // The start bucket is required. An empty lookup fails here, before any parent id is read.
        DataMappingUtils.failIfTargetEmpty(this, targetBuckets, Bucket.class, entityModelIdentifier, entityId,
                parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, 0);
        // The parent id of the first bucket is level 1. When level is 1 or lower, this is the
        // bucket whose Text is changed.
        String ancestorId = DataMappingUtils.requireNthOf(targetBuckets, 0).getParentBucketId();
        // level counts steps up and is decremented in place. Values of 0 or below skip the loop
        // and behave like 1.
        while (level > 1) {
            // Each step looks up buckets of ancestorEntityId whose bucket id is the current
            // ancestor id, then moves to the first result's parent.
            List<Bucket> parents = getTargetBuckets(entityModelIdentifier, ancestorEntityId, ancestorId, context, searchStr);
            // The failure report names ancestorEntityId together with the original parentBucketId,
            // not the ancestor id that was being looked up.
            DataMappingUtils.failIfTargetEmpty(this, parents, Bucket.class, entityModelIdentifier, ancestorEntityId,
                    parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, 0);
            // Only the first bucket of each step is followed, so with several results the tree
            // path follows query order.
            ancestorId = parents.get(0).getParentBucketId();
            // The decrement ends the loop after level - 1 steps.
            level--;
        }
        // A null ancestor id ends with an empty result instead of a failure.
        if (ancestorId != null) {
            // The Texts are fetched with ancestorEntityId as entity and the ancestor id as parent
            // bucket.
            List<Text> texts = getTextsOfBucket(entityModelIdentifier, ancestorEntityId, ancestorId, resultEntityId,
                    context, searchStr);
            // Both a null and an empty Text list leave the result empty without raising an error.
            if (texts != null && !texts.isEmpty()) {
                // Only the first Text of the ancestor is changed.
                Text target = texts.get(0);
                // Only the first input string is written.
                target.setText(DataMappingUtils.getNthOf(in, 0));
                // The returned list holds the ancestor's Text, not anything from the starting
                // bucket.
                result.add(target);
            }
        }
        // The result is empty or holds exactly one Text.
        return result;
    }


    /**
     * Writes the first input string into one field of the first KeyValue of the bucket. The field
     * is chosen by designator through setDesignatedFieldToKeyValue. Example: designator
     * "ValueWithUnit" with value "12 mm" sets the value to "12" and, if a referenced KeyValue
     * exists, its value to "mm". An unknown designator changes nothing but still returns the
     * KeyValue.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToFirstKeyValue", //
            description = "Sets a property specified by designator to the first KeyValue")
    public List<KeyValue> stringToFirstKeyValue( //
                                                 @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                         description = "updated value") final List<String> in, //
                                                 @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                         description = "identifier of the entity model") final String entityModelIdentifier, //
                                                 @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                         description = "identifier of the entity") final String entityId, //
                                                 @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                         description = "id of the bucket in the content system") final String parentBucketId, //
                                                 @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                         description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                                 @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                         description = "filter the result by this entity") final String resultEntityId, //
                                                 @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                         description = "context of entity") final Context context, //
                                                 @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                         description = "search string") final String searchStr, //
                                                 @PubServerMethodParameter(name = "designator", defaultValue = "<Variable.Designator>",
                                                         description = "ValueWithoutUnit, ValueWithUnit, Label, Symbol, Unit, ParentIdentifier",
                                                         value = @Value(type = Value.Type.PLUGIN, label = "Designator",
                                                                 pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                 methodName = "getKeyValueDesignators")) final String designator)
            throws PubServerException {
        // An empty input fails before the KeyValues are fetched.
        DataMappingUtils.failIfInputEmpty(this, in);
        // The KeyValues are fetched with the caller's context. Their order decides which one
        // counts as first.
        List<KeyValue> keyValues = getKeyValuesOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, context, searchStr);
        // A growable list is built here, unlike the fixed-size Arrays.asList results of the text
        // methods.
        List<KeyValue> result = new ArrayList<>();
        // This check guards keyValues.get(0) below, which would throw IndexOutOfBoundsException on
        // an empty list.
        DataMappingUtils.failIfTargetEmpty(this, keyValues, KeyValue.class, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, 0);
        // Only in[0] is used.
        String value = DataMappingUtils.getNthOf(in, 0);
        // The designated field is set on the first KeyValue. A designator that matches no case
        // leaves the object as it was.
        setDesignatedFieldToKeyValue(keyValues.get(0), designator, value);
        // The same first KeyValue is returned whether or not the designator changed it.
        result.add(keyValues.get(0));
        // The result always holds exactly one KeyValue when this line is reached.
        return result;
    }

    /**
     * Like stringToFirstKeyValue, but first narrows the KeyValues to those with the given key, so
     * the first match for that key is written. Example: KeyValues with keys [color, size, color]
     * and key "size" update the second one. If no KeyValue has the key, the empty-target failure
     * is raised.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToFirstKeyValueByKey", //
            description = "Sets the KeyValue property specified by designator of a KeyValue object with the given key")
    public List<KeyValue> stringToFirstKeyValueByKey( //
                                                      @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                              description = "updated value") final List<String> in, //
                                                      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                              description = "identifier of the entity model") final String entityModelIdentifier, //
                                                      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                              description = "identifier of the entity") final String entityId, //
                                                      @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                              description = "id of the bucket in the content system") final String parentBucketId, //
                                                      @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                              description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                                      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                              description = "filter the result by this entity") final String resultEntityId, //
                                                      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                              description = "context of entity") final Context context, //
                                                      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                              description = "search string") final String searchStr, //
                                                      @PubServerMethodParameter(name = "key", defaultValue = "<Variable.Key>",
                                                              description = "filter KeyValues by this",
                                                              value = @Value(type = Value.Type.PLUGIN, label = "Key",
                                                                      pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                      methodName = "getKeys")) final String key, //
                                                      @PubServerMethodParameter(name = "designator", defaultValue = "<Variable.Designator>",
                                                              description = "ValueWithoutUnit, ValueWithUnit, Label, Symbol, Unit, ParentIdentifier... ",
                                                              value = @Value(type = Value.Type.PLUGIN, label = "Designator",
                                                                      pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                      methodName = "getKeyValueDesignators")) final String designator)
            throws PubServerException {
        // An empty input fails before the lookup.
        DataMappingUtils.failIfInputEmpty(this, in);
        // All KeyValues of the bucket are fetched. Filtering happens afterwards, in memory.
        List<KeyValue> keyValues = getKeyValuesOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, context, searchStr);
        // The result holds at most the one updated KeyValue.
        List<KeyValue> result = new ArrayList<>();
        // Filtering runs before the empty check, so that check concerns matching KeyValues, not
        // all of them.
        keyValues = DataMappingUtils.filterByKey(keyValues, key);
        // The failure report names the unfiltered lookup parameters, not the key that found
        // nothing.
        DataMappingUtils.failIfTargetEmpty(this, keyValues, KeyValue.class, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, 0);
        // Only the first input string is used.
        String value = DataMappingUtils.getNthOf(in, 0);
        // The designator picks the field, as in stringToFirstKeyValue.
        setDesignatedFieldToKeyValue(keyValues.get(0), designator, value);
        // The returned KeyValue is the first one carrying the key.
        result.add(keyValues.get(0));
        return result;
    }


    /**
     * Copies input strings into the plain value of the bucket's KeyValues, position by position,
     * with no designator. Pairing stops at whichever list ends first. Example: in = ["1", "2",
     * "3"] and two KeyValues set their values to "1" and "2" and return both, so "3" is ignored.
     * With one string and three KeyValues, only the first is changed.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringsToKeyValues", //
            description = "Applies values of input to KeyValue objects according to the actual order.")
    public List<KeyValue> stringsToKeyValues( //
                                              @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                      description = "updated value") final List<String> in, //
                                              @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                      description = "identifier of the entity model") final String entityModelIdentifier, //
                                              @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                      description = "identifier of the entity") final String entityId, //
                                              @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                      description = "id of the bucket in the content system") final String parentBucketId, //
                                              @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                      description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                              @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                      description = "filter the result by this entity") final String resultEntityId, //
                                              @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                      description = "context of entity") final Context context, //
                                              @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                      description = "search string") final String searchStr) throws PubServerException {
        // An empty input fails before the lookup.
        DataMappingUtils.failIfInputEmpty(this, in);
        // Query order decides which KeyValue receives which string.
        List<KeyValue> keyValues = getKeyValuesOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, context, searchStr);
        // The result collects only the KeyValues that were written.
        List<KeyValue> result = new ArrayList<>();
        // An empty KeyValue list fails instead of returning an empty result.
        DataMappingUtils.failIfTargetEmpty(this, keyValues, KeyValue.class, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, 0);
        // The loop runs over the input, so extra KeyValues are never touched.
        for (int i = 0; i < in.size(); i++) {
            // There is no null check on value here, so whatever getNthOf returns for this position
            // is written as is, unlike stringsToTextList, which skips nulls.
            String value = DataMappingUtils.getNthOf(in, i);
            // getNthOf is relied on to give null past the end of the KeyValue list, which ends the
            // loop.
            KeyValue target = DataMappingUtils.getNthOf(keyValues, i);
            // Running out of KeyValues stops the pairing. Later strings are dropped silently.
            if (target == null) {
                break;
            } else {
                // setValue writes the raw string. Labels and units are not parsed here.
                target.setValue(value);
                // KeyValues are added in position order.
                result.add(target);
            }
        }
        return result;
    }


    /**
     * Same position-wise pairing as stringsToKeyValues, applied only to KeyValues with the given
     * key. Example: keys [size, color, size], key "size" and in ["S", "M"] set the first KeyValue
     * to "S" and the third to "M" and return both. The color entry stays unchanged.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringsToKeyValueValuesByKey", //
            description = "Map all values associated to the given key to a string list")
    public List<KeyValue> stringsToKeyValueValuesByKey( //
                                                        @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                                description = "updated value") final List<String> in, //
                                                        @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                                description = "identifier of the entity model") final String entityModelIdentifier, //
                                                        @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                                description = "identifier of the entity") final String entityId, //
                                                        @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                                description = "id of the bucket in the content system") final String parentBucketId, //
                                                        @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                                description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                                        @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                                description = "filter the result by this entity") final String resultEntityId, //
                                                        @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                                description = "context of entity") final Context context, //
                                                        @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                                description = "search string") final String searchStr, //
                                                        @PubServerMethodParameter(name = "key", defaultValue = "<Variable.Key>",
                                                                description = "filter KeyValues by this",
                                                                value = @Value(type = Value.Type.PLUGIN, label = "Key",
                                                                        pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                        methodName = "getKeys")) final String key) throws PubServerException {
        // An empty input fails before the lookup.
        DataMappingUtils.failIfInputEmpty(this, in);
        // All KeyValues are fetched, and the key filter is applied below.
        List<KeyValue> keyValues = getKeyValuesOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, context, searchStr);
        List<KeyValue> result = new ArrayList<>();
        // Filtering first means position i refers to the i-th KeyValue with the key, not the i-th
        // of the bucket.
        keyValues = DataMappingUtils.filterByKey(keyValues, key);
        // This fails when no KeyValue carries the key.
        DataMappingUtils.failIfTargetEmpty(this, keyValues, KeyValue.class, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, 0);
        // The loop runs over the input and stops early when the filtered KeyValues run out.
        for (int i = 0; i < in.size(); i++) {
            String value = DataMappingUtils.getNthOf(in, i);
            // A null from getNthOf marks the end of the filtered list.
            KeyValue target = DataMappingUtils.getNthOf(keyValues, i);
            if (target == null) {
                break;
            } else {
                // The raw string is written to the value.
                target.setValue(value);
                result.add(target);
            }
        }
        return result;
    }


    /**
     * Sets the URL of one media object inside a selected MediaAsset of the bucket. record is
     * parsed as a number list, and only its first number selects the asset. Within that asset, the
     * media object is picked by type and media. The whole asset, not the media object, is
     * returned. stringToFirstMediaAssetFileUrl and stringToLastMediaAssetFileUrl call this method
     * with record "1" and "-1".
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToMediaAssetListFileUrl", //
            description = "Sets the URL of MediaAssets with given type / media")
    public List<MediaAsset> stringToMediaAssetListFileUrl( //
                                                           @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                                   description = "updated value") final List<String> in, //
                                                           @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                                   description = "identifier of the entity model") final String entityModelIdentifier, //
                                                           @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                                   description = "identifier of the entity") final String entityId, //
                                                           @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                                   description = "id of the bucket in the content system") final String parentBucketId, //
                                                           @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                                   description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                                           @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                                   description = "filter the result by this entity") final String resultEntityId, //
                                                           @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                                   description = "context of entity") final Context context, //
                                                           @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                                   description = "search string") final String searchStr, //
                                                           @PubServerMethodParameter(name = "record", defaultValue = "1",
                                                                   description = "select which record of the mediaasset list shall be returned")
                                                           final String record, //
                                                           @PubServerMethodParameter(name = "type", defaultValue = "<Variable.MediaType>",
                                                                   description = "{*} for any type or print, internet, ...",
                                                                   value = @Value(type = Value.Type.PLUGIN, label = "Media type",
                                                                           pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                           methodName = "getMediaTypes")) final String type, //
                                                           @PubServerMethodParameter(name = "media", defaultValue = "<Variable.MediaFormat>",
                                                                   description = "{*} for any media or tiff, jpeg, ...",
                                                                   value = @Value(type = Value.Type.PLUGIN, label = "Media format",
                                                                           pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                           methodName = "getMediaFormats")) final String media) throws PubServerException {
        // An empty input fails before the MediaAssets are fetched.
        DataMappingUtils.failIfInputEmpty(this, in);
        // The assets are not checked for emptiness here. The range check below decides first.
        List<MediaAsset> mediaAssets = getMediaAssetsOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, context, searchStr);
        // All numbers of record are parsed, but only range.get(0) is used below.
        List<Integer> range = DataMappingUtils.parseNumberList(record);
        // A failed range check returns null rather than an empty list or an exception, so callers
        // must test for null.
        if (!DataMappingUtils.checkRange(mediaAssets, range)) {
            // Returns null without touching any asset.
            return null;
        }
        // getListElement, not getNthOf, resolves the number, so the record numbering follows
        // getListElement's convention.
        MediaAsset asset = DataMappingUtils.getListElement(mediaAssets, range.get(0));
        // The requested record number is reported as the index in the failure.
        DataMappingUtils.failIfTargetEmpty(this, asset, MediaAsset.class, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, range.get(0));
        // The parameter descriptions name {*} as the value for any type or any media.
        MediaObject obj = DataMappingUtils.getMediaObjectByTypeAndMedia(asset, type, media);
        // This fails when the asset has no media object for the type and media.
        DataMappingUtils.failIfTargetEmpty(this, obj, MediaObject.class, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, range.get(0));
        // The URL is written on the media object, which belongs to the returned asset.
        obj.setUrl(DataMappingUtils.getNthOf(in, 0));
        // The containing asset is returned so the caller receives the whole MediaAsset with its
        // changed media object.
        return Arrays.asList(asset);
    }


    /**
     * Delegates with record "1". The mediaAssets parameter is not forwarded, because the delegate
     * fetches the assets itself.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToFirstMediaAssetFileUrl", //
            description = "Sets the URL of the first MediaAsset of a certain type / media")
    public List<MediaAsset> stringToFirstMediaAssetFileUrl( //
                                                            @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                                    description = "updated value") final List<String> in, //
                                                            @PubServerMethodParameter(name = "entityModelIdentifier",
                                                                    defaultValue = "<Model.Id>", description = "identifier of the entity model")
                                                            final String entityModelIdentifier, //
                                                            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                                    description = "identifier of the entity") final String entityId, //
                                                            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                                    description = "id of the bucket in the content system") final String parentBucketId, //
                                                            @PubServerMethodParameter(name = "recordGroupIdentifier",
                                                                    defaultValue = "<Record.GroupId>", description = "record group id of the parent entityh")
                                                            final String recordGroupIdentifier, //
                                                            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                                    description = "filter the result by this entity") final String resultEntityId, //
                                                            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                                    description = "context of entity") final Context context, //
                                                            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                                    description = "search string") final String searchStr, //
                                                            @PubServerMethodParameter(name = "mediaAssets",
                                                                    defaultValue = "<Entity.ResultList>",
                                                                    description = "media asset list as result of the query") final List<MediaAsset> mediaAssets, //
                                                            @PubServerMethodParameter(name = "type", defaultValue = "<Variable.MediaType>",
                                                                    description = "{*} for any type or print, internet, ...",
                                                                    value = @Value(type = Value.Type.PLUGIN, label = "Media type",
                                                                            pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                            methodName = "getMediaTypes")) final String type, //
                                                            @PubServerMethodParameter(name = "media", defaultValue = "<Variable.MediaFormat>",
                                                                    description = "{*} for any media or tiff, jpeg, ...",
                                                                    value = @Value(type = Value.Type.PLUGIN, label = "Media format",
                                                                            pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                            methodName = "getMediaFormats")) final String media) throws PubServerException {
        // The literal "1" becomes the record list for stringToMediaAssetListFileUrl, including its
        // null return when the range check fails.
        return stringToMediaAssetListFileUrl(in, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, "1", type, media);
    }


    /**
     * Delegates with record "-1". The mediaAssets parameter is not forwarded, because the assets
     * are fetched again by the delegate.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToLastMediaAssetFileUrl", //
            description = "Sets the URL of the last MediaAsset of a certain type / media")
    public List<MediaAsset> stringToLastMediaAssetFileUrl( //
                                                           @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                                   description = "updated value") final List<String> in, //
                                                           @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                                   description = "identifier of the entity model") final String entityModelIdentifier, //
                                                           @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                                   description = "identifier of the entity") final String entityId, //
                                                           @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                                   description = "id of the bucket in the content system") final String parentBucketId, //
                                                           @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                                   description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                                           @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                                   description = "filter the result by this entity") final String resultEntityId, //
                                                           @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                                   description = "context of entity") final Context context, //
                                                           @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                                   description = "search string") final String searchStr, //
                                                           @PubServerMethodParameter(name = "mediaAssets", defaultValue = "<Entity.ResultList>",
                                                                   description = "media asset list as result of the query") final List<MediaAsset> mediaAssets, //
                                                           @PubServerMethodParameter(name = "type", defaultValue = "<Variable.MediaType>",
                                                                   description = "{*} for any type or print, internet, ...",
                                                                   value = @Value(type = Value.Type.PLUGIN, label = "Media type",
                                                                           pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                           methodName = "getMediaTypes")) final String type, //
                                                           @PubServerMethodParameter(name = "media", defaultValue = "<Variable.MediaFormat>",
                                                                   description = "{*} for any media or tiff, jpeg, ...",
                                                                   value = @Value(type = Value.Type.PLUGIN, label = "Media format",
                                                                           pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                           methodName = "getMediaFormats")) final String media) throws PubServerException {
        // How "-1" selects an asset is decided by parseNumberList, checkRange and getListElement
        // in the delegate.
        return stringToMediaAssetListFileUrl(in, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, "-1", type, media);
    }


    /**
     * Same flow as stringToMediaAssetListFileUrl, but the input is written into the media object's
     * path instead of its URL. It returns null when the range check fails and raises the
     * target-empty failure when the asset or media object is missing.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToMediaAssetListFilePath", //
            description = "Sets the PATH of MediaAssets with given type / media")
    public List<MediaAsset> stringToMediaAssetListFilePath( //
                                                            @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                                    description = "updated value") final List<String> in, //
                                                            @PubServerMethodParameter(name = "entityModelIdentifier",
                                                                    defaultValue = "<Model.Id>", description = "identifier of the entity model")
                                                            final String entityModelIdentifier, //
                                                            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                                    description = "identifier of the entity") final String entityId, //
                                                            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                                    description = "id of the bucket in the content system") final String parentBucketId, //
                                                            @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                                    description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                                            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                                    description = "filter the result by this entity") final String resultEntityId, //
                                                            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                                    description = "context of entity") final Context context, //
                                                            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                                    description = "search string") final String searchStr, //
                                                            @PubServerMethodParameter(name = "record", defaultValue = "1",
                                                                    description = "select which record of the mediaasset list shall be returned")
                                                            final String record, //
                                                            @PubServerMethodParameter(name = "type", defaultValue = "<Variable.MediaType>",
                                                                    description = "{*} for any type or print, internet, ...",
                                                                    value = @Value(type = Value.Type.PLUGIN, label = "Media type",
                                                                            pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                            methodName = "getMediaTypes")) final String type, //
                                                            @PubServerMethodParameter(name = "media", defaultValue = "<Variable.MediaFormat>",
                                                                    description = "{*} for any media or tiff, jpeg, ...",
                                                                    value = @Value(type = Value.Type.PLUGIN, label = "Media format",
                                                                            pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                            methodName = "getMediaFormats")) final String media) throws PubServerException {
        // An empty input fails before the lookup.
        DataMappingUtils.failIfInputEmpty(this, in);
        // All MediaAssets of the bucket are fetched, and the record number picks one of them.
        List<MediaAsset> mediaAssets = getMediaAssetsOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, context, searchStr);
        // Only the first parsed number is used below.
        List<Integer> range = DataMappingUtils.parseNumberList(record);
        // A failed range check gives a null result.
        if (!DataMappingUtils.checkRange(mediaAssets, range)) {
            // Returns null without touching any asset.
            return null;
        }
        // The asset is selected by getListElement with the first number.
        MediaAsset asset = DataMappingUtils.getListElement(mediaAssets, range.get(0));
        // The reported index is the requested record number.
        DataMappingUtils.failIfTargetEmpty(this, asset, MediaAsset.class, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, range.get(0));
        // The media object within the asset is chosen by type and media.
        MediaObject obj = DataMappingUtils.getMediaObjectByTypeAndMedia(asset, type, media);
        // A missing media object fails here, before setPath.
        DataMappingUtils.failIfTargetEmpty(this, obj, MediaObject.class, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, range.get(0));
        // Only the path is changed. The URL stays as it was.
        obj.setPath(DataMappingUtils.getNthOf(in, 0));
        // The containing asset is returned.
        return Arrays.asList(asset);
    }


    /**
     * Delegates with record "1". The mediaAssets parameter is not forwarded.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToFirstMediaAssetFilePath", //
            description = "Sets the PATH of the first MediaAsset of a certain type / media")
    public List<MediaAsset> stringToFirstMediaAssetFilePath( //
                                                             @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                                     description = "updated value") final List<String> in, //
                                                             @PubServerMethodParameter(name = "entityModelIdentifier",
                                                                     defaultValue = "<Model.Id>", description = "identifier of the entity model")
                                                             final String entityModelIdentifier, //
                                                             @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                                     description = "identifier of the entity") final String entityId, //
                                                             @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                                     description = "id of the bucket in the content system") final String parentBucketId, //
                                                             @PubServerMethodParameter(name = "recordGroupIdentifier",
                                                                     defaultValue = "<Record.GroupId>", description = "record group id of the parent entityh")
                                                             final String recordGroupIdentifier, //
                                                             @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                                     description = "filter the result by this entity") final String resultEntityId, //
                                                             @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                                     description = "context of entity") final Context context, //
                                                             @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                                     description = "search string") final String searchStr, //
                                                             @PubServerMethodParameter(name = "mediaAssets", defaultValue = "<Entity.ResultList>",
                                                                     description = "media asset list as result of the query") final List<MediaAsset> mediaAssets, //
                                                             @PubServerMethodParameter(name = "type", defaultValue = "<Variable.MediaType>",
                                                                     description = "{*} for any type or print, internet, ...",
                                                                     value = @Value(type = Value.Type.PLUGIN, label = "Media type",
                                                                             pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                             methodName = "getMediaTypes")) final String type, //
                                                             @PubServerMethodParameter(name = "media", defaultValue = "<Variable.MediaFormat>",
                                                                     description = "{*} for any media or tiff, jpeg, ...",
                                                                     value = @Value(type = Value.Type.PLUGIN, label = "Media format",
                                                                             pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                             methodName = "getMediaFormats")) final String media) throws PubServerException {
        // The delegate fetches, checks and writes the path.
        return stringToMediaAssetListFilePath(in, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, "1", type, media);
    }

    /**
     * Delegates with record "-1". The mediaAssets parameter is not forwarded.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToLastMediaAssetFilePath", //
            description = "Sets the PATH of the last MediaAsset of a certain type / media")
    public List<MediaAsset> stringToLastMediaAssetFilePath( //
                                                            @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                                    description = "updated value") final List<String> in, //
                                                            @PubServerMethodParameter(name = "entityModelIdentifier",
                                                                    defaultValue = "<Model.Id>", description = "identifier of the entity model")
                                                            final String entityModelIdentifier, //
                                                            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                                    description = "identifier of the entity") final String entityId, //
                                                            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                                    description = "id of the bucket in the content system") final String parentBucketId, //
                                                            @PubServerMethodParameter(name = "recordGroupIdentifier",
                                                                    defaultValue = "<Record.GroupId>", description = "record group id of the parent entityh")
                                                            final String recordGroupIdentifier, //
                                                            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                                    description = "filter the result by this entity") final String resultEntityId, //
                                                            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                                    description = "context of entity") final Context context, //
                                                            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                                    description = "search string") final String searchStr, //
                                                            @PubServerMethodParameter(name = "mediaAssets", defaultValue = "<Entity.ResultList>",
                                                                    description = "media asset list as result of the query") final List<MediaAsset> mediaAssets, //
                                                            @PubServerMethodParameter(name = "type", defaultValue = "<Variable.MediaType>",
                                                                    description = "{*} for any type or print, internet, ...",
                                                                    value = @Value(type = Value.Type.PLUGIN, label = "Media type",
                                                                            pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                            methodName = "getMediaTypes")) final String type, //
                                                            @PubServerMethodParameter(name = "media", defaultValue = "<Variable.MediaFormat>",
                                                                    description = "{*} for any media or tiff, jpeg, ...",
                                                                    value = @Value(type = Value.Type.PLUGIN, label = "Media format",
                                                                            pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                                            methodName = "getMediaFormats")) final String media) throws PubServerException {
        // The asset for "-1" is resolved inside the delegate.
        return stringToMediaAssetListFilePath(in, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, "-1", type, media);
    }


    /**
     * Writes the first input string into the first Text held by the first MediaAsset of the
     * bucket. These are the asset's own Texts, not the bucket's. Example: assets [A1, A2], where
     * A1 has Texts [T1, T2], set T1 and return [A1]. The asset is returned rather than the Text,
     * so the caller gets the whole changed MediaAsset.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToFirstMediaAssetText", //
            description = "Sets the first text of the first MediaAsset")
    public List<MediaAsset> stringToFirstMediaAssetText( //
                                                         @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                                 description = "updated value") final List<String> in, //
                                                         @PubServerMethodParameter(name = "entityModelIdentifier",
                                                                 defaultValue = "<Model.Id>", description = "identifier of the entity model")
                                                         final String entityModelIdentifier, //
                                                         @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                                 description = "identifier of the entity") final String entityId, //
                                                         @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                                 description = "id of the bucket in the content system") final String parentBucketId, //
                                                         @PubServerMethodParameter(name = "recordGroupIdentifier",
                                                                 defaultValue = "<Record.GroupId>", description = "record group id of the parent entityh")
                                                         final String recordGroupIdentifier, //
                                                         @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                                 description = "filter the result by this entity") final String resultEntityId, //
                                                         @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                                 description = "context of entity") final Context context, //
                                                         @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                                 description = "search string") final String searchStr) throws PubServerException {
        // An empty input fails before the lookup.
        DataMappingUtils.failIfInputEmpty(this, in);
        // Assets are fetched with the caller's context, in query order.
        List<MediaAsset> mediaAssets = getMediaAssetsOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, context, searchStr);
        // An empty asset list gets the descriptive failure. The missing-Text case below does not.
        DataMappingUtils.failIfTargetEmpty(this, mediaAssets, MediaAsset.class, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, 0);
        // The first asset is taken. Its Texts are read next.
        MediaAsset asset = DataMappingUtils.requireNthOf(mediaAssets, 0);
        // The asset's Text list goes through requireNthOf, so an asset without Texts is reported
        // by requireNthOf, not by failIfTargetEmpty.
        Text text = DataMappingUtils.requireNthOf(asset.getTexts(), 0);
        // The input is read with requireNthOf, unlike most methods here, which use getNthOf.
        text.setText(DataMappingUtils.requireNthOf(in, 0));
        // The returned list holds the asset, not the changed Text.
        return Arrays.asList(asset);
    }


    /**
     * Writes the first input string into one field of the first Price of the bucket, chosen by
     * designator through setDesignatedFieldToPrice. Any designator not handled there, including
     * "Price", sets the price itself. Example: designator "PriceAndCurrency" with "9.99 EUR" sets
     * the price to "9.99" and the currency to "EUR".
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToFirstPrice", //
            description = "Sets Price property specified by designator of the first Price")
    public List<Price> stringToFirstPrice( //
                                           @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                   description = "updated value") final List<String> in, //
                                           @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                   description = "identifier of the entity model") final String entityModelIdentifier, //
                                           @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                   description = "identifier of the entity") final String entityId, //
                                           @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                   description = "id of the bucket in the content system") final String parentBucketId, //
                                           @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                   description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                           @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                   description = "filter the result by this entity") final String resultEntityId, //
                                           @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                   description = "context of entity") final Context context, //
                                           @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                   description = "search string") final String searchStr, //
                                           @PubServerMethodParameter(name = "designator", defaultValue = "<Variable.Designator>",
                                                   description = "Price (default), PriceAndCurrency, Label, Currency, PriceUnit, PackagingUnit, QuantityOfPackagingUnit",
                                                   value = @Value(type = Value.Type.PLUGIN, label = "Designator",
                                                           pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                           methodName = "getPriceDesignators")) final String designator) throws PubServerException {
        // An empty input fails before the Prices are fetched.
        DataMappingUtils.failIfInputEmpty(this, in);
        // The Prices are fetched with the caller's context, and their order decides which is
        // first.
        List<Price> prices = getPricesOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, context, searchStr);
        // The result holds the one updated Price.
        List<Price> result = new ArrayList<>();
        // This check guards prices.get(0), which would throw IndexOutOfBoundsException on an empty
        // list.
        DataMappingUtils.failIfTargetEmpty(this, prices, Price.class, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, 0);
        // Only in[0] is used.
        String value = DataMappingUtils.getNthOf(in, 0);
        // The designator decides the field. An unknown designator falls back to the price.
        setDesignatedFieldToPrice(prices.get(0), designator, value);
        // The same first Price is returned.
        result.add(prices.get(0));
        return result;
    }


    /**
     * Like stringToFirstPrice, but the Price is chosen by nth, which the description asks to be
     * greater than 0. getZBasedIndex converts nth, given the number of Prices, into the index used
     * by requireNthOf. Example: with three Prices, nth = 2 is meant for the second one. The
     * failure report still names index 0, whatever nth is.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToNthPrice", //
            description = "Sets Price property specified by designator of the nth Price")
    public List<Price> stringToNthPrice( //
                                         @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                 description = "updated value") final List<String> in, //
                                         @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                 description = "identifier of the entity model") final String entityModelIdentifier, //
                                         @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                 description = "identifier of the entity") final String entityId, //
                                         @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                 description = "id of the bucket in the content system") final String parentBucketId, //
                                         @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                 description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                         @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                 description = "filter the result by this entity") final String resultEntityId, //
                                         @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                 description = "context of entity") final Context context, //
                                         @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                 description = "search string") final String searchStr, //
                                         @PubServerMethodParameter(name = "designator", defaultValue = "<Variable.Designator>",
                                                 description = "Price (default), PriceAndCurrency, Label, Currency, PriceUnit, PackagingUnit, QuantityOfPackagingUnit",
                                                 value = @Value(type = Value.Type.PLUGIN, label = "Designator",
                                                         pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions",
                                                         methodName = "getPriceDesignators")) final String designator, //
                                         @PubServerMethodParameter(name = "nth", defaultValue = "1",
                                                 description = "the nth entry of the pricelist, should be >0") int nth) throws PubServerException {
        // An empty input fails before the lookup.
        DataMappingUtils.failIfInputEmpty(this, in);
        // The Prices are fetched in query order, and that order defines nth.
        List<Price> prices = getPricesOfBucket(entityModelIdentifier, entityId, parentBucketId, resultEntityId, context, searchStr);
        List<Price> result = new ArrayList<>();
        // An empty Price list fails before getZBasedIndex is consulted.
        DataMappingUtils.failIfTargetEmpty(this, prices, Price.class, entityModelIdentifier, entityId, parentBucketId, recordGroupIdentifier, resultEntityId, context, searchStr, 0);
        // Only the first input string is used.
        String value = DataMappingUtils.getNthOf(in, 0);
        // prices.size() is passed so the conversion can take the list length into account.
        // requireNthOf then handles an index that falls outside the list.
        Price target = DataMappingUtils.requireNthOf(prices, DataMappingUtils.getZBasedIndex(nth, prices.size()));
        // The designator decides the field. An unknown designator falls back to the price.
        setDesignatedFieldToPrice(target, designator, value);
        // Only the selected Price is returned.
        result.add(target);
        return result;
    }


    /**
     * Sets a named property of the first bucket returned by the query. The property name comes
     * from the Bucket property list of the value definitions plugin and is applied through
     * MappingUtils. The bucket id arrives as bucketId, not parentBucketId, but follows the same
     * <Record.Id> default. Only in[0] is written.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToBucketProperty", //
            description = "sets a Bucket property.")
    public List<Bucket> stringToBucketProperty( //
                                                @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                        description = "updated value") final List<String> in, //
                                                @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                        description = "identifier of the entity model") final String entityModelIdentifier, //
                                                @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                        description = "identifier of the entity") final String entityId, //
                                                @PubServerMethodParameter(name = "bucketId", defaultValue = "<Record.Id>",
                                                        description = "id of the bucket in the content system") final String bucketId, //
                                                @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                        description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                                @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                        description = "filter the result by this entity") final String resultEntityId, //
                                                @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                        description = "context of entity") final Context context, //
                                                @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                        description = "search string") final String searchStr, //
                                                @PubServerMethodParameter(name = "propertyName", defaultValue = "<Variable.PropertyName>",
                                                        description = "Name of the property to set", value = @Value(label = "Property",
                                                        type = Value.Type.PLUGIN,
                                                        pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions",
                                                        methodName = "getBucketProperties")) final String propertyName) throws PubServerException {
        // An empty input fails before the lookup.
        DataMappingUtils.failIfInputEmpty(this, in);
        // resultEntityId is passed as the entity filter, as in stringToBucketLabel. requireNthOf,
        // not failIfTargetEmpty, handles a missing bucket, so the descriptive failure with all
        // lookup parameters is not used here.
        Bucket target = DataMappingUtils.requireNthOf(getTargetBuckets(entityModelIdentifier, resultEntityId, bucketId,
                context, searchStr), 0);
        // The input is read with requireNthOf, and MappingUtils resolves propertyName on the
        // bucket.
        setEntityDataProperty(target, propertyName, DataMappingUtils.requireNthOf(in, 0));
        // The returned list holds the same bucket instance.
        return Arrays.asList(target);
    }

    /**
     * Sets a named property of the first MediaAsset of the bucket through MappingUtils. The
     * property name comes from the MediaAsset property list. Only in[0] is written, and
     * requireNthOf handles both a missing asset and a missing input.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToMediaAssetProperty", //
            description = "sets a MediaAsset property.")
    public List<MediaAsset> stringToMediaAssetProperty( //
                                                        @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                                description = "updated value") final List<String> in, //
                                                        @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                                description = "identifier of the entity model") final String entityModelIdentifier, //
                                                        @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                                description = "identifier of the entity") final String entityId, //
                                                        @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                                description = "id of the bucket in the content system") final String parentBucketId, //
                                                        @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                                description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                                        @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                                description = "filter the result by this entity") final String resultEntityId, //
                                                        @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                                description = "context of entity") final Context context, //
                                                        @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                                description = "search string") final String searchStr, //
                                                        @PubServerMethodParameter(name = "propertyName", defaultValue = "<Variable.PropertyName>",
                                                                description = "Name of the property to set", value = @Value(label = "Property",
                                                                type = Value.Type.PLUGIN,
                                                                pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions",
                                                                methodName = "getMediaAssetProperties")) final String propertyName) throws PubServerException {
        // An empty input fails before the lookup.
        DataMappingUtils.failIfInputEmpty(this, in);
        // The assets are fetched with the caller's context, and the first is taken.
        MediaAsset target = DataMappingUtils.requireNthOf(getMediaAssetsOfBucket(entityModelIdentifier, entityId,
                parentBucketId, resultEntityId, context, searchStr), 0);
        // MappingUtils maps propertyName onto the asset.
        setEntityDataProperty(target, propertyName, DataMappingUtils.requireNthOf(in, 0));
        // The changed asset is returned in a fixed-size list.
        return Arrays.asList(target);
    }

    /**
     * Sets a named property of the first Price of the bucket through MappingUtils, the generic
     * counterpart of the designator-based stringToFirstPrice. Only in[0] is written.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToPriceProperty", //
            description = "sets a Price property.")
    public List<Price> stringToPriceProperty( //
                                              @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                      description = "updated value") final List<String> in, //
                                              @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                      description = "identifier of the entity model") final String entityModelIdentifier, //
                                              @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                      description = "identifier of the entity") final String entityId, //
                                              @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                      description = "id of the bucket in the content system") final String parentBucketId, //
                                              @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                      description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                              @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                      description = "filter the result by this entity") final String resultEntityId, //
                                              @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                      description = "context of entity") final Context context, //
                                              @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                      description = "search string") final String searchStr, //
                                              @PubServerMethodParameter(name = "propertyName", defaultValue = "<Variable.PropertyName>",
                                                      description = "Name of the property to set", value = @Value(label = "Property",
                                                      type = Value.Type.PLUGIN,
                                                      pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions",
                                                      methodName = "getPriceProperties")) final String propertyName) throws PubServerException {
        // An empty input fails before the lookup.
        DataMappingUtils.failIfInputEmpty(this, in);
        // requireNthOf handles an empty Price list.
        Price target = DataMappingUtils.requireNthOf(getPricesOfBucket(entityModelIdentifier, entityId,
                parentBucketId, resultEntityId, context, searchStr), 0);
        // The property is set by name, with no designator fallback to the price.
        setEntityDataProperty(target, propertyName, DataMappingUtils.requireNthOf(in, 0));
        // The changed Price is returned.
        return Arrays.asList(target);
    }

    /**
     * Sets a named property of the first Text of the bucket through MappingUtils. The property
     * list comes from getTextProperties of the value definitions plugin. Only in[0] is written.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToTextProperty", //
            description = "sets a Text property.")
    public List<Text> stringToTextProperty( //
                                            @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                    description = "updated value") final List<String> in, //
                                            @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                    description = "identifier of the entity model") final String entityModelIdentifier, //
                                            @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                    description = "identifier of the entity") final String entityId, //
                                            @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                    description = "id of the bucket in the content system") final String parentBucketId, //
                                            @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                    description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                            @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                    description = "filter the result by this entity") final String resultEntityId, //
                                            @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                    description = "context of entity") final Context context, //
                                            @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                    description = "search string") final String searchStr, //
                                            @PubServerMethodParameter(name = "propertyName", defaultValue = "<Variable.PropertyName>",
                                                    description = "Name of the property to set", value = @Value(label = "Property",
                                                    type = Value.Type.PLUGIN,
                                                    pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions",
                                                    methodName = "getTextProperties")) final String propertyName) throws PubServerException {
        // An empty input fails before the lookup.
        DataMappingUtils.failIfInputEmpty(this, in);
        // The Texts are fetched with the caller's context, not a new Context as in
        // localizedStringToText.
        Text target = DataMappingUtils.requireNthOf(getTextsOfBucket(entityModelIdentifier, entityId,
                parentBucketId, resultEntityId, context, searchStr), 0);
        // MappingUtils applies the value to the named property.
        setEntityDataProperty(target, propertyName, DataMappingUtils.requireNthOf(in, 0));
        // The changed Text is returned.
        return Arrays.asList(target);
    }

    /**
     * Sets a named property of the first TableData of the bucket, the only method here that writes
     * TableData. The property list comes from getTableDataProperties. Only in[0] is written.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING_REVERSED, //
            label = "stringToTableDataProperty", //
            description = "sets a TableData property.")
    public List<TableData> stringToTableDataProperty( //
                                                      @PubServerMethodParameter(name = "in", defaultValue = "<Entity.ResultList>",
                                                              description = "updated value") final List<String> in, //
                                                      @PubServerMethodParameter(name = "entityModelIdentifier", defaultValue = "<Model.Id>",
                                                              description = "identifier of the entity model") final String entityModelIdentifier, //
                                                      @PubServerMethodParameter(name = "entityId", defaultValue = "<Entity.Id>",
                                                              description = "identifier of the entity") final String entityId, //
                                                      @PubServerMethodParameter(name = "parentBucketId", defaultValue = "<Record.Id>",
                                                              description = "id of the bucket in the content system") final String parentBucketId, //
                                                      @PubServerMethodParameter(name = "recordGroupIdentifier", defaultValue = "<Record.GroupId>",
                                                              description = "record group id of the parent entityh") final String recordGroupIdentifier, //
                                                      @PubServerMethodParameter(name = "resultEntityId", defaultValue = "<Entity.ResultId>",
                                                              description = "filter the result by this entity") final String resultEntityId, //
                                                      @PubServerMethodParameter(name = "context", defaultValue = "<Entity.Context>",
                                                              description = "context of entity") final Context context, //
                                                      @PubServerMethodParameter(name = "searchStr", defaultValue = "<Record.SearchStr>",
                                                              description = "search string") final String searchStr, //
                                                      @PubServerMethodParameter(name = "propertyName", defaultValue = "<Variable.PropertyName>",
                                                              description = "Name of the property to set", value = @Value(label = "Property",
                                                              type = Value.Type.PLUGIN,
                                                              pluginMappedName = "com.velvilia.pubserver.comet.bridge.value.CometValueDefinitions",
                                                              methodName = "getTableDataProperties")) final String propertyName) throws PubServerException {
        // An empty input fails before the lookup.
        DataMappingUtils.failIfInputEmpty(this, in);
        // requireNthOf handles an empty TableData list.
        TableData target = DataMappingUtils.requireNthOf(getTableDataOfBucket(entityModelIdentifier, entityId,
                parentBucketId, resultEntityId, context, searchStr), 0);
        // MappingUtils applies the value to the named property.
        setEntityDataProperty(target, propertyName, DataMappingUtils.requireNthOf(in, 0));
        // The changed TableData is returned.
        return Arrays.asList(target);
    }

    // --------------------------------------------------------------------------------------------------------------
    // helper methods
    // --------------------------------------------------------------------------------------------------------------


    private EntityManagerLocal getEntityManager() {
        // The EntityManager plugin is resolved by name for the current session on every call, and
        // no reference is kept in a field, in keeping with the stateless bean. Each lookup helper
        // below therefore calls getSessionId twice: once here and once for the query.
        String sessionId = getSessionId();
        return PluginUtils.getPlugin("EntityManager", sessionId, EntityManagerLocal.class);
    }


    /**
     * The helper's parameter order is model, entity, bucket, but the EntityManager call below
     * takes the bucket id before the entity id. Callers pass resultEntityId or ancestorEntityId as
     * entityId, not the mapping's own entityId.
     */
    private List<Bucket> getTargetBuckets(//
                                          final String entityModelIdentifier, //
                                          final String entityId, //
                                          final String bucketId, //
                                          final Context context, //
                                          final String searchStr) throws PubServerException {
        // The plugin is resolved anew for this lookup.
        EntityManagerLocal em = getEntityManager();
        // bucketId is passed before entityId, matching the EntityManager signature. Swapping them
        // would query the wrong bucket.
        return em.getEntityBucketsByIdentifier(getSessionId(), entityModelIdentifier, bucketId,
                entityId, context, searchStr);
    }

    /**
     * Pass-through to the EntityManager Text query. Unlike getTargetBuckets, the argument order
     * matches the helper's own parameters.
     */
    private List<Text> getTextsOfBucket( //
                                         final String entityModelIdentifier, //
                                         final String entityId, //
                                         final String parentBucketId, //
                                         final String resultEntityId, //
                                         final Context context, //
                                         final String searchStr) throws PubServerException {
        // The plugin is resolved anew for this lookup.
        EntityManagerLocal em = getEntityManager();
        // The session id is read again for the query itself.
        return em.getEntityTextsOfBucket(getSessionId(), entityModelIdentifier, entityId, //
                parentBucketId, resultEntityId, context, searchStr);
    }

    /**
     * Pass-through to the EntityManager KeyValue query, with the same argument order and session
     * handling as getTextsOfBucket.
     */
    private List<KeyValue> getKeyValuesOfBucket( //
                                                 final String entityModelIdentifier, //
                                                 final String entityId, //
                                                 final String parentBucketId, //
                                                 final String resultEntityId, //
                                                 final Context context, //
                                                 final String searchStr) throws PubServerException {
        // The plugin is resolved anew for this lookup.
        EntityManagerLocal em = getEntityManager();
        return em.getEntityKeyValuesOfBucket(getSessionId(), entityModelIdentifier, entityId, //
                parentBucketId, resultEntityId, context, searchStr);
    }

    /**
     * Pass-through to the EntityManager Price query, used by both designator and property Price
     * methods.
     */
    private List<Price> getPricesOfBucket( //
                                           final String entityModelIdentifier, //
                                           final String entityId, //
                                           final String parentBucketId, //
                                           final String resultEntityId, //
                                           final Context context, //
                                           final String searchStr) throws PubServerException {
        // The plugin is resolved anew for this lookup.
        EntityManagerLocal em = getEntityManager();
        return em.getEntityPricesOfBucket(getSessionId(), entityModelIdentifier, entityId, //
                parentBucketId, resultEntityId, context, searchStr);
    }

    /**
     * Pass-through to the EntityManager MediaAsset query, used by the URL, path, text and property
     * MediaAsset methods.
     */
    private List<MediaAsset> getMediaAssetsOfBucket( //
                                                     final String entityModelIdentifier, //
                                                     final String entityId, //
                                                     final String parentBucketId, //
                                                     final String resultEntityId, //
                                                     final Context context, //
                                                     final String searchStr) throws PubServerException {
        // The plugin is resolved anew for this lookup.
        EntityManagerLocal em = getEntityManager();
        return em.getEntityMediaAssetsOfBucket(getSessionId(), entityModelIdentifier, entityId, //
                parentBucketId, resultEntityId, context, searchStr);
    }


    /**
     * Pass-through to the EntityManager TableData query, used only by stringToTableDataProperty.
     */
    private List<TableData> getTableDataOfBucket( //
                                                  final String entityModelIdentifier, //
                                                  final String entityId, //
                                                  final String parentBucketId, //
                                                  final String resultEntityId, //
                                                  final Context context, //
                                                  final String searchStr) throws PubServerException {
        // The plugin is resolved anew for this lookup.
        EntityManagerLocal em = getEntityManager();
        return em.getEntityTableDataOfBucket(getSessionId(), entityModelIdentifier, entityId, //
                parentBucketId, resultEntityId, context, searchStr);
    }

    /**
     * Single route by which all five property methods write a value. Property name resolution and
     * conversion happen in MappingUtils.
     */
    private void setEntityDataProperty(EntityData target, String propertyName, String value) throws PubServerException {
        MappingUtils.setEntityDataProperty(target, propertyName, value);
    }

    /**
     * Writes value into the KeyValue field named by designator. A null designator makes the switch
     * throw NullPointerException. A designator matching no case leaves obj unchanged, because
     * there is no default branch. The Unit, ParentIdentifier and unit parts of ValueWithUnit and
     * LabelValueWithUnit are silently skipped when the referenced or parent KeyValue is null.
     */
    private void setDesignatedFieldToKeyValue(final KeyValue obj, final String designator, final String value) throws PubServerException {
        switch (designator) {
            // The whole string becomes the value, with no splitting.
            case "ValueWithoutUnit":
                obj.setValue(value);
                break;
            // Example: "12 mm" splits into ["12", "mm"]. The value becomes "12" and, when a
            // referenced KeyValue exists, its value becomes "mm". Parts after the second are
            // dropped.
            case "ValueWithUnit":
                String[] parts = DataMappingUtils.split(value, " ");
                // The first part is always required.
                obj.setValue(DataMappingUtils.requireNthOf(parts, 0));
                // The second part is required only when a referenced KeyValue exists, so "12"
                // alone succeeds on a KeyValue without one.
                if (obj.getRefKeyValue() != null) {
                    obj.getRefKeyValue().setValue(DataMappingUtils.requireNthOf(parts, 1));
                }
                break;
            // Sets the key label, not the key. "KEY" below sets the key.
            case "Label":
                obj.setKeyLabel(value);
                break;
            // The unit lives in the referenced KeyValue's value. Without a referenced KeyValue,
            // this branch changes nothing.
            case "Unit":
                if (obj.getRefKeyValue() != null) {
                    obj.getRefKeyValue().setValue(value);
                }
                break;
            // Sets the key symbol directly.
            case "Symbol":
                obj.setKeySymbol(value);
                break;
            // The parent's identifier is changed, not this object's. Without a parent, nothing
            // happens.
            case "ParentIdentifier":
                if (obj.getParentKeyValue() != null) {
                    obj.getParentKeyValue().setIdentifier(value);
                }
                break;
            // The match is case-sensitive: only the upper-case "KEY" reaches this branch.
            case "KEY":
                obj.setKey(value);
                break;
            // Example: "Weight: 12 kg" gives parts ["Weight:", "12", "kg"]. The first part loses
            // its last character and becomes "Weight". The value becomes "12" and the referenced
            // KeyValue, if any, gets "kg". Here the second part is required even when there is no
            // referenced KeyValue.
            case "LabelValueWithUnit":
                // expected form: "<label or key><separator> <value> <unit>", the separator char is dropped
                parts = DataMappingUtils.split(value, " ");
                // If this first part were an empty string, the substring call below would throw
                // StringIndexOutOfBoundsException.
                String first = DataMappingUtils.requireNthOf(parts, 0);
                // parts[0] is overwritten so the requireNthOf calls below read the trimmed text.
                parts[0] = first.substring(0, first.length() - 1);
                // An existing key label decides where the text goes: into the label when present,
                // otherwise into the key.
                if (obj.getKeyLabel() != null) {
                    obj.setKeyLabel(DataMappingUtils.requireNthOf(parts, 0));
                } else {
                    obj.setKey(DataMappingUtils.requireNthOf(parts, 0));
                }
                // The value part is required, whatever the state of the referenced KeyValue.
                obj.setValue(DataMappingUtils.requireNthOf(parts, 1));
                // The unit is written only when a referenced KeyValue exists. A missing third part
                // is then required by requireNthOf.
                if (obj.getRefKeyValue() != null) {
                    obj.getRefKeyValue().setValue(DataMappingUtils.requireNthOf(parts, 2));
                }
                break;
        }
    }

    /**
     * Writes value into the Price field named by designator. Unlike the KeyValue version, it has a
     * default branch, so "Price" or any unmatched designator sets the price. A null designator
     * makes the switch throw NullPointerException.
     */
    private void setDesignatedFieldToPrice(final Price obj, final String designator, final String value) throws PubServerException {
        // Declared outside the switch. Only the price-and-currency branch assigns it.
        String[] parts = null;
        switch (designator) {
            // Example: "9.99 EUR" splits into ["9.99", "EUR"], setting the price to "9.99" and the
            // currency to "EUR". A value without a second part makes requireNthOf handle the
            // missing currency, and parts after the second are dropped.
            case "PriceAndCurrency":
            case "PricaAndCurrency":
                parts = DataMappingUtils.split(value, " ");
                obj.setPrice(DataMappingUtils.requireNthOf(parts, 0));
                obj.setCurrency(DataMappingUtils.requireNthOf(parts, 1));
                break;
            // Sets the label only. The price stays as it was.
            case "Label":
                obj.setLabel(value);
                break;
            // Sets only the currency, without splitting.
            case "Currency":
                obj.setCurrency(value);
                break;
            // Amount is handled here even though it is not in the parameter description's list.
            case "Amount":
                obj.setAmount(value);
                break;
            // Sets the price unit as the raw string.
            case "PriceUnit":
                obj.setPriceUnit(value);
                break;
            // Sets the packaging unit as the raw string.
            case "PackagingUnit":
                obj.setPackagingUnit(value);
                break;
            // The designator names the quantity of packaging unit. The setter called is
            // setQuantityOfPackingUnit.
            case "QuantityOfPackagingUnit":
                obj.setQuantityOfPackingUnit(value);
                break;
            // The fallback covers "Price" and any designator not listed above, so a misspelt
            // designator silently overwrites the price.
            default:
                obj.setPrice(value);
        }
    }

}
