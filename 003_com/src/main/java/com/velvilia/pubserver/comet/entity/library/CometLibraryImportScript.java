/*
 * Describes a library import script: a CometScript bound to the libraryImportScript XML root, with
 * its statement descriptor fixed to LIBRARY_IMPORT in the constructor and its repository location
 * built from its id under library/import/.
 */
package com.velvilia.pubserver.comet.entity.library;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometLibraryImportScript")
@XmlRootElement(name = "libraryImportScript")
public class CometLibraryImportScript extends CometScript {

	private static final long serialVersionUID = 6872427940651430897L;

	public CometLibraryImportScript() {
		super(Statement.StatementDescriptor.LIBRARY_IMPORT);
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		// The name is the id plus .xml, so an id of 12 gives 12.xml; only the folder below differs
		// from the export script.
		return getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "library/import/";
	}

}
