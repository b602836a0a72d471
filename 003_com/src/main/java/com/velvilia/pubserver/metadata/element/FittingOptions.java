/*
 * Holds how content fits an element's frame: int autofit, reference point and fitting codes plus
 * four double crop amounts for the left, top, right and bottom edges.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

/**
 * Implements the axf xml schema describing the element's fitting options.
 */
public interface FittingOptions extends Serializable {

	public int getAutofit();

	public void setAutofit(int autofit);

	public int getRefPoint();

	public void setRefPoint(int refPoint);

	public double getCropLeft();

	public void setCropLeft(double cropLeft);

	public double getCropTop();

	public void setCropTop(double cropTop);

	public double getCropRight();

	public void setCropRight(double cropRight);

	public double getCropBottom();

	public void setCropBottom(double cropBottom);

	public int getFitting();

	public void setFitting(int fitting);

}
