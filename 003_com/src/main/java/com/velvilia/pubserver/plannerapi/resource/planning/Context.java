/*
 * Serializable bean holding the settings a planning is made for, such as country, language,
 * script, well, assortment, market, target group, publication and document, plus who created and
 * last updated it and when. JAXB binds the fields directly to children of a <context> element; the
 * accessors are not used for the XML. Both dates pass through DateISO8601Adapter, and every other
 * value is a plain string taken as given.
 */
package com.velvilia.pubserver.plannerapi.resource.planning;

import com.velvilia.pubserver.plannerapi.resource.DateISO8601Adapter;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The context of a planning or of a planning reference.
 */
@XmlRootElement(name = "context")
@XmlAccessorType(XmlAccessType.FIELD)
public class Context implements Serializable {
	private static final long serialVersionUID = 1747551934629322331L;

	@XmlElement(name = "identifier")
	private String identifier;

	/**
	 * Country, language and script are stored exactly as received; nothing here checks them
	 * against any code list or against each other.
	 */
	@XmlElement(name = "country")
	private String country;

	@XmlElement(name = "language")
	private String language;

	@XmlElement(name = "script")
	private String script;

	/**
	 * XML names are all lower case while the fields are camel case, so wellName is read only from
	 * <wellname>; a <wellName> child would be ignored and leave the field null.
	 */
	@XmlElement(name = "wellname")
	private String wellName;

	@XmlElement(name = "assortmentname")
	private String assortmentName;

	@XmlElement(name = "marketname")
	private String marketName;

	@XmlElement(name = "targetgroup")
	private String targetGroup;

	@XmlElement(name = "publication")
	private String publication;

	@XmlElement(name = "documentid")
	private String documentId;

	@XmlElement(name = "createdby")
	private String createdBy;

	/**
	 * DateISO8601Adapter converts between the Date and its text form both when the element is read
	 * and when it is written; updatedOn is handled the same way.
	 */
	@XmlElement(name = "createdon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date createdOn;

	@XmlElement(name = "updatedby")
	private String updatedBy;

	@XmlElement(name = "updatedon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date updatedOn;

	/**
	 * JAXB uses this constructor to create an empty instance; every field stays null until set.
	 */
	public Context() {
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getWellName() {
		return wellName;
	}

	public void setWellName(String wellName) {
		this.wellName = wellName;
	}

	public String getAssortmentName() {
		return assortmentName;
	}

	public void setAssortmentName(String assortmentName) {
		this.assortmentName = assortmentName;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public String getTargetGroup() {
		return targetGroup;
	}

	public void setTargetGroup(String targetGroup) {
		this.targetGroup = targetGroup;
	}

	public String getPublication() {
		return publication;
	}

	public void setPublication(String publication) {
		this.publication = publication;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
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
