/*
 * Serializable contract for a rectangle x, y, w, h with an opacity value, plus a second set of
 * four values with a blue prefix.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

public interface Position extends Serializable
{

	double getX();

	void setX(double x);

	double getY();

	void setY(double y);

	double getW();

	void setW(double w);

	double getH();

	void setH(double h);

	void setOpacity(double opacity);
	
	double getOpacity();
	
	/**
	 * Together these four blue members mirror x, y, w and h above.
	 */
	void setBlueH(double blueH);
	
	double getBlueH();
	
	void setBlueW(double blueW);
	
	double getBlueW();
	
	void setBlueY(double blueY);
	
	double getBlueY();
	
	void setBlueX(double blueX);
	
	double getBlueX();
	
	
}
