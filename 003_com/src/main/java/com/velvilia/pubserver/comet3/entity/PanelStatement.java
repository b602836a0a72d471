/*
 * Panel statement entity that JAXB binds to the panelstatement element and that converts to and
 * from a CometScript. The CometScript constructor fills it from the script's label, description,
 * input, output, statement and ID. applyValuesTo writes the same fields back, taking the label
 * from usage, and adds a statement descriptor that the caller supplies. Domain and hasStringIds
 * are neither read from nor written to the script, so they keep their defaults of 0 and 1 unless
 * they are set through their setters or by JAXB.
 */
package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Data type for representing a Comet3 Panelstatements.
 */
@XmlType(name = "panelstatement", propOrder = { "id", "usage", "description", "domain", "statement", "inParameters",
		"outParameters", "hasStringIds" })
@XmlRootElement(name = "panelstatement")
public class PanelStatement extends Comet3Entity {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 7130646946549745446L;

	/**
	 * usage
	 */
	private String usage = "";

	/**
	 * Description
	 */
	private String description = "";

	/**
	 * Domain
	 */
	private Integer domain = 0;

	/**
	 * Statement
	 */
	private String statement = "";

	/**
	 * Input parameters
	 */
	private String inParameters = "";

	/**
	 * Output parameters
	 */
	private String outParameters = "";

	/**
	 * Has string IDs
	 */
	private Integer hasStringIds = 1;

	/**
	 * Default constructor for JavaBean usage. Do never use this constructor!
	 */
	public PanelStatement() {
		super(0);
	}

	/**
	 * Constructor.
	 * 
	 * @param src
	 *            source
	 */
	public PanelStatement(final CometScript src) {
		// The ID is assigned straight to the inherited field, and postprocess runs only after
		// every field has been copied from the script.
		super(0);
		this.domain = 0;
		this.inParameters = src.getInput();
		this.outParameters = src.getOutput();
		this.usage = src.getLabel();
		this.description = src.getDescription();
		this.statement = src.getStatement();
		this.id = src.getId();

		postprocess();
	}

	/**
	 * Apply values on script.
	 * 
	 * @param script
	 *            script
	 * @param id
	 *            ID
	 */
	public void applyValuesTo(CometScript script, Statement.StatementDescriptor id) {

		script.setDescription(getDescription());
		script.setId(getId());
		// The descriptor is not stored in this entity, so each caller must pass the one that
		// matches the target script.
		script.setTypeIdentifier(id);
		script.setInput(getInParameters());
		script.setOutput(getOutParameters());
		script.setStatement(getStatement());
		script.setLabel(getUsage());
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getDomain() {
		return domain;
	}

	public void setDomain(Integer domain) {
		this.domain = domain;
	}

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	// JAXB names this element in_parameters instead of using the property name; out_parameters and
	// hasstringids below follow the same pattern.
	@XmlElement(name = "in_parameters")
	public String getInParameters() {
		return inParameters;
	}

	public void setInParameters(String inParameters) {
		this.inParameters = inParameters;
	}

	@XmlElement(name = "out_parameters")
	public String getOutParameters() {
		return outParameters;
	}

	public void setOutParameters(String outParameters) {
		this.outParameters = outParameters;
	}

	@XmlElement(name = "hasstringids")
	public Integer getHasStringIds() {
		return hasStringIds;
	}

	public void setHasStringIds(Integer hasStringIds) {
		this.hasStringIds = hasStringIds;
	}

	// This override only attaches XmlElement, so that the inherited ID is bound and placed first,
	// as propOrder lists it.
	@Override
	@XmlElement()
	public int getId() {
		return super.getId();
	}

	@Override
	public void setId(int id) {
		super.setId(id);
	}

}
