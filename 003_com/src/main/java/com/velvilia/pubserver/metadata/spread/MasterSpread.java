/*
 * Serializable master spread entry with a name, an integer id and a flag marking whether it is
 * used.
 */
package com.velvilia.pubserver.metadata.spread;

import java.io.Serializable;

public interface MasterSpread extends Serializable {
	public String getName();
	public void setName(String name);
	public int getId();
	public void setId(int id);
	public boolean isUsed();
	public void setUsed(boolean used);
}
