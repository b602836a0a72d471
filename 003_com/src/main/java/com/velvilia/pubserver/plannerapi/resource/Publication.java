/*
 * Carries one publication of the tree between server and clients as XML. JAXB binds each annotated
 * field directly, and the status code and message inherited from PlannerApiResource go along with
 * it. The two audit dates pass through DateISO8601Adapter on the way out and back in. A newly
 * built instance is active, not deleted, sorted at 0, and has an empty link list.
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
 * A publication of the publication tree. publicationId is the id of its parent publication.
 */
@XmlRootElement(name = "publication")
@XmlAccessorType(XmlAccessType.FIELD)
public class Publication extends PlannerApiResource implements Serializable {
	/**
	 * Changing this value makes previously Java-serialized Publication objects fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -2810244934274021437L;

	@XmlElement(name = "id")
	private String id;

	@XmlElement(name = "label")
	private String label;

	@XmlElement(name = "description")
	private String description;

	@XmlElement(name = "publicationid")
	private String publicationId;

	@XmlElement(name = "publicationtypeid")
	private String publicationtypeId;

	@XmlElement(name = "foreignsystemkey")
	private String foreignsystemkey;

	@XmlElement(name = "placeholderhistory")
	private String placeholderHistory;

	@XmlElement(name = "statusid")
	private String statusId;

	/**
	 * Primitive, so it reads 0 until set and is always written to the XML, and an absent sort
	 * element on input leaves 0 rather than null.
	 */
	@XmlElement(name = "sort")
	private int sort;

	/**
	 * Starts true, so a publication built without an explicit setActive call is reported as
	 * active; deleted, by contrast, starts false.
	 */
	@XmlElement(name = "active")
	private boolean active = true;

	@XmlElement(name = "deleted")
	private boolean deleted;

	@XmlElement(name = "createdby")
	private String createdby;

	/**
	 * Bound through DateISO8601Adapter, which turns the Date into text on output and back into a
	 * Date on input; a null Date is left out of the output.
	 */
	@XmlElement(name = "createdon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date createdon;

	@XmlElement(name = "updatedby")
	private String updatedby;

	/**
	 * Converted by the same adapter as createdon, so both audit dates share one text format.
	 */
	@XmlElement(name = "updatedon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date updatedon;

	/**
	 * Starts as an empty list and has no setter; callers fill it through getLinks, which returns
	 * this same list rather than a copy.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public Publication() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPublicationId() {
		return publicationId;
	}

	public void setPublicationId(String publicationId) {
		this.publicationId = publicationId;
	}

	public String getPublicationtypeId() {
		return publicationtypeId;
	}

	public void setPublicationtypeId(String publicationtypeId) {
		this.publicationtypeId = publicationtypeId;
	}

	public String getForeignsystemkey() {
		return foreignsystemkey;
	}

	public void setForeignsystemkey(String foreignsystemkey) {
		this.foreignsystemkey = foreignsystemkey;
	}

	public String getPlaceholderHistory() {
		return placeholderHistory;
	}

	public void setPlaceholderHistory(String placeholderHistory) {
		this.placeholderHistory = placeholderHistory;
	}

	public String getStatusId() {
		return statusId;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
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
