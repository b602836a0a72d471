/*
 * Gives an element's box as x, y, width and height doubles, with free-text type, shape and origin
 * strings and int layer and z-index values.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

/**
 * Implements the bounding box properties of an element.
 */
public interface BoundingBox extends Serializable {

	public double getX();

	public void setX(double x);

	public double getY();

	public void setY(double y);

	public double getWidth();

	public void setWidth(double width);

	public double getHeight();

	public void setHeight(double height);

	public String getType();

	public void setType(String type);

	public String getShape();

	public void setShape(String shape);

	/**
	 * Origin here is a plain String, unlike the Origin enum used on Element.
	 */
	public String getOrigin();

	public void setOrigin(String origin);

	public int getLayer();

	public void setLayer(int layer);

	public int getZindex();

	public void setZindex(int zindex);

}
