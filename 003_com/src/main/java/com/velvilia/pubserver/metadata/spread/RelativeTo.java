/*
 * Enumerates what a BaselineGrid is measured from, margin or page. UNDEFINED has no XmlEnumValue,
 * so it appears in XML as its constant name.
 */
package com.velvilia.pubserver.metadata.spread;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * relative-to enum
 *
 */
@XmlType(name = "relative-to")
@XmlEnum(String.class)
public enum RelativeTo {
    UNDEFINED,
    @XmlEnumValue("margin")
    MARGIN,
    @XmlEnumValue("page")
    PAGE;
}
