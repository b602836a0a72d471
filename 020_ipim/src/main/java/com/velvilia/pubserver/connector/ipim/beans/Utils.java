package com.velvilia.pubserver.connector.ipim.beans;

import com.velvilia.pubserver.connector.ipim.pojos.IPIMClient;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper for util functions like check for numeric value.
 */
public class Utils {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(Utils.class);
	
	private Utils() {
		// Utility class, not to be instantiated
	}

	/**
	 * Searches and returns the respective IPIMClient to an requested instance.
	 * @param instanceName Name of the connector instance
	 * @param clients A Map with all IPIMClients
	 * @return a specific IPIM client object
	 */
	public static IPIMClient getIPIMClientOfInstance(String instanceName, Map<String, IPIMClient> clients) {

		IPIMClient client = null;

		// An unknown instance name throws IllegalArgumentException rather than returning null.
		if (clients.containsKey(instanceName)) {
			client = clients.get(instanceName);
		} else {
			throw new IllegalArgumentException("No client found for connector instance '" + instanceName + "'.");
		}

		return client;
	}
	
	/**
	 * Shows all available IPIM enums
	 */
	public static void showIPIMEnums() {
		
		// Any failure while reading the enum maps is logged as a warning and stops the rest of the
		// output. It is not passed on to the caller.
		try {
			
			LOGGER.info(">>>>>>>>>>># : PimLanguagesByKey");
			
			// Each map getter is called once for the key set and again for every entry, so entries
			// changed in between can log null.
			for (String k: IPIMRestToPubServerEntity.getPimLanguages().keySet()) {
				LOGGER.info(">>>>>>>>>>>>>>>>>>>>> " + k + " : " + IPIMRestToPubServerEntity.getPimLanguages().get(k));
			}
			
			LOGGER.info(">>>>>>>>>>># : PimLanguagesKeyByExternalKey");
			
			for (String k: IPIMRestToPubServerEntity.getPimLanguagesKeyByExternalKey().keySet()) {
				LOGGER.info(">>>>>>>>>>>>>>>>>>>>> " + k + " : " + IPIMRestToPubServerEntity.getPimLanguagesKeyByExternalKey().get(k));
			}
			
			LOGGER.info(">>>>>>>>>>># : PimCountries");
			
			for (String k: IPIMRestToPubServerEntity.getPimCountries().keySet()) {
				LOGGER.info(">>>>>>>>>>>>>>>>>>>>> " + k + " : " + IPIMRestToPubServerEntity.getPimCountries().get(k));
			}
			
			LOGGER.info(">>>>>>>>>>># : PimReferenceTypes");
			
			for (String k: IPIMRestToPubServerEntity.getPimReferenceTypes().keySet()) {
				LOGGER.info(">>>>>>>>>>>>>>>>>>>>> " + k + " : " + IPIMRestToPubServerEntity.getPimReferenceTypes().get(k));
			}
			
			LOGGER.info(">>>>>>>>>>># : PimMediaAssetTypes");
			
			for (String k: IPIMRestToPubServerEntity.getPimMediaAssetTypes().keySet()) {
				LOGGER.info(">>>>>>>>>>>>>>>>>>>>> " + k + " : " + IPIMRestToPubServerEntity.getPimMediaAssetTypes().get(k));
			}
			
			LOGGER.info(">>>>>>>>>>># : PimMediaAssetQualities");
			
			for (String k: IPIMRestToPubServerEntity.getPimMediaAssetQualities().keySet()) {
				LOGGER.info(">>>>>>>>>>>>>>>>>>>>> " + k + " : " + IPIMRestToPubServerEntity.getPimMediaAssetQualities().get(k));
			}
	
			LOGGER.info(">>>>>>>>>>># : PimUnits");
			
			for (String k: IPIMRestToPubServerEntity.getPimUnits().keySet()) {
				LOGGER.info(">>>>>>>>>>>>>>>>>>>>> " + k + " : " +  IPIMRestToPubServerEntity.getPimUnits().get(k));
			}
			
		} catch (Exception c) {
			LOGGER.warn("", c);
		}
	}
	
	
	/**
	 * Returns a defined value object from list by key.
	 * @param list List of values
	 * @param key Key of the value
	 * @return Value object
	 */
	public static KeyValue getKeyValueByKey(List<KeyValue> list, String key) {
		
		// Returns the first entry with a matching key, or null when none matches. Entries with a
		// null key throw.
		KeyValue result = null;
		
		for (KeyValue k: list) {
			if (k.getKey().equals(key)) {
				result = k;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Checks whether a string is a number, optionally negative and with decimal places.
	 * @param str String to check
	 * @return true if the string is numeric
	 */
	public static boolean isNumeric(String str) { 
	  // Accepts "12", "-3" and "4.50". It rejects "+1", ".5", "5." and exponent notation. A null
	  // string throws.
	  return str.matches("-?\\d+(\\.\\d+)?");
	}
}
