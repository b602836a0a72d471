/*
 * Stores the four grid bounds of a tagged XML element as int attributes of an elemgrid element,
 * bound by JAXB field access. Being primitives, they are always written and read back as 0 when
 * absent. Nothing checks that left does not exceed right or that top does not exceed bottom, so
 * any four integers are kept as given.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.XmlElementGrid;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Grid bounds of a tagged xml element, all attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "elemgrid")
public class XmlElementGridImpl implements Serializable, XmlElementGrid {
	private static final long serialVersionUID = 603754826407218031L;

	@XmlAttribute(name = "left")
	private int left;

	@XmlAttribute(name = "top")
	private int top;

	@XmlAttribute(name = "right")
	private int right;

	@XmlAttribute(name = "bottom")
	private int bottom;

	@Override
	public int getLeft() {
		return left;
	}

	@Override
	public void setLeft(int left) {
		this.left = left;
	}

	@Override
	public int getTop() {
		return top;
	}

	@Override
	public void setTop(int top) {
		this.top = top;
	}

	@Override
	public int getRight() {
		return right;
	}

	@Override
	public void setRight(int right) {
		this.right = right;
	}

	@Override
	public int getBottom() {
		return bottom;
	}

	@Override
	public void setBottom(int bottom) {
		this.bottom = bottom;
	}
}
