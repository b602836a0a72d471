package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XML bean for a page item state; the default entry has id 0 and an empty name.
 */
@XmlType(name = "pageitemstate", propOrder = { "id", "name" })
@XmlRootElement(name = "pageitemstate")
public class PageItemState extends Comet3Entity {

	private static final long serialVersionUID = -7763946196355360219L;

	// The name is empty by default, so the name element is written even when it was never set.
	private String name = "";

	public PageItemState() {
		super(0);
	}

	// Overridden to put @XmlElement on the id so it can stand first in propOrder. Keep the setter
	// override with it.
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
