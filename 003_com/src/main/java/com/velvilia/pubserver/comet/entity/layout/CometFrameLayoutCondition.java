/*
 * Holds the condition script of a frame layout. It is a parameterized script marshalled as
 * frameLayoutCondition, with TIGHT reference binding and embedded entities. The constructor fixes
 * its statement kind, and the id decides where it is stored.
 */
package com.velvilia.pubserver.comet.entity.layout;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometParameterizedScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a condition for a frame layout
 */
@XmlType(name = "cometFrameLayoutCondition")
@XmlRootElement(name = "frameLayoutCondition")
@CometTypeConstraints(referenceBinding = ReferenceBinding.TIGHT, hasEmbeddedEntities = true)
public class CometFrameLayoutCondition extends CometParameterizedScript {

	/** for serialization */
	private static final long serialVersionUID = 6872427940651430897L;

	/** Default constructor */
	public CometFrameLayoutCondition() {
		// LAYOUT_RULE_CONDITION sets the statement kind; the matching frame rule class passes
		// LAYOUT_RULE instead.
		super(Statement.StatementDescriptor.LAYOUT_RULE_CONDITION);
	}

	/**
	 * Returns the repository filename
	 */
	@Override
	public String getRepositoryFilename() throws CometException {
		// The id with .xml appended, so id 3 gives 3.xml.
		return getId() + ".xml";
	}

	/**
	 * Returns the repository path
	 */
	@Override
	public String getRepositoryPath() throws CometException {
		// This folder is separate from layout/frame/rule/, so a condition and a rule may share an
		// id.
		return "layout/frame/condition/";
	}

}
