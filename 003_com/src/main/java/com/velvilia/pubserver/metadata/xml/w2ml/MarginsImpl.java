/*
 * Holds four margin values as doubles, each bound to its own XML attribute, behind the Margins
 * interface's pass-through getters and setters.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.Margins;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the fields directly, so the underscored XML names need not match any accessor
 * name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "margins")
public class MarginsImpl implements Serializable , Margins{

	/**
	 * Fixed serialization version; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 2943805200757545596L;
	/**
	 * A single field carries the inside_left attribute, with no separate inside and left values;
	 * outside_right likewise maps to one field.
	 */
	@XmlAttribute(name = "inside_left")
	private double insideLeft;

	/**
	 * All four default to 0.0 when their attribute is absent, and negative values are stored
	 * unchanged.
	 */
	@XmlAttribute(name = "top")
	private double top;
	@XmlAttribute(name = "outside_right")
	private double outsideRight;

	@XmlAttribute(name = "bottom")
	private double bottom;

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Margins#getInsideLeft()
	 */
	@Override
	public double getInsideLeft() {
		return insideLeft;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Margins#setInsideLeft(double)
	 */
	@Override
	public void setInsideLeft(double insideLeft) {
		this.insideLeft = insideLeft;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Margins#getTop()
	 */
	@Override
	public double getTop() {
		return top;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Margins#setTop(double)
	 */
	@Override
	public void setTop(double top) {
		this.top = top;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Margins#getOutsideRight()
	 */
	@Override
	public double getOutsideRight() {
		return outsideRight;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Margins#setOutsideRight(double)
	 */
	@Override
	public void setOutsideRight(double outsideRight) {
		this.outsideRight = outsideRight;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Margins#getBottom()
	 */
	@Override
	public double getBottom() {
		return bottom;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Margins#setBottom(double)
	 */
	@Override
	public void setBottom(double bottom) {
		this.bottom = bottom;
	}

}
