/*
 * Describes one guide line: its id, a direction, an x and y position, a short flag, a colour
 * string and an origin, each an attribute of the element JAXB reads and writes through the fields.
 * The direction and origin enums come from the shared base package and are left out of the XML
 * when null.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.base.Direction;
import com.velvilia.pubserver.metadata.base.Origin;
import com.velvilia.pubserver.metadata.spread.Guide;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A guide line of a page, all attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "spreadguide")
public class GuideImpl implements Serializable, Guide {
	private static final long serialVersionUID = 4129174441647907084L;

	@XmlAttribute(name = "id")
	private int id;

	@XmlAttribute(name = "direction")
	private Direction direction;

	@XmlAttribute(name = "x")
	private double x;

	@XmlAttribute(name = "y")
	private double y;

	/**
	 * The Java field cannot be named short, a reserved word, so it is shortGuide while the XML
	 * attribute and the isShort and setShort accessors keep the name short.
	 */
	@XmlAttribute(name = "short")
	private boolean shortGuide;

	/**
	 * Kept as an unparsed string, passed through exactly as read.
	 */
	@XmlAttribute(name = "color")
	private String color;

	@XmlAttribute(name = "origin")
	private Origin origin;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public Direction getDirection() {
		return direction;
	}

	@Override
	public void setDirection(Direction direction) {
		this.direction = direction;
	}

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
	public boolean isShort() {
		return shortGuide;
	}

	@Override
	public void setShort(boolean shortGuide) {
		this.shortGuide = shortGuide;
	}

	@Override
	public String getColor() {
		return color;
	}

	@Override
	public void setColor(String color) {
		this.color = color;
	}

	@Override
	public Origin getOrigin() {
		return origin;
	}

	@Override
	public void setOrigin(Origin origin) {
		this.origin = origin;
	}
}
