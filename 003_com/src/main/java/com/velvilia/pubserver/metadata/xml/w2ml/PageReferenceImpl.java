/*
 * Identifies a page by its id and uid, both written as attributes; MasterImpl reads its used_in
 * entries into this class. Both values are primitive ints, so they are always written, and an
 * absent attribute reads as 0, which cannot be told apart from an explicit 0.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.PageReference;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A page a master is used on, given by id and uid.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pagereference")
public class PageReferenceImpl implements Serializable, PageReference {
	private static final long serialVersionUID = 729902617448418814L;

	@XmlAttribute(name = "id")
	private int id;

	@XmlAttribute(name = "uid")
	private int uid;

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
