/*
 * Holds the x, y, width and height of an image content, written by JAXB as the x, y, w and h
 * attributes of its element. All four are doubles stored as given, so zero or negative sizes pass
 * through; a missing attribute reads as 0.0 and every value is always written.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.placeholder.Position;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Position of an image content as x, y, width and height, all attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "placeholderposition")
public class PositionImpl implements Serializable, Position {
	private static final long serialVersionUID = 355392769324443914L;

	@XmlAttribute(name = "x")
	private double x;

	@XmlAttribute(name = "y")
	private double y;

	/**
	 * The XML names are given explicitly, so renaming these fields does not change the attributes.
	 */
	@XmlAttribute(name = "w")
	private double w;

	@XmlAttribute(name = "h")
	private double h;

	@Override
	public double getX() {
		return x;
	}

	@Override
	public void setX(double x) {
		this.x = x;
	}

	@Override
	public double getY() {
		return y;
	}

	@Override
	public void setY(double y) {
		this.y = y;
	}

	@Override
	public double getW() {
		return w;
	}

	@Override
	public void setW(double w) {
		this.w = w;
	}

	@Override
	public double getH() {
		return h;
	}

	@Override
	public void setH(double h) {
		this.h = h;
	}
}
