/*
 * Binds a page section to one XML element whose values are all attributes, mapped field by field
 * by JAXB. Name, marker and type are strings and are left out while null. Every numeric value is a
 * primitive int that is always written and reads back as 0 when the attribute is missing, so 0
 * cannot be told apart from an absent value.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.Section;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A page section. All values are attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "section")
public class SectionImpl implements Serializable, Section {
	private static final long serialVersionUID = -2763689245938739740L;

	@XmlAttribute(name = "index")
	private int index;

	@XmlAttribute(name = "uid")
	private int uid;

	@XmlAttribute(name = "name")
	private String name;

	@XmlAttribute(name = "marker")
	private String marker;

	@XmlAttribute(name = "type")
	private String type;

	/**
	 * The numbering settings continue_number, start_number and offset_number are plain ints;
	 * nothing here checks their range or whether they agree, so any values read pass through
	 * unchanged.
	 */
	@XmlAttribute(name = "continue_number")
	private int continueNumber;

	@XmlAttribute(name = "start_number")
	private int startNumber;

	@XmlAttribute(name = "offset_number")
	private int offsetNumber;

	/**
	 * This is held as an int rather than a boolean, so whatever integer appears in the attribute
	 * is kept as it is.
	 */
	@XmlAttribute(name = "include_prefix")
	private int includePrefix;

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public void setIndex(int index) {
		this.index = index;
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
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getMarker() {
		return marker;
	}

	@Override
	public void setMarker(String marker) {
		this.marker = marker;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int getContinueNumber() {
		return continueNumber;
	}

	@Override
	public void setContinueNumber(int continueNumber) {
		this.continueNumber = continueNumber;
	}

	@Override
	public int getStartNumber() {
		return startNumber;
	}

	@Override
	public void setStartNumber(int startNumber) {
		this.startNumber = startNumber;
	}

	@Override
	public int getOffsetNumber() {
		return offsetNumber;
	}

	@Override
	public void setOffsetNumber(int offsetNumber) {
		this.offsetNumber = offsetNumber;
	}

	@Override
	public int getIncludePrefix() {
		return includePrefix;
	}

	@Override
	public void setIncludePrefix(int includePrefix) {
		this.includePrefix = includePrefix;
	}
}
