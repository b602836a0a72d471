/*
 * Holds page margins as six doubles, written by JAXB as attributes of a margin element: left, top,
 * right and bottom, plus inside and outside. The class computes nothing between them, so a
 * consumer decides which set applies. A missing attribute reads as 0.0, and all six are always
 * written.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.Margin;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Page margins, all attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "margin")
public class MarginImpl implements Serializable, Margin {
	private static final long serialVersionUID = 4129174441647907084L;

	@XmlAttribute(name = "left")
	private double left;

	@XmlAttribute(name = "top")
	private double top;

	@XmlAttribute(name = "right")
	private double right;

	@XmlAttribute(name = "bottom")
	private double bottom;

	/**
	 * inside and outside are stored beside left and right, not derived from them; setting one pair
	 * leaves the other unchanged.
	 */
	@XmlAttribute(name = "inside")
	private double inside;

	@XmlAttribute(name = "outside")
	private double outside;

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

	@Override
	public double getInside() {
		return inside;
	}

	@Override
	public void setInside(double inside) {
		this.inside = inside;
	}

	@Override
	public double getOutside() {
		return outside;
	}

	@Override
	public void setOutside(double outside) {
		this.outside = outside;
	}
}
