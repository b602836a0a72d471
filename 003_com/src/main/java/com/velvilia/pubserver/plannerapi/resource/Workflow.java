/*
 * Describes a workflow process for JAXB under a workflow element, binding its fields directly and
 * gathering related Link objects in links. Its priority, sort and deleted fields mirror those of
 * WorkflowStep.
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
 * A workflow process.
 */
@XmlRootElement(name = "workflow")
@XmlAccessorType(XmlAccessType.FIELD)
public class Workflow extends PlannerApiResource implements Serializable {
	/**
	 * Serialized workflows are tied to this number; a different value makes earlier serialized
	 * forms unreadable.
	 */
	private static final long serialVersionUID = -842605992899978265L;

	@XmlElement(name = "id")
	private String id;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "description")
	private String description;

	@XmlElement(name = "type")
	private String type;

	@XmlElement(name = "statustype")
	private String statustype;

	/**
	 * priority and sort are ints and read as 0 when missing, and nothing in this class orders
	 * workflows by them.
	 */
	@XmlElement(name = "priority")
	private int priority;

	@XmlElement(name = "sort")
	private int sort;

	/**
	 * deleted is a Boolean, so it has three states: true, false, or null when the element is
	 * absent.
	 */
	@XmlElement(name = "deleted")
	private Boolean deleted;

	/**
	 * links starts empty and has no setter, so links are added to the list that getLinks returns,
	 * and those additions are written with the workflow.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public Workflow() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatustype() {
		return statustype;
	}

	public void setStatustype(String statustype) {
		this.statustype = statustype;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public List<Link> getLinks() {
		return links;
	}

}
