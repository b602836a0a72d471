package com.velvilia.pubserver.comet.entity.xdraft;

import com.velvilia.pubserver.comet.entity.statement.Statement;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A class that represents publication conditionMenue as used by the Comet web editing components.
 */

@XmlType(name = "cometPublicationConditionMenue")
@XmlRootElement(name="publicationConditionMenue")
public class CometPublicationConditionMenue extends CometConditionMenue {

	private static final long serialVersionUID = 6872427940651430897L;

	
	/**
	 * Creates a new PublicationConditionMenue with an id of zero and empty name
	 */
	public CometPublicationConditionMenue() {
		// Id becomes zero and name empty; only the descriptor PUBLICATION_CONDITIONMENUE sets this
		// apart from a plain condition menu.
		super(Statement.StatementDescriptor.PUBLICATION_CONDITIONMENUE);
	}
	
}
