/*
 * Binds one frame corner to a corner type with two attributes: type as a free string and radius as
 * a double.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Corner;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One corner of a frame: its type and radius, both attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "corner")
public class CornerImpl implements Serializable, Corner {
	private static final long serialVersionUID = -1108611763305260494L;

	@XmlAttribute(name = "type")
	private String type;

	/**
	 * A missing radius reads as 0 and is always written back. A corner without the attribute
	 * therefore gains radius 0 after one read and write.
	 */
	@XmlAttribute(name = "radius")
	private double radius;

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public double getRadius() {
		return radius;
	}

	@Override
	public void setRadius(double radius) {
		this.radius = radius;
	}
}
