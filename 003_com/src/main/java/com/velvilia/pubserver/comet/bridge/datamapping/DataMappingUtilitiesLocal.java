/*
 * Declares seven data-mapping steps, one for each entity type (Bucket, MediaAsset, Text, KeyValue,
 * Price, Cord and TableData), that share one shape. Each takes an input list, a client fallback
 * and a Comet project fallback, and returns a list of the same element type. Because the input and
 * output types match, each step can run before another mapping on the same data, such as the
 * Product mappings, and pass the list along to it. None of the seven takes a session id, although
 * the descriptions speak of the current session, so which session is used is not an argument. All
 * of them declare CometException.
 */
package com.velvilia.pubserver.comet.bridge.datamapping;

import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.util.List;

import javax.ejb.Local;

/**
 * A local business interface: callers run in the same application, and the input list reaches the
 * bean by reference.
 */
@Local
public interface DataMappingUtilitiesLocal {
    /**
     * Portable global JNDI lookup string; its module segment is the same as in the other
     * data-mapping interfaces.
     */
    static final String JNDINAME = "java:global/CometDataMapping/DataMappingUtilities!com.velvilia.pubserver.comet.bridge.datamapping.DataMappingUtilitiesLocal";
    /**
     * Holds the bean name from JNDINAME, qualified with this package, and is implicitly public,
     * static and final.
     */
    static final String MAPPED_NAME = "com.velvilia.pubserver.comet.bridge.datamapping.DataMappingUtilities";

    /**
     * This is the Bucket step. Its annotation sets a short label as well as a description, which
     * the Product mappings do not. The description is two string literals joined with +, and the
     * "\n" makes it two lines. Marking the parameters final binds no implementing class, because
     * final on the parameters of an interface method is not part of the signature.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING,
                     label = "sets fallback client and Comet project (for Buckets).",
                     description = "Checks, whether a client and Comet project is set for the current session and, if not, sets the fallback project provided as parameter.\n"
                                   + "The input list is returned unchanged.")
    public List<Bucket> setSessionFallbackForBuckets(@PubServerMethodParameter(
                                                                               name = "inputList",
                                                                               defaultValue = "<Entity.ResultList>",
                                                                               description = "A Bucket list.") final List<Bucket> inputList,
                                                     @PubServerMethodParameter(
                                                                               name = "clientFallback",
                                                                               defaultValue = "",
                                                                               description = "The client to set, if undefined for the session") final String clientFallback,
                                                     @PubServerMethodParameter(
                                                                               name = "cometProjectFallback",
                                                                               defaultValue = "<Project.Identifier>",
                                                                               description = "The Comet project to set, if undefined for the session") final String cometProjectFallback) throws CometException;                                                                            

    /**
     * This is the MediaAsset step. Its parameter names, defaultValue strings and descriptions
     * match the Bucket step word for word except for the inputList description.
     * cometProjectFallback defaults to "<Project.Identifier>".
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING,
                     label = "sets fallback client and Comet project (for MediaAssets).",
                     description = "Checks, whether a client and Comet project is set for the current session and, if not, sets the fallback project provided as parameter.\n"
                                   + "The input list is returned unchanged.")
    public List<MediaAsset> setSessionFallbackForMediaAssets(@PubServerMethodParameter(
                                                                                       name = "inputList",
                                                                                       defaultValue = "<Entity.ResultList>",
                                                                                       description = "A MediaAsset list.") final List<MediaAsset> inputList,
                                                             @PubServerMethodParameter(
                                                                                       name = "clientFallback",
                                                                                       defaultValue = "",
                                                                                       description = "The client to set, if undefined for the session") final String clientFallback,
                                                             @PubServerMethodParameter(
                                                                                       name = "cometProjectFallback",
                                                                                       defaultValue = "<Project.Identifier>",
                                                                                       description = "The Comet project to set, if undefined for the session") final String cometProjectFallback) throws CometException;                                                                            

    /**
     * This is the Text step. Because it returns List<Text>, its result can be passed straight to
     * textsToProducts in DataMappingToProductLocal as that method's inputList.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING,
                     label = "sets fallback client and Comet project (for Texts).",
                     description = "Checks, whether a client and Comet project is set for the current session and, if not, sets the fallback project provided as parameter.\n"
                                   + "The input list is returned unchanged.")
    public List<Text> setSessionFallbackForTexts(@PubServerMethodParameter(
                                                                           name = "inputList",
                                                                           defaultValue = "<Entity.ResultList>",
                                                                           description = "A Text list.") final List<Text> inputList,
                                                 @PubServerMethodParameter(
                                                                           name = "clientFallback",
                                                                           defaultValue = "",
                                                                           description = "The client to set, if undefined for the session") final String clientFallback,
                                                 @PubServerMethodParameter(
                                                                           name = "cometProjectFallback",
                                                                           defaultValue = "<Project.Identifier>",
                                                                           description = "The Comet project to set, if undefined for the session") final String cometProjectFallback) throws CometException;                                                                            

    /**
     * This is the KeyValue step. The return type matches the input, but the signature alone does
     * not show whether the returned list is the same object as the one passed in. That is set only
     * by the annotation description, which says the list is returned unchanged.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING,
                     label = "sets fallback client and Comet project (for KeyValues).",
                     description = "Checks, whether a client and Comet project is set for the current session and, if not, sets the fallback project provided as parameter.\n"
                                   + "The input list is returned unchanged.")
    public List<KeyValue> setSessionFallbackForKeyValues(@PubServerMethodParameter(
                                                                                   name = "inputList",
                                                                                   defaultValue = "<Entity.ResultList>",
                                                                                   description = "A KeyValue list.") final List<KeyValue> inputList,
                                                         @PubServerMethodParameter(
                                                                                   name = "clientFallback",
                                                                                   defaultValue = "",
                                                                                   description = "The client to set, if undefined for the session") final String clientFallback,
                                                         @PubServerMethodParameter(
                                                                                   name = "cometProjectFallback",
                                                                                   defaultValue = "<Project.Identifier>",
                                                                                   description = "The Comet project to set, if undefined for the session") final String cometProjectFallback) throws CometException;                                                                            

    /**
     * This is the Price step. Like the other six, it takes only the list and the two fallbacks;
     * there is no Context, model name or parent id here, unlike the Product mappings for the same
     * type.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING,
                     label = "sets fallback client and Comet project (for Prices).",
                     description = "Checks, whether a client and Comet project is set for the current session and, if not, sets the fallback project provided as parameter.\n"
                                   + "The input list is returned unchanged.")
    public List<Price> setSessionFallbackForPrices(@PubServerMethodParameter(
                                                                             name = "inputList",
                                                                             defaultValue = "<Entity.ResultList>",
                                                                             description = "A Price list.") final List<Price> inputList,
                                                   @PubServerMethodParameter(
                                                                             name = "clientFallback",
                                                                             defaultValue = "",
                                                                             description = "The client to set, if undefined for the session") final String clientFallback,
                                                   @PubServerMethodParameter(
                                                                             name = "cometProjectFallback",
                                                                             defaultValue = "<Project.Identifier>",
                                                                             description = "The Comet project to set, if undefined for the session") final String cometProjectFallback) throws CometException;                                                                            

    /**
     * This is the Cord step. The label's wording "(for Cords)" names the element type, and it is
     * the only place where the seven labels differ.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING,
                     label = "sets fallback client and Comet project (for Cords).",
                     description = "Checks, whether a client and Comet project is set for the current session and, if not, sets the fallback project provided as parameter.\n"
                                   + "The input list is returned unchanged.")
    public List<Cord> setSessionFallbackForCords(@PubServerMethodParameter(
                                                                           name = "inputList",
                                                                           defaultValue = "<Entity.ResultList>",
                                                                           description = "A Cord list.") final List<Cord> inputList,
                                                 @PubServerMethodParameter(
                                                                           name = "clientFallback",
                                                                           defaultValue = "",
                                                                           description = "The client to set, if undefined for the session") final String clientFallback,
                                                 @PubServerMethodParameter(
                                                                           name = "cometProjectFallback",
                                                                           defaultValue = "<Project.Identifier>",
                                                                           description = "The Comet project to set, if undefined for the session") final String cometProjectFallback) throws CometException;                                                                            

    /**
     * This is the TableData step, the one type that also has Product mappings but no RecordId
     * mapping. Its result type fits tableDataToProducts, so the two can run one after the other on
     * the same list.
     */
    @PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING,
                     label = "sets fallback client and Comet project (for TableDatas).",
                     description = "Checks, whether a client and Comet project is set for the current session and, if not, sets the fallback project provided as parameter.\n"
                                   + "The input list is returned unchanged.")
    public List<TableData> setSessionFallbackForTableDatas(@PubServerMethodParameter(
                                                                                     name = "inputList",
                                                                                     defaultValue = "<Entity.ResultList>",
                                                                                     description = "A TableData list.") final List<TableData> inputList,
                                                           @PubServerMethodParameter(
                                                                                     name = "clientFallback",
                                                                                     defaultValue = "",
                                                                                     description = "The client to set, if undefined for the session") final String clientFallback,
                                                           @PubServerMethodParameter(
                                                                                     name = "cometProjectFallback",
                                                                                     defaultValue = "<Project.Identifier>",
                                                                                     description = "The Comet project to set, if undefined for the session") final String cometProjectFallback) throws CometException;                                                                            
}
