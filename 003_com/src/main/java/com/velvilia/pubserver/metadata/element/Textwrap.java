/*
 * Serializable contract for text-wrap settings: mode, side and type, left, top, right and bottom
 * distances, path and alpha sources, tolerance, threshold, and several int flags.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

public interface Textwrap extends Serializable 
{

	String getMode();

	void setMode(String mode);

	/**
	 * Ignore, invert, zorderbased and allowHoles are ints, not booleans.
	 */
	int getIgnore();

	void setIgnore(int ignore);
	
	int getInvert();
	
	void setInvert(int invert);
	
	double getLeft();

	void setLeft(double left);

	double getTop();

	void setTop(double top);

	double getRight();

	void setRight(double right);

	double getBottom();

	void setBottom(double bottom);
	
	String getSide();

	void setSide(String side);

	String getType();

	void setType(String type);
	
	int getZorderbased();
	
	void setZorderbased(int zorderbased);
	
	/**
	 * Path and alpha sources are each given twice, by int index and by String name.
	 */
	int getPathindex();
	
	void setPathindex(int pathindex);
	
	String getPathname();

	void setPathname(String pathname);
	
	int getAlphaindex();
	
	void setAlphaindex(int alphaindex);
	
	String getAlphaname();

	void setAlphaname(String alphaname);
	
	/**
	 * Tolerance is a double and threshold is an int.
	 */
	double getTolerance();

	void setTolerance(double tolerance);
	
	int getThreshold();

	void setThreshold(int threshold);
	
	int getAllowHoles();

	void setAllowHoles(int allowHoles);
}
