/*
 * Holds a data set as a JAXB-bound bean: each field maps straight to one child element of
 * <dataset>, and the getters and setters serve Java callers only, because binding uses field
 * access.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A data set a user can work in. delete is a flag sent by clients when assigning data sets to a
 * user; a missing one counts as "0".
 */
@XmlRootElement(name = "dataset")
@XmlAccessorType(XmlAccessType.FIELD)
public class Dataset extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = -3715975224085453399L;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "active")
	private boolean active;

	@XmlElement(name = "defaultval")
	private String defaultval;

	/**
	 * Kept as free text rather than a boolean, so the class neither checks nor normalises it, and
	 * a missing element leaves it null.
	 */
	@XmlElement(name = "delete")
	private String delete;

	/**
	 * Created empty at construction and has no setter, so callers add links to the list getLinks
	 * returns; each link is written as its own repeated <links> element with no wrapper.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public Dataset() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getDefaultval() {
		return defaultval;
	}

	public void setDefaultval(String defaultval) {
		this.defaultval = defaultval;
	}

	public String getDelete() {
		return delete;
	}

	public void setDelete(String delete) {
		this.delete = delete;
	}

	public List<Link> getLinks() {
		return links;
	}

}
