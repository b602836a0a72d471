package com.velvilia.pubserver.plugins.priintplanner;

import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethod;
import com.velvilia.pubserver.plugin.annotation.PubServerMethodParameter;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.entitydata.Bucket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 *
 * Example plugin implementation
 *
 */
@Stateless(mappedName = PrintPlannerExamplePlugin.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class PrintPlannerExamplePlugin {

	/**
	 * Mapped name for EJB deployment.
	 */
	public static final String MAPPED_NAME = "com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerExamplePlugin";

	/**
	 * Simple example of data generation
	 *
	 * @param parameters params
	 * @return text data
	 */
	@PubServerMethod(label = "generateIdentifierLabelMap", type = PluginMethod.MethodType.DATA_QUERY, description = "Generates map with random identifier and label")
	public Map<String, String> generateIdentifierLabelMap(
			@PubServerMethodParameter(name = "parameters", description = "list of additional parameters", defaultValue = "<DataProvider.Parameters>") Map<String, Object> parameters) {
		Map<String, String> result = new HashMap<>();
		// Keys "0" to "19" map to labels "Label o ident: 0" and so on. A HashMap keeps no order.
		for (int n = 0; n < 20; n++) {
			String nString = Integer.toString(n);
			result.put(nString, "Label o ident: " + nString);

		}
		return result;
	}

	/**
	 * Simple example of data mapping
	 *
	 * @param inputList input list of objects
	 *
	 * @return mapped list of objects
	 */
	@PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Get example list", description = "Get example list as HashMap")
	public List<Map<String, Object>> getExampleListOfMaps(
			@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "returns data as HashMap") List<String> inputList){

		List<Map<String, Object>> result = new ArrayList<>();
		int counter = 0;

		// A null inputList or a null element throws NullPointerException.
		for (String record : inputList) {

			Map<String, Object> singleRecord = new HashMap<>();
			// The running index starts at 0, so the records get "R[0]", "R[1]", and so on.
			singleRecord.put("field_a", "R[" + counter++ + "]" );
			singleRecord.put("field_b", record );
			singleRecord.put("field_c", record.length() );

			result.add(singleRecord);

		}
		return result;
	}

	/**
	 * Passes the given map through unchanged.
	 *
	 * @param inputList input map
	 *
	 * @return the same map
	 */
	@PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Pass map of string", description = "Passes Map of String, String")
	public Map<String, String> passMapOfStringString(
			@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "Passes Map of String, String") Map<String, String> inputList){
		return inputList;
	}

	/**
	 * Passes the given list of buckets through unchanged.
	 *
	 * @param inputList input list of buckets
	 *
	 * @return the same list
	 *
	 */
	@PubServerMethod(type = PluginMethod.MethodType.DATA_MAPPING, label = "Pass list of buckets", description = "Passes List<Bucket>")
	public List<Bucket> passListOfBuckets(
			@PubServerMethodParameter(name = "inputList", defaultValue = "<Entity.ResultList>", description = "Passes List<Bucket>") List<Bucket> inputList){
		return inputList;
	}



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
		// Yields 23 entries, for n = 0, 13, ..., 286.
		for (int n = 0; n < 300; n = n + 13) {
			result.add(parameters.get("label") + " " + n);
		}
		return result;
	}

	/**
	 * Simple example of GUID generation.
	 *
	 * @param parameters Additional data
	 * @return list containing one GUID string
	 */
	@PubServerMethod(label = "getGUIDString", type = PluginMethod.MethodType.DATA_QUERY, description = "Generates GUID string")
	public List<String> getGUIDString(@PubServerMethodParameter(
            name = "parameters",
            description = "list of additional parameters",
            defaultValue = "<DataProvider.Parameters>")
            final Map<String, Object> parameters) {
        // The parameters are not read; every call gives a single-element list with a fresh random
        // UUID.
        List<String> list = new ArrayList<String>();
        list.add(UUID.randomUUID().toString());
		return list;
	}
}
