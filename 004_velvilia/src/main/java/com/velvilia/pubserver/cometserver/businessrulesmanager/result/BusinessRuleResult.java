/*
 * JPA entity and JAXB root element that holds one business rule outcome, stored as a row of
 * business_rules_results. The named queries look rows up by rule and document, or delete them by
 * document alone or by document, rule and spread. The live object and rule are @Transient, so only
 * ruleId, the enum names, the description and the objectStream bytes reach the table. @Transient
 * affects persistence only, and with field access JAXB still sees those fields.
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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Mapping of BusinessRulesResult.
 *
 */
@Entity
@Table(name = "\"business_rules_results\"")
@NamedQueries({
		// findByRuleId needs both ruleId and documentId bound. removeByDocumentIdAndRuleId also
		// needs spreadId, which is matched against the spreadID field.
		@NamedQuery(name = "BusinessRuleResult.findByRuleId", query = "SELECT l FROM BusinessRuleResult l where l.ruleId=:ruleId and l.documentId=:documentId"),
		@NamedQuery(name = "BusinessRuleResult.removeByDocumentId", query = "DELETE FROM BusinessRuleResult l where l.documentId=:documentId"),
		@NamedQuery(name = "BusinessRuleResult.removeByDocumentIdAndRuleId", query = "DELETE FROM BusinessRuleResult l where l.documentId=:documentId and l.ruleId=:ruleId and l.spreadID=:spreadId")
})
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class BusinessRuleResult implements Serializable{

	private static final long serialVersionUID = -8910482503838277897L;
	
	// The key has no generated value, so the caller must set id before the entity is persisted.
	@XmlAttribute
	@XmlID
	@Column(name = "\"ID\"")
	@Id
	private Integer id;
	
	@Column(name = "\"SPREAD_ID\"")
	private Integer spreadID;
	
	// The enum is stored by constant name, so renaming a ResultObjectType constant breaks rows
	// already saved, while reordering the constants does not.
	@Enumerated(EnumType.STRING)
	@Column(name = "\"OBJECT_TYPE\"")
	private ResultObjectType objectType;
	
	// Not persisted, so after a load this is null until setObject is called.
	@Transient
	private Object object;
	
	// Large object column. The byte array is stored exactly as given, with no conversion from the
	// object field here.
	@Lob
	@Column(name = "\"OBJECT_STREAM\"")
	private byte[] objectStream;
	
	// Stored by name. With no @Column, the column name comes from the default mapping of the
	// field.
	@Enumerated(EnumType.STRING)
	private BusinessRuleResultStatus status;
	
	// Only ruleId is persisted, so a loaded result has a null rule until setRule is called.
	@Transient
	private BusinessRule rule;
	
	@Column(name = "\"RULE_ID\"")
	private Integer ruleId;
	
	@Column(name = "\"DESCRIPTION\"")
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

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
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
