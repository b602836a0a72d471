package com.velvilia.pubserver.metadata.base;

import java.util.List;

/**
 * Implements the base xml schema of the axf format representing a polygon.
 */
public interface Polygon extends Shape {

	public String getPoints();

	public void setPoints(String points);

	/**
	 * Coordinates have no setter. Only the points string can be written.
	 */
	public List<Point> getCoordinates();

}
