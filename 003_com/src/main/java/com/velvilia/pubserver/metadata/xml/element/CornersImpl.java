/*
 * Groups corner settings: one simple corner and four corners for each position, each an optional
 * child element unmarshalled as CornerImpl. Any of the five may be null, and the class does not
 * enforce whether simple and the individual corners are used together or apart.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Corner;
import com.velvilia.pubserver.metadata.element.Corners;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Set of corners
 */
@XmlType(name = "corners")
@XmlAccessorType(XmlAccessType.FIELD)
public class CornersImpl implements Serializable, Corners
{
    private static final long serialVersionUID = 6986729684712804422L;

    /** Simple corner */
    @XmlElement(name = "simple", type = CornerImpl.class)
    private Corner simple;

    /** left top corner */
    @XmlElement(name = "lefttop", type = CornerImpl.class)
    private Corner lefttop;

    /** right top corner */
    @XmlElement(name = "righttop", type = CornerImpl.class)
    private Corner righttop;

    /** left bottom corner */
    @XmlElement(name = "leftbottom", type = CornerImpl.class)
    private Corner leftbottom;

    /** right bottom corner */
    @XmlElement(name = "rightbottom", type = CornerImpl.class)
    private Corner rightbottom;

    /**
     * Null when no simple element was present or set.
     */
    @Override
    public Corner getSimple()
    {
        return simple;
    }

    @Override
    public void setSimple(Corner simple)
    {
        this.simple = simple;
    }

    /**
     * Element names are run together in lowercase, such as lefttop, and the accessors keep that
     * spelling rather than camel case.
     */
    @Override
    public Corner getLefttop()
    {
        return lefttop;
    }

    @Override
    public void setLefttop(Corner lefttop)
    {
        this.lefttop = lefttop;
    }

    @Override
    public Corner getRighttop()
    {
        return righttop;
    }

    @Override
    public void setRighttop(Corner righttop)
    {
        this.righttop = righttop;
    }

    @Override
    public Corner getLeftbottom()
    {
        return leftbottom;
    }

    @Override
    public void setLeftbottom(Corner leftbottom)
    {
        this.leftbottom = leftbottom;
    }

    /**
     * Setting a corner stores the reference as passed; the Corner is not copied, so later changes
     * to it show through here.
     */
    @Override
    public Corner getRightbottom()
    {
        return rightbottom;
    }

    @Override
    public void setRightbottom(Corner rightbottom)
    {
        this.rightbottom = rightbottom;
    }

}
