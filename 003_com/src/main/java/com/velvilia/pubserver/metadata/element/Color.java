/*
 * Describes a named color by a type string, four numbered double components and a tint; the
 * interface fixes neither the allowed types nor how many components each uses.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

/**
 * Implements the axf xml schema representing a color.
 */
public interface Color extends Serializable {

	public String getName();

	public void setName(String name);

	public String getType();

	public void setType(String type);

	public double getColor1();

	public void setColor1(double color1);

	public double getColor2();

	public void setColor2(double color2);

	public double getColor3();

	public void setColor3(double color3);

	public double getColor4();

	public void setColor4(double color4);

	public double getTint();

	public void setTint(double tint);

}
