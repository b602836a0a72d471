package com.velvilia.pubserver.metadata.group;

import java.io.Serializable;

/**
 * A page with a nullable id and its frames.
 */
public interface Page extends Serializable
{

	Integer getId();
	
	void setId(Integer id);

	Frames getFrames();

	void setFrames(Frames frames);
	
}
