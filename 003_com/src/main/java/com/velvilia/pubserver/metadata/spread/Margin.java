/*
 * Serializable margin set of six doubles: the four edges left, top, right and bottom, plus
 * separate inside and outside values.
 */
package com.velvilia.pubserver.metadata.spread;

import java.io.Serializable;

public interface Margin extends Serializable {
	public double getLeft();
	public void setLeft(double left);
	public double getTop();
	public void setTop(double top);
	public double getRight();
	public void setRight(double right);
	public double getBottom();
	public void setBottom(double bottom);
	public double getInside();
	public void setInside(double inside);
	public double getOutside();
	public void setOutside(double outside);
}
