/*
 * Note kinds that JAXB maps to the XML type notetype; several constants are written with XML
 * strings unlike their names.
 */
package com.velvilia.pubserver.metadata.note;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "notetype")
@XmlEnum(value = String.class)
public enum NoteType {

	@XmlEnumValue(value = "unknown")
	UNKNOWN,

	@XmlEnumValue(value = "undef")
	UNDEFINED,

	@XmlEnumValue(value = "todo")
	TASK,

	@XmlEnumValue(value = "hint")
	INFORMATION,

	@XmlEnumValue(value = "circle")
	CIRCLE,

	@XmlEnumValue(value = "rect")
	RECTANGLE,

	@XmlEnumValue(value = "xtype")
	X,

	@XmlEnumValue(value = "vector")
	VECTOR;
}
