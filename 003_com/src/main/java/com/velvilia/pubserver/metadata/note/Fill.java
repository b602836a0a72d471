/*
 * Fill colour as a space string, a name, four numeric components and a tint, the same set of
 * values Stroke keeps for its line and gap colours.
 */
package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;

public interface Fill extends Serializable {

	String getSpace();

	void setSpace(String space);

	String getName();

	void setName(String name);

	double getColor1();

	void setColor1(double color1);

	double getColor2();

	void setColor2(double color2);

	double getColor3();

	void setColor3(double color3);

	double getColor4();

	void setColor4(double color4);

	double getTint();

	void setTint(double tint);
}
