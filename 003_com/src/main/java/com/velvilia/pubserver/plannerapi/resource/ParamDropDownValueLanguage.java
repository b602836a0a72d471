/*
 * Holds one language and country variant of a drop-down value, bound by field access under
 * <paramdropdownvaluelanguage>. The three value strings are separate fields, and none is required
 * or derived from another. The ids are Integer wrappers, so each one can be null when its element
 * is absent.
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
 * The text of a drop-down value in one language and country, with up to three value strings.
 */
@XmlRootElement(name = "paramdropdownvaluelanguage")
@XmlAccessorType(XmlAccessType.FIELD)
public class ParamDropDownValueLanguage extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = 2287064289084170326L;

	@XmlElement(name = "id")
	private Integer id;

	/**
	 * An Integer like id, so an absent element means null, not 0; the class stores it without
	 * checking it against any other record.
	 */
	@XmlElement(name = "paramdropdownvalueid")
	private Integer paramDropdownValueID;

	/**
	 * languageID and countryID are free strings; no code here checks them against language or
	 * country codes or against each other, so any pair is stored as given, including null or empty
	 * strings.
	 */
	@XmlElement(name = "languageid")
	private String languageID;

	@XmlElement(name = "countryid")
	private String countryID;

	@XmlElement(name = "value")
	private String value;

	/**
	 * value2 and value3 can be null while value is set; each is written only when non-null,
	 * because JAXB omits a null element by default.
	 */
	@XmlElement(name = "value2")
	private String value2;

	@XmlElement(name = "value3")
	private String value3;

	@XmlElement(name = "createdby")
	private String createdby;

	/**
	 * Converted by DateISO8601Adapter using the JVM's default time zone; a blank element reads as
	 * null.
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
	 * Created empty with no setter; callers add links to the list returned by getLinks.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public ParamDropDownValueLanguage() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getParamDropdownValueID() {
		return paramDropdownValueID;
	}

	public void setParamDropdownValueID(Integer paramDropdownValueID) {
		this.paramDropdownValueID = paramDropdownValueID;
	}

	public String getLanguageID() {
		return languageID;
	}

	public void setLanguageID(String languageID) {
		this.languageID = languageID;
	}

	public String getCountryID() {
		return countryID;
	}

	public void setCountryID(String countryID) {
		this.countryID = countryID;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getValue3() {
		return value3;
	}

	public void setValue3(String value3) {
		this.value3 = value3;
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
