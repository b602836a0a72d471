/*
 * Serializable image reference made of a path string together with a Position and a Transform.
 */
package com.velvilia.pubserver.metadata.placeholder;

import java.io.Serializable;

public interface ImageContent extends Serializable {
	String getPath();
	void setPath(String path);
	Position getPos();
	void setPos(Position pos);
	Transform getTransform();
	void setTransform(Transform transform);
}
