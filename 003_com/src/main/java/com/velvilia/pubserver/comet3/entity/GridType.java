package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;
import com.velvilia.pubserver.comet.bridge.util.CompareUtils;
import com.velvilia.pubserver.comet.entity.grid.CometGridType;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Data type for representing a Comet3 GridType.
 */
@XmlType(name = "gridtype", propOrder = { "id", "name", "direction" })
@XmlRootElement(name = "gridtype")
public class GridType extends Comet3Entity {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 2683560793902026441L;

	/**
	 * name
	 */
	private String name = "";

	/**
	 * direction
	 */
	private String direction;

	/**
	 * Default constructor for JavaBean usage. Do never use this constructor!
	 */
	public GridType() {
		// Unlike Grid.Type, direction starts as null, not an empty string.
		super(0);
	}

	/**
	 * Constructor.
	 * 
	 * @param id
	 *            id
	 * @param timestamp
	 *            timestamp
	 * @param name
	 *            name
	 */
	public GridType(int id, long timestamp, String name) {
		super(id, timestamp);
		setName(name);
	}

	/**
	 * Constructor
	 * 
	 * @param item the item
	 */
	public GridType(CometGridType item) {
		// Fields are assigned directly, not through the setters, and a null direction from the
		// source is kept.
		id = item.getId();
		name = item.getName();
		direction = item.getDirection();

		postprocess();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDirection() {
		return direction;
	}

	@XmlElement(required = false, defaultValue = "automatic")
	public void setDirection(String direction) {
		this.direction = direction;
	}

	@Override
	@XmlElement()
	public int getId() {
		return super.getId();
	}

	@Override
	public void setId(int id) {
		super.setId(id);
	}

	/**
	 * @param item the item
	 */
	public void applyValuesTo(CometGridType item) {
		item.setId(getId());
		item.setName(getName());
		item.setDirection(getDirection());
	}

	/**
	 * @param item the comet grid type
	 * @return 'true' if no sub element differs, otherwise 'false'
	 */
	public boolean entityEquals(CometGridType item) {
		// Only id, name and direction are compared; the timestamp is not.
		if (getId() != item.getId())
			return false;
		if (!CompareUtils.isEquivalent(getName(), item.getName()))
			return false;
		if (!CompareUtils.isEquivalent(getDirection(), item.getDirection()))
			return false;

		return true;
	}

}
