/*
 * A CometScript whose statement type is PAGE_ADAPTION, stored under panel/adjust/ in a file named
 * after its id. For example, id 42 is stored as panel/adjust/42.xml.
 */
package com.velvilia.pubserver.comet.entity.adjust;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class representing the page adaption script.
 * 
 */
@XmlType(name = "cometAdjustScript")
@XmlRootElement(name = "adjustScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.LOOSE)
public class CometAdjustScript extends CometScript {
	
	private static final long serialVersionUID = 6872427940651430897L;
	
	/**
	 * Default constructor.
	 */
	public CometAdjustScript() {
		// The descriptor fixes the statement type at construction. JAXB also uses this constructor
		// when reading the script from XML.
		super(Statement.StatementDescriptor.PAGE_ADAPTION);
	}

	@Override
	public String getRepositoryFilename()
			throws CometException {
		// The name depends only on the id, so two adjust scripts share a file only if their ids
		// are equal.
		return getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "panel/adjust/";
	}

	
}
