/*
 * Values for a Reference's type, mapped by JAXB to the lowercase strings of the XML type
 * referencetype.
 */
package com.velvilia.pubserver.metadata.note;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "referencetype")
@XmlEnum(value = String.class)
public enum ReferenceType {

	/**
	 * Without XmlEnumValue, JAXB uses the constant name UNDEFINED as the XML value.
	 */
	UNDEFINED,

	@XmlEnumValue(value = "page")
	PAGE,

	@XmlEnumValue(value = "pageindex")
	PAGEINDEX,

	@XmlEnumValue(value = "group")
	GROUP,

	@XmlEnumValue(value = "frame")
	FRAME;

}
