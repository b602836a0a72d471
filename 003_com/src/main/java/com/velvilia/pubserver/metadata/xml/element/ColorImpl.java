/*
 * Describes a named color with a type string, four numeric channel values and a tint, each bound
 * as an XML attribute through its field. Values are stored as given; the class neither checks
 * ranges nor ties the number of channels used to the type.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Color;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "color")
@XmlAccessorType(XmlAccessType.FIELD)
public class ColorImpl implements Serializable, Color
{
    private static final long serialVersionUID = 9146519093709657298L;

    /** Name of color */
    @XmlAttribute(name = "name")
    private String name;

    /** type */
    @XmlAttribute(name = "type")
    private String type;

    /** Color channel */
    @XmlAttribute(name = "c1")
    private double color1;

    /** Color channel */
    @XmlAttribute(name = "c2")
    private double color2;

    /** Color channel */
    @XmlAttribute(name = "c3")
    private double color3;

    /** Color channel */
    @XmlAttribute(name = "c4")
    private double color4;

    /** Tint */
    @XmlAttribute(name = "tint")
    private double tint;

    /**
     * name and type are null when their attributes are absent.
     */
    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String getType()
    {
        return type;
    }

    @Override
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Channels c1 to c4 are doubles, so an absent channel reads 0.0, the same as an explicit zero;
     * a color that writes only c1 to c3 leaves color4 at 0.0.
     */
    @Override
    public double getColor1()
    {
        return color1;
    }

    @Override
    public void setColor1(double color1)
    {
        this.color1 = color1;
    }

    @Override
    public double getColor2()
    {
        return color2;
    }

    @Override
    public void setColor2(double color2)
    {
        this.color2 = color2;
    }

    @Override
    public double getColor3()
    {
        return color3;
    }

    @Override
    public void setColor3(double color3)
    {
        this.color3 = color3;
    }

    @Override
    public double getColor4()
    {
        return color4;
    }

    @Override
    public void setColor4(double color4)
    {
        this.color4 = color4;
    }

    /**
     * tint is 0.0 when the tint attribute is missing, which cannot be told apart from a tint
     * explicitly set to zero.
     */
    @Override
    public double getTint()
    {
        return tint;
    }

    @Override
    public void setTint(double tint)
    {
        this.tint = tint;
    }

}
