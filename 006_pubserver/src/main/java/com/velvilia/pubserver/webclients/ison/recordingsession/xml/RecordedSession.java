/*
 * JAXB model of a recorded session element. Name and execution-time are written as attributes, and
 * description, endpoint, user and password as child elements. Each Record becomes a record
 * element, in list order, and plain getters and setters carry the values.
 */
package com.velvilia.pubserver.webclients.ison.recordingsession.xml;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A recorded ISON client session: the connection data and the calls made, in order, so that the
 * session can be replayed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "session")
public class RecordedSession implements Serializable {
	private static final long serialVersionUID = 4196378043158212603L;

	// Both required attributes start as empty strings, so a new session still writes name and
	// execution-time.
	@XmlAttribute(name = "name", required = true)
	protected String name = "";

	// Total of the record times, kept as a string like the times of the records.
	@XmlAttribute(name = "execution-time", required = true)
	protected String executionTime = "";

	// The child elements are optional; they stay null, and so absent from the XML, until set.
	@XmlElement(name = "description")
	protected String description;

	@XmlElement(name = "endpoint")
	protected String endpoint;

	@XmlElement(name = "user")
	protected String user;

	@XmlElement(name = "password")
	protected String password;

	// Stays null until setRecords is called, because getRecords does not create a list; callers
	// must check for null before adding.
	@XmlElement(name = "record")
	protected List<Record> records = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExecutionTime() {
		return executionTime;
	}

	public void setExecutionTime(String executionTime) {
		this.executionTime = executionTime;
	}

	public List<Record> getRecords() {
		return records;
	}

	public void setRecords(List<Record> records) {
		this.records = records;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}
}
