package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

/**
 * Implements the axf xml format for an element ID tag.
 */
public interface IDTag extends Serializable {

	/**
	 * Holds only a name. An element has a single tag, unlike its list of labels.
	 */
	public String getName();

	public void setName(String name);

}
