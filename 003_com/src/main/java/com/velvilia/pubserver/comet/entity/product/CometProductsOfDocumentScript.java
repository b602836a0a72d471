/*
 * Describes a parameterized products-of-document script that its constructor fixes to the
 * PRODUCTS_OF_DOCUMENT_SCRIPT descriptor and that is marked with LOOSE reference binding. Its
 * repository path is panel/productsofdocument/action, and each file is named by the script's id
 * plus .xml, so an id of 42 gives 42.xml and two scripts with the same id would map to the same
 * file.
 */
package com.velvilia.pubserver.comet.entity.product;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometParameterizedScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometProductsOfDocumentScript")
@XmlRootElement(name = "productsOfDocumentScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.LOOSE)
public class CometProductsOfDocumentScript extends CometParameterizedScript {

	private static final long serialVersionUID = 6872427940651430897L;


	public CometProductsOfDocumentScript() {
		super(Statement.StatementDescriptor.PRODUCTS_OF_DOCUMENT_SCRIPT);
	}
	
	@Override
	public String getRepositoryFilename() throws CometException {
		return this.getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "panel/productsofdocument/action";
	}
}
