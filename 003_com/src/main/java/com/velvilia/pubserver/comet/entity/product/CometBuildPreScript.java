package com.velvilia.pubserver.comet.entity.product;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Concrete implementation of a {@link Statement} providing a build pre-script for use on 
 * the product panel in Comet.
 *
 */
@XmlType(name = "cometBuildPreScript")
@XmlRootElement(name = "buildPreScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.TIGHT)
public class CometBuildPreScript extends CometScript {

	private static final long serialVersionUID = 6872427940651430897L;

	/**
	 * Default constructor.
	 */
	public CometBuildPreScript() {
		// The descriptor passed here fixes the statement type this script is stored and loaded as.
		super(Statement.StatementDescriptor.BUILD_PRESCRIPT);
	}
	
	

	@Override
	public String getRepositoryFilename() throws CometException {
		/* Each configuration file is named by its id */
		return this.getId() + ".xml";
	}

	@Override
	public String getRepositoryPath() throws CometException {
		// Build pre-scripts share the product panel folder, in their own subfolder, one file per
		// id.
		return "panel/productpool/prescript/";
	}
	
	
	
}
