/*
 * Describes a set of columns: direction and gutter come from attributes, and each repeated column
 * child element becomes a ColumnImpl in one list. The Columns getters and setters hand that list
 * reference in and out without copying, so callers and this object share it.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.Column;
import com.velvilia.pubserver.metadata.w2ml.Columns;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "columns")
public class ColumnsImpl implements Serializable, Columns{

	private static final long serialVersionUID = 6292746433831183087L;
	/**
	 * Direction is a bare int; no set of allowed values is defined or checked here, and an absent
	 * attribute gives 0.
	 */
	@XmlAttribute(name = "direction")
	private int direction;
	@XmlAttribute(name = "gutter")
	private double gutter;
	
	/**
	 * With no wrapper annotation, column elements sit directly under columns; the field is
	 * package-private, so other classes in this package can reach it without the setter.
	 */
	@XmlElement(name = "column",type=ColumnImpl.class)
	List<Column> column;

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Columns#getDirection()
	 */
	@Override
	public int getDirection() {
		return direction;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Columns#setDirection(int)
	 */
	@Override
	public void setDirection(int direction) {
		this.direction = direction;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Columns#getGutter()
	 */
	@Override
	public double getGutter() {
		return gutter;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Columns#setGutter(double)
	 */
	@Override
	public void setGutter(double gutter) {
		this.gutter = gutter;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Columns#getColumn()
	 */
	@Override
	public List<Column> getColumn() {
		return column;
	}

	/* (non-Javadoc)
	 * @see com.velvilia.pubserver.metadata.w2ml.Columns#setColumn(java.util.List)
	 */
	@Override
	public void setColumn(List<Column> column) {
		this.column = column;
	}
}
