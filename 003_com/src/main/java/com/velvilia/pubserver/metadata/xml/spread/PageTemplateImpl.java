/*
 * Identifies a page template by numeric id and name, JAXB attributes of a pagetemplate element
 * read through the fields. The id is always written and reads as 0 when missing, while a null name
 * is left out.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.PageTemplate;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The page template of a page, given by id and name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pagetemplate")
public class PageTemplateImpl implements Serializable, PageTemplate {
	private static final long serialVersionUID = 4129174441647907084L;

	@XmlAttribute(name = "id")
	private int id;

	@XmlAttribute(name = "name")
	private String name;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
}
