/*
 * Binds a document tag to an xml_tag element with uid, name and coloruid attributes through JAXB
 * field access.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.XmlTag;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A tag of the document with the uid of its colour.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "xml_tag")
public class XmlTagImpl implements Serializable, XmlTag {
	private static final long serialVersionUID = -1677760630011846504L;

	@XmlAttribute(name = "uid")
	private int uid;

	@XmlAttribute(name = "name")
	private String name;

	/**
	 * The colour is referred to only by its uid; this int is always written, reads as 0 when the
	 * attribute is missing, and nothing here looks the colour up.
	 */
	@XmlAttribute(name = "coloruid")
	private int coloruid;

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
	public int getColoruid() {
		return coloruid;
	}

	@Override
	public void setColoruid(int coloruid) {
		this.coloruid = coloruid;
	}
}
