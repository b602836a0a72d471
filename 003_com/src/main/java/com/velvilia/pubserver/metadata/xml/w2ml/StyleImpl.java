/*
 * Describes one paragraph style as an XML type named parastyle. The name, the uid and two int
 * markers become attributes, while three StyleReferenceImpl links and a properties block become
 * child elements. Field access lets JAXB fill the fields directly, and the accessors simply expose
 * them through the Style interface.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.Style;
import com.velvilia.pubserver.metadata.w2ml.StyleProperties;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names every mapped field, so a new field has to be added to this list. For the child
 * elements it also fixes the output order: based_on, next, charstyle, properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parastyle", propOrder =
{
		"name",
		"uid",
		"isDefault",
		"isRoot",
		"basedOn",
		"next",
		"charstyle",
		"properties"
})
public class StyleImpl implements Serializable, Style
{

	private static final long serialVersionUID = 6925006963353896433L;
	@XmlAttribute(name = "name")
	private String name;
	@XmlAttribute(name = "uid")
	private int uid;
	// is_default and is_root are ints, not booleans, so any integer value is stored unchanged.
	@XmlAttribute(name = "is_default")
	private int isDefault;
	@XmlAttribute(name = "is_root")
	private int isRoot;
	// The based_on, next and charstyle links are typed as the concrete StyleReferenceImpl, so JAXB
	// can build them without a type hint. Each link stays null when its element is missing.
	@XmlElement(name = "based_on")
	private StyleReferenceImpl basedOn;
	@XmlElement(name = "next")
	private StyleReferenceImpl next;
	@XmlElement(name = "charstyle")
	private StyleReferenceImpl charstyle;
	// The field is declared by interface, so type= tells JAXB which class to create. Without it,
	// JAXB could not instantiate a StyleProperties while unmarshalling.
	@XmlElement(name = "properties", type = StylePropertiesImpl.class)
	private StyleProperties properties;

	public StyleImpl()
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
	public int getIsDefault()
	{
		return this.isDefault;
	}

	@Override
	public void setIsDefault(int value)
	{
		this.isDefault = value;
	}

	@Override
	public int getIsRoot()
	{
		return this.isRoot;
	}

	@Override
	public void setIsRoot(int value)
	{
		this.isRoot = value;
	}

	@Override
	public StyleReferenceImpl getBasedOn()
	{
		return this.basedOn;
	}

	@Override
	public void setBasedOn(StyleReferenceImpl value)
	{
		this.basedOn = value;
	}

	@Override
	public StyleReferenceImpl getNext()
	{
		return this.next;
	}

	@Override
	public void setNext(StyleReferenceImpl value)
	{
		this.next = value;
	}

	@Override
	public StyleReferenceImpl getCharstyle()
	{
		return this.charstyle;
	}

	@Override
	public void setCharstyle(StyleReferenceImpl value)
	{
		this.charstyle = value;
	}

	@Override
	public StyleProperties getProperties()
	{
		return this.properties;
	}

	@Override
	public void setProperties(StyleProperties value)
	{
		this.properties = value;
	}

}
