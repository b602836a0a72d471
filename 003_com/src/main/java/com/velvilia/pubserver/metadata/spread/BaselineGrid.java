/*
 * Serializable baseline grid settings: start and division distances as doubles, a RelativeTo
 * anchor choosing margin or page, and a color string.
 */
package com.velvilia.pubserver.metadata.spread;

import java.io.Serializable;

public interface BaselineGrid extends Serializable {
	public double getStart();
	public void setStart(double start);
	public double getDivision();
	public void setDivision(double division);
	public RelativeTo getRelativeTo();
	public void setRelativeTo(RelativeTo relativeTo);
	public String getColor();
	public void setColor(String color);
}
