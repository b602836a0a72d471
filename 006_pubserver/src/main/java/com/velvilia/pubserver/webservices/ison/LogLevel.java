package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for logLevel.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="logLevel">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="OFF"/>
 *     &lt;enumeration value="SHORT"/>
 *     &lt;enumeration value="DETAILED"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "logLevel", namespace = "com.velvilia.pubserver.plugin/20140213")
@XmlEnum
public enum LogLevel {

	/**
	 * Each constant's name is also its XML value, so renaming a constant changes the wire format.
	 */
	OFF, SHORT, DETAILED;

	public String value() {
		return name();
	}

	public static LogLevel fromValue(String v) {
		// An unknown string makes valueOf throw IllegalArgumentException, and null makes it throw
		// NullPointerException.
		return valueOf(v);
	}

}
