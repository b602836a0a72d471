/*
 * Serializable bean describing a connector entity with four strings, bound by JAXB straight to the
 * fields as identifier, label, description and instance children of a <connectorentity> element.
 * Each field starts null; a null field is left out when the element is written, and a missing
 * child leaves its field null when read.
 */
package com.velvilia.pubserver.plannerapi.resource.planning;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The connector entity a planning is made for.
 */
@XmlRootElement(name = "connectorentity")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConnectorEntity implements Serializable {
	private static final long serialVersionUID = -1054569367593914913L;

	@XmlElement(name = "identifier")
	private String identifier;

	@XmlElement(name = "label")
	private String label;

	@XmlElement(name = "description")
	private String description;

	@XmlElement(name = "instance")
	private String instance;

	/**
	 * JAXB needs this no-argument constructor to create the object before filling its fields.
	 */
	public ConnectorEntity() {
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

}
