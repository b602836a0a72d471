/*
 * Carries an access right as a JAXB root element named accessright, with each value written as a
 * child element rather than an attribute. All values are Strings, so null ones are omitted.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An access right as listed by the server: its key name, label, description and the ranges it
 * covers.
 */
@XmlRootElement(name = "accessright")
@XmlAccessorType(XmlAccessType.FIELD)
public class AccessRight extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = -4096791270601194277L;

	@XmlElement(name = "keyname")
	private String keyname;

	@XmlElement(name = "label")
	private String label;

	@XmlElement(name = "description")
	private String description;

	/**
	 * Ranges are held as one text value, and nothing here parses or splits them.
	 */
	@XmlElement(name = "ranges")
	private String ranges;

	/**
	 * JAXB needs this no-argument constructor to create instances while reading.
	 */
	public AccessRight() {
	}

	public String getKeyname() {
		return keyname;
	}

	public void setKeyname(String keyname) {
		this.keyname = keyname;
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

	public String getRanges() {
		return ranges;
	}

	public void setRanges(String ranges) {
		this.ranges = ranges;
	}

}
