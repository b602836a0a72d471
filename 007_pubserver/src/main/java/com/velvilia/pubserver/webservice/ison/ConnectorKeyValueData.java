package com.velvilia.pubserver.webservice.ison;

import com.velvilia.pubserver.plugin.entitydata.ConnectorPlugin;

import java.io.Serializable;

/**
 * SOAP transfer form of one entry of the connector plugin map: the key with its connector plugin.
 */
public class ConnectorKeyValueData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String key;
	private ConnectorPlugin value;

	/**
	 * Kept for the SOAP binding, which creates the object empty and fills it through the setters.
	 */
	public ConnectorKeyValueData() {
	}

	/**
	 * Key and value are stored as given; null is allowed for both.
	 */
	public ConnectorKeyValueData(String key, ConnectorPlugin value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public ConnectorPlugin getValue() {
		return value;
	}

	public void setValue(ConnectorPlugin value) {
		this.value = value;
	}
}
