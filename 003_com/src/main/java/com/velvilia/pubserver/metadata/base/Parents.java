/*
 * Locates an element inside its containers: nullable group, page and spread ids, plus layout
 * group, inline position, table index, row and column, and text model.
 */
package com.velvilia.pubserver.metadata.base;

import java.io.Serializable;

/**
 * Implements the base xml schema of the axf format describing an elements
 * parents.
 */
public interface Parents extends Serializable {

	public Integer getGroupId();

	public void setGroupId(Integer groupId);

	public Integer getPageId();

	public void setPageId(Integer pageId);

	public Integer getSpreadId();

	public void setSpreadId(Integer spreadId);

	/**
	 * From here on the values are primitive int and can never be null, unlike the boxed ids above.
	 */
	public int getLayoutGroup();

	public void setLayoutGroup(int layoutGroup);

	public int getInlinePosition();

	public void setInlinePosition(int inlinePosition);

	public int getTableIndex();

	public void setTableIndex(int tableIndex);

	public int getTableRow();

	public void setTableRow(int tableRow);

	public int getTableColumn();

	public void setTableColumn(int tableColumn);

	public void setTextmodel(int textmodel);

	public int getTextmodel();
}
