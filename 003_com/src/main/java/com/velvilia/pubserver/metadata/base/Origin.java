/*
 * Lists where an element comes from, bound to lower-case XML strings; MASTERPAGE is written as
 * master.
 */
package com.velvilia.pubserver.metadata.base;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "origin")
@XmlEnum(String.class)
public enum Origin {

	@XmlEnumValue("undefined")
	UNDEFINED,

	@XmlEnumValue("page")
	PAGE,

	@XmlEnumValue("master")
	MASTERPAGE,

	@XmlEnumValue("localized")
	LOCALIZED
}
