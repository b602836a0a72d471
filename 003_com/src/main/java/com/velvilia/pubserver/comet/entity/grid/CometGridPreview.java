/*
 * Describes a preview binary of a grid, marshalled as the XML root element gridPreview. Its type
 * constraints set reference binding NONE and depend on CometGrid through a PARENT restriction,
 * where the grid data uses TWIN. Its storage location comes from the id alone.
 */
package com.velvilia.pubserver.comet.entity.grid;

import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometReferences;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.CometBinary;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a comet grid preview binary
 */
@XmlType(name = "cometGridPreview")
@XmlRootElement(name = "gridPreview")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE, dependencies =
	@CometReferences(references = @CometReference(restriction =
		PluginConfigDependencyRestriction.PARENT, targetClass = CometGrid.class)))
public class CometGridPreview extends CometBinary {

	/** for serialization */
	private static final long serialVersionUID = 8606910105983580637L;

	/**
	 * Returns the repository filename
	 */
	@Override
	public String getRepositoryFilename() throws CometException {
		// The id with .xml appended, so id 7 gives 7.xml.
		return getId() + ".xml";
	}

	/**
	 * Returns the repository path
	 */
	@Override
	public String getRepositoryPath() throws CometException {
		// This folder is separate from grid/ and grid/binary/, so a preview can share an id with
		// its grid.
		return "grid/preview/";
	}

}
