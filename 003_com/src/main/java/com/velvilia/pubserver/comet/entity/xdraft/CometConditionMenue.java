package com.velvilia.pubserver.comet.entity.xdraft;

import com.velvilia.pubserver.comet.entity.statement.CometStatement;
import com.velvilia.pubserver.comet.entity.statement.Statement;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A class that represents a conditionMenue as used by the Comet web editing components.
 */

@XmlType(name = "cometConditionMenue", propOrder = {
		"keyword"
})
@XmlRootElement(name="conditionMenue")
public class CometConditionMenue extends CometStatement {

	private static final long serialVersionUID = -6575881534321702155L;
	/**
	 * The value to identify this conditionMenue. 
	 */

	private String keyword="";

	
	/**
	 * Creates a new ConditionMenue with an id of zero and empty name
	 */
	public CometConditionMenue() {
		// The default constructor used for XML binding ends with the descriptor
		// ABSTRACT_STATEMENT; subclasses pass their own descriptor.
		this(0, ""); //$NON-NLS-1$
	}
	
	/**
	 * Creates a new ConditionMenue with a statement-descriptor. id will be set to zero and name will be empty.
	 * @param type The statement-descriptor
	 */
	public CometConditionMenue(Statement.StatementDescriptor type) {
		this(0, "", type); //$NON-NLS-1$
	}

	/**
	 * Creates a new ConditionMenue with an id and name
	 * @param id The id
	 * @param name The name
	 */
	public CometConditionMenue(int id, String name) {
		this(id, name, Statement.StatementDescriptor.ABSTRACT_STATEMENT);
	}


	// All other constructors lead here, so this is the single place where id, name and descriptor
	// reach the superclass.
	public CometConditionMenue(int id, String name, Statement.StatementDescriptor type) {
		super(id, name, type);
	}

	/**
	 * @return The value to identify this conditionMenue.
	 */
	public String getKeyword() {
		return this.keyword;
	}
	
	/**
	 * @param keyword The value to identify this conditionMenue.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
}
