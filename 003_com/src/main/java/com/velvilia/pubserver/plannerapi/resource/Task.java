/*
 * Describes one task as JAXB maps it to and from a task element, binding every field directly
 * through field access. Its five Date fields go through DateISO8601Adapter, and links holds
 * related Link objects. The identifiers of the work item, to-do, action, set, person and object
 * are all kept as strings. The getters and setters read and replace single fields without checks,
 * so calls can come in any order.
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
 * A task: a work item at a workflow step, for a person and an object.
 */
@XmlRootElement(name = "task")
@XmlAccessorType(XmlAccessType.FIELD)
public class Task extends PlannerApiResource implements Serializable {
	/**
	 * The serialized form of Task is tied to this number; changing it stops older serialized tasks
	 * from being read.
	 */
	private static final long serialVersionUID = -2223396981386249472L;

	@XmlElement(name = "id")
	private String id;

	@XmlElement(name = "workitemid")
	private String workitemId;

	@XmlElement(name = "todoid")
	private String todoId;

	@XmlElement(name = "actionid")
	private String actionId;

	@XmlElement(name = "setid")
	private String setId;

	@XmlElement(name = "personid")
	private String personId;

	@XmlElement(name = "objectid")
	private String objectid;

	@XmlElement(name = "objecttype")
	private String objecttype;

	@XmlElement(name = "datasetname")
	private String datasetname;

	@XmlElement(name = "description")
	private String description;

	@XmlElement(name = "emailtext")
	private String emailText;

	/**
	 * startdate, enddate and finisheddate stay null when their elements are absent, because the
	 * adapter only converts elements that are present.
	 */
	@XmlElement(name = "startdate")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date startdate;

	@XmlElement(name = "enddate")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date enddate;

	@XmlElement(name = "finisheddate")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date finisheddate;

	/**
	 * active is a Boolean object, so a task read without an active element returns null from
	 * getActive, and unboxing that into a boolean throws NullPointerException.
	 */
	@XmlElement(name = "active")
	private Boolean active;

	/**
	 * sort is a primitive int and defaults to 0 when the element is missing.
	 */
	@XmlElement(name = "sort")
	private int sort;

	@XmlElement(name = "createdby")
	private String createdby;

	@XmlElement(name = "createdon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date createdon;

	@XmlElement(name = "updatedby")
	private String updatedby;

	@XmlElement(name = "updatedon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date updatedon;

	/**
	 * Starts empty and has no setter; links are added through the list that getLinks returns.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public Task() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorkitemId() {
		return workitemId;
	}

	public void setWorkitemId(String workitemId) {
		this.workitemId = workitemId;
	}

	public String getTodoId() {
		return todoId;
	}

	public void setTodoId(String todoId) {
		this.todoId = todoId;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getObjecttype() {
		return objecttype;
	}

	public void setObjecttype(String objecttype) {
		this.objecttype = objecttype;
	}

	public String getDatasetname() {
		return datasetname;
	}

	public void setDatasetname(String datasetname) {
		this.datasetname = datasetname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEmailText() {
		return emailText;
	}

	public void setEmailText(String emailText) {
		this.emailText = emailText;
	}

	public Date getStartdate() {
		return startdate;
	}

	public void setStartdate(Date startdate) {
		this.startdate = startdate;
	}

	public Date getEnddate() {
		return enddate;
	}

	public void setEnddate(Date enddate) {
		this.enddate = enddate;
	}

	public Date getFinisheddate() {
		return finisheddate;
	}

	public void setFinisheddate(Date finisheddate) {
		this.finisheddate = finisheddate;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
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

	/**
	 * Returns the stored list itself, so anything added through it is written with the next XML
	 * for this task.
	 */
	public List<Link> getLinks() {
		return links;
	}

}
