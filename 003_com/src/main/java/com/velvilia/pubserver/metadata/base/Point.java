package com.velvilia.pubserver.metadata.base;

import java.io.Serializable;

/**
 * Implements the base xml schema of the axf format representing a point.
 */
public interface Point extends Serializable {

	/**
	 * Both coordinates are primitive doubles, so an unset point sits at 0,0.
	 */
	public double getX();

	public void setX(double x);

	public double getY();

	public void setY(double y);

}
