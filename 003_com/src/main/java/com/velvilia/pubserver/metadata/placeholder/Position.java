/*
 * Serializable set of four doubles x, y, w and h, held by ImageContent as its position.
 */
package com.velvilia.pubserver.metadata.placeholder;

import java.io.Serializable;

public interface Position extends Serializable {
	double getX();
	void setX(double x);
	double getY();
	void setY(double y);
	double getW();
	void setW(double w);
	double getH();
	void setH(double h);
}
