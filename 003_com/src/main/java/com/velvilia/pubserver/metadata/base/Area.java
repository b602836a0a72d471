package com.velvilia.pubserver.metadata.base;

import java.io.Serializable;
import java.util.List;

/**
 * Implements the base xml schema of the axf format representing an area.
 */
public interface Area extends Serializable {

	/**
	 * Rectangles and polygons are kept in two separate lists.
	 */
	public List<Rect> getRect();

	public void setRect(List<Rect> rect);

	public List<Polygon> getPolygon();

	public void setPolygon(List<Polygon> polygon);
}
