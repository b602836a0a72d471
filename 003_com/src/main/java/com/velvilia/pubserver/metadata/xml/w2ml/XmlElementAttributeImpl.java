/*
 * Holds one name and value pair of a tagged XML element, mapped by JAXB field access to the two
 * attributes of an attribute element. Both are Strings, so a null name or value is left out on
 * writing, and the value is stored exactly as read.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.XmlElementAttribute;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One attribute of a tagged xml element: name and value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attribute")
public class XmlElementAttributeImpl implements Serializable, XmlElementAttribute {
	private static final long serialVersionUID = 1638456476719932890L;

	@XmlAttribute(name = "name")
	private String name;

	@XmlAttribute(name = "value")
	private String value;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}
}
