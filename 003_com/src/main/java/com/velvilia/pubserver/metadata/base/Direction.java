package com.velvilia.pubserver.metadata.base;

import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Implements the base xml schema of the axf format representing the direction
 * of an object.
 */
@XmlType(name = "direction")
public enum Direction {

	/**
	 * This constant has no XmlEnumValue, so it is written under its constant name.
	 */
	UNDEFINED,

	@XmlEnumValue("horizontal")
	HORIZONTAL,

	@XmlEnumValue("vertical")
	VERTICAL
}
