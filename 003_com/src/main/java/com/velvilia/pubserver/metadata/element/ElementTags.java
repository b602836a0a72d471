package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

/**
 * Implements the axf xml schema describing element tags.
 */
public interface ElementTags extends Serializable {

	/**
	 * Both tags are plain strings and may be null.
	 */
	public String getPlaceholder();

	public void setPlaceholder(String placeholder);

	public String getAdjust();

	public void setAdjust(String adjust);

}
