/*
 * Serializable contract for a frame: its origin, bounding box and area, and primary and visible
 * flags.
 */
package com.velvilia.pubserver.metadata.group;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.base.Origin;

import java.io.Serializable;

public interface Frame extends Serializable
{

	Origin getOrigin();

	void setOrigin(Origin origin);

	/**
	 * Both flags use boxed Boolean, so null is possible besides true and false.
	 */
	Boolean isPrimary();

	void setPrimary(Boolean primary);

	Boolean isVisible();

	void setVisible(Boolean visible);

	BBox getBbox();

	void setBbox(BBox bbox);

	Area getArea();

	void setArea(Area area);
}
