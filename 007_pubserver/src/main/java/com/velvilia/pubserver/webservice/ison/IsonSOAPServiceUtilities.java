/*
 * Static helpers for the SOAP layer. Two converters turn a String-keyed map into a list of
 * key/value transfer objects. A third reads an InputStream fully into a byte array. A null or
 * empty map, or an IOException, yields null instead of an exception.
 */
package com.velvilia.pubserver.webservice.ison;

import com.velvilia.pubserver.plugin.entitydata.ConnectorPlugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IsonSOAPServiceUtilities {
	
	//No instance allowed.
	private IsonSOAPServiceUtilities(){}

	/**
	 * Returns null, not an empty list, for a null or empty map. Otherwise it adds one entry per
	 * non-null key in key-set order, and values may be null. {null→p, "a"→q} yields only the "a"
	 * entry.
	 */
	public static List<ConnectorKeyValueData> convertHashMap2ConnectorKeyValueData(Map<String, ConnectorPlugin> connectorPlugin){
		List<ConnectorKeyValueData> result = null;
		if (null != connectorPlugin && !connectorPlugin.isEmpty()) {
			result = new ArrayList<ConnectorKeyValueData>();
			Set<String> tmpSet = connectorPlugin.keySet();
			for (String tmpElem : tmpSet) {
				if (null != tmpElem) {
					ConnectorPlugin tmpValue = connectorPlugin.get(tmpElem);
					result.add(new ConnectorKeyValueData(tmpElem, tmpValue));
				}
			}
		} 
		return result;
	}

	/**
	 * Follows the same rules as the connector converter: null for null or empty input, null keys
	 * skipped, null values kept.
	 */
	public static List<StringKeyValueData> convertHashMap2StringKeyValueData(Map<String, String> checkedOutConfigs) {
		List<StringKeyValueData> result = null;
		if (null != checkedOutConfigs && !checkedOutConfigs.isEmpty()) {
			result = new ArrayList<StringKeyValueData>();
			Set<String> tmpSet = checkedOutConfigs.keySet();
			for (String tmpElem : tmpSet) {
				if (null != tmpElem) {
					String tmpValue = checkedOutConfigs.get(tmpElem);
					result.add(new StringKeyValueData(tmpElem, tmpValue));
				}
			}
		}
		return result;
	}

	/**
	 * Reads 65535-byte chunks until read returns -1. An IOException yields null, while an empty
	 * stream yields an empty array. Only the internal output stream is closed, not is.
	 */
	public static byte[] getBytesFromInputStream(InputStream is) {
		byte[] result = null;
		try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {

			byte[] buffer = new byte[0xFFFF];

			for (int len; (len = is.read(buffer)) != -1;)
				os.write(buffer, 0, len);

			os.flush();

			result = os.toByteArray();
		} catch (IOException e) {
			result = null;
		}
		return result;
	}
}
