/*
 * Describes a named drop-down list with help text, audit names and audit dates, bound by field
 * access under <paramdropdownlist>; the class holds none of the list's entries itself.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A drop-down list that parameters take their values from.
 */
@XmlRootElement(name = "paramdropdownlist")
@XmlAccessorType(XmlAccessType.FIELD)
public class ParamDropDownList extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = -1719494088131168996L;

	/**
	 * An Integer rather than an int, so a missing <id> element leaves null instead of 0; unboxing
	 * that null into an int throws NullPointerException.
	 */
	@XmlElement(name = "id")
	private Integer id;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "helptext")
	private String helptext;

	@XmlElement(name = "createdby")
	private String createdby;

	/**
	 * Written by DateISO8601Adapter in the JVM's default time zone and read back as null when the
	 * element is blank.
	 */
	@XmlElement(name = "createdon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date createdon;

	@XmlElement(name = "updatedby")
	private String updatedby;

	/**
	 * Set separately from createdon; the class updates neither date on its own, so callers set
	 * both.
	 */
	@XmlElement(name = "updatedon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date updatedon;

	/**
	 * Starts empty and has no setter, so links are added to the list getLinks returns; each
	 * becomes a repeated <links> element.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public ParamDropDownList() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHelptext() {
		return helptext;
	}

	public void setHelptext(String helptext) {
		this.helptext = helptext;
	}

	public String getCreatedby() {
		return createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public Date getCreatedon() {
		return createdon;
	}

	public void setCreatedon(Date createdon) {
		this.createdon = createdon;
	}

	public String getUpdatedby() {
		return updatedby;
	}

	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}

	public Date getUpdatedon() {
		return updatedon;
	}

	public void setUpdatedon(Date updatedon) {
		this.updatedon = updatedon;
	}

	public List<Link> getLinks() {
		return links;
	}

}
