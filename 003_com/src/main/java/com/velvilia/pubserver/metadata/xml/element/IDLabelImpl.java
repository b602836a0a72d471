/*
 * Binds a key/value pair to an idlabel type through JAXB field access. Nothing links key and value
 * beyond sharing the instance.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.IDLabel;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A key/value label of an element, written as an idlabel element with two attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "idlabel")
public class IDLabelImpl implements Serializable, IDLabel {
	private static final long serialVersionUID = 4164596580995592642L;

	/**
	 * Both values are strings, so a null key or value is left out when marshalled and an absent
	 * attribute reads back as null. No check for duplicate keys happens here.
	 */
	@XmlAttribute(name = "key")
	private String key;

	@XmlAttribute(name = "value")
	private String value;

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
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
