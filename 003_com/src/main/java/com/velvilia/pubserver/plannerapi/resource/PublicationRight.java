/*
 * Describes the read, write, delete and workflow rights that a person or team holds on a
 * publication. JAXB binds the fields to XML directly, with the status code and message inherited
 * from PlannerApiResource.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Rights of a person or a team on a publication.
 */
@XmlRootElement(name = "publicationright")
@XmlAccessorType(XmlAccessType.FIELD)
public class PublicationRight extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = -4526594540152186754L;

	/**
	 * The Java field is named publicationID while the XML element is publicationid; clients see
	 * only the element name, so renaming the field alone leaves the XML unchanged.
	 */
	@XmlElement(name = "publicationid")
	private String publicationID;

	/**
	 * personid and teamid are separate fields, and nothing in this class requires exactly one of
	 * them to be set.
	 */
	@XmlElement(name = "personid")
	private String personID;

	@XmlElement(name = "teamid")
	private String teamID;

	/**
	 * The four rights are primitive booleans, so each is false until set, and a missing element in
	 * incoming XML leaves it false.
	 */
	@XmlElement(name = "readright")
	private boolean readRight;

	@XmlElement(name = "writeright")
	private boolean writeRight;

	@XmlElement(name = "deleteright")
	private boolean deleteRight;

	@XmlElement(name = "workflowright")
	private boolean workflowRight;

	/**
	 * Starts empty and has no setter; links are added through the list that getLinks returns.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public PublicationRight() {
	}

	public String getPublicationID() {
		return publicationID;
	}

	public void setPublicationID(String publicationID) {
		this.publicationID = publicationID;
	}

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public String getTeamID() {
		return teamID;
	}

	public void setTeamID(String teamID) {
		this.teamID = teamID;
	}

	public boolean isReadRight() {
		return readRight;
	}

	public void setReadRight(boolean readRight) {
		this.readRight = readRight;
	}

	public boolean isWriteRight() {
		return writeRight;
	}

	public void setWriteRight(boolean writeRight) {
		this.writeRight = writeRight;
	}

	public boolean isDeleteRight() {
		return deleteRight;
	}

	public void setDeleteRight(boolean deleteRight) {
		this.deleteRight = deleteRight;
	}

	public boolean isWorkflowRight() {
		return workflowRight;
	}

	public void setWorkflowRight(boolean workflowRight) {
		this.workflowRight = workflowRight;
	}

	public List<Link> getLinks() {
		return links;
	}

}
