package com.velvilia.pubserver.metadata.base;

import java.io.Serializable;

/**
 * Implements the base xml schema of the axf format representing a shape.
 */
public interface Shape extends Serializable {

	public String getFill();

	public void setFill(String fill);

	public String getStroke();

	public void setStroke(String stroke);

	/**
	 * Stroke width and opacity are primitives, so unset values read as 0.
	 */
	public double getStrokeWidth();

	public void setStrokeWidth(double strokeWidth);

	public double getOpacity();

	public void setOpacity(double opacity);

}
