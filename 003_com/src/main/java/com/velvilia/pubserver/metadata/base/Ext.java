package com.velvilia.pubserver.metadata.base;

import java.io.Serializable;

/**
 * Implements the base xml schema of the axf format.
 */
public interface Ext extends Serializable {

	/**
	 * This id is a String, unlike the int id of DocumentElement.
	 */
	public String getId();

	public void setId(String id);

}
