/*
 * Reports one business rule result as a JAXB root element named businessrule, with each value
 * written as a child element. The id and spreadid are Integer objects, so they can be null and are
 * then omitted from the output. ruleid is a primitive int that is always written and reads as 0
 * when missing.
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
 * Result of one business rule checked on a document or on one of its spreads.
 */
@XmlRootElement(name = "businessrule")
@XmlAccessorType(XmlAccessType.FIELD)
public class BusinessRule extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = 1997341005243285851L;

	@XmlElement(name = "id")
	private Integer id;

	@XmlElement(name = "ruleid")
	private int ruleId;

	@XmlElement(name = "rulename")
	private String ruleName;

	@XmlElement(name = "description")
	private String description;

	@XmlElement(name = "documentid")
	private String documentId;

	@XmlElement(name = "spreadid")
	private Integer spreadID;

	@XmlElement(name = "status")
	private String status;

	/**
	 * The list is created empty and never replaced, since there is no setter; callers add links
	 * through getLinks, which returns this same list. Each entry is written as its own links
	 * element with no wrapper, so an empty list writes nothing.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public BusinessRule() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getRuleId() {
		return ruleId;
	}

	public void setRuleId(int ruleId) {
		this.ruleId = ruleId;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public Integer getSpreadID() {
		return spreadID;
	}

	public void setSpreadID(Integer spreadID) {
		this.spreadID = spreadID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Link> getLinks() {
		return links;
	}

}
