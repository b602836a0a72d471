/*
 * Serializable contract for stroke settings: type, width and visible width, alignment, miter,
 * overprint flags, cap and join styles, start and end, and two colors.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

public interface Stroke extends Serializable
{
	// Getter:
	String getType(); 
	double getWidth(); 
	double getVisibleWidth(); 
	/**
	 * Alignment is an int, while cap, join, start and end are Strings.
	 */
	int getAlign(); 
	double getMiter();
	int getOverprint();
	int getGapoverprint();
	String getCap();
	String getJoin();
	String getStart();
	String getEnd();
	/**
	 * There are two Color values, one for the stroke itself and one for its gaps; the gap color
	 * goes with getGapoverprint.
	 */
	Color getColor();
	Color getGapcolor();
	
	// Setter:
	void setType(String type); 
	void setWidth(double width); 
	void setVisibleWidth(double visibleWidth); 
	void setAlign(int align); 
	void setMiter(double miter);
	void setOverprint(int overprint);
	void setGapoverprint(int gapoverprint);
	void setCap(String cap);
	void setJoin(String join);
	void setStart(String start);
	void setEnd(String end);
	void setColor(Color color);
	void setGapcolor(Color gapcolor);

}
