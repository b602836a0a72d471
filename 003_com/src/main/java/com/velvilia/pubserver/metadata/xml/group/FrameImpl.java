/*
 * Maps one frame element on top of the fields inherited from DocumentElementImpl. It adds origin,
 * primary and visible as attributes and a bbox and an area as child elements. Boolean wrappers
 * rather than primitives let a frame leave primary or visible unstated: such a value stays null on
 * read and is left out on write.
 */
package com.velvilia.pubserver.metadata.xml.group;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.base.Origin;
import com.velvilia.pubserver.metadata.group.Frame;
import com.velvilia.pubserver.metadata.xml.base.AreaImpl;
import com.velvilia.pubserver.metadata.xml.base.BBoxImpl;
import com.velvilia.pubserver.metadata.xml.base.DocumentElementImpl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "frame", propOrder = { "origin", "primary", "visible", "bbox", "area" })
public class FrameImpl extends DocumentElementImpl implements Frame {
    private static final long serialVersionUID = -1520631547544439050L;

    // Written as an attribute, so JAXB must be able to render an Origin as simple text.
    @XmlAttribute(name = "origin")
    private Origin origin;

    @XmlAttribute(name = "primary")
    private Boolean primary;

    @XmlAttribute(name = "visible")
    private Boolean visible;

    // Declared by interface. The type makes JAXB create BBoxImpl and AreaImpl children when
    // reading.
    @XmlElement(name = "bbox", type = BBoxImpl.class)
    private BBox bbox;

    @XmlElement(name = "area", type = AreaImpl.class)
    private Area area;

    @Override
    public Origin getOrigin() {
        return origin;
    }

    @Override
    public void setOrigin(final Origin origin) {
        this.origin = origin;
    }

    // Returns the Boolean as stored. If the attribute was absent, a caller that uses the result
    // directly as a condition gets a NullPointerException from unboxing.
    @Override
    public Boolean isPrimary() {
        return primary;
    }

    @Override
    public void setPrimary(final Boolean primary) {
        this.primary = primary;
    }

    @Override
    public Boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(final Boolean visible) {
        this.visible = visible;
    }

    @Override
    public BBox getBbox() {
        return bbox;
    }

    @Override
    public void setBbox(final BBox bbox) {
        this.bbox = bbox;
    }

    @Override
    public Area getArea() {
        return area;
    }

    @Override
    public void setArea(final Area area) {
        this.area = area;
    }
}
