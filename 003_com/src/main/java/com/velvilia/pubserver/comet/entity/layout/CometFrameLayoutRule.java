/*
 * Defines the frame variant of a layout rule, marshalled as frameLayoutRule. It inherits the
 * default and enabled event flags and the input string from CometLayoutRule. Unlike the text rule,
 * it declares no type constraints of its own.
 */
package com.velvilia.pubserver.comet.entity.layout;

import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a frame layout rule
 */
@XmlType(name = "cometFrameLayoutRule")
@XmlRootElement(name = "frameLayoutRule")
public class CometFrameLayoutRule extends CometLayoutRule {

	/** for serialization */
	private static final long serialVersionUID = 6872427940651430897L;

	/** Default constructor */
	public CometFrameLayoutRule() {
		// This is the same LAYOUT_RULE descriptor the base default constructor passes.
		super(Statement.StatementDescriptor.LAYOUT_RULE);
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
		return "layout/frame/rule/";
	}

}
