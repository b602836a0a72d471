/*
 * Holds the slug extent beyond each of the four edges as left, top, right and bottom double
 * attributes of a slug element, mapped by JAXB field access. Values are stored as given; a missing
 * attribute reads as 0.0 and all four are always written.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.Slug;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Slug extent for each of the four edges, all attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "slug")
public class SlugImpl implements Serializable, Slug {
	/**
	 * Serialization version id; changing it stops instances serialized with the old value from
	 * being read back into this class.
	 */
	private static final long serialVersionUID = 4129174441647907084L;

	@XmlAttribute(name = "left")
	private double left;

	@XmlAttribute(name = "top")
	private double top;

	@XmlAttribute(name = "right")
	private double right;

	@XmlAttribute(name = "bottom")
	private double bottom;

	@Override
	public double getLeft() {
		return left;
	}

	@Override
	public void setLeft(double left) {
		this.left = left;
	}

	@Override
	public double getTop() {
		return top;
	}

	@Override
	public void setTop(double top) {
		this.top = top;
	}

	@Override
	public double getRight() {
		return right;
	}

	@Override
	public void setRight(double right) {
		this.right = right;
	}

	@Override
	public double getBottom() {
		return bottom;
	}

	@Override
	public void setBottom(double bottom) {
		this.bottom = bottom;
	}
}
