/*
 * Binds a rectangle to a rect element for JAXB. The four numbers and the transform string are
 * attributes of that element. The fill, stroke, stroke-width and opacity attributes inherited from
 * ShapeImpl are written on the same element. With field access JAXB reads and writes the fields
 * directly and does not go through the getters and setters, which serve the Rect interface.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Rect;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a rectangle in the virtual document space. All properties are attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rect")
public class RectImpl extends ShapeImpl implements Rect
{
    private static final long serialVersionUID = 8917466232145309316L;

    /**
     * Primitive doubles cannot be absent. A missing x, y, width or height attribute unmarshals as
     * 0, and marshalling always writes the attribute, 0 included.
     */
    @XmlAttribute(name = "x")
    private double x;

    @XmlAttribute(name = "y")
    private double y;

    @XmlAttribute(name = "width")
    private double width;

    @XmlAttribute(name = "height")
    private double height;

    /** The transform, kept as the unparsed attribute string. */
    @XmlAttribute(name = "transform")
    private String transform;

    @Override
    public double getX()
    {
        return x;
    }

    @Override
    public void setX(double x)
    {
        this.x = x;
    }

    @Override
    public double getY()
    {
        return y;
    }

    @Override
    public void setY(double y)
    {
        this.y = y;
    }

    @Override
    public double getWidth()
    {
        return width;
    }

    @Override
    public void setWidth(double width)
    {
        this.width = width;
    }

    @Override
    public double getHeight()
    {
        return height;
    }

    @Override
    public void setHeight(double height)
    {
        this.height = height;
    }

    @Override
    public String getTransform()
    {
        return transform;
    }

    @Override
    public void setTransform(String transform)
    {
        this.transform = transform;
    }
}
