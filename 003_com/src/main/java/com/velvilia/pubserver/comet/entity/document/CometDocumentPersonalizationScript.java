/*
 * A CometScript whose statement type is DOCUMENT_PERSONALIZATION, stored under panel/document/ in
 * a file named after its id. For example, id 7 is stored as panel/document/7.xml.
 */
package com.velvilia.pubserver.comet.entity.document;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class representing the document personalization script.
 * 
 */
@XmlType(name = "cometDocumentPersonalizationScript")
@XmlRootElement(name = "documentPersonalizationScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.LOOSE)
public class CometDocumentPersonalizationScript extends CometScript {
	
	private static final long serialVersionUID = 6872427940651430897L;
	
	/**
	 * Default constructor.
	 */
	public CometDocumentPersonalizationScript() {
		// Sets the statement type once for every instance. JAXB also relies on this no-argument
		// constructor when unmarshalling.
		super(Statement.StatementDescriptor.DOCUMENT_PERSONALIZATION);
	}

	@Override
	public String getRepositoryFilename()
			throws CometException {
		// The name depends only on the id, so scripts with distinct ids get distinct files in the
		// same directory.
		return getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "panel/document/";
	}

	
}
