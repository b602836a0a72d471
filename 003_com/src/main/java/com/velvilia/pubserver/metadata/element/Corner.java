package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

/**
 * Implements the axf xml schema defining an element corner.
 */
public interface Corner extends Serializable {

	public String getType();

	public void setType(String type);

	/**
	 * Radius is a primitive double, so an unset corner reads as 0.
	 */
	public double getRadius();

	public void setRadius(double radius);

}
