/*
 * Holds the settings of an inline object for the metadata XML: its type, spine, object and anchor
 * references, anchor position along each axis, keep and lock flags, alignment, and spacing above
 * and below. Unlike the neighbouring element classes, every value here is bound as a child element
 * rather than an attribute, so a document carries them as nested tags such as spine or keep. The
 * accessors are plain field reads and writes with no checks.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Inline;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Default implementation of inline element.
 */
@XmlType(name = "inline")
@XmlAccessorType(XmlAccessType.FIELD)
public class InlineImpl implements Serializable, Inline {

    /**
     * Serialization identity; changing it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = -633321041044585674L;

    /**
     * The element text becomes the string. A missing type element leaves the field null, and a
     * null type is omitted when marshalling.
     */
    @XmlElement(name = "type")
    private String type;
    /**
     * A missing spine element leaves the int at 0.
     */
    @XmlElement(name = "spine")
    private int spine;
    // 0 -> current article
    @XmlElement(name = "object_reference")
    private String objectReference;
    @XmlElement(name = "anchor_reference")
    private String anchorReference;
    /**
     * Each axis pairs a string from anchor_relative with a double from anchor_offset. X and Y are
     * stored separately, so setting one axis leaves the other untouched.
     */
    @XmlElement(name = "anchor_relative_x")
    private String anchorRelativeX;
    @XmlElement(name = "anchor_offset_x")
    private double anchorOffsetX;
    @XmlElement(name = "anchor_relative_y")
    private String anchorRelativeY;
    @XmlElement(name = "anchor_offset_y")
    private double anchorOffsetY;
    /**
     * keep and lock are ints, so a missing element reads as 0, and any number, not just 0 or 1, is
     * stored.
     */
    @XmlElement(name = "keep")
    private int keep;
    @XmlElement(name = "lock")
    private int lock;
    @XmlElement(name = "align")
    private String align;
    /**
     * Spacing above and below defaults to 0.0 when its element is absent, and negative values are
     * not rejected.
     */
    @XmlElement(name = "above")
    private double above;
    @XmlElement(name = "below")
    private double below;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getType() {
        return type;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setType(final String pType) {
        this.type = pType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSpine() {
        return spine;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSpine(final int pSpine) {
        this.spine = pSpine;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getObjectReference() {
        return objectReference;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setObjectReference(final String pObjectReference) {
        this.objectReference = pObjectReference;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnchorReference() {
        return anchorReference;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAnchorReference(final String pAnchorReference) {
        // Stored verbatim; nothing here looks up whether the referenced anchor exists.
        this.anchorReference = pAnchorReference;
    }

    @Override
    public String getAnchorRelativeX() {
        return anchorRelativeX;
    }

    @Override
    public void setAnchorRelativeX(String pAnchorRelativeX) {
        this.anchorRelativeX = pAnchorRelativeX;
    }

    @Override
    public double getAnchorOffsetX() {
        return anchorOffsetX;
    }

    @Override
    public void setAnchorOffsetX(double pAnchorOffsetX) {
        this.anchorOffsetX = pAnchorOffsetX;
    }

    @Override
    public String getAnchorRelativeY() {
        return anchorRelativeY;
    }

    @Override
    public void setAnchorRelativeY(String pAnchorRelativeY) {
        this.anchorRelativeY = pAnchorRelativeY;
    }

    @Override
    public double getAnchorOffsetY() {
        return anchorOffsetY;
    }

    @Override
    public void setAnchorOffsetY(double pAnchorOffsetY) {
        this.anchorOffsetY = pAnchorOffsetY;
    }

    @Override
    public int getKeep() {
        return keep;
    }

    @Override
    public void setKeep(int pKeep) {
        this.keep = pKeep;
    }

    @Override
    public int getLock() {
        return lock;
    }

    @Override
    public void setLock(int pLock) {
        this.lock = pLock;
    }

    @Override
    public String getAlign() {
        return align;
    }

    @Override
    public void setAlign(String pAlign) {
        this.align = pAlign;
    }

    @Override
    public double getAbove() {
        return above;
    }

    @Override
    public void setAbove(double pAbove) {
        this.above = pAbove;
    }

    @Override
    public double getBelow() {
        return below;
    }

    @Override
    public void setBelow(final double pBelow) {
        this.below = pBelow;
    }

}
