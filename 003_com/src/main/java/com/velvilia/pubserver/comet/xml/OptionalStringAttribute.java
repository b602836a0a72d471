/*
 * JAXB adapter that writes a null string as empty text and reads values back unchanged.
 */
package com.velvilia.pubserver.comet.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class OptionalStringAttribute extends XmlAdapter<String, String> {

	@Override
	public String marshal(String v) throws Exception {
		return (v == null) ? "" : v;
	}

	@Override
	public String unmarshal(String v) throws Exception {
		// Empty text stays empty here and does not turn back into null.
		return v;
	}

}
