/*
 * Carries one workflow status between Java and XML. JAXB binds each field, not the getters, to a
 * child element of the status root, and Serializable lets the same object go through Java
 * serialization. The two dates pass through DateISO8601Adapter on the way in and out, and links
 * collects related Link objects. The accessors only read and replace single fields, so calls can
 * come in any order.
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
 * A workflow status.
 */
@XmlRootElement(name = "status")
@XmlAccessorType(XmlAccessType.FIELD)
public class Status extends PlannerApiResource implements Serializable {
	/**
	 * Java serialization checks this number when it reads a stored Status, so changing it makes
	 * earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = -2790272987986766756L;

	@XmlElement(name = "id")
	private String id;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "label")
	private String label;

	@XmlElement(name = "keyname")
	private String keyname;

	@XmlElement(name = "keynameofentity")
	private String keynameOfEntity;

	@XmlElement(name = "statustype")
	private String statustype;

	@XmlElement(name = "defaultstatus")
	private String defaultStatus;

	@XmlElement(name = "todoid")
	private int todoId;

	@XmlElement(name = "sort")
	private int sort;

	@XmlElement(name = "createdby")
	private String createdby;

	/**
	 * The adapter turns the element text into a Date and back, and createdon stays null when the
	 * element is absent.
	 */
	@XmlElement(name = "createdon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date createdon;

	@XmlElement(name = "updatedby")
	private String updatedby;

	@XmlElement(name = "updatedon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date updatedon;

	/**
	 * Starts as an empty list, so getLinks on a new object does not return null; there is no
	 * setter, so callers add links to the list that getLinks returns.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public Status() {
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

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getKeyname() {
		return keyname;
	}

	public void setKeyname(String keyname) {
		this.keyname = keyname;
	}

	public String getKeynameOfEntity() {
		return keynameOfEntity;
	}

	public void setKeynameOfEntity(String keynameOfEntity) {
		this.keynameOfEntity = keynameOfEntity;
	}

	public String getStatustype() {
		return statustype;
	}

	public void setStatustype(String statustype) {
		this.statustype = statustype;
	}

	public String getDefaultStatus() {
		return defaultStatus;
	}

	public void setDefaultStatus(String defaultStatus) {
		this.defaultStatus = defaultStatus;
	}

	public int getTodoId() {
		return todoId;
	}

	public void setTodoId(int todoId) {
		this.todoId = todoId;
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

	public List<Link> getLinks() {
		return links;
	}

}
