/*
 * Holds four int attributes, startmarker, endmarker, startpos and endpos, as an XML type named
 * positions, which XmlElementImpl lists under its positions elements. JAXB sets the fields
 * directly. Nothing relates the start values to the end values, so an end value below its start is
 * stored unchanged.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.XmlElementPosition;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names all four fields. Keep it matching the field names, since JAXB rejects an entry
 * with no property behind it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="positions", propOrder =
{
		"startmarker", "endmarker", "startpos", "endpos"
})
public class XmlElementPositionImpl implements Serializable, XmlElementPosition
{

	private static final long serialVersionUID = -1504914448363011902L;

	@XmlAttribute(name = "startmarker")
	private int startmarker;
	@XmlAttribute(name = "endmarker")
	private int endmarker;
	@XmlAttribute(name = "startpos")
	private int startpos;
	@XmlAttribute(name = "endpos")
	private int endpos;

	// JAXB requires this no-argument constructor to create one instance for each positions
	// element.
	public XmlElementPositionImpl()
	{
		super();
	}

	@Override
	public int getStartmarker()
	{
		return this.startmarker;
	}

	@Override
	public void setStartmarker(int value)
	{
		this.startmarker = value;
	}

	@Override
	public int getEndmarker()
	{
		return this.endmarker;
	}

	@Override
	public void setEndmarker(int value)
	{
		this.endmarker = value;

	}

	@Override
	public int getStartpos()
	{
		return this.startpos;
	}

	@Override
	public void setStartpos(int value)
	{
		this.startpos = value;
	}

	@Override
	public int getEndpos()
	{
		return this.endpos;
	}

	@Override
	public void setEndpos(int value)
	{
		this.endpos = value;
	}

}
