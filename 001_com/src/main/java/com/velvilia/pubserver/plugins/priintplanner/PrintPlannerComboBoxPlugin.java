/*
 * Turns plugin inputs into lists that combo boxes can show. The two generator methods build fixed
 * sample data: 23 strings built from the "label" parameter, or 23 buckets. getListForComboBox
 * turns an incoming result list into maps that each hold an "identifier" key and a "label" key. It
 * picks one of two private converters by the type of the first element. Strings are used as both
 * identifier and label, and other objects are read through their getLabel and getIdentifier
 * methods.
 */
package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Plugin implementation providing data for combo boxes.
 *
 */
@Stateless(mappedName = PrintPlannerComboBoxPlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class PrintPlannerComboBoxPlugin {

    /**
     * Key used both to read the caller's label parameter and to name the label entry in each
     * output map.
     */
    private static final String LABEL = "label";
	/**
	 * Mapped name for EJB deployment.
	 */
	public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.PrintPlannerComboBoxPlugin";

	private static final Logger LOGGER = LoggerFactory.getLogger(PrintPlannerComboBoxPlugin.class);


	/**
	 * Simple example of data generation
	 *
	 * @param parameters params
	 * @return text data
	 */
	@PubServerMethod(label = "generateTextData", type = PluginMethod.MethodType.DATA_QUERY, description = "Generates some random texts")
	public List<String> generateTextData(
			@PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "<DataProvider.Parameters>") Map<String, Object> parameters) {
		List<String> result = new ArrayList<>();
		// n runs 0, 13, 26, … 286 (the next step, 299, is also below 300), giving 23 entries; a
		// missing "label" entry makes each string start with "null" through string concatenation,
		// and a null map throws.
		for (int n = 0; n < 300; n = n + 13) {
			result.add(parameters.get(LABEL) + " " + n);
		}
		return result;
	}

	/**
	 * Simple example of data generation
	 *
	 * @param parameters params
	 * @return text data
	 */
	@PubServerMethod(label = "generateObjectData", type = PluginMethod.MethodType.DATA_QUERY, description = "Generates some random texts")
	public List<Bucket> generateObjectData(
			@PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "<DataProvider.Parameters>") Map<String, Object> parameters) {
		List<Bucket> result = new ArrayList<>();
		// Same 23 steps as generateTextData, so identifiers run "id0" to "id286" with matching
		// labels "bucket 0" to "bucket 286".
		for (int n = 0; n < 300; n = n + 13) {
			Bucket b = new Bucket();
			b.setLabel("bucket " + n);
			b.setIdentifier("id" + n);
			result.add(b);
		}
		return result;
	}


	/**
	 * Simple example of data mapping for ComboBox
	 *
	 * @param inputList input list of objects
	 *
	 * @return mapped list of objects
	 */
	@PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Get example list", description = "Get example list as HashMap")
	public List<Map<String, String>> getListForComboBox(
			@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "returns data as HashMap") List<Object> inputList){
		List<Map<String, String>> result;
		// A null or empty input yields an empty, non-null list, so callers can always iterate the
		// result.
		if(inputList == null || inputList.isEmpty()) {
			result = new ArrayList<>();
		} else if(inputList.get(0) instanceof String) {
			result = createMapForString(inputList);
		} else {
			result = createMapForObject(inputList);
		}
		return result;
	}

	private List<Map<String, String>> createMapForObject(
			List<Object> inputList) {
		List<Map<String, String>> result= new ArrayList<>();
		// Each record's runtime class must have public no-argument getLabel and getIdentifier
		// methods whose results are Strings.
		for(Object record : inputList) {
			@SuppressWarnings("unchecked")
			Class<Object> clazz = (Class<Object>) record.getClass();
			try {
				Method getLabel = clazz.getMethod("getLabel");
				Method getIdentifier = clazz.getMethod("getIdentifier");
				Map<String, String> singleRecord = new HashMap<>();
				singleRecord.put("identifier", (String)getIdentifier.invoke(record));
				singleRecord.put(LABEL, (String)getLabel.invoke(record));
				result.add(singleRecord );
			} catch (NoSuchMethodException
					|SecurityException
					| IllegalAccessException
					| IllegalArgumentException
					| InvocationTargetException e) {
				// A record whose getters are missing or fail is logged and skipped, so the output
				// can be shorter than the input.
				LOGGER.error(e.getLocalizedMessage(), e);
			}
		}
		return result;
	}

	private List<Map<String, String>> createMapForString(List<Object> inputList) {
		List<Map<String, String>> result= new ArrayList<>();
		for(Object record : inputList) {
			String recordString = (String)record;
			Map<String, String> singleRecord = new HashMap<>();
			// A plain string has no separate key, so it serves as both identifier and label.
			singleRecord.put("identifier", recordString);
			singleRecord.put(LABEL, recordString);
			result.add(singleRecord);
		}
		return result;
	}
}
