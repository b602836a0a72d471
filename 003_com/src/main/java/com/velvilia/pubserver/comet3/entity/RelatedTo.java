/*
 * XML bean for one entry of the related-to list, written as an id element then a name element. The
 * id is held by the inherited entity and exposed through the getId override carrying @XmlElement;
 * a new entry has id 0 and an empty name.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XML bean for an entry of the related-to list.
 */
@XmlType(name = "relatedto", propOrder = { "id", "name" })
@XmlRootElement(name = "relatedto")
public class RelatedTo extends Comet3Entity {

	private static final long serialVersionUID = 2672291306839040613L;

	private String name = "";

	public RelatedTo() {
		super(0);
	}

	@Override
	@XmlElement
	public int getId() {
		return super.getId();
	}

	@Override
	public void setId(int id) {
		super.setId(id);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
