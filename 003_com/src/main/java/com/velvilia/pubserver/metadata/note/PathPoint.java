/*
 * One numbered point of a path: a type string, x and y, and two tangent points given as separate x
 * and y values. Area holds lists of these.
 */
package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;

public interface PathPoint extends Serializable {

	int getNum();

	void setNum(int num);

	String getType();

	void setType(String type);

	double getX();

	void setX(double x);

	double getY();

	void setY(double y);

	double getTangX1();

	void setTangX1(double tangx1);

	double getTangY1();

	void setTangY1(double tangy1);

	double getTangX2();

	void setTangX2(double tangx2);

	double getTangY2();

	void setTangY2(double tangy2);

}
