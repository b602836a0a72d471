/*
 * Serializable bleed extents as four doubles, one for each page edge: left, top, right and bottom.
 */
package com.velvilia.pubserver.metadata.spread;

import java.io.Serializable;

public interface Bleed extends Serializable {
	public double getLeft();
	public void setLeft(double left);
	public double getTop();
	public void setTop(double top);
	public double getRight();
	public void setRight(double right);
	public double getBottom();
	public void setBottom(double bottom);
}
