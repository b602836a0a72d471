/*
 * Holds the paint attributes shared by the shape classes. Because the class is XmlTransient, JAXB
 * folds its four fields into the element of each subclass as attributes. A subclass such as
 * RectImpl adds its own attributes next to them on one element, so it must not reuse the names
 * fill, stroke, stroke-width or opacity.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Shape;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Common attributes of the shapes (rect, polygon). The class itself is not an XML type: its
 * attributes are written on the element of each subclass.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class ShapeImpl implements Serializable, Shape
{
    private static final long serialVersionUID = -3049511657440386279L;

    @XmlAttribute(name = "fill")
    private String fill;

    @XmlAttribute(name = "stroke")
    private String stroke;

    /**
     * An absent stroke-width or opacity reads as 0 and is always written back. An absent fill or
     * stroke stays null and is left out when marshalled.
     */
    @XmlAttribute(name = "stroke-width")
    private double strokeWidth;

    @XmlAttribute(name = "opacity")
    private double opacity;

    @Override
    public String getFill()
    {
        return fill;
    }

    @Override
    public void setFill(String fill)
    {
        this.fill = fill;
    }

    @Override
    public String getStroke()
    {
        return stroke;
    }

    @Override
    public void setStroke(String stroke)
    {
        this.stroke = stroke;
    }

    @Override
    public double getStrokeWidth()
    {
        return strokeWidth;
    }

    @Override
    public void setStrokeWidth(double strokeWidth)
    {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public double getOpacity()
    {
        return opacity;
    }

    @Override
    public void setOpacity(double opacity)
    {
        this.opacity = opacity;
    }
}
