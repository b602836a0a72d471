/*
 * Stores a polygon's points as one space-separated attribute string and parses it lazily into a
 * cached list of Point objects on the first call to getCoordinates. setPoints clears the cache so
 * that the next read parses again. The cache is excluded from XML.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Point;
import com.velvilia.pubserver.metadata.base.Polygon;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a polygon area in the virtual document space
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "polygon", propOrder={"points"})
public class PolygonImpl extends ShapeImpl implements Polygon
{

    private static final long serialVersionUID = 5624863241128996771L;

    /**
     * List of points in the polygon
     */
    @XmlAttribute
    private String points;

    /**
     * Calculated coordinate points
     */
    @XmlTransient
    private List<Point> coordinates;

    @Override
    public String getPoints()
    {
        return points;
    }

    @Override
    public void setPoints(String points)
    {
        this.points = points;
        // Drops the cached points so that they match the new string on the next getCoordinates
        // call.
        this.coordinates = null;
    }

    @Override
    public List<Point> getCoordinates()
    {
        if (coordinates == null)
        {
            calculateCoordinates();
        }
        return coordinates;
    }

    private void calculateCoordinates()
    {
        // The list is created before the empty check, so null or empty points yield an empty list
        // that stays cached instead of being rebuilt on every call.
        coordinates = new ArrayList<Point>();
        if (points == null || points.length() == 0)
        {
            return;
        }

        // Coordinates are separated by space

        for (String pointString : points.split(" "))
        {
            PointImpl point = PointImpl.parsePoint(pointString);
            // Tokens for which parsePoint returns null are dropped, so the list can have fewer
            // entries than tokens.
            if (point != null)
            {
                coordinates.add(point);
            }
        }
    }
}
