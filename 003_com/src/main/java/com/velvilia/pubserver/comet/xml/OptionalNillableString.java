package com.velvilia.pubserver.comet.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * String values that may be missing: null is not written at all, and what is read is kept as it
 * is (an empty element stays an empty string).
 */
public class OptionalNillableString extends XmlAdapter<String, String> {

	@Override
	public String marshal(String v) throws Exception {
		return v;
	}

	@Override
	public String unmarshal(String v) throws Exception {
		// Surrounding whitespace is kept as is, unlike in the numeric adapters, which trim.
		return v;
	}

}
