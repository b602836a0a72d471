/*
 * Maps one placeholder element: four integer ids and one string id are carried as attributes, and
 * the element's text body is held in value. The XML names come from the annotations, not from the
 * field names, so only changing an annotation changes the format.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Placeholder;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "placeholder", propOrder = { "placeholderId", "id", "id2", "id3", "stringId" })
public class PlaceholderImpl implements Serializable, Placeholder {
    private static final long serialVersionUID = -5213383335204278430L;

    // Bound to the attribute pid. Being a primitive int, it reads as 0 when the attribute is
    // absent and is always written, even when 0. The same holds for id, id2 and id3.
    @XmlAttribute(name = "pid")
    private int placeholderId;

    @XmlAttribute(name = "id")
    private int id;

    @XmlAttribute(name = "id2")
    private int id2;

    @XmlAttribute(name = "id3")
    private int id3;

    // Bound to sid. As a String it stays null when the attribute is absent, and a null value is
    // left out on write.
    @XmlAttribute(name = "sid")
    private String stringId;

    // @XmlValue makes this field the element's text content. JAXB then allows only attributes
    // beside it, so a child element cannot be added to this class.
    @XmlValue
    private String value;

    @Override
    public int getPlaceholderId() {
        return placeholderId;
    }

    @Override
    public void setPlaceholderId(int placeholderId) {
        this.placeholderId = placeholderId;
    }

    @Override
    public String getStringId() {
        return stringId;
    }

    @Override
    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(final int id) {
        this.id = id;
    }

    @Override
    public int getId2() {
        return id2;
    }

    @Override
    public void setId2(final int id2) {
        this.id2 = id2;
    }

    @Override
    public int getId3() {
        return id3;
    }

    @Override
    public void setId3(final int id3) {
        this.id3 = id3;
    }
}
