/*
 * Holds one session's id, host, last-access and start times, and its attributes as a list of
 * string key/value pairs, all as plain serializable bean properties.
 */
package com.velvilia.pubserver.webservice.ison;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SOAP transfer form of a session of the session list, with its attributes as strings.
 */
public class PubServerSimpleSession4Soap implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String host;
	private Date lastAccessTime;
	private Date startTimestamp;
	/**
	 * Starts as an empty list, so addSessionAttribute works on a newly built object without a
	 * prior setter call.
	 */
	private List<StringKeyValueData> sessionAttributes = new ArrayList<StringKeyValueData>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public Date getLastAccessTime() {
		return lastAccessTime;
	}

	public void setLastAccessTime(Date lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}

	public Date getStartTimestamp() {
		return startTimestamp;
	}

	public void setStartTimestamp(Date startTimestamp) {
		this.startTimestamp = startTimestamp;
	}

	public List<StringKeyValueData> getSessionAttributes() {
		return sessionAttributes;
	}

	/**
	 * Stores the given list itself, so later addSessionAttribute calls append to that list, and a
	 * null list makes them throw a NullPointerException.
	 */
	public void setSessionAttributes(List<StringKeyValueData> sessionAttributes) {
		this.sessionAttributes = sessionAttributes;
	}

	public void addSessionAttribute(String key, String value) {
		sessionAttributes.add(new StringKeyValueData(key, value));
	}
}
