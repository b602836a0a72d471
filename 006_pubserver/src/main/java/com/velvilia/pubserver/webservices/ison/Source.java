package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for source.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="source">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="USER"/>
 *     &lt;enumeration value="APPLICATION"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "source", namespace = "com.velvilia.pubserver.plugin/20140213")
@XmlEnum
public enum Source {

	/**
	 * Unlike its neighbours, this type sits in its own namespace. Constant names must match the
	 * schema strings exactly, because value() and fromValue() use name().
	 */
	USER, APPLICATION;

	public String value() {
		return name();
	}

	public static Source fromValue(String v) {
		return valueOf(v);
	}

}
