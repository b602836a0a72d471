/*
 * Describes the binary data of a grid, marshalled as the XML root element gridData. Its type
 * constraints set reference binding NONE and declare one dependency, a TWIN restriction on
 * CometGrid. Its storage location comes from the id alone.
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
 * Represents binary data for a Comet grid
 */
@XmlType(name = "cometGridData")
@XmlRootElement(name = "gridData")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE, dependencies =
	@CometReferences(references = @CometReference(restriction =
		PluginConfigDependencyRestriction.TWIN, targetClass = CometGrid.class)))
public class CometGridData extends CometBinary {

	/** for serialization */
	private static final long serialVersionUID = 8606910105983580637L;

	/**
	 * Returns the repository filename
	 */
	@Override
	public String getRepositoryFilename() throws CometException {
		// The id with .xml appended, so id 12 gives 12.xml.
		return getId() + ".xml";
	}

	/**
	 * Returns the repository path
	 */
	@Override
	public String getRepositoryPath() throws CometException {
		// This folder is separate from CometGrid's grid/, so the same id in both types names
		// different files.
		return "grid/binary/";
	}

}
