package com.velvilia.pubserver.comet.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Integer values that may be missing: an empty (or blank) element or attribute is read as null
 * instead of failing, and null is not written at all.
 */
public class OptionalNillableInteger extends XmlAdapter<String, Integer> {

	@Override
	public String marshal(Integer v) throws Exception {
		return (v == null) ? null : v.toString();
	}

	@Override
	public Integer unmarshal(String v) throws Exception {
		// The value is trimmed because Integer.valueOf rejects surrounding spaces.
		if (v == null || v.trim().isEmpty()) {
			return null;
		}
		// " 12" gives 12, but "1.5" or a value beyond the int range still throws.
		return Integer.valueOf(v.trim());
	}

}
