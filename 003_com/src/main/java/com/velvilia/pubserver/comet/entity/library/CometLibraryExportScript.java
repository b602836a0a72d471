/*
 * Describes a library export script: a CometScript bound to the libraryExportScript XML root, with
 * its statement descriptor fixed to LIBRARY_EXPORT in the constructor and its repository location
 * built from its id under library/export/.
 */
package com.velvilia.pubserver.comet.entity.library;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometLibraryExportScript")
@XmlRootElement(name = "libraryExportScript")
public class CometLibraryExportScript extends CometScript {

	private static final long serialVersionUID = 6872427940651430897L;

	public CometLibraryExportScript() {
		super(Statement.StatementDescriptor.LIBRARY_EXPORT);
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		// The name is the id plus .xml, so an id of 12 gives 12.xml; only the folder below differs
		// from the import script.
		return getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "library/export/";
	}

}
