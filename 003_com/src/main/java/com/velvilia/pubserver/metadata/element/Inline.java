/*
 * Serializable contract for an inline or anchored object: its type, spine value, object and anchor
 * references, anchor position on both axes, and keep, lock, alignment and above and below spacing
 * values.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

public interface Inline extends Serializable {

	String getType();

	void setType(String type);

	int getSpine();

	void setSpine(int spine);

	String getObjectReference();

	void setObjectReference(String objectReference);

	String getAnchorReference();

	void setAnchorReference(String anchorReference);

	/**
	 * On each axis the relation is a String and the offset is a double, so the two are set
	 * separately.
	 */
	String getAnchorRelativeX();

	void setAnchorRelativeX(String anchorRelativeX);

	double getAnchorOffsetX();

	void setAnchorOffsetX(double anchorOffsetX);

	String getAnchorRelativeY();

	void setAnchorRelativeY(String anchorRelativeY);

	double getAnchorOffsetY();

	void setAnchorOffsetY(double anchorOffsetY);

	/**
	 * Keep and lock are plain ints; no range for them is fixed here.
	 */
	int getKeep();

	void setKeep(int keep);

	int getLock();

	void setLock(int lock);

	String getAlign();

	void setAlign(String align);

	double getAbove();

	void setAbove(double above);

	double getBelow();

	void setBelow(double below);

}
