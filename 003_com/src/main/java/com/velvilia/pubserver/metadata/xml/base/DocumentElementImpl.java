/*
 * Describes a document element by its integer id and four size values, all read and written as XML
 * attributes through the fields. Relative sizes are kept as raw strings and absolute sizes as
 * doubles, so no parsing or unit conversion happens here.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.DocumentElement;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "w2DocumentElement", propOrder =
{"id", "visibleSizeRelative", "visibleSizeAbsolute", "sizeRelative", "sizeAbsolute"})
public class DocumentElementImpl implements Serializable, DocumentElement
{
    private static final long serialVersionUID = 2614838019835064187L;

    /** Unique Id */
    @XmlAttribute(name = "id", required = true)
    private int id;

    /** visible size relative */
    @XmlAttribute(name = "visible-size-relative", required = false)
    private String visibleSizeRelative;

    /** visible size absolute */
    @XmlAttribute(name = "visible-size-absolute", required = false)
    private double visibleSizeAbsolute;

    /** size relative */
    @XmlAttribute(name = "size-relative", required = false)
    private String sizeRelative;

    /** size absolute */
    @XmlAttribute(name = "size-absolute", required = false)
    private double sizeAbsolute;

    // id is a primitive int, so an element that was never given one reads back as 0 rather than
    // null, and marshalling always writes the id attribute.
    @Override
    public int getId()
    {
        return id;
    }

    @Override
    public void setId(int id)
    {
        this.id = id;
    }

    // Returns the attribute text unchanged, or null when the attribute was absent; getSizeRelative
    // behaves the same way.
    @Override
    public String getVisibleSizeRelative()
    {
        return visibleSizeRelative;
    }

    @Override
    public void setVisibleSizeRelative(String visibleSizeRelative)
    {
        this.visibleSizeRelative = visibleSizeRelative;
    }

    // An absent visible-size-absolute attribute leaves this at 0.0, which callers cannot tell
    // apart from an explicit zero; getSizeAbsolute behaves the same way.
    @Override
    public double getVisibleSizeAbsolute()
    {
        return visibleSizeAbsolute;
    }

    @Override
    public void setVisibleSizeAbsolute(double visibleSizeAbsolute)
    {
        this.visibleSizeAbsolute = visibleSizeAbsolute;
    }

    @Override
    public String getSizeRelative()
    {
        return sizeRelative;
    }

    @Override
    public void setSizeRelative(String sizeRelative)
    {
        this.sizeRelative = sizeRelative;
    }

    @Override
    public double getSizeAbsolute()
    {
        return sizeAbsolute;
    }

    @Override
    public void setSizeAbsolute(double sizeAbsolute)
    {
        this.sizeAbsolute = sizeAbsolute;
    }
}
