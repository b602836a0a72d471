/*
 * Defines the Comet script type for whiteboard preview snippets, which JAXB maps to the root
 * element whiteboardPreviewSnippetScript with reference binding declared as NONE. The file naming
 * matches the document script, but the descriptor and folder differ, which keeps stored snippets
 * apart from stored documents.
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
 * A Comet script used for whiteboard preview snippets.
 */
@XmlType(name = "cometWhiteboardPreviewSnippetScript")
@XmlRootElement(name = "whiteboardPreviewSnippetScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE)
public class CometWhiteboardPreviewSnippetScript extends CometScript {

	private static final long serialVersionUID = 6872427940651430897L;

	/**
	 * Constructs a new whiteboard preview snippet script with the type WHITEBOARD_PREVIEW_SNIPPET.
	 */
	public CometWhiteboardPreviewSnippetScript() {
		super(Statement.StatementDescriptor.WHITEBOARD_PREVIEW_SNIPPET);
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		// The name is the id followed by ".xml", so an id of 7 gives "7.xml".
		return getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		// This folder differs from the whiteboard document folder, so equal ids do not give the
		// same stored file.
		return "whiteboard/previewsnippet/";
	}
}
