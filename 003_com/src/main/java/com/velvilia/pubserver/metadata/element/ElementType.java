/*
 * Names the frame kinds textframe, imageframe and graphicframe; UNDEFINED carries no XmlEnumValue,
 * so JAXB maps it to its constant name.
 */
package com.velvilia.pubserver.metadata.element;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Implements the element type of the axf format.
 */
@XmlType(name = "type")
@XmlEnum(String.class)
public enum ElementType {

	UNDEFINED,

	@XmlEnumValue("textframe")
	TEXTFRAME,

	@XmlEnumValue("imageframe")
	IMAGEFRAME,

	@XmlEnumValue("graphicframe")
	GRAPHICFRAME

}
