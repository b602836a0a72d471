/*
 * Serializable contract for an image placed in a document: its file path and relative path,
 * position, transform and clippings, and optional embedded data with its format.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

public interface ImageContent extends Serializable
{
	String getPath();
	
	void setPath(String path);
	
	Position getPos();
	
	void setPos(Position pos);
	
	Transform getTransform();
	
	void setTransform(Transform transform);
	
	void setClippings(Clippings clippings);
	
	Clippings getClippings();
	
	void setRelativePath(String relativePath);
	
	String getRelativePath();
	
	void setEmbeddedFormat(String embeddedFormat);
	
	String getEmbeddedFormat();
	
	/**
	 * The embedded data is passed as a String, and no encoding for it is fixed here.
	 */
	void setEmbedded(String embedded);
	
	String getEmbedded();
	
}
