/*
 * Wraps the list of rectangles that make up a bounding box.
 */
package com.velvilia.pubserver.metadata.base;

import java.io.Serializable;
import java.util.List;

public interface BBox extends Serializable {

	public List<Rect> getRect();

	public void setRect(List<Rect> rect);

}
