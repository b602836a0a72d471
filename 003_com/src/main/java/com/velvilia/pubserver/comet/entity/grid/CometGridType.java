package com.velvilia.pubserver.comet.entity.grid;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents the type of a Comet grid
 */
@XmlType(name = "gridtype", propOrder = {"id", "name", "direction"})
@XmlRootElement(name = "gridtype")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE)
public class CometGridType extends CometEntity {

	/** for serialization */
	private static final long serialVersionUID = 5922326415139802628L;

	/** specifies the grids type name */
	private String name;

	/** specifies the grids type direction */
	private String direction;

	/** Default constructor */
	public CometGridType() {
		// Unlike CometGrid, this class leaves name and direction without an initial value, so both
		// stay null until they are set or unmarshalled.
		super(0);
	}

	/**
	 * Returns the direction
	 *
	 * @return direction
	 */
	public String getDirection() {
		return direction;
	}

	/**
	 * Returns the name
	 *
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the repository filename
	 *
	 */
	@Override
	public String getRepositoryFilename() throws CometException {
		// The file name is the id followed by ".xml". The CometReference on CometGrid.type
		// resolves its target through this id.
		return getId() + ".xml";

	}

	/**
	 * Returns the repository path
	 */
	@Override
	public String getRepositoryPath() throws CometException {
		// Grid types are kept under "grid/", alongside the grids that refer to them.
		return "grid/type/";
	}

	/**
	 * Sets the direction
	 *
	 * @param direction
	 *            direction to set
	 */
	public void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * Sets the name
	 *
	 * @param name
	 *            name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

}
