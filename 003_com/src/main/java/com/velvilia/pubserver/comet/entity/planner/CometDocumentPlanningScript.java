/*
 * A script entity for the DOCUMENT_PLANNING_SCRIPT descriptor, marshalled as
 * documentPlanningScript with LOOSE reference binding. Each script is stored under
 * planner/document/ in a file named after its id.
 */
package com.velvilia.pubserver.comet.entity.planner;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometDocumentPlanningScript")
@XmlRootElement(name = "documentPlanningScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.LOOSE)
public class CometDocumentPlanningScript extends CometScript {
	private static final long serialVersionUID = 6872427940651430897L;

	public CometDocumentPlanningScript() {
		super(Statement.StatementDescriptor.DOCUMENT_PLANNING_SCRIPT);
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		return this.getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "planner/document/";
	}
}
