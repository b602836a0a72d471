/*
 * Serializable contract for a path: its index, X and Y offsets, and its points.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;
import java.util.List;

public interface Path extends Serializable {

	int getIndex();

	void setIndex(int index);

	double getOffsetX();

	void setOffsetX(double offsetX);

	double getOffsetY();

	void setOffsetY(double offsetY);

	String getPoints();

	void setPoints(String points);

	/**
	 * Points can be read as a String or as a list of Doubles, and setPoints is overloaded for both
	 * forms.
	 */
	List<Double> getPointsAsList();

	void setPoints(List<Double> points);

}
