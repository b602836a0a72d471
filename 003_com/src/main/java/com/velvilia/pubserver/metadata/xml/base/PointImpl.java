package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Point;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A point of the virtual document space.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "point")
public class PointImpl implements Serializable, Point
{
    private static final long serialVersionUID = -5480541376322911475L;

    /**
     * These are primitive doubles, so an absent x or y attribute reads as 0.0.
     */
    @XmlAttribute(name = "x")
    private double x;

    @XmlAttribute(name = "y")
    private double y;

    /**
     * JAXB needs this constructor. The point starts at (0, 0).
     */
    public PointImpl()
    {
    }

    public PointImpl(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Parses one point of a points list, written as "x,y".
     *
     * @return the point, or null when the text is empty or not two comma separated values
     */
    public static PointImpl parsePoint(String pointString)
    {
        if (pointString == null || pointString.trim().length() == 0)
        {
            return null;
        }
        // The split is on every comma, so "1,2,3" or "1," does not give two parts and yields null.
        String[] values = pointString.split(",");
        if (values.length != 2)
        {
            return null;
        }
        // Each part is trimmed, so " 12.5 , 7 " gives (12.5, 7.0). An empty or non-numeric part,
        // as in ",7", throws NumberFormatException instead of returning null.
        return new PointImpl(Double.parseDouble(values[0].trim()), Double.parseDouble(values[1].trim()));
    }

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
}
