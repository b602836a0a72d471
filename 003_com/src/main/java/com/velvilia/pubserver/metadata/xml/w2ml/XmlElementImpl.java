/*
 * Models a tree of XML structure elements. Each elem node carries name, uid, type and frameuid
 * attributes, a list of position records, an optional grid, a wrapped attribute list and child
 * elem nodes of this same class. Unmarshalling recurses through the elements field to build the
 * whole tree. The setters store the lists they are given, and the getters hand back those same
 * lists rather than copies.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.XmlElement;
import com.velvilia.pubserver.metadata.w2ml.XmlElementAttribute;
import com.velvilia.pubserver.metadata.w2ml.XmlElementGrid;
import com.velvilia.pubserver.metadata.w2ml.XmlElementPosition;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * The domain interface XmlElement is imported by its simple name. The JAXB annotation with the
 * same name is therefore written fully qualified throughout this class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="elem", propOrder =
{
		"name", "uid", "type", "frameuid", "positions", "grid", "attributes", "elements"
})
public class XmlElementImpl implements Serializable, XmlElement
{

	private static final long serialVersionUID = -5253726769458575309L;

	@XmlAttribute(name = "name")
	private String name;
	@XmlAttribute(name = "uid")
	private int uid;
	@XmlAttribute(name = "type")
	private String type;
	@XmlAttribute(name = "frameuid")
	private int frameuid;
	// Unwrapped, so each position appears as its own positions child directly inside elem. type=
	// gives JAXB the concrete class to create for the interface-typed list.
	@javax.xml.bind.annotation.XmlElement(name = "positions", type = XmlElementPositionImpl.class)
	private List<XmlElementPosition> positions;
	@javax.xml.bind.annotation.XmlElement(name = "grid", type = XmlElementGridImpl.class)
	private XmlElementGrid grid;
	// Wrapped, so the entries sit as attribute elements inside one attributes element, for example
	// <attributes><attribute/><attribute/></attributes>.
	@XmlElementWrapper(name = "attributes")
	@javax.xml.bind.annotation.XmlElement(name = "attribute", type = XmlElementAttributeImpl.class)
	private List<XmlElementAttribute> attributes;
	// Children use the element name elem, the same as this type, so nesting depth is limited only
	// by the input. Each child is built as another XmlElementImpl.
	@javax.xml.bind.annotation.XmlElement(name = "elem", type = XmlElementImpl.class)
	private List<XmlElement> elements;

	public XmlElementImpl()
	{
		super();
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	@Override
	public void setName(String value)
	{
		name = value;
	}

	@Override
	public int getUid()
	{
		return this.uid;
	}

	@Override
	public void setUid(int value)
	{
		uid = value;
	}

	@Override
	public String getType()
	{
		return this.type;
	}

	@Override
	public void setType(String value)
	{
		type = value;
	}

	@Override
	public int getFrameuid()
	{
		return this.frameuid;
	}

	@Override
	public void setFrameuid(int value)
	{
		frameuid = value;
	}

	@Override
	public List<XmlElementPosition> getPositions()
	{
		return this.positions;
	}

	@Override
	public void setPositions(List<XmlElementPosition> positions)
	{
		// The caller's list is stored as is, so later changes to it show up here and in the next
		// marshal. The same holds for setAttributes and setElements.
		this.positions = positions;

	}

	@Override
	public XmlElementGrid getGrid()
	{
		return this.grid;
	}

	@Override
	public void setGrid(XmlElementGrid value)
	{
		grid = value;
	}

	@Override
	public List<XmlElementAttribute> getAttributes()
	{
		return this.attributes;
	}

	@Override
	public void setAttributes(List<XmlElementAttribute> attributes)
	{
		this.attributes = attributes;

	}

	@Override
	public List<XmlElement> getElements()
	{
		return this.elements;
	}

	@Override
	public void setElements(List<XmlElement> elements)
	{
		this.elements = elements;

	}

}
