/*
 * Serializable frame record with primary and visibility flags, a BBox and an Area. Placeholder
 * holds a list of these.
 */
package com.velvilia.pubserver.metadata.placeholder;

import com.velvilia.pubserver.metadata.base.BBox;

import java.io.Serializable;

public interface Frame extends Serializable {
	boolean isPrimary();
	void setPrimary(boolean primary);
	boolean isVisible();
	void setVisible(boolean visible);
	BBox getBbox();
	void setBbox(BBox bbox);
	com.velvilia.pubserver.metadata.base.Area getArea();
	void setArea(com.velvilia.pubserver.metadata.base.Area area);
}
