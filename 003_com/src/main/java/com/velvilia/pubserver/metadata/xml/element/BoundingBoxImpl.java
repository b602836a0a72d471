/*
 * Maps an element's bounding box onto a boundingbox type whose nine values are all attributes,
 * read and written by JAXB straight from the fields.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.BoundingBox;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Bounding box of an element. All properties are attributes; origin is the plain string.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "boundingbox")
public class BoundingBoxImpl implements Serializable, BoundingBox {
	/**
	 * Fixed serialization id: Java serialization keeps reading stored instances across compatible
	 * field changes only while this value stays the same.
	 */
	private static final long serialVersionUID = 3723149190595139521L;

	/**
	 * An absent numeric attribute (x, y, width, height, layer or zindex) unmarshals as 0, and
	 * every one of them is always marshalled. As a result, an explicit 0 cannot be told apart from
	 * a missing value.
	 */
	@XmlAttribute(name = "x")
	private double x;

	@XmlAttribute(name = "y")
	private double y;

	@XmlAttribute(name = "width")
	private double width;

	@XmlAttribute(name = "height")
	private double height;

	/**
	 * type, shape and origin are free strings with no check on their content. A null value leaves
	 * the attribute out of the XML, and a missing attribute reads back as null.
	 */
	@XmlAttribute(name = "type")
	private String type;

	@XmlAttribute(name = "shape")
	private String shape;

	@XmlAttribute(name = "origin")
	private String origin;

	/**
	 * layer and zindex are whole-number attributes, so a box without them reads as layer 0, zindex
	 * 0.
	 */
	@XmlAttribute(name = "layer")
	private int layer;

	@XmlAttribute(name = "zindex")
	private int zindex;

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

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getShape() {
		return shape;
	}

	@Override
	public void setShape(String shape) {
		this.shape = shape;
	}

	@Override
	public String getOrigin() {
		return origin;
	}

	@Override
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	@Override
	public int getLayer() {
		return layer;
	}

	@Override
	public void setLayer(int layer) {
		this.layer = layer;
	}

	@Override
	public int getZindex() {
		return zindex;
	}

	@Override
	public void setZindex(int zindex) {
		this.zindex = zindex;
	}
}
