/*
 * Pairs one string key with one string value as a serializable bean; the no-argument constructor
 * leaves both null until the setters fill them.
 */
package com.velvilia.pubserver.webservice.ison;

import java.io.Serializable;

/**
 * SOAP transfer form of one string key with its string value.
 */
public class StringKeyValueData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String key;
	private String value;

	public StringKeyValueData() {
	}

	public StringKeyValueData(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
