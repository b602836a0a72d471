package com.velvilia.pubserver.metadata.base;

import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Implements the base xml schema of the axf format.
 */
@XmlType(name = "scope")
public enum Scope {

	/**
	 * Unlike the other constants, UNDEFINED has no XmlEnumValue and is written under its constant
	 * name.
	 */
	UNDEFINED,

	@XmlEnumValue("document")
	DOCUMENT,

	@XmlEnumValue("spread")
	SPREAD,

	@XmlEnumValue("page")
	PAGE,

	@XmlEnumValue("group")
	GROUP,

	@XmlEnumValue("element")
	ELEMENT,

	@XmlEnumValue("placeholder")
	PLACEHOLDER
}
