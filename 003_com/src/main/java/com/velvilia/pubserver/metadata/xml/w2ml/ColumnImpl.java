/*
 * Holds one column's two positions, read from the position_1 and position_2 attributes into double
 * fields, with plain getters and setters behind the Column interface.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.Column;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "column")
public class ColumnImpl implements Serializable , Column{
	
	/**
	 * Fixed version for Java serialization of this bean.
	 */
	private static final long serialVersionUID = -7700918195025360223L;

	/**
	 * The underscore XML names map to camel-case fields; both default to 0.0 when absent, and
	 * nothing enforces that position1 is less than position2.
	 */
	@XmlAttribute(name = "position_1")
	private double position1;

	@XmlAttribute(name = "position_2")
	private double position2;

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Column#getPosition1()
	 */
	@Override
	public double getPosition1() {
		return position1;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Column#setPosition1(double)
	 */
	@Override
	public void setPosition1(double position1) {
		this.position1 = position1;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Column#getPosition2()
	 */
	@Override
	public double getPosition2() {
		return position2;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Column#setPosition2(double)
	 */
	@Override
	public void setPosition2(double position2) {
		this.position2 = position2;
	}
	
	
}
