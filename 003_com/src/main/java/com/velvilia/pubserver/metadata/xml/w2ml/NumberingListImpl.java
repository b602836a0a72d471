/*
 * Maps a numberinglist element's name, uid, acrossStories and acrossDocuments attributes to fields
 * for JAXB, exposed by the NumberingList interface's plain getters and setters. The four values
 * are independent, and nothing computes or checks one from another.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.NumberingList;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The field names in propOrder must match the declared fields; renaming a field without updating
 * the list makes JAXB reject the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "numberinglist", propOrder =
{ "name","uid","acrossStories","acrossDocuments" })
public class NumberingListImpl implements Serializable , NumberingList{

	// Fixed serialization version; changing it makes earlier serialized instances fail to load.
	private static final long serialVersionUID = -10275316250590679L;

	@XmlAttribute(name = "name")
	private String name;
	// uid defaults to 0 if the attribute is missing.
	@XmlAttribute(name = "uid")
	private int uid;
	// acrossStories and acrossDocuments are ints whose XML names match the field names exactly; an
	// absent attribute reads as 0, and any integer is kept.
	@XmlAttribute(name = "acrossStories")
	private int acrossStories;
	@XmlAttribute(name = "acrossDocuments")
	private int acrossDocuments;

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.NumberingList#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.NumberingList#setName(java.lang.String)
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.NumberingList#getUid()
	 */
	@Override
	public int getUid() {
		return uid;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.NumberingList#setUid(int)
	 */
	@Override
	public void setUid(int uid) {
		this.uid = uid;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.NumberingList#getAcrossStories()
	 */
	@Override
	public int getAcrossStories() {
		return acrossStories;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.NumberingList#setAcrossStories(int)
	 */
	@Override
	public void setAcrossStories(int acrossStories) {
		this.acrossStories = acrossStories;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.NumberingList#getAcrossDocuments()
	 */
	@Override
	public int getAcrossDocuments() {
		return acrossDocuments;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.NumberingList#setAcrossDocuments(int)
	 */
	@Override
	public void setAcrossDocuments(int acrossDocuments) {
		this.acrossDocuments = acrossDocuments;
	}
	
	

}
