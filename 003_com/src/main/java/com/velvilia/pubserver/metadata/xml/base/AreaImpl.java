/*
 * Holds an area made of two optional element lists, rect and polygon, which JAXB reads and writes
 * directly through the fields because of FIELD access. The getters and setters only pass the same
 * list references in and out. Unmarshalled items are RectImpl and PolygonImpl instances, as set by
 * each element's type.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.Polygon;
import com.velvilia.pubserver.metadata.base.Rect;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "area", propOrder =
{"rect", "polygon"})
public class AreaImpl implements Serializable, Area
{

    public AreaImpl()
    {
    }

    private static final long serialVersionUID = 2650467834472989448L;

    // Starts as null, and the getter returns it as is with no default empty list, so callers must
    // check for null.
    @XmlElement(name = "rect", type = RectImpl.class)
    private List<Rect> rect;

    @XmlElement(name = "polygon", type = PolygonImpl.class)
    private List<Polygon> polygon;

    @Override
    public List<Rect> getRect()
    {
        return rect;
    }

    @Override
    public void setRect(List<Rect> rect)
    {
        this.rect = rect;
    }

    @Override
    public List<Polygon> getPolygon()
    {
        return polygon;
    }

    @Override
    public void setPolygon(List<Polygon> polygon)
    {
        this.polygon = polygon;
    }

}
