/*
 * Serializable spread with an integer id and uid, a base Record, a page-count Content, its own
 * Dimensions and the list of Page objects it contains.
 */
package com.velvilia.pubserver.metadata.spread;

import java.io.Serializable;
import java.util.List;

public interface Spread extends Serializable {
	public com.velvilia.pubserver.metadata.base.Record getRecord();

	public void setRecord(com.velvilia.pubserver.metadata.base.Record record);

	/**
	 * This Content is the spread package's page-count type, not the placeholder Content.
	 */
	public Content getContent();

	public void setContent(Content content);

	public Dimensions getDimensions();

	public void setDimensions(Dimensions dimensions);

	public List<Page> getPages();

	public void setPages(List<Page> pages);

	public int getId();

	public void setId(int id);

	public int getUid();

	public void setUid(int uid);
}
