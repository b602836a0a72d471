/*
 * Corner styles that JAXB maps to and from the lowercase strings of the XML type edgetype.
 */
package com.velvilia.pubserver.metadata.note;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "edgetype")
@XmlEnum(value = String.class)
public enum EdgeType {

    /**
     * UNDEFINED has no XmlEnumValue, so JAXB uses the constant name UNDEFINED itself as its XML
     * value.
     */
    UNDEFINED,

    @XmlEnumValue(value = "nothing")
    NOTHING,

    @XmlEnumValue(value = "rounded")
    ROUNDED,

    @XmlEnumValue(value = "inverse")
    INVERSE,

    @XmlEnumValue(value = "inset")
    INSET,

    @XmlEnumValue(value = "bevel")
    BEVEL,

    @XmlEnumValue(value = "fancy")
    FANCY;
}
