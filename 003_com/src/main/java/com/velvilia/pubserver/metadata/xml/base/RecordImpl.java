/*
 * Holds a reference to a record through up to three numeric IDs and one string ID, each an
 * optional XML attribute bound through its field.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Record;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "record", propOrder =
{ "id", "id2", "id3", "stringId" })
public class RecordImpl implements Serializable, Record
{
    private static final long serialVersionUID = -6566421798918962264L;

    // Integer rather than int, so a missing id, id2 or id3 attribute stays null and is left out on
    // marshalling.
    @XmlAttribute(name = "id")
    private Integer id;

    @XmlAttribute(name = "id2")
    private Integer id2;

    @XmlAttribute(name = "id3")
    private Integer id3;

    // The string ID travels as the attribute sid, not stringId.
    @XmlAttribute(name = "sid")
    private String stringId;

    // May return null, so callers that unbox the value must check it first.
    @Override
    public Integer getId()
    {
        return id;
    }

    @Override
    public void setId(Integer id)
    {
        this.id = id;
    }

    @Override
    public Integer getId2()
    {
        return id2;
    }

    @Override
    public void setId2(Integer id2)
    {
        this.id2 = id2;
    }

    @Override
    public Integer getId3()
    {
        return id3;
    }

    @Override
    public void setId3(Integer id3)
    {
        this.id3 = id3;
    }

    @Override
    public String getStringId()
    {
        return stringId;
    }

    @Override
    public void setStringId(String stringId)
    {
        this.stringId = stringId;
    }

}
