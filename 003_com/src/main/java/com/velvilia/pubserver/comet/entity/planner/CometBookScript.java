/*
 * A script entity for the BOOK_SCRIPT descriptor, marshalled as bookScript with LOOSE reference
 * binding. Each script is stored under planner/book/ in a file named after its id.
 */
package com.velvilia.pubserver.comet.entity.planner;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometBookScript")
@XmlRootElement(name = "bookScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.LOOSE)
public class CometBookScript extends CometScript {
	private static final long serialVersionUID = 6872427940651430897L;

	public CometBookScript() {
		super(Statement.StatementDescriptor.BOOK_SCRIPT);
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		return this.getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "planner/book/";
	}
}
