/*
 * Serializable width and height pair as doubles, part of Dimensions.
 */
package com.velvilia.pubserver.metadata.spread;

import java.io.Serializable;

public interface Size extends Serializable {
	public double getWidth();

	public void setWidth(double width);

	public double getHeight();

	public void setHeight(double height);
}
