/*
 * Holds the condition script of a text layout, marshalled as textLayoutCondition with TIGHT
 * reference binding and embedded entities. It mirrors the frame layout condition but uses the text
 * rule condition statement kind and its own folder.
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
 * Represents the condition for a text layout
 */
@XmlType(name = "cometTextLayoutCondition")
@XmlRootElement(name = "textLayoutCondition")
@CometTypeConstraints(referenceBinding = ReferenceBinding.TIGHT, hasEmbeddedEntities = true)
public class CometTextLayoutCondition extends CometParameterizedScript {

	/** for serialization */
	private static final long serialVersionUID = 6872427940651430897L;

	/** Default constructor */
	public CometTextLayoutCondition() {
		// TEXTRULE_CONDITION sets the statement kind in place of LAYOUT_RULE_CONDITION.
		super(Statement.StatementDescriptor.TEXTRULE_CONDITION);
	}

	/**
	 * Returns the repository filename
	 */
	@Override
	public String getRepositoryFilename() throws CometException {
		// The id with .xml appended, so id 5 gives 5.xml.
		return getId() + ".xml";
	}

	/**
	 * Returns the repository path
	 */
	@Override
	public String getRepositoryPath() throws CometException {
		// This folder is separate from layout/text/rule/, so ids may coincide across the two
		// types.
		return "layout/text/condition/";
	}

}
