package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for solutionType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="solutionType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="MANUAL_FIX"/>
 *     &lt;enumeration value="METHOD_CALL"/>
 *     &lt;enumeration value="DELETE"/>
 *     &lt;enumeration value="SUPPORT_REQUEST"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "solutionType")
@XmlEnum
public enum SolutionType {

	MANUAL_FIX, METHOD_CALL, DELETE, SUPPORT_REQUEST;

	public String value() {
		return name();
	}

	/**
	 * valueOf matches constant names exactly. A differently cased or unknown string throws
	 * IllegalArgumentException, and null throws NullPointerException.
	 */
	public static SolutionType fromValue(String v) {
		return valueOf(v);
	}

}
