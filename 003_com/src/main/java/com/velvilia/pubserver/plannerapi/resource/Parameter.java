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
 * The value of a parameter on a publication or a document.
 */
@XmlRootElement(name = "parameter")
@XmlAccessorType(XmlAccessType.FIELD)
public class Parameter extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = 3438493132266654213L;

	/**
	 * id, paramId, paramDropDownValueID and sort are primitive ints, so each one missing from the
	 * XML reads as 0; a missing element and an explicit 0 therefore read the same.
	 */
	@XmlElement(name = "id")
	private int id;

	@XmlElement(name = "paramid")
	private int paramId;

	@XmlElement(name = "objectid")
	private String objectId;

	/**
	 * Free text; nothing here restricts which object types are allowed or checks that objectId
	 * fits the type.
	 */
	@XmlElement(name = "objecttype")
	private String objectType;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "identifier")
	private String identifier;

	@XmlElement(name = "groupname")
	private String groupname;

	/**
	 * value, value2 and value3 are independent strings; a null one is left out of the XML, because
	 * JAXB omits null elements by default.
	 */
	@XmlElement(name = "value")
	private String value;

	@XmlElement(name = "value2")
	private String value2;

	@XmlElement(name = "value3")
	private String value3;

	/**
	 * A primitive int here, unlike the Integer ids of the drop-down classes, so an unset value is
	 * 0, not null, and code reading it cannot tell an unset value from 0.
	 */
	@XmlElement(name = "paramdropdownvalueid")
	private int paramDropDownValueID;

	@XmlElement(name = "recordstringid")
	private String recordstringID;

	@XmlElement(name = "entityid")
	private String entityID;

	@XmlElement(name = "entitymodel")
	private String entityModel;

	/**
	 * Stored as given; the class neither orders parameters nor keeps sort values unique.
	 */
	@XmlElement(name = "sort")
	private int sort;

	@XmlElement(name = "createdby")
	private String createdby;

	/**
	 * Written by DateISO8601Adapter in the JVM's default time zone; an empty element reads as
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
	 * Starts empty and has no setter; add links through getLinks, and each is written as a
	 * separate <links> element.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public Parameter() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParamId() {
		return paramId;
	}

	public void setParamId(int paramId) {
		this.paramId = paramId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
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

	public int getParamDropDownValueID() {
		return paramDropDownValueID;
	}

	public void setParamDropDownValueID(int paramDropDownValueID) {
		this.paramDropDownValueID = paramDropDownValueID;
	}

	public String getRecordstringID() {
		return recordstringID;
	}

	public void setRecordstringID(String recordstringID) {
		this.recordstringID = recordstringID;
	}

	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public String getEntityModel() {
		return entityModel;
	}

	public void setEntityModel(String entityModel) {
		this.entityModel = entityModel;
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
