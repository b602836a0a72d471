/*
 * Maps a master and its page lists to XML through JAXB field access. The scalar values are
 * attributes. Each list sits in its own wrapper element, masterpages or used_in, and the children
 * of both are named page, so only the wrapper tells the two kinds apart when reading. propOrder
 * lists only the child elements, putting masterpages before used_in; attributes take no part in
 * it.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.BasicPage;
import com.velvilia.pubserver.metadata.w2ml.Master;
import com.velvilia.pubserver.metadata.w2ml.PageReference;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * A master spread with its pages. The simple values are attributes; the master pages and the pages
 * using the master are lists inside a masterpages and a used_in wrapper.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "master", propOrder = { "masterpages", "usedIn" })
public class MasterImpl implements Serializable, Master {
	private static final long serialVersionUID = -466952593802597654L;

	@XmlAttribute(name = "id")
	private int id;

	@XmlAttribute(name = "prefix")
	private String prefix;

	@XmlAttribute(name = "name")
	private String name;

	@XmlAttribute(name = "width")
	private double width;

	@XmlAttribute(name = "height")
	private double height;

	@XmlAttribute(name = "page_number")
	private int pageNumber;

	@XmlAttribute(name = "parent_id")
	private int parentId;

	// Each page inside the masterpages wrapper is read as a BasicPageImpl; a null list writes no
	// wrapper, whereas an empty list writes an empty one.
	@XmlElementWrapper(name = "masterpages")
	@XmlElement(name = "page", type = BasicPageImpl.class)
	private List<BasicPage> masterpages;

	// These entries are PageReferenceImpl objects holding only an id and a uid, not full pages,
	// even though their element name page matches the one above.
	@XmlElementWrapper(name = "used_in")
	@XmlElement(name = "page", type = PageReferenceImpl.class)
	private List<PageReference> usedIn;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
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
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public double getWidth() {
		return width;
	}

	@Override
	public void setWidth(double width) {
		this.width = width;
	}

	@Override
	public double getHeight() {
		return height;
	}

	@Override
	public void setHeight(double height) {
		this.height = height;
	}

	@Override
	public int getPageNumber() {
		return pageNumber;
	}

	@Override
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	@Override
	public int getParentId() {
		return parentId;
	}

	@Override
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	// When reading, a list field stays null if its wrapper element is absent, so callers of the
	// list getters must allow for null.
	@Override
	public List<BasicPage> getMasterpages() {
		return masterpages;
	}

	@Override
	public void setMasterpages(List<BasicPage> masterpages) {
		this.masterpages = masterpages;
	}

	@Override
	public List<PageReference> getUsedIn() {
		return usedIn;
	}

	@Override
	public void setUsedIn(List<PageReference> usedIn) {
		this.usedIn = usedIn;
	}
}
