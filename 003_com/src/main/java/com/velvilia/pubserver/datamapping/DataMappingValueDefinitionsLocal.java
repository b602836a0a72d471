/*
 * Declares five value-list lookups that each take a map of named inputs and return ValueItem
 * entries, together with string constants naming them and a match-all token.
 */
package com.velvilia.pubserver.datamapping;

import com.velvilia.pubserver.plugin.ValueItem;

import java.util.List;
import java.util.Map;

public interface DataMappingValueDefinitionsLocal {

    public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.datamapping.DataMappingValueDefinitions";
    public static final String MATCH_ALL = "{*}";

    /**
     * Each of these five constants holds exactly the name of one method declared below, so that
     * method can be referred to by a string.
     */
    public static final String getKeyValueDesignators = "getKeyValueDesignators";
    public static final String getPriceDesignators = "getPriceDesignators";
    public static final String getMediaTypes = "getMediaTypes";
    public static final String getMediaFormats = "getMediaFormats";
    public static final String getKeys = "getKeys";

    public List<ValueItem> getKeyValueDesignators(Map<String, Object> inputMap);

    public List<ValueItem> getPriceDesignators(Map<String, Object> inputMap);

    public List<ValueItem> getMediaTypes(Map<String, Object> inputMap);

    public List<ValueItem> getMediaFormats(Map<String, Object> inputMap);

    public List<ValueItem> getKeys(Map<String, Object> inputMap);
}
