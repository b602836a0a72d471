/*
 * Holds one status group as plain fields plus a list of links, which JAXB marshals as a
 * statusgroup element directly from the fields. An instance is filled either through the
 * seven-argument constructor, which leaves links empty, or through setters. Links are then added
 * to the list returned by getLinks, since there is no setter for it.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@javax.xml.bind.annotation.XmlRootElement(name = "statusgroup")
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
public class StatusGroup extends PlannerApiResource implements Serializable {

	private static final long serialVersionUID = -476013365744422623L;

	@javax.xml.bind.annotation.XmlElement(name = "id")
	private String id;
	@javax.xml.bind.annotation.XmlElement(name = "statustype")
	private String statustype;
	@javax.xml.bind.annotation.XmlElement(name = "name")
	private String name;
	@javax.xml.bind.annotation.XmlElement(name = "keynameofentity")
	private String keynameOfEntity;
	@javax.xml.bind.annotation.XmlElement(name = "shortname")
	private String shortName;
	@javax.xml.bind.annotation.XmlElement(name = "groupname")
	private String groupName;
	/**
	 * Primitive int, so it is always written, as 0 unless set; unlike the String fields it can
	 * never be absent from the output.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "notshowstatusoverview")
	private int notShowStatusOverview = 0;

	/**
	 * Created eagerly and never replaced; JAXB appends unmarshalled links elements to this list,
	 * and an empty list produces no links elements when written.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	/**
	 * JAXB needs this no-argument constructor to create instances when reading XML.
	 */
	public StatusGroup() {
		// for JAXB
	}

	/**
	 * Every argument is stored as given, null included; links is not touched and stays the empty
	 * list from its initializer.
	 */
	public StatusGroup(String id, String statustype, String name,
			String keynameOfEntity, String shortName, String groupName,
			int notShowStatusOverview) {
		this.id = id;
		this.statustype = statustype;
		this.name = name;
		this.keynameOfEntity = keynameOfEntity;
		this.shortName = shortName;
		this.groupName = groupName;
		this.notShowStatusOverview = notShowStatusOverview;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatustype() {
		return statustype;
	}

	public void setStatustype(String statustype) {
		this.statustype = statustype;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKeynameOfEntity() {
		return keynameOfEntity;
	}

	public void setKeynameOfEntity(String keynameOfEntity) {
		this.keynameOfEntity = keynameOfEntity;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getNotShowStatusOverview() {
		return notShowStatusOverview;
	}

	public void setNotShowStatusOverview(int notShowStatusOverview) {
		this.notShowStatusOverview = notShowStatusOverview;
	}

	/**
	 * Returns the live list, not a copy, so adding to or removing from it directly changes what is
	 * marshalled.
	 */
	public List<Link> getLinks() {
		return links;
	}

}
