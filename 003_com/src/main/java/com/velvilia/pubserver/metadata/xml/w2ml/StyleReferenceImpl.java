package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.StyleReference;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Refers to a style by name and uid; used for the based_on, next and charstyle elements of a style.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stylereference")
public class StyleReferenceImpl implements Serializable, StyleReference {
	private static final long serialVersionUID = 977355318949275732L;

	/**
	 * Both name and uid are carried. This class does not check that they refer to the same style,
	 * and uid reads as 0 when missing.
	 */
	@XmlAttribute(name = "name")
	private String name;

	@XmlAttribute(name = "uid")
	private int uid;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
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
