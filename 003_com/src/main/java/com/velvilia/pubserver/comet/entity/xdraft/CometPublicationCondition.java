package com.velvilia.pubserver.comet.entity.xdraft;

import com.velvilia.pubserver.comet.entity.statement.Statement;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A class that represents a publication Condition as used by the Comet web editing components.
 */

@XmlType(name = "cometPublicationCondition")
@XmlRootElement(name="publicationCondition")
public class CometPublicationCondition extends CometCondition {

	private static final long serialVersionUID = 6872427940651430897L;

	
	/**
	 * Creates a new PublicationCondition with an id of zero and empty name
	 */
	public CometPublicationCondition() {
		// Id becomes zero and name empty; only the descriptor PUBLICATION_CONDITION sets this
		// apart from a plain condition.
		super(Statement.StatementDescriptor.PUBLICATION_CONDITION);
	}
	
}
