/*
 * Holds one path as a path element whose index, x and y offsets and points travel as XML
 * attributes. JAXB binds the private fields directly. The points are kept as one space-separated
 * string, and the two list methods convert between that string and a List of Double, so either
 * form can be set and read back.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Path;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "path")
@XmlAccessorType(XmlAccessType.FIELD)
public class PathImpl implements Serializable, Path {

    private static final long serialVersionUID = -8755111694865680950L;

    @XmlAttribute(name = "index")
    private int index;

    @XmlAttribute(name = "offsetx")
    private double offsetX;

    @XmlAttribute(name = "offsety")
    private double offsetY;

    /**
     * Raw attribute text such as "1.0 2.5", parsed and rebuilt only by the list methods below.
     */
    @XmlAttribute(name = "points")
    private String points;

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public double getOffsetX() {
        return offsetX;
    }

    @Override
    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    @Override
    public double getOffsetY() {
        return offsetY;
    }

    @Override
    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    public String getPoints() {
        return points;
    }

    @Override
    public void setPoints(String points) {
        this.points = points;
    }

    @Override
    public List<Double> getPointsAsList() {
        // Null, empty or whitespace-only text yields a new, changeable empty list rather than
        // null. Otherwise each token split on a single space goes through Double.valueOf, so a
        // token that is not a number throws NumberFormatException.
        if (this.getPoints() != null && !this.getPoints().trim().isEmpty()) {
            return Stream.of(this.getPoints().split(" ")).map(Double::valueOf).collect(Collectors.toList());
        } else {
            return new ArrayList<Double>();
        }
    }

    @Override
    public void setPoints(List<Double> points) {
        // Each value is appended followed by a space and the last space is trimmed, so [1.0, 2.5]
        // becomes "1.0 2.5" and an empty list becomes an empty string. The list itself must not be
        // null.
        StringBuilder buffer = new StringBuilder();
        points.stream().forEach(d -> buffer.append(d + " "));
        this.setPoints(buffer.toString().trim());
    }
}
