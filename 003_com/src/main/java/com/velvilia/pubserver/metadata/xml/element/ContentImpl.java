package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Content;
import com.velvilia.pubserver.metadata.element.Format;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * Mixed content. Text and child elements of any name are collected into one list, in document
 * order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "content")
public class ContentImpl implements Serializable, Content
{

    private static final long serialVersionUID = -6324564824723245557L;

    @XmlMixed
    @XmlAnyElement
    protected ArrayList<Serializable> content;

    /**
     * Bound as an attribute, so Format must map to a simple XML value.
     */
    @XmlAttribute
    protected Format format;

    @XmlAttribute
    protected String parastyle;

    @XmlAttribute
    protected String charstyle;

    /**
     * Gets the value of the content property.
     * 
     */
    @Override
    public List<Serializable> getContent()
    {
        // Created on first use, so callers never get null. There is no setter, so callers edit the
        // returned list directly.
        if (content == null)
        {
            content = new ArrayList<Serializable>();
        }
        return this.content;
    }

    /**
     * Gets the value of the format property.
     * 
     */
    @Override
    public Format getFormat()
    {
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     */
    @Override
    public void setFormat(Format value)
    {
        this.format = value;
    }

    /**
     * Gets the value of the parastyle property.
     * 
     * @return possible object is {@link String }
     * 
     */
    @Override
    public String getParastyle()
    {
        return parastyle;
    }

    /**
     * Sets the value of the parastyle property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    @Override
    public void setParastyle(String value)
    {
        this.parastyle = value;
    }

    /**
     * Gets the value of the charstyle property.
     * 
     * @return
     *         possible object is
     *         {@link String }
     * 
     */
    @Override
    public String getCharstyle()
    {
        return charstyle;
    }

    /**
     * Sets the value of the charstyle property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     * 
     */
    @Override
    public void setCharstyle(String value)
    {
        this.charstyle = value;
    }

}
