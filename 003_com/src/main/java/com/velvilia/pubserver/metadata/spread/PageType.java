/*
 * Enumerates page sides left, right and unisex for Page.getType. UNDEFINED has no XmlEnumValue, so
 * its XML form is its own name.
 */
package com.velvilia.pubserver.metadata.spread;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * page type enum
 *
 */
@XmlType(name = "type")
@XmlEnum(String.class)
public enum PageType {
    UNDEFINED,
    @XmlEnumValue("left")
    LEFT,
    @XmlEnumValue("right")
    RIGHT,
    @XmlEnumValue("unisex")
    UNISEX;
}
