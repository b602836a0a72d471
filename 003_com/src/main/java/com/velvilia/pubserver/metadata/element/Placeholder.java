/*
 * Serializable contract for a placeholder: an int id, a String id, a String value and three more
 * int ids.
 */
package com.velvilia.pubserver.metadata.element;

import java.io.Serializable;

public interface Placeholder extends Serializable
{
	// Getter:
	int getPlaceholderId();
	String getStringId();
	String getValue();
	
	/**
	 * These three ints are separate from getPlaceholderId.
	 */
	int getId();
	int getId2();
	int getId3();
	
	// Setter:
	void setPlaceholderId(int placeholderId);
	void setStringId(String stringId);
	void setValue(String value);
	
	void setId(int id);
	void setId2(int id2);
	void setId3(int id3);
	
}
