/*
 * Defines the text variant of a layout rule, marshalled as textLayoutRule, with TIGHT reference
 * binding and embedded entities. It inherits the event flags, so getInput yields "3##32##desc"
 * when the default events set create and load (1+2) and the enabled events set build (32).
 */
package com.velvilia.pubserver.comet.entity.layout;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a layout rule for text
 */
@XmlType(name = "cometTextLayoutRule")
@XmlRootElement(name = "textLayoutRule")
@CometTypeConstraints(referenceBinding = ReferenceBinding.TIGHT, hasEmbeddedEntities = true)
public class CometTextLayoutRule extends CometLayoutRule {

	/** for serialization */
	private static final long serialVersionUID = 6872427940651430897L;

	/** Default constructor */
	public CometTextLayoutRule() {
		// TEXTRULE sets the statement kind in place of LAYOUT_RULE.
		super(Statement.StatementDescriptor.TEXTRULE);
	}

	/**
	 * Returns the repository filename
	 */
	@Override
	public String getRepositoryFilename() throws CometException {
		return getId() + ".xml";
	}

	/**
	 * Returns the repository path
	 */
	@Override
	public String getRepositoryPath() throws CometException {
		return "layout/text/rule/";
	}

}
