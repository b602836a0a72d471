package com.velvilia.pubserver.comet.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Double values that may be missing: an empty (or blank) element or attribute is read as null
 * instead of failing, and null is not written at all.
 */
public class OptionalNillableDouble extends XmlAdapter<String, Double> {

	@Override
	public String marshal(Double v) throws Exception {
		return (v == null) ? null : v.toString();
	}

	@Override
	public Double unmarshal(String v) throws Exception {
		// Blank text counts as missing, so an empty element gives null rather than an error.
		if (v == null || v.trim().isEmpty()) {
			return null;
		}
		// Text that is not a number, such as "1,5", still throws NumberFormatException.
		return Double.valueOf(v.trim());
	}

}
