/*
 * Carries the document, spread, page, group and frame identifiers a note is attached to, mapped by
 * JAXB field access onto attributes of one parentIDs element. The four numeric ids are primitive
 * ints, so an absent attribute reads back as 0 and each is always written on output. The class is
 * also the base of the unique-id variant, which inherits all five attributes.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.ParentIds;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The ids of the document, spread, page, group and frame a note belongs to, all attributes.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parentIDs")
public class ParentIdsImpl implements Serializable, ParentIds {
	private static final long serialVersionUID = 4129174441647907084L;

	@XmlAttribute(name = "frame")
	private int frame;

	@XmlAttribute(name = "group")
	private int group;

	@XmlAttribute(name = "page")
	private int page;

	@XmlAttribute(name = "spread")
	private int spread;

	/**
	 * A String, unlike the other ids, so it is left out of the XML when null.
	 */
	@XmlAttribute(name = "document")
	private String document;

	@Override
	public int getFrame() {
		return frame;
	}

	@Override
	public void setFrame(int frame) {
		this.frame = frame;
	}

	@Override
	public int getGroup() {
		return group;
	}

	@Override
	public void setGroup(int group) {
		this.group = group;
	}

	@Override
	public int getPage() {
		return page;
	}

	@Override
	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public int getSpread() {
		return spread;
	}

	@Override
	public void setSpread(int spread) {
		this.spread = spread;
	}

	@Override
	public String getDocument() {
		return document;
	}

	@Override
	public void setDocument(String document) {
		this.document = document;
	}
}
