/*
 * Holds one ruler guide as a JAXB-bound bean: position, direction, length flag and colour are
 * attributes of the guide element, and the owner is its only child element. Fields are bound
 * directly, so the accessors play no part in reading or writing XML. Primitive int, double and
 * boolean values are always written and default to 0 or false when absent, while the strings and
 * the owner are omitted while null.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.Guide;
import com.velvilia.pubserver.metadata.w2ml.Owner;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A ruler guide. All values are attributes except the owner, a child element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "guide")
public class GuideImpl implements Serializable, Guide {
	private static final long serialVersionUID = 2390123690092787115L;

	@XmlAttribute(name = "uid")
	private int uid;

	@XmlAttribute(name = "direction")
	private String direction;

	@XmlAttribute(name = "x")
	private double x;

	@XmlAttribute(name = "y")
	private double y;

	/**
	 * The field is named isShort, while the XML attribute is short and the accessors are isShort
	 * and setShort; the value is written as true or false.
	 */
	@XmlAttribute(name = "short")
	private boolean isShort;

	@XmlAttribute(name = "color")
	private String color;

	@XmlAttribute(name = "color_uid")
	private int colorUid;

	@XmlAttribute(name = "color_index")
	private int colorIndex;

	/**
	 * Owner is an interface, so the type attribute tells JAXB to create an OwnerImpl when reading.
	 */
	@XmlElement(name = "owner", type = OwnerImpl.class)
	private Owner owner;

	@Override
	public int getUid() {
		return uid;
	}

	@Override
	public void setUid(int uid) {
		this.uid = uid;
	}

	@Override
	public String getDirection() {
		return direction;
	}

	@Override
	public void setDirection(String direction) {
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
		return isShort;
	}

	@Override
	public void setShort(boolean isShort) {
		this.isShort = isShort;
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
	public int getColorUid() {
		return colorUid;
	}

	@Override
	public void setColorUid(int colorUid) {
		this.colorUid = colorUid;
	}

	@Override
	public int getColorIndex() {
		return colorIndex;
	}

	@Override
	public void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}

	@Override
	public Owner getOwner() {
		return owner;
	}

	@Override
	public void setOwner(Owner owner) {
		this.owner = owner;
	}
}
