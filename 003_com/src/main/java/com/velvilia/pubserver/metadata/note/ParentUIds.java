/*
 * Adds a layer id and a layer name to the frame, group, page, spread and document ids of
 * ParentIds.
 */
package com.velvilia.pubserver.metadata.note;

public interface ParentUIds extends  ParentIds {

	/**
	 * unique id
	 */
	int getLayer();

	void setLayer(int layer);

	/**
	 * layer name
	 */
	String getLayerName();

	void setLayerName(String layerName);

}
