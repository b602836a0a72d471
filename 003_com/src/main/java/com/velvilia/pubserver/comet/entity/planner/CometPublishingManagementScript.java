/*
 * A script entity for the PUBLISHING_MANAGEMENT_SCRIPT descriptor, marshalled as
 * publishingManagementScript with LOOSE reference binding. Its files sit under
 * planner/publication/ rather than a folder named after the class.
 */
package com.velvilia.pubserver.comet.entity.planner;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometPublishingManagementScript")
@XmlRootElement(name = "publishingManagementScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.LOOSE)
public class CometPublishingManagementScript extends CometScript {
	private static final long serialVersionUID = 6872427940651430897L;

	public CometPublishingManagementScript() {
		super(Statement.StatementDescriptor.PUBLISHING_MANAGEMENT_SCRIPT);
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		return this.getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "planner/publication/";
	}
}
