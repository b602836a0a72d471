/*
 * Converts an Integer id to an XML ID of the form SavepointFile#n and back, so 7 marshals to
 * SavepointFile#7.
 */
package com.velvilia.pubserver.model;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

class XmlIDIntegerAdapter<T> extends XmlAdapter<String, Integer> {
	@Override
	public Integer unmarshal(String value) throws Exception {
		// Text whose part before the first # is not SavepointFile unmarshals to 0.
		int result = 0;
		String[] parts = value.split("#", 2);
		if (SavepointFile.class.getSimpleName().equals(parts[0])) {
			result = DatatypeConverter.parseInt(parts[1]);
		}
		return result;
	}	
		
	@Override
	public String marshal(Integer value) throws Exception {
		return SavepointFile.class.getSimpleName() + "#" + DatatypeConverter.printInt(value);
	}
}
