/*
 * Serializable contract for a paragraph: its sequence number, bounding box and area, and the list
 * of Content items it holds.
 */
package com.velvilia.pubserver.metadata.element;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.BBox;

import java.io.Serializable;
import java.util.List;

public interface Paragraph extends Serializable
{

	int getSequence();

	void setSequence(int sequence);

	BBox getBbox();

	void setBbox(BBox bbox);

	Area getArea();

	void setArea(Area area);

	/**
	 * This contract sets no rule about whether the list may be null or empty.
	 */
	List<Content> getContent();

	void setContent(List<Content> content);
	
}
