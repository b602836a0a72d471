/*
 * A script entity tied to the PLACEHOLDER_PRE_POST_FIX statement descriptor and marshalled as
 * placeholderPrePostFixScript. Each script is stored under panel/placeholder/prepostfix/ in a file
 * named after its id.
 */
package com.velvilia.pubserver.comet.entity.placeholder;

import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cometPlaceholderPrePostFixScript")
@XmlRootElement(name = "placeholderPrePostFixScript")
public class CometPlaceholderPrePostFixScript extends CometScript {
	private static final long serialVersionUID = 6872427940651430897L;

	public CometPlaceholderPrePostFixScript() {
		super(Statement.StatementDescriptor.PLACEHOLDER_PRE_POST_FIX);
	}

	@Override
	public String getRepositoryFilename() throws CometException {
		return this.getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		return "panel/placeholder/prepostfix/";
	}
}
