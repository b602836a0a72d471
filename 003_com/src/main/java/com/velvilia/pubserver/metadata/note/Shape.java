/*
 * Scale, rotation and skew values that BBox and Image extend; rotation and skew each come with a
 * reference point given as separate x and y values.
 */
package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;

public interface Shape extends Serializable {

	double getScaleX();

	void setScaleX(double scalex);

	double getScaleY();

	void setScaleY(double scaley);

	double getAngle();

	void setAngle(double angle);

	double getAngleRefX();

	void setAngleRefX(double anglerefx);

	double getAngleRefY();

	void setAngleRefY(double anglerefy);

	double getSkew();

	void setSkew(double skew);

	double getSkewRefX();

	void setSkewRefX(double skewrefx);

	double getSkewRefY();

	void setSkewRefY(double skewrefy);

}
