/*
 * Serializable spread content summary that holds only an integer page count.
 */
package com.velvilia.pubserver.metadata.spread;

import java.io.Serializable;

public interface Content extends Serializable {
	public int getPages();

	public void setPages(int pages);
}
