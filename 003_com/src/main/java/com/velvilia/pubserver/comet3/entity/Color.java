/*
 * XML bean for one color of the color list, written as an id element followed by a name element.
 * The id is held by the inherited entity; getId is overridden only to put @XmlElement on it.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XML bean for a color of the color list.
 */
@XmlType(name = "color", propOrder = { "id", "name" })
@XmlRootElement(name = "color")
public class Color extends Comet3Entity {

	private static final long serialVersionUID = -1408546328512405765L;

	private String name = "";

	// A default color has id 0 and the empty name set in the field.
	public Color() {
		super(0);
	}

	public Color(int id, String name) {
		super(id);
		this.name = name;
	}

	@Override
	@XmlElement
	public int getId() {
		return super.getId();
	}

	@Override
	public void setId(int id) {
		super.setId(id);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
