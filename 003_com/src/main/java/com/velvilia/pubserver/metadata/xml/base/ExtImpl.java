/*
 * Wraps the external id of an element as a JAXB bean implementing Ext, with the value written as
 * the id attribute through field access. The id is a string, stays null when the attribute is
 * absent, and is not checked.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Ext;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The external id of an element, written as the "id" attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ext")
public class ExtImpl implements Serializable, Ext
{
    private static final long serialVersionUID = 3716842215739410246L;

    @XmlAttribute(name = "id")
    private String id;

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public void setId(String id)
    {
        this.id = id;
    }
}
