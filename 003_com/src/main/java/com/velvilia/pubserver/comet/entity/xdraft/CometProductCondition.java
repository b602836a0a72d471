package com.velvilia.pubserver.comet.entity.xdraft;

import com.velvilia.pubserver.comet.entity.statement.Statement;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A class that represents a product Condition as used by the Comet web editing components.
 */

@XmlType(name = "cometProductCondition")
@XmlRootElement(name="prodcutCondition")
public class CometProductCondition extends CometCondition {

	private static final long serialVersionUID = 6872427940651430897L;

	
	/**
	 * Creates a new ProductCondition with an id of zero and empty name
	 */
	public CometProductCondition() {
		// Id becomes zero and name empty; only the descriptor PRODUCT_CONDITION sets this apart
		// from a plain condition.
		super(Statement.StatementDescriptor.PRODUCT_CONDITION);
	}
	
}
