/*
 * Serializable contract for one table cell: title, style, column and row indices, bounding box and
 * area, plus paragraphs and content, each a list of Strings.
 */
package com.velvilia.pubserver.metadata.element;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.BBox;

import java.io.Serializable;
import java.util.List;

public interface TableData extends Serializable {

	// Getter:
	String getTitle();
	String getStyle();
	/**
	 * Column and row are ints; no base or range is fixed here.
	 */
	int getColumn();
	int getRow();
	BBox getBbox();
	Area getArea();
	List<String> getParagraphs();
	List<String> getContent();
	
	// Setter:
	void setTitle(String title);
	void setStyle(String style);
	void setColumn(int column);
	void setRow(int row);
	void setBbox(BBox bbox);
	void setArea(Area area);
	void setParagraphs(List<String> paragraphs);
	void setContent(List<String> content);

	
}
