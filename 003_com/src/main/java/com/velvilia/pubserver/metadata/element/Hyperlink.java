/*
 * Describes a hyperlink on an element: uid and name, a destination given by name, type and info,
 * border and highlight styling as ints, and zoom settings with a type, percentage and four edge
 * values.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

/**
 * Implements the axf xml schema representing a hyperlink.
 */
public interface Hyperlink extends Serializable {

	public int getUid();

	public void setUid(int uid);

	public String getName();

	public void setName(String name);

	public String getDestinationName();

	public void setDestinationName(String destinationName);

	public String getDestinationInfo();

	public void setDestinationInfo(String destinationInfo);

	/**
	 * Visible is an int flag, whereas Element exposes visibility as a boolean.
	 */
	public int getVisible();

	public void setVisible(int visible);

	public int getBorderwidth();

	public void setBorderwidth(int borderwidth);

	public int getStyle();

	public void setStyle(int style);

	public int getHilight();

	public void setHilight(int hilight);

	/**
	 * Color is an int here, unlike the named Color type used in element properties.
	 */
	public int getColor();

	public void setColor(int color);

	public int getZoomType();

	public void setZoomType(int zoomType);

	public double getZoomPercent();

	public void setZoomPercent(double zoomPercent);

	public double getZoomLeft();

	public void setZoomLeft(double zoomLeft);

	public double getZoomTop();

	public void setZoomTop(double zoomTop);

	public double getZoomRight();

	public void setZoomRight(double zoomRight);

	public double getZoomBottom();

	public void setZoomBottom(double zoomBottom);

	public void setDestinationType(String destinationType);

	public String getDestinationType();

}
