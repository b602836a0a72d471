/*
 * Holds one selectable id and label pair with a selected flag for a value element; unlike most
 * resources here, it does not extend PlannerApiResource.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One possible value of a preference.
 */
@XmlRootElement(name = "value")
@XmlAccessorType(XmlAccessType.FIELD)
public class Value implements Serializable {
	private static final long serialVersionUID = -2075305482299335187L;

	@XmlElement(name = "id")
	private String id;

	@XmlElement(name = "label")
	private String label;

	/**
	 * selected is a primitive boolean, so it is false when absent from the XML and also after the
	 * two-argument constructor, which sets only id and label.
	 */
	@XmlElement(name = "selected")
	private boolean selected;

	public Value() {
	}

	public Value(String id, String label) {
		this.id = id;
		this.label = label;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
