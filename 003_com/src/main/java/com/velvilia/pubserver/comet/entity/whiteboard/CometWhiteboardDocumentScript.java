/*
 * Defines the Comet script type for whiteboard documents, which JAXB maps to the root element
 * whiteboardDocumentScript with reference binding declared as NONE. The constructor fixes the
 * statement descriptor, and the two overrides give the repository location as a fixed folder plus
 * a file named after the script id.
 */
package com.velvilia.pubserver.comet.entity.whiteboard;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A Comet script used for whiteboard documents.
 */
@XmlType(name = "cometWhiteboardDocumentScript")
@XmlRootElement(name = "whiteboardDocumentScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE)
public class CometWhiteboardDocumentScript extends CometScript {

	private static final long serialVersionUID = 6872427940651430897L;

	/**
	 * Constructs a new whiteboard document script with the type WHITEBOARD_DOCUMENT_SCRIPT.
	 */
	public CometWhiteboardDocumentScript() {
		super(Statement.StatementDescriptor.WHITEBOARD_DOCUMENT_SCRIPT);
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		// The name is the id followed by ".xml" and carries no folder part, so an id of 42 gives
		// "42.xml".
		return getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		// This is a constant that ends in a slash and does not depend on the id.
		return "whiteboard/document/";
	}
}
