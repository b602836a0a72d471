/*
 * Maps a named color swatch to an XML type named swatch. Its name, uid, space, process and
 * visibility values and four color values are all attributes, read and written straight from the
 * fields. The four color values are doubles, and this class does not link them to space.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.Swatch;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names all nine fields, so keep it in step whenever a field is added or renamed,
 * because JAXB rejects a propOrder entry that matches no property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "swatch", propOrder =
{
		"name", "uid", "space", "isProcess", "isVisible", "color1", "color2", "color3", "color4"
})
public class SwatchImpl implements Serializable, Swatch
{

	private static final long serialVersionUID = -9012621334267922074L;
	@XmlAttribute(name = "name")
	private String name;
	@XmlAttribute(name = "uid")
	private int uid;
	@XmlAttribute(name = "space")
	private String space;
	@XmlAttribute(name = "is_process")
	private int isProcess;
	@XmlAttribute(name = "is_visible")
	private int isVisible;
	// The Java names color1 to color4 differ from the XML names c1 to c4. propOrder uses the Java
	// names and the XML uses the short ones, so an attribute written as color1 would not fill
	// these fields.
	@XmlAttribute(name = "c1")
	private double color1;
	@XmlAttribute(name = "c2")
	private double color2;
	@XmlAttribute(name = "c3")
	private double color3;
	@XmlAttribute(name = "c4")
	private double color4;

	// No-argument constructor needed by JAXB. UIColorImpl also chains to it through super().
	public SwatchImpl()
	{

	}

	@Override
	public String getName()
	{
		return this.name;
	}

	@Override
	public void setName(String value)
	{
		this.name = value;
	}

	@Override
	public int getUid()
	{
		return this.uid;
	}

	@Override
	public void setUid(int value)
	{
		this.uid = value;
	}

	@Override
	public String getSpace()
	{
		return this.space;
	}

	@Override
	public void setSpace(String value)
	{
		this.space = value;
	}

	@Override
	public int getIsProcess()
	{
		return this.isProcess;
	}

	@Override
	public void setIsProcess(int value)
	{
		this.isProcess = value;
	}

	@Override
	public int getIsVisible()
	{
		return this.isVisible;
	}

	@Override
	public void setIsVisible(int value)
	{
		this.isVisible = value;
	}

	@Override
	public double getColor1()
	{
		return this.color1;
	}

	@Override
	public void setColor1(double value)
	{
		this.color1 = value;
	}

	@Override
	public double getColor2()
	{
		return this.color2;
	}

	@Override
	public void setColor2(double value)
	{
		this.color2 = value;
	}

	@Override
	public double getColor3()
	{
		return this.color3;
	}

	@Override
	public void setColor3(double value)
	{
		this.color3 = value;
	}

	@Override
	public double getColor4()
	{
		return this.color4;
	}

	@Override
	public void setColor4(double value)
	{
		this.color4 = value;
	}

}
