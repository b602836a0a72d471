/*
 * Enumerates placeholder kinds and maps each constant to its XML text through XmlEnumValue, for
 * example TEXTFRAME to textframe.
 */
package com.velvilia.pubserver.metadata.placeholder;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * placeholder type enum
 *
 */
@XmlType(name = "type")
@XmlEnum(String.class)
public enum PlaceholderType {
    /**
     * Without XmlEnumValue, UNDEFINED is written and read as its own name.
     */
    UNDEFINED,
    @XmlEnumValue("text")
    TEXT,
    @XmlEnumValue("textframe")
    TEXTFRAME,
    @XmlEnumValue("imageframe")
    IMAGEFRAME,
    @XmlEnumValue("xml element")
    XMLELEMENT,
    @XmlEnumValue("document")
    DOCUMENT,
    @XmlEnumValue("multi frames")
    MUTLIFRAMES,
    @XmlEnumValue("multi text")
    MULTITEXT;
}
