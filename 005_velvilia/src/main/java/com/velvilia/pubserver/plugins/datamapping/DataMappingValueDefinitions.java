/*
 * Serves fixed value lists to the plugin framework through VALUE_LIST methods that also implement
 * DataMappingValueDefinitionsLocal. Every method first logs its name and parameter map through
 * logMethodCall, then builds and returns a new list whose entries keep their insertion order. The
 * parameters never influence the result. Each entry pairs a short identifier with a readable
 * phrase.
 */
package com.velvilia.pubserver.plugins.datamapping;

import com.velvilia.pubserver.datamapping.DataMappingValueDefinitionsLocal;
import com.velvilia.pubserver.parameterparser.ParameterParser;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.ValueItem;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PubServerPlugin
@Stateless(mappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions")
@LocalBean
public class DataMappingValueDefinitions extends PluginControlDefault implements DataMappingValueDefinitionsLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(DataMappingValueDefinitions.class);

    /**
     * Shared by every list method; formatting the map is left to
     * ParameterParser.Param.mapToString, and the line is logged at info level.
     */
    private static void logMethodCall(String methodName, Map<String, Object> params) {
        LOGGER.info("ValueList method call, method=" + methodName
            + ", params={" + ParameterParser.Param.mapToString(params) + "}");
    }

    /**
     * The parameters argument is accepted only to be logged; it changes nothing in the returned
     * list.
     */
    @Override
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getKeyValueDesignators(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) {
        logMethodCall("getKeyValueDesignators", parameters);

        // A new list per call lets callers change the result without affecting later calls.
        List<ValueItem> result = new ArrayList<>();
        // Seven key-value designators, in the order the caller receives them.
        result.add(new ValueItem("ValueWithoutUnit", "Value without unit"));
        result.add(new ValueItem("ValueWithUnit", "Value with unit"));
        result.add(new ValueItem("Label", "Label"));
        result.add(new ValueItem("Unit", "Unit"));
        result.add(new ValueItem("Symbol", "Symbol"));
        result.add(new ValueItem("ParentIdentifier", "Parent identifier"));
        // This entry combines label, value and unit in one designator, unlike the single-part
        // entries above it.
        result.add(new ValueItem("LabelValueWithUnit", "Label, value with unit"));
        return result;
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getPriceDesignators(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) {
        logMethodCall("getPriceDesignators", parameters);

        List<ValueItem> result = new ArrayList<>();
        // Eight price designators, returned in the order they are added here.
        result.add(new ValueItem("Price", "Price"));
        result.add(new ValueItem("PriceAndCurrency", "Price and currency"));
        result.add(new ValueItem("Label", "Label"));
        result.add(new ValueItem("Currency", "Currency"));
        result.add(new ValueItem("Amount", "Amount"));
        result.add(new ValueItem("PriceUnit", "Price unit"));
        result.add(new ValueItem("PackagingUnit", "Packaging unit"));
        result.add(new ValueItem("QuantityOfPackagingUnit", "Quantity of packaging unit"));
        return result;
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getMediaTypes(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) {
        logMethodCall("getMediaTypes", parameters);

        // Media types, media formats and keys each return a single {*} entry, labelled as matching
        // any type, format or key.
        List<ValueItem> result = new ArrayList<>();
        result.add(new ValueItem("{*}", "Any type"));
        return result;
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getMediaFormats(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) {
        logMethodCall("getMediaFormats", parameters);

        List<ValueItem> result = new ArrayList<>();
        result.add(new ValueItem("{*}", "Any format"));
        return result;
    }

    @Override
    @PubServerMethod(type = PluginMethod.MethodType.VALUE_LIST)
    public List<ValueItem> getKeys(@PubServerMethodParameter(name = "parameters") Map<String, Object> parameters) {
        logMethodCall("getKeys", parameters);

        List<ValueItem> result = new ArrayList<>();
        result.add(new ValueItem("{*}", "Any key"));
        return result;
    }
}
