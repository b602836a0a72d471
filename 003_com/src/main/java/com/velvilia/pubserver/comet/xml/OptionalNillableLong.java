package com.velvilia.pubserver.comet.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Long values that may be missing: an empty (or blank) element or attribute is read as null
 * instead of failing, and null is not written at all.
 */
public class OptionalNillableLong extends XmlAdapter<String, Long> {

	@Override
	public String marshal(Long v) throws Exception {
		return (v == null) ? null : v.toString();
	}

	@Override
	public Long unmarshal(String v) throws Exception {
		if (v == null || v.trim().isEmpty()) {
			return null;
		}
		// The value is trimmed because Long.valueOf rejects surrounding spaces. A fraction, or a
		// value beyond the long range, still throws.
		return Long.valueOf(v.trim());
	}

}
