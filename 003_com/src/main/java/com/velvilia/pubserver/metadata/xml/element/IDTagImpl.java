/*
 * Binds a single name attribute to an idtag type, read and written by JAXB straight from the
 * field.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.IDTag;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The tag name of an element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "idtag")
public class IDTagImpl implements Serializable, IDTag {
	private static final long serialVersionUID = -1177387675028518829L;

	/**
	 * A null name leaves the attribute out of the XML, and an element without it reads back as
	 * null.
	 */
	@XmlAttribute(name = "name")
	private String name;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
}
