/*
 * Represents a compare script attached to placeholders. It is a CometScript whose statement
 * descriptor is fixed by its constructor, and its file goes under its own repository folder.
 * CometPlaceholder finds it as a sibling through compareScriptId.
 */
package com.velvilia.pubserver.comet.entity.placeholder;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This represents a compare script for placeholders
 */
@XmlType(name = "cometPlaceholderCompareScript")
@XmlRootElement(name = "placeholderCompareScript")
public class CometPlaceholderCompareScript extends CometScript {

	private static final long serialVersionUID = 6872427940651430897L;

	/**
	 * A compare script is always created with the PLACEHOLDER_COMPARE descriptor.
	 */
	public CometPlaceholderCompareScript() {
		super(Statement.StatementDescriptor.PLACEHOLDER_COMPARE);
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		// The name is the id plus .xml. The panel/placeholder/compare/ folder keeps it apart from
		// a placeholder file with the same id under placeholder/.
		return getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "panel/placeholder/compare/";
	}

}
