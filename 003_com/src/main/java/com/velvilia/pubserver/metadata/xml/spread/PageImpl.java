/*
 * Models one page of a spread for JAXB: identifying values, a prefix and page number label, its
 * type and master page name as attributes, and a record, a page template, dimensions and a list of
 * guides as child elements. propOrder fixes the element order as record, pagetemplate, dimensions,
 * guides, even though the record field is declared among the attributes. The interface-typed
 * fields use the XmlElement type entries to pick the concrete classes built when reading.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.base.Record;
import com.velvilia.pubserver.metadata.spread.Dimensions;
import com.velvilia.pubserver.metadata.spread.Guide;
import com.velvilia.pubserver.metadata.spread.Page;
import com.velvilia.pubserver.metadata.spread.PageTemplate;
import com.velvilia.pubserver.metadata.spread.PageType;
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
 * A page of a spread. The ids, number, type and master page are attributes; record, page template,
 * dimensions and the guides (inside a guides wrapper) are child elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "spreadpage", propOrder = { "record", "pagetemplate", "dimensions", "guides" })
public class PageImpl implements Serializable, Page {
	private static final long serialVersionUID = 4129174441647907084L;

	@XmlAttribute(name = "id")
	private int id;

	// id and uid are separate int attributes; the class does not relate them, and both read as 0
	// when missing.
	@XmlAttribute(name = "uid")
	private int uid;

	@XmlAttribute(name = "prefix")
	private String prefix;

	// number is a String label, separate from the int integer and ordinal attributes below; the
	// class keeps the three unrelated and derives none from another.
	@XmlAttribute(name = "number")
	private String number;

	@XmlAttribute(name = "integer")
	private int integer;

	@XmlAttribute(name = "ordinal")
	private int ordinal;

	// Each child element field is omitted from the output when null and stays null when its
	// element is absent.
	@XmlElement(name = "record", type = RecordImpl.class)
	private Record record;

	@XmlAttribute(name = "type")
	private PageType type;

	@XmlAttribute(name = "masterpage")
	private String masterpage;

	@XmlElement(name = "pagetemplate", type = PageTemplateImpl.class)
	private PageTemplate pagetemplate;

	@XmlElement(name = "dimensions", type = DimensionsImpl.class)
	private Dimensions dimensions;

	// Written as a guides element holding one guide element per list entry. A null list writes no
	// wrapper at all, while an empty list writes an empty guides element.
	@XmlElementWrapper(name = "guides")
	@XmlElement(name = "guide", type = GuideImpl.class)
	private List<Guide> guides;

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

	@Override
	public String getPrefix() {
		return prefix;
	}

	@Override
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public String getNumber() {
		return number;
	}

	@Override
	public void setNumber(String number) {
		this.number = number;
	}

	@Override
	public int getInteger() {
		return integer;
	}

	@Override
	public void setInteger(int integer) {
		this.integer = integer;
	}

	@Override
	public int getOrdinal() {
		return ordinal;
	}

	@Override
	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}

	@Override
	public Record getRecord() {
		return record;
	}

	@Override
	public void setRecord(Record record) {
		this.record = record;
	}

	@Override
	public PageType getType() {
		return type;
	}

	@Override
	public void setType(PageType type) {
		this.type = type;
	}

	@Override
	public String getMasterpage() {
		return masterpage;
	}

	@Override
	public void setMasterpage(String masterpage) {
		this.masterpage = masterpage;
	}

	@Override
	public PageTemplate getPagetemplate() {
		return pagetemplate;
	}

	@Override
	public void setPagetemplate(PageTemplate pagetemplate) {
		this.pagetemplate = pagetemplate;
	}

	@Override
	public Dimensions getDimensions() {
		return dimensions;
	}

	@Override
	public void setDimensions(Dimensions dimensions) {
		this.dimensions = dimensions;
	}

	// Returns the stored list itself, not a copy, so adding to it changes this page's guides.
	@Override
	public List<Guide> getGuides() {
		return guides;
	}

	@Override
	public void setGuides(List<Guide> guides) {
		this.guides = guides;
	}
}
