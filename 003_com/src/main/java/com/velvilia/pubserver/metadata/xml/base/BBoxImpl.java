/*
 * Carries a bounding box as a list of rect child elements, which JAXB binds through the field with
 * RectImpl as the concrete item type.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.base.Rect;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bbox", propOrder =
{"rect"})
public class BBoxImpl implements Serializable, BBox
{

    public BBoxImpl()
    {
    }

    private static final long serialVersionUID = 1328515941007627605L;

    // Stays null until assigned; getRect returns this same list, not a copy.
    @XmlElement(name = "rect", type = RectImpl.class)
    private List<Rect> rect;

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

}
