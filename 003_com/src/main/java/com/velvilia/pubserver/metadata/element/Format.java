/*
 * Names text formats plain, tagged and tagged-raw; the constant for tagged-raw is RAW, and
 * UNDEFINED maps to its own name.
 */
package com.velvilia.pubserver.metadata.element;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Implements the axf format of an object.
 */
@XmlType(name = "format")
@XmlEnum(String.class)
public enum Format {

	UNDEFINED,

	@XmlEnumValue("plain")
	PLAIN,

	@XmlEnumValue("tagged")
	TAGGED,

	@XmlEnumValue("tagged-raw")
	RAW

}
