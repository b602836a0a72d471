/*
 * Serializable page template reference made of an integer id and a name.
 */
package com.velvilia.pubserver.metadata.spread;

import java.io.Serializable;

public interface PageTemplate extends Serializable {
	public int getId();
	public void setId(int id);
	public String getName();
	public void setName(String name);
}
