/*
 * Styling for one corner of Edges: an EdgeType, a radius and a string value.
 */
package com.velvilia.pubserver.metadata.note;

import java.io.Serializable;

public interface Edge  extends Serializable {

	EdgeType getType();

	void setType(EdgeType type);

	double getRadius();

	void setRadius(double radius);

	String getValue();

	void setValue(String value);

}
