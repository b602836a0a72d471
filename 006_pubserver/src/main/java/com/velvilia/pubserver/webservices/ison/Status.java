package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for status.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="status">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="UNKNOWN"/>
 *     &lt;enumeration value="OK"/>
 *     &lt;enumeration value="WARNING"/>
 *     &lt;enumeration value="ERROR"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "status")
@XmlEnum
public enum Status {

	UNKNOWN, OK, WARNING, ERROR;

	public String value() {
		return name();
	}

	/**
	 * This is the inverse of value(): fromValue(s.value()) returns s for every constant. An
	 * unknown string throws IllegalArgumentException, and null throws NullPointerException.
	 */
	public static Status fromValue(String v) {
		return valueOf(v);
	}

}
