/*
 * Serializable contract for a set of frames: one bounding box for the set and the list of Frame
 * items.
 */
package com.velvilia.pubserver.metadata.group;

import com.velvilia.pubserver.metadata.base.BBox;

import java.io.Serializable;
import java.util.List;

public interface Frames extends Serializable
{

	BBox getBbox();

	void setBbox(BBox bbox);

	List<Frame> getFrame();

	void setFrame(List<Frame> frame);
	
}
