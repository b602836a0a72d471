package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

/**
 * Implements the axf xml format for an element ID label.
 */
public interface IDLabel extends Serializable {

	/**
	 * A key and value pair. An element holds these as a list.
	 */
	public String getKey();

	public void setKey(String key);

	public String getValue();

	public void setValue(String value);

}
