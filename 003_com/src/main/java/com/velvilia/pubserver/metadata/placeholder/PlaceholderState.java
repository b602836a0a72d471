/*
 * Enumerates placeholder synchronisation states, as held by State.getSync. Each constant except
 * UNDEFINED maps through XmlEnumValue to a lowercase, spaced string in XML.
 */
package com.velvilia.pubserver.metadata.placeholder;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * placeholder state enum
 *
 */
@XmlType(name = "placeholderstate")
@XmlEnum(String.class)
public enum PlaceholderState {
    /**
     * UNDEFINED has no XmlEnumValue, so JAXB uses the constant name itself as its XML text.
     */
    UNDEFINED,
    @XmlEnumValue("unkown state")
    UNKNOWNSTATE,
    @XmlEnumValue("load error")
    LOADERROR,
    @XmlEnumValue("unmarked")
    UNMARKED,
    @XmlEnumValue("no object")
    NOOBJECT,
    @XmlEnumValue("object changed")
    OBJECTCHANGED,
    @XmlEnumValue("object deleted")
    OBJECTDELETED,
    @XmlEnumValue("ok")
    OK ,
    @XmlEnumValue("too many objects")
    TOOMANYOBJECTS;
}
