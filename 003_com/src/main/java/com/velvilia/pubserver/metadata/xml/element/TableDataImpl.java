/*
 * Binds one table cell to a tabledata type. Title, style, column and row are attributes, while
 * bbox, area and two string lists are child elements in the order bbox, area, paragraph, content.
 * The bbox and area fields are declared by interface, so the types BBoxImpl and AreaImpl from the
 * base package tell JAXB which classes to create.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.element.TableData;
import com.velvilia.pubserver.metadata.xml.base.AreaImpl;
import com.velvilia.pubserver.metadata.xml.base.BBoxImpl;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One table cell (td). Title, style, column and row are attributes; bbox, area and the paragraph and
 * content strings are child elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tabledata", propOrder = { "bbox", "area", "paragraphs", "content" })
public class TableDataImpl implements Serializable, TableData {
	private static final long serialVersionUID = 2696175628477073204L;

	@XmlAttribute(name = "title")
	private String title;

	@XmlAttribute(name = "style")
	private String style;

	// column and row are ints with no range check. A cell without these attributes reads as column
	// 0, row 0.
	@XmlAttribute(name = "column")
	private int column;

	@XmlAttribute(name = "row")
	private int row;

	@XmlElement(name = "bbox", type = BBoxImpl.class)
	private BBox bbox;

	@XmlElement(name = "area", type = AreaImpl.class)
	private Area area;

	// Each list item is written as its own paragraph element directly under the cell, with no
	// wrapper. A null list writes none, and when no paragraph element is present the field can
	// stay null.
	@XmlElement(name = "paragraph")
	private List<String> paragraphs;

	// Each content string likewise becomes one content element, written after all paragraph
	// elements because of propOrder.
	@XmlElement(name = "content")
	private List<String> content;

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getStyle() {
		return style;
	}

	@Override
	public void setStyle(String style) {
		this.style = style;
	}

	@Override
	public int getColumn() {
		return column;
	}

	@Override
	public void setColumn(int column) {
		this.column = column;
	}

	@Override
	public int getRow() {
		return row;
	}

	@Override
	public void setRow(int row) {
		this.row = row;
	}

	@Override
	public BBox getBbox() {
		return bbox;
	}

	@Override
	public void setBbox(BBox bbox) {
		this.bbox = bbox;
	}

	@Override
	public Area getArea() {
		return area;
	}

	@Override
	public void setArea(Area area) {
		this.area = area;
	}

	@Override
	public List<String> getParagraphs() {
		return paragraphs;
	}

	@Override
	public void setParagraphs(List<String> paragraphs) {
		this.paragraphs = paragraphs;
	}

	@Override
	public List<String> getContent() {
		return content;
	}

	@Override
	public void setContent(List<String> content) {
		this.content = content;
	}
}
