/*
 * Represents a publication type as an XML resource with an id, a label, an entity key name and
 * audit fields. JAXB binds the fields directly, the status code and message come from
 * PlannerApiResource, and the two Dates pass through DateISO8601Adapter.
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
 * A type of publication.
 */
@XmlRootElement(name = "publicationtype")
@XmlAccessorType(XmlAccessType.FIELD)
public class PublicationType extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = -4486059036922935723L;

	@XmlElement(name = "id")
	private String id;

	@XmlElement(name = "label")
	private String label;

	/**
	 * The field keynameOfEntity maps to the element keynameofentity; renaming the Java field alone
	 * does not change the XML.
	 */
	@XmlElement(name = "keynameofentity")
	private String keynameOfEntity;

	@XmlElement(name = "createdby")
	private String createdby;

	/**
	 * Converted to and from text by DateISO8601Adapter; a null Date produces no element.
	 */
	@XmlElement(name = "createdon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date createdon;

	@XmlElement(name = "updatedby")
	private String updatedby;

	/**
	 * Uses the same adapter as createdon, so both audit dates share one format.
	 */
	@XmlElement(name = "updatedon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date updatedon;

	/**
	 * Empty at construction and without a setter; callers add links to the list from getLinks,
	 * which is this same list.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public PublicationType() {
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

	public String getKeynameOfEntity() {
		return keynameOfEntity;
	}

	public void setKeynameOfEntity(String keynameOfEntity) {
		this.keynameOfEntity = keynameOfEntity;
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
