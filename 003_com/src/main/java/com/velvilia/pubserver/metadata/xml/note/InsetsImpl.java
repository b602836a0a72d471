/*
 * Holds four double insets that JAXB reads from and writes to the left, top, right and bottom
 * attributes of an insets element, going through the fields directly rather than the accessors.
 * Each setter stores its value as given, with no range check.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.Insets;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The four insets of a note frame, all attributes.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insets")
public class InsetsImpl implements Serializable, Insets {
	private static final long serialVersionUID = 4129174441647907084L;

	/**
	 * The four edges are primitives, so an attribute missing from the XML leaves its field at 0.0,
	 * and marshalling always writes all four, for example left="0.0".
	 */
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
