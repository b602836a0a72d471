package com.velvilia.pubserver.connector.ipim.pojos;

import com.velvilia.pubserver.plugin.entitydata.KeyValue;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A parsed named query call "Name(key=value,...)": the name of the configured query and the key/value pairs that
 * replace the keys in its text.
 */
public class NamedQueryParsed {

	private static final Logger LOGGER = LoggerFactory.getLogger(NamedQueryParsed.class);

	private String queryName;

	/**
	 * Final and handed out live by getFields, so pairs are added through the getter.
	 */
	private final List<KeyValue> fields = new ArrayList<KeyValue>();

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	public List<KeyValue> getFields() {
		return fields;
	}

	/**
	 * Logs the query name and its fields.
	 */
	public void show() {
		// Written at trace level only, so nothing appears at the usual log levels.
		LOGGER.trace("NamedQuery: " + queryName);
		for (KeyValue field : fields) {
			LOGGER.trace("  " + field.getKey() + "=" + field.getValue());
		}
	}
}
