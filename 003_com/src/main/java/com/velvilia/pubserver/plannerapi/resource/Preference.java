/*
 * Models one server preference as an XML resource. JAXB binds the annotated fields directly, so
 * element names come from the annotations rather than the getters. The status code and message
 * inherited from PlannerApiResource travel with every preference.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A server setting: its name, type, description and its value as a list of possible values.
 */
@XmlRootElement(name = "preference")
@XmlAccessorType(XmlAccessType.FIELD)
public class Preference extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = 462131824829681416L;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "type")
	private String type;

	@XmlElement(name = "description")
	private String description;

	/**
	 * The value is held as a ListOfValues object rather than a string, so it is bound as a nested
	 * structure under the value element.
	 */
	@XmlElement(name = "value")
	private ListOfValues value;

	/**
	 * Starts as an empty list and has no setter; callers add links through the list that getLinks
	 * returns, which is this same list and not a copy.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public Preference() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ListOfValues getValue() {
		return value;
	}

	public void setValue(ListOfValues value) {
		this.value = value;
	}

	public List<Link> getLinks() {
		return links;
	}

}
