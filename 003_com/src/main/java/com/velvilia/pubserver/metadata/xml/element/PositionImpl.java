/*
 * Binds an image content's frame geometry to a position type. It holds nine doubles, each a
 * same-named attribute, which JAXB reads and writes straight from the fields.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Position;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Frame geometry of an image content. All properties are attributes and default to 0.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "position")
public class PositionImpl implements Serializable, Position {
	private static final long serialVersionUID = 3626503560026945939L;

	/**
	 * The size attributes are named w and h here, whereas BoundingBoxImpl in this package uses
	 * width and height. Each of the four reads as 0 when missing and is always written.
	 */
	@XmlAttribute(name = "x")
	private double x;

	@XmlAttribute(name = "y")
	private double y;

	@XmlAttribute(name = "w")
	private double w;

	@XmlAttribute(name = "h")
	private double h;

	/**
	 * Because opacity is a primitive, an element without the attribute reads as opacity 0, not as
	 * an unset value.
	 */
	@XmlAttribute(name = "opacity")
	private double opacity;

	/**
	 * The blue values form a second x, y, w and h group stored next to the first, with nothing
	 * relating the two. They are declared in H, W, Y, X order, which does not matter for the XML
	 * because attribute order carries no meaning.
	 */
	@XmlAttribute(name = "blueH")
	private double blueH;

	@XmlAttribute(name = "blueW")
	private double blueW;

	@XmlAttribute(name = "blueY")
	private double blueY;

	@XmlAttribute(name = "blueX")
	private double blueX;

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

	@Override
	public double getOpacity() {
		return opacity;
	}

	@Override
	public void setOpacity(double opacity) {
		this.opacity = opacity;
	}

	@Override
	public double getBlueH() {
		return blueH;
	}

	@Override
	public void setBlueH(double blueH) {
		this.blueH = blueH;
	}

	@Override
	public double getBlueW() {
		return blueW;
	}

	@Override
	public void setBlueW(double blueW) {
		this.blueW = blueW;
	}

	@Override
	public double getBlueY() {
		return blueY;
	}

	@Override
	public void setBlueY(double blueY) {
		this.blueY = blueY;
	}

	@Override
	public double getBlueX() {
		return blueX;
	}

	@Override
	public void setBlueX(double blueX) {
		this.blueX = blueX;
	}
}
