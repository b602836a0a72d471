/*
 * Serializable slug extents as four doubles for left, top, right and bottom, the same shape as
 * Bleed.
 */
package com.velvilia.pubserver.metadata.spread;

import java.io.Serializable;

public interface Slug extends Serializable {
	public double getLeft();
	public void setLeft(double left);
	public double getTop();
	public void setTop(double top);
	public double getRight();
	public void setRight(double right);
	public double getBottom();
	public void setBottom(double bottom);
}
