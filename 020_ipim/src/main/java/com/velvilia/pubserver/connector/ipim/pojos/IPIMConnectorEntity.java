package com.velvilia.pubserver.connector.ipim.pojos;

import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;

/**
 * Plain data holder for one connector entity definition; all fields are public and set by callers.
 * noMetaData and concatIdentifier start at 0 and false.
 */
public class IPIMConnectorEntity {
	public String instance;
	public String entityName;
	public String subEntityName;
	public String fieldName;
	public String qualifierFilter;
	public String orderBy;
	public String connectorIdentifier;
	public ConnectorEntity connectorEntity;
	public String[] metaDataFields;
	public int noMetaData = 0;
	public boolean concatIdentifier = false;
	
	/**
	 * This method extracts the value of the field which is in brackets after the given key.
	 * Surrounding quotes of the value are removed.
	 * Exa: id("DD02Q0E3")
	 *
	 * @param key: the field name you search for as it is in front of the brackets
	 * @return the value of the field, or an empty string if none is found
	 */

	public String getQualifierByKey(String key) {
		// Returns an empty string, never null, when qualifierFilter is null, lacks the key, or has
		// no '(' or ')' after it.
		String value = "";
		if (qualifierFilter != null && qualifierFilter.contains(key)) {
			// Both brackets are searched from the first occurrence of key. For id("DD02Q0E3") with
			// key "id", '(' is at 2 and ')' at 13, so the value is DD02Q0E3 once the quotes are
			// removed.
			int beginIndex = qualifierFilter.indexOf('(', qualifierFilter.indexOf(key));
			int endIndex = qualifierFilter.indexOf(')', qualifierFilter.indexOf(key));
			if (beginIndex > 0)
				beginIndex++;
			if (beginIndex > 0 && endIndex > 0 ){ 
				value = qualifierFilter.substring(beginIndex, endIndex);
				if(value.startsWith("\"") && value.endsWith("\""))
					value = value.substring(1, value.length()-1);
			}
		}
		return value;
	}
	
	
	public String toString(){
		String toString = "IPIMConnectorEntity [entityName=" + entityName + ", subEntityName=" + subEntityName + ", attributeName=" + fieldName + ", qualifier=" + qualifierFilter;
		// A null metaDataFields array is left out of the text. Entries are numbered from 0.
		if(metaDataFields != null){
			for(int j=0; j<metaDataFields.length; j++){
				toString += ", metaDataField " +j +" = " + metaDataFields[j];
			}
		}
		return toString;
	}
}
