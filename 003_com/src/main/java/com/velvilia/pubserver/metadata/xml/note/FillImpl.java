package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.Fill;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fill", propOrder = {"space", "name", "color1", "color2", "color3", "color4", "tint"})
public class FillImpl implements Serializable, Fill {

	private static final long serialVersionUID = 4129174441647907084L;

	// The colour space name is free text; this class does not say how many of c1 to c4 it uses.
	@XmlAttribute(name = "space")
    private String space;
    // Absent string attributes unmarshal as null.
    @XmlAttribute(name = "name")
    private String name;
    // Colour components are primitives, so a missing c1 to c4 attribute reads back as 0.0 and
    // cannot be told apart from an explicit zero; the same applies to tint.
    @XmlAttribute(name = "c1")
    private double color1;
    @XmlAttribute(name = "c2")
    private double color2;
    @XmlAttribute(name = "c3")
    private double color3;
    @XmlAttribute(name = "c4")
    private double color4;
    // No range is enforced on tint.
    @XmlAttribute(name = "tint")
    private double tint;

    /**
     * @return the space
     */
    public String getSpace() {
        return space;
    }

    /**
     * @param space the space to set
     */
    public void setSpace(String space) {
        this.space = space;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the color1
     */
    public double getColor1() {
        return color1;
    }

    /**
     * @param color1 the color1 to set
     */
    public void setColor1(double color1) {
        this.color1 = color1;
    }

    /**
     * @return the color2
     */
    public double getColor2() {
        return color2;
    }

    /**
     * @param color2 the color2 to set
     */
    public void setColor2(double color2) {
        this.color2 = color2;
    }

    /**
     * @return the color3
     */
    public double getColor3() {
        return color3;
    }

    /**
     * @param color3 the color3 to set
     */
    public void setColor3(double color3) {
        this.color3 = color3;
    }

    /**
     * @return the color4
     */
    public double getColor4() {
        return color4;
    }

    /**
     * @param color4 the color4 to set
     */
    public void setColor4(double color4) {
        this.color4 = color4;
    }

    /**
     * @return the tint
     */
    public double getTint() {
        return tint;
    }

    /**
     * @param tint the tint to set
     */
    public void setTint(double tint) {
        this.tint = tint;
    }
}
