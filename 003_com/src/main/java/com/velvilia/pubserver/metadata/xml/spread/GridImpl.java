/*
 * Maps a grid element's five attributes onto fields for JAXB: horizontal and vertical divisions as
 * doubles, horizontal and vertical subdivision counts as ints, and a color string. The Grid
 * interface's getters and setters pass values straight through with no validation, so a zero or
 * negative division is stored as given.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.Grid;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the hyphenated attribute names directly to the camel-case fields; the
 * accessors take no part in XML conversion.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "grid")
public class GridImpl implements Serializable , Grid{
	/**
	 * Fixed serialization version; changing it stops earlier serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 4129174441647907084L;

	/**
	 * A missing division attribute reads as 0.0, the same as an explicit zero.
	 */
	@XmlAttribute(name = "horizontal-division")
	private double horizontalDivision;
	
	@XmlAttribute(name = "vertical-division")
	private double verticalDivision;
	
	/**
	 * Subdivisions are whole counts held as int, defaulting to 0 when the attribute is absent.
	 */
	@XmlAttribute(name = "horizontal-subdivisions")
	private int horizontalSubdivisions;
	
	@XmlAttribute(name = "vertical-subdivisions")
	private int verticalSubdivisions;
	
	/**
	 * Color is kept as the raw attribute text, null when absent; no format is parsed or checked
	 * here.
	 */
	@XmlAttribute(name = "color")
	private String color;

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Grid#getHorizontalDivision()
	 */
	@Override
	public double getHorizontalDivision() {
		return horizontalDivision;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Grid#setHorizontalDivision(double)
	 */
	@Override
	public void setHorizontalDivision(double horizontalDivision) {
		this.horizontalDivision = horizontalDivision;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Grid#getVerticalDivision()
	 */
	@Override
	public double getVerticalDivision() {
		return verticalDivision;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Grid#setVerticalDivision(double)
	 */
	@Override
	public void setVerticalDivision(double verticalDivision) {
		this.verticalDivision = verticalDivision;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Grid#getHorizontalSubdivisions()
	 */
	@Override
	public int getHorizontalSubdivisions() {
		return horizontalSubdivisions;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Grid#setHorizontalSubdivisions(int)
	 */
	@Override
	public void setHorizontalSubdivisions(int horizontalSubdivisions) {
		this.horizontalSubdivisions = horizontalSubdivisions;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Grid#getVerticalSubdivisions()
	 */
	@Override
	public int getVerticalSubdivisions() {
		return verticalSubdivisions;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Grid#setVerticalSubdivisions(int)
	 */
	@Override
	public void setVerticalSubdivisions(int verticalSubdivisions) {
		this.verticalSubdivisions = verticalSubdivisions;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Grid#getColor()
	 */
	@Override
	public String getColor() {
		return color;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.Grid#setColor(java.lang.String)
	 */
	@Override
	public void setColor(String color) {
		this.color = color;
	}
}
