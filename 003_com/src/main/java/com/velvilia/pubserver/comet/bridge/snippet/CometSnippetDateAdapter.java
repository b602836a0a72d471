package com.velvilia.pubserver.comet.bridge.snippet;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Writes and reads the timestamps of snippets as "yyyyMMddHHmmss" (e.g. "20150314092653");
 * an empty value is read as null.
 */
public class CometSnippetDateAdapter extends XmlAdapter<String, Date> {

	private static final String FORMAT = "yyyyMMddHHmmss";

	@Override
	public String marshal(Date v) throws Exception {
		// A new formatter for each call, because SimpleDateFormat must not be shared between
		// threads.
		return (v == null) ? null : new SimpleDateFormat(FORMAT).format(v);
	}

	@Override
	public Date unmarshal(String v) throws Exception {
		// Blank as well as empty text reads as null instead of failing to parse.
		if (v == null || v.trim().isEmpty()) {
			return null;
		}
		return new SimpleDateFormat(FORMAT).parse(v.trim());
	}

}
