/*
 * Serializable JAXB bean for one reference from a planning to a data provider entity, as exchanged
 * through the planner API. It carries identifiers of the reference, entity and planning, the
 * provider and origin, an active flag and a sequence, version and timestamp strings, a nested
 * Context, and creation and update audit fields. Fields are bound directly to lower-case children
 * of an <entityplanningreference> element.
 */
package com.velvilia.pubserver.plannerapi.resource.planning;

import com.velvilia.pubserver.plannerapi.resource.DateISO8601Adapter;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A reference from a planning to an entity of a data provider. The subclasses tell which kind of
 * entity is referenced.
 */
@XmlRootElement(name = "entityplanningreference")
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityPlanningReference extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = 1997341005243285851L;

	@XmlElement(name = "identifier")
	private String identifier;

	/**
	 * Primitive, so a missing <active> child reads as 0; the meaning of the values is not fixed
	 * here.
	 */
	@XmlElement(name = "active")
	private int active;

	@XmlElement(name = "entityidentifier")
	private String entityIdentifier;

	/**
	 * Only a string here; this bean links no planning object.
	 */
	@XmlElement(name = "planningidentifier")
	private String planningIdentifier;

	@XmlElement(name = "dataprovider")
	private String dataProvider;

	@XmlElement(name = "origin")
	private String origin;

	/**
	 * Also primitive: an absent <sequence> reads as 0, the same as an explicit sequence of 0.
	 */
	@XmlElement(name = "sequence")
	private int sequence;

	/**
	 * Carried as a plain string and never converted, unlike createdOn and updatedOn, which go
	 * through DateISO8601Adapter.
	 */
	@XmlElement(name = "timestamp")
	private String timestamp;

	@XmlElement(name = "version")
	private String version;

	/**
	 * Written as a nested <context> element that follows Context's own field mapping; a null
	 * context is omitted.
	 */
	@XmlElement(name = "context")
	private Context context;

	@XmlElement(name = "createdby")
	private String createdBy;

	@XmlElement(name = "createdon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date createdOn;

	@XmlElement(name = "updatedby")
	private String updatedBy;

	@XmlElement(name = "updatedon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date updatedOn;

	/**
	 * JAXB uses this constructor before setting the fields; ints start at 0 and everything else at
	 * null.
	 */
	public EntityPlanningReference() {
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public void setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}

	public String getPlanningIdentifier() {
		return planningIdentifier;
	}

	public void setPlanningIdentifier(String planningIdentifier) {
		this.planningIdentifier = planningIdentifier;
	}

	public String getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(String dataProvider) {
		this.dataProvider = dataProvider;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

}
