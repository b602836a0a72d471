/*
 * Holds a named, versioned set of server properties that JAXB maps to a "serverProperties" XML
 * root, with the name and both versions as attributes and the description and each entry as child
 * elements. Setters and both addProperty methods return this so calls can be chained, and entries
 * are kept in insertion order in one list.
 */
package com.velvilia.pubserver.preferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "serverProperties")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "name")
	private String name;

	@XmlAttribute(name = "version")
	private String version;

	@XmlAttribute(name = "versionPubServer")
	private String versionPubServer;

	@XmlElement(name = "description")
	private String description;

	/**
	 * Starts empty, so getServerProperties returns a list even on an object built with the
	 * no-argument constructor.
	 */
	@XmlElement(name = "serverProperty")
	private List<ServerProperty> serverPropertiesList = new ArrayList<>();

	public String getName() {
		return name;
	}

	public ServerProperties setName(String name) {
		this.name = name;
		return this;
	}

	public String getVersion() {
		return version;
	}

	public ServerProperties setVersion(String version) {
		this.version = version;
		return this;
	}

	public String getVersionPubServer() {
		return versionPubServer;
	}

	public ServerProperties setVersionPubServer(String versionPubServer) {
		this.versionPubServer = versionPubServer;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public ServerProperties setDescription(String description) {
		this.description = description;
		return this;
	}

	/**
	 * Returns the live list, not a copy, so adding or removing through it changes this object.
	 */
	public List<ServerProperty> getServerProperties() {
		return serverPropertiesList;
	}

	public ServerProperties setServerProperties(List<ServerProperty> serverProperties) {
		// A null argument is replaced by a fresh empty list; a non-null list is stored as given,
		// so later changes by the caller show up here.
		this.serverPropertiesList = (serverProperties != null) ? serverProperties : new ArrayList<>();
		return this;
	}

	public ServerProperties addProperty(ServerProperty property) {
		if (property == null) {
			throw new IllegalArgumentException("ServerProperty cannot be null.");
		}
		if (this.serverPropertiesList == null) {
			this.serverPropertiesList = new ArrayList<>();
		}
		this.serverPropertiesList.add(property);
		return this;
	}

	/**
	 * Unlike the overload above, no argument is checked, so null key, type or value go straight
	 * into the new entry.
	 */
	public ServerProperties addProperty(String propertyKey, String type, String value) {
		if (this.serverPropertiesList == null) {
			this.serverPropertiesList = new ArrayList<>();
		}
		this.serverPropertiesList.add(ServerProperty.newInstance(propertyKey, type, value));
		return this;
	}
}
