/*
 * Describes how a parameter is defined. It holds a numeric type, help text, three text defaults, a
 * checkbox default, a default drop-down value id and an optional drop-down id. It also holds a
 * text-field count and size, entity references, a sort position, a deleted flag and audit fields.
 * Fields bind directly to child elements of <parameterdefinition>, and each setter only stores its
 * argument. Primitive fields read as 0 or false when their element is missing, while the Integer
 * and Boolean fields read as null.
 */
package com.velvilia.pubserver.plannerapi.resource;

import com.velvilia.pubserver.plugin.exception.InvalidArgumentException;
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
 * Definition of a parameter: its type, defaults, layout and drop-down list.
 */
@XmlRootElement(name = "parameterdefinition")
@XmlAccessorType(XmlAccessType.FIELD)
public class ParameterDefinition extends PlannerApiResource implements Serializable {
	/**
	 * Fixed so that Java serialization of this class stays compatible while its fields change
	 * compatibly; changing it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = -2724558053968306856L;

	@XmlElement(name = "id")
	private int id;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "identifier")
	private String identifier;

	@XmlElement(name = "groupname")
	private String groupname;

	/**
	 * An int code whose meanings are not defined in this class; any number is accepted.
	 */
	@XmlElement(name = "type")
	private int type;

	@XmlElement(name = "helptext")
	private String helptext;

	@XmlElement(name = "defaulttextvalue")
	private String defaultTextValue;

	@XmlElement(name = "defaulttextvalue2")
	private String defaultTextValue2;

	@XmlElement(name = "defaulttextvalue3")
	private String defaultTextValue3;

	/**
	 * A primitive, so a definition read without this element defaults to false.
	 */
	@XmlElement(name = "defaultcheckbox")
	private boolean defaultCheckbox;

	/**
	 * A primitive int, so a missing element reads as 0; unlike pucparamdropdownID below, it can
	 * never be null.
	 */
	@XmlElement(name = "pucparamdefaultddvalueid")
	private int pucparamDefaultDDValueID;

	/**
	 * An Integer, so it is null when absent; unboxing it into an int without a null check throws
	 * NullPointerException.
	 */
	@XmlElement(name = "pucparamdropdownid")
	private Integer pucparamdropdownID;

	/**
	 * This count, and the width and height below, are ints stored as given; nothing checks that
	 * they are positive.
	 */
	@XmlElement(name = "mountoftextfields")
	private int mountofTextfields;

	@XmlElement(name = "width")
	private int width;

	@XmlElement(name = "height")
	private int height;

	@XmlElement(name = "recordstringid")
	private String recordstringid;

	@XmlElement(name = "entityid")
	private String entityid;

	@XmlElement(name = "entitymodel")
	private String entityModel;

	@XmlElement(name = "sort")
	private int sort;

	/**
	 * A Boolean with three states: true, false, or null when the element is absent. Code testing
	 * it must handle null before unboxing.
	 */
	@XmlElement(name = "deleted")
	private Boolean deleted;

	@XmlElement(name = "createdby")
	private String createdby;

	/**
	 * Converted by DateISO8601Adapter in the JVM's default time zone; a blank element reads as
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
	 * Starts empty and has no setter; links are added through the list getLinks returns.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	/**
	 * JAXB uses this no-argument constructor to create instances when unmarshalling.
	 */
	public ParameterDefinition() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public void setIdentifier(String identifier) throws InvalidArgumentException {
		this.identifier = identifier;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getHelptext() {
		return helptext;
	}

	public void setHelptext(String helptext) {
		this.helptext = helptext;
	}

	public String getDefaultTextValue() {
		return defaultTextValue;
	}

	public void setDefaultTextValue(String defaultTextValue) {
		this.defaultTextValue = defaultTextValue;
	}

	public String getDefaultTextValue2() {
		return defaultTextValue2;
	}

	public void setDefaultTextValue2(String defaultTextValue2) {
		this.defaultTextValue2 = defaultTextValue2;
	}

	public String getDefaultTextValue3() {
		return defaultTextValue3;
	}

	public void setDefaultTextValue3(String defaultTextValue3) {
		this.defaultTextValue3 = defaultTextValue3;
	}

	public boolean isDefaultCheckbox() {
		return defaultCheckbox;
	}

	public void setDefaultCheckbox(boolean defaultCheckbox) {
		this.defaultCheckbox = defaultCheckbox;
	}

	public int getPucparamDefaultDDValueID() {
		return pucparamDefaultDDValueID;
	}

	public void setPucparamDefaultDDValueID(int pucparamDefaultDDValueID) {
		this.pucparamDefaultDDValueID = pucparamDefaultDDValueID;
	}

	public Integer getPucparamdropdownID() {
		return pucparamdropdownID;
	}

	public void setPucparamdropdownID(Integer pucparamdropdownID) {
		this.pucparamdropdownID = pucparamdropdownID;
	}

	public int getMountofTextfields() {
		return mountofTextfields;
	}

	public void setMountofTextfields(int mountofTextfields) {
		this.mountofTextfields = mountofTextfields;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getRecordstringid() {
		return recordstringid;
	}

	public void setRecordstringid(String recordstringid) {
		this.recordstringid = recordstringid;
	}

	public String getEntityid() {
		return entityid;
	}

	public void setEntityid(String entityid) {
		this.entityid = entityid;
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

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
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
