/*
 * Describes a product selection script whose constructor fixes its descriptor to PRODUCT_SELECTION
 * and which is stored in the repository under panel/productpool/selection/. Each script gets its
 * own file named after its id, so an id of 7 yields 7.xml, and changing the id changes the file
 * the script maps to.
 */
package com.velvilia.pubserver.comet.entity.product;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Concrete implementation of a {@link Statement} providing a selection script for use on a 
 * product in Comet.
 * 
 *
 */
@XmlType(name = "cometProductSelectionScript")
@XmlRootElement(name = "prodcutSelectionScript")
public class CometProductSelectionScript extends CometScript {

	private static final long serialVersionUID = 6872427940651430897L;


	/**
	 * Default constructor.
	 */
	public CometProductSelectionScript() {
		super(Statement.StatementDescriptor.PRODUCT_SELECTION);
	}

	
	@Override
	public String getRepositoryFilename() throws CometException {
		return this.getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "panel/productpool/selection/";
	}
	
	
}
