/*
 * Holds one stored outcome of a business rule for a document, persisted through JPA and bindable
 * to XML through JAXB. The named queries find or delete rows by document id, rule id and spread
 * id. The rule and result object stay in memory only, while objectStream is the form of the object
 * that reaches the database.
 */
package com.velvilia.pubserver.cometserver.businessrulesmanager.result;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRuleResultStatus;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "\"business_rules_results\"")
@NamedQueries({ 
	// findByRuleId needs both ruleId and documentId, so one rule keeps separate results per
	// document; removeByDocumentIdAndRuleId narrows the delete further to a single spread.
	@NamedQuery(name = "BusinessRuleResult.findByRuleId", query = "SELECT l FROM BusinessRuleResult l where l.ruleId=:ruleId and l.documentId=:documentId") ,
	@NamedQuery(name = "BusinessRuleResult.removeByDocumentId", query = "DELETE FROM BusinessRuleResult l where l.documentId=:documentId") ,
	@NamedQuery(name = "BusinessRuleResult.removeByDocumentIdAndRuleId", query = "DELETE FROM BusinessRuleResult l where l.documentId=:documentId and l.ruleId=:ruleId and l.spreadID=:spreadId")
	})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class BusinessRuleResult  implements Serializable{

	
	private static final long serialVersionUID = -8910482503838277897L;
	
	// Primary key without a generation strategy, so the id must be assigned before the entity is
	// persisted; JAXB writes it as an XML attribute.
	@XmlAttribute
	@Column(name = "\"ID\"")
	@Id 
	private Integer id;
	
	@Column(name = "\"SPREAD_ID\"")
	private Integer spreadID;
	
	
	// Stored as the constant name, so renaming a ResultObjectType constant leaves existing rows
	// unreadable as that type.
	@Column(name = "\"OBJECT_TYPE\"")
	@Enumerated(EnumType.STRING)
	private ResultObjectType objectType;
	
	// Not persisted; a value kept here is gone after reloading unless it was also written to
	// objectStream.
	@Transient
	private Object object;
	
	@Lob
	@Column(name = "\"OBJECT_STREAM\"")
	private byte[] objectStream;
	
	// Has no @Column, so the column name comes from the field name; stored by constant name like
	// objectType.
	@Enumerated(EnumType.STRING)
	private BusinessRuleResultStatus status;
	
	@Transient
	private BusinessRule rule;
	
	// This is the persisted link to the rule; setRule does not fill it, so callers set ruleId
	// themselves for the row to be found by findByRuleId.
	@Column(name = "\"RULE_ID\"")
	private Integer ruleId;

	@Column(name="\"DESCRIPTION\"")
	private String description;
	
	@Column(name = "\"DOCUMENT_ID\"")
	private String documentId;


	public Integer getSpreadID() {
		return spreadID;
	}

	public void setSpreadID(Integer spreadID) {
		this.spreadID = spreadID;
	}

	public ResultObjectType getObjectType() {
		return objectType;
	}

	public void setObjectType(ResultObjectType objectType) {
		this.objectType = objectType;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public BusinessRule getRule() {
		return rule;
	}

	public void setRule(BusinessRule rule) {
		this.rule = rule;
	}


	public BusinessRuleResultStatus getStatus() {
		return status;
	}

	public void setStatus(BusinessRuleResultStatus status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public byte[] getObjectStream() {
		return objectStream;
	}

	public void setObjectStream(byte[] objectStream) {
		this.objectStream = objectStream;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getRuleId() {
		return ruleId;
	}

	public void setRuleId(Integer ruleId) {
		this.ruleId = ruleId;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}


	
}
