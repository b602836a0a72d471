/*
 * Holds a condition menu, with its description, label and keyword, as an XML-bound entity and
 * converts it to and from CometConditionMenue. The copying constructor takes over the source's id
 * and three strings. applyValuesTo writes the strings back and stamps the
 * PUBLICATION_CONDITIONMENUE type identifier. entityEquals compares id and strings field by field.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.bridge.util.CompareUtils;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.entity.xdraft.CometConditionMenue;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="conditionmenue",
		 propOrder={"id","description","label","keyword"})
@XmlRootElement(name="conditionmenue")
public class ConditionMenue extends Comet3Entity {
    private static final long serialVersionUID = -7724907505914462025L;

	// The strings default to empty rather than null for menus built with the no-argument
	// constructor.
	private String description = "";
	private String label = "";
	private String keyword = "";
	
	public ConditionMenue() {
		super(0);
	}
	
	public ConditionMenue(int id, long timeStamp, String description, String label, String keyword) {
		super(id, timeStamp);
		this.description = description;
		this.label = label;
		this.keyword = keyword;
	}
	
	// Copies id, description, label and keyword from the source.
	public ConditionMenue(CometConditionMenue src) {
		super(src.getId());
		setId(src.getId());
		setDescription(src.getDescription());
		setLabel(src.getLabel());
		setKeyword(src.getKeyword());
	
		postprocess();
	}
	
	// The entity is created with the given id.
	public ConditionMenue(int id) {
		super(id);
		postprocess();
	}
	
	// Copies description, label and keyword but not the id, and sets the statement type identifier
	// on every call. stmt must not be null.
	public void applyValuesTo(CometConditionMenue stmt) {
		stmt.setDescription(this.description);
		stmt.setLabel(this.getLabel());
		stmt.setKeyword(this.keyword);
		stmt.setTypeIdentifier(Statement.StatementDescriptor.PUBLICATION_CONDITIONMENUE);
	}

	// Stops at the first mismatch. The int ids are compared with !=, and the strings through
	// CompareUtils.isEquivalent. item must not be null, because its getters are called without a
	// check.
	public boolean entityEquals(CometConditionMenue item) {
		// check id
		if (this.getId() != item.getId()) {
			return false;
		}

		// check description
		if (!CompareUtils.isEquivalent(this.getDescription(), item.getDescription())) {
			return false;
		}
		if (!CompareUtils.isEquivalent(this.getKeyword(),item.getKeyword() ) ) {
			return false;
		}
		if (!CompareUtils.isEquivalent(this.getLabel(),item.getLabel() ) ) {
			return false;
		}
		return true;
	}
	
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getKeyword() {
		return keyword;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	@XmlElement
	public int getId() {
		return super.getId();
	}
	
	@Override
	public void setId(int id) {
		super.setId(id);
	}
	
}
