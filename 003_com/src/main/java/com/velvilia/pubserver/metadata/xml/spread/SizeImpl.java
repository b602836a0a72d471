/*
 * Holds a width and height as doubles, written by JAXB as attributes of a size element via the
 * fields. Neither is checked, so zero or negative sizes are kept; a missing attribute reads as 0.0
 * and both are always written.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.Size;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Width and height, both attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "size")
public class SizeImpl implements Serializable, Size {
	private static final long serialVersionUID = 4129174441647907084L;

	@XmlAttribute(name = "width")
	private double width;

	@XmlAttribute(name = "height")
	private double height;

	@Override
	public double getWidth() {
		return width;
	}

	@Override
	public void setWidth(double width) {
		this.width = width;
	}

	@Override
	public double getHeight() {
		return height;
	}

	@Override
	public void setHeight(double height) {
		this.height = height;
	}
}
