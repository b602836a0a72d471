package com.velvilia.pubserver.comet.entity.xdraft;

import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.entity.statement.CometStatement;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A class that represents a condition as used by the Comet web editing components.
 */

@XmlType(name = "cometCondition", propOrder = {
		"value",
		"replaceByValue",
		"replaceByType",
		"conditionMenueId"
})
@XmlRootElement(name="condition")
public class CometCondition extends CometStatement {

	/**
	 * Enum for the different replacement value types.
	 */
	public enum ReplaceByType {INTEGER,DOUBLE,STRING}
	
	private static final long serialVersionUID = -6575881534321702155L;
	/**
	 * The value to identify this condition. 
	 */
	private String value;
	// Holds the id that the annotated conditionMenue field below resolves from, so the field name
	// must stay equal to the annotation's idFieldName.
	private Integer conditionMenueId;
	// The menu object is not in the propOrder list, so XML carries only conditionMenueId and the
	// object is resolved from that id as a sibling.
	@CometReference(idFieldName = "conditionMenueId", targetClass = CometConditionMenue.class,restriction = PluginConfigDependencyRestriction.SIBLING)
	private CometConditionMenue conditionMenue;
	/**
	 * The value to replace 
	 */
	private String replaceByValue;
	// Tells how replaceByValue, which is always held as a string, is to be read; it is null until
	// set.
	private ReplaceByType replaceByType;
	

	
	/**
	 * Creates a new Condition with an id of zero and empty name
	 */
	public CometCondition() {
		// The default constructor used for XML binding ends with the descriptor
		// ABSTRACT_STATEMENT; subclasses pass their own descriptor instead.
		this(0, ""); //$NON-NLS-1$
	}
	
	/**
	 * Creates a new Condition with a statement-descriptor. id will be set to zero and name will be empty.
	 * @param type The statement-descriptor
	 */
	public CometCondition(Statement.StatementDescriptor type) {
		this(0, "", type); //$NON-NLS-1$
	}

	/**
	 * Creates a new Condition with an id and name
	 * @param id The id
	 * @param name The name
	 */
	public CometCondition(int id, String name) {
		this(id, name, Statement.StatementDescriptor.ABSTRACT_STATEMENT);
	}


	// All other constructors lead here, so this is the single place where id, name and descriptor
	// reach the superclass.
	public CometCondition(int id, String name, Statement.StatementDescriptor type) {
		super(id, name, type);
	}

	/**
	 * @return The value to identify this condition.
	 */
	public String getValue() {
		return this.value;
	}
	
	/**
	 * @param value The value to identify this condition.
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	public Integer getConditionMenueId() {
		return conditionMenueId;
	}
	
	public void setConditionMenueId(Integer conditionMenueId) {
		this.conditionMenueId = conditionMenueId;
	}
	
	public String getReplaceByValue() {
		return replaceByValue;
	}
	
	public void setReplaceByValue(String replaceByValue) {
		this.replaceByValue = replaceByValue;
	}

	public ReplaceByType getReplaceByType() {
		return replaceByType;
	}
	
	public void setReplaceByType(ReplaceByType replaceByType) {
		this.replaceByType = replaceByType;
	}
}
