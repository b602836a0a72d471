/*
 * Binds one edge whose type, radius and value all travel as XML attributes. EdgesImpl nests one of
 * these for all corners and one for each of the four corners.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.Edge;
import com.velvilia.pubserver.metadata.note.EdgeType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edge", propOrder = {"type", "radius", "value"})
public class EdgeImpl implements Serializable, Edge {
	private static final long serialVersionUID = 4129174441647907084L;

	@XmlAttribute(name = "type")
    private EdgeType type;
    // A missing radius attribute leaves 0.0, the Java default for a double field, so an absent
    // radius and an explicit zero radius read the same.
    @XmlAttribute(name = "radius")
    private double radius;
    // Kept as plain text, and nothing in this class parses or checks it.
    @XmlAttribute(name = "value")
    private String value;

    /**
     * @return the type
     */
    public EdgeType getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(EdgeType type) {
        this.type = type;
    }

    /**
     * @return the radius
     */
    public double getRadius() {
        return radius;
    }

    /**
     * @param radius the radius to set
     */
    public void setRadius(double radius) {
        this.radius = radius;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }
}
