/*
 * Holds a baseline grid's settings as a JAXB-bound bean: a start and a division as doubles, a
 * relative-to value and a color string, each mapped to one XML attribute. JAXB reads and writes
 * the fields directly, while the rest of the program uses the BaselineGrid interface's getters and
 * setters, which store and return values with no checks or conversion.
 */
package com.velvilia.pubserver.metadata.xml.spread;

import com.velvilia.pubserver.metadata.spread.BaselineGrid;
import com.velvilia.pubserver.metadata.spread.RelativeTo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB bind the private fields rather than these accessors, so logic added to a
 * getter or setter would not run during marshalling or unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "baseline-grid")
public class BaselineGridImpl implements Serializable, BaselineGrid {

	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized earlier
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 4129174441647907084L;

	/**
	 * Primitive doubles: when the attribute is absent on read, start and division keep their
	 * default 0.0, which cannot be told apart from an explicit zero.
	 */
	@XmlAttribute(name = "start")
	private double start;	
	
	@XmlAttribute(name = "division")
	private double division;
	
	/**
	 * An absent attribute leaves relativeTo or color null, and the getters hand that null back
	 * unchanged.
	 */
	@XmlAttribute(name = "relative-to")
	private RelativeTo relativeTo; 
	
	@XmlAttribute(name = "color")
	private String color; 
	
	
	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.BaselineGrid#getStart()
	 */
	@Override
	public double getStart() {
		return start;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.BaselineGrid#setStart(double)
	 */
	@Override
	public void setStart(double start) {
		this.start = start;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.BaselineGrid#getDivision()
	 */
	@Override
	public double getDivision() {
		return division;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.BaselineGrid#setDivision(double)
	 */
	@Override
	public void setDivision(double division) {
		this.division = division;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.BaselineGrid#getRelativeTo()
	 */
	@Override
	public RelativeTo getRelativeTo() {
		return relativeTo;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.BaselineGrid#setRelativeTo(com.velvilia.pubserver.metadata.spread.RelativeTo)
	 */
	@Override
	public void setRelativeTo(RelativeTo relativeTo) {
		this.relativeTo = relativeTo;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.BaselineGrid#getColor()
	 */
	@Override
	public String getColor() {
		return color;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.spread.BaselineGrid#setColor(java.lang.String)
	 */
	@Override
	public void setColor(String color) {
		this.color = color;
	}
	
	
	
}
