/*
 * Serializable document grid settings: horizontal and vertical division distances as doubles, an
 * integer subdivision count for each direction, and a color string. SpreadDocument stores this as
 * its grid element.
 */
package com.velvilia.pubserver.metadata.spread;

import java.io.Serializable;

public interface Grid extends Serializable {
	public double getHorizontalDivision();
	public void setHorizontalDivision(double horizontalDivision);
	public double getVerticalDivision();
	public void setVerticalDivision(double verticalDivision);
	public int getHorizontalSubdivisions();
	public void setHorizontalSubdivisions(int horizontalSubdivisions);
	public int getVerticalSubdivisions();
	public void setVerticalSubdivisions(int verticalSubdivisions);
	public String getColor();
	public void setColor(String color);
}
