/*
 * Models one spread for JAXB: id and uid as attributes, then record, content, dimensions and a
 * wrapped list of pages as child elements in that propOrder. Each page is built as a PageImpl, so
 * a spread carries its pages with their own templates, dimensions and guides nested inside. Each
 * setter stores its argument unchanged.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.base.Record;
import com.velvilia.pubserver.metadata.spread.Content;
import com.velvilia.pubserver.metadata.spread.Dimensions;
import com.velvilia.pubserver.metadata.spread.Page;
import com.velvilia.pubserver.metadata.spread.Spread;
import com.velvilia.pubserver.metadata.xml.base.RecordImpl;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * A spread of the spread list. Id and uid are attributes; record, content, dimensions and the pages
 * (inside a pages wrapper) are child elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "spread", propOrder = { "record", "content", "dimensions", "pages" })
public class SpreadImpl implements Serializable, Spread {
	private static final long serialVersionUID = 4129174441647907084L;

	@XmlElement(name = "record", type = RecordImpl.class)
	private Record record;

	// Resolves to the spread-package ContentImpl, since only the spread Content interface is
	// imported; it is a different class from the placeholder ContentImpl.
	@XmlElement(name = "content", type = ContentImpl.class)
	private Content content;

	@XmlElement(name = "dimensions", type = DimensionsImpl.class)
	private Dimensions dimensions;

	// Written as a pages element with one page child per entry; a null list omits the wrapper and
	// an empty list writes it empty.
	@XmlElementWrapper(name = "pages")
	@XmlElement(name = "page", type = PageImpl.class)
	private List<Page> pages;

	@XmlAttribute(name = "id")
	private int id;

	@XmlAttribute(name = "uid")
	private int uid;

	@Override
	public Record getRecord() {
		return record;
	}

	@Override
	public void setRecord(Record record) {
		this.record = record;
	}

	@Override
	public Content getContent() {
		return content;
	}

	@Override
	public void setContent(Content content) {
		this.content = content;
	}

	@Override
	public Dimensions getDimensions() {
		return dimensions;
	}

	@Override
	public void setDimensions(Dimensions dimensions) {
		this.dimensions = dimensions;
	}

	// Returns the stored list itself, so callers share it with this spread.
	@Override
	public List<Page> getPages() {
		return pages;
	}

	@Override
	public void setPages(List<Page> pages) {
		this.pages = pages;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getUid() {
		return uid;
	}

	@Override
	public void setUid(int uid) {
		this.uid = uid;
	}
}
