/*
 * A script entity for the PREVIEW_LINKSCRIPT descriptor, marshalled as previewLinkScript. Each
 * script is stored under panel/preview/linkscript/ in a file named after its id.
 */
package com.velvilia.pubserver.comet.entity.preview;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometPreviewLinkScript")
@XmlRootElement(name = "previewLinkScript")
public class CometPreviewLinkScript extends CometScript {
	private static final long serialVersionUID = 6872427940651430897L;

	public CometPreviewLinkScript() {
		super(Statement.StatementDescriptor.PREVIEW_LINKSCRIPT);
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		return this.getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "panel/preview/linkscript/";
	}
}
