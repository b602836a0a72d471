/*
 * Describes a page template insert script: a CometScript bound to the pageTemplateInsertScript XML
 * root, with its descriptor fixed to PAGETEMPLATE_INSERT_SCRIPT and its file stored as its id plus
 * .xml.
 */
package com.velvilia.pubserver.comet.entity.pagetemplate;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometPageTemplateInsertScript")
@XmlRootElement(name = "pageTemplateInsertScript")
public class CometPageTemplateInsertScript extends CometScript {

	private static final long serialVersionUID = 6872427940651430897L;

	public CometPageTemplateInsertScript() {
		super(Statement.StatementDescriptor.PAGETEMPLATE_INSERT_SCRIPT);
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		return getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		// This path starts with panel/, unlike the pagetemplate/ folders of the page template
		// entities; an id of 5 gives 5.xml here.
		return "panel/pagetemplate/insert/";
	}

}
