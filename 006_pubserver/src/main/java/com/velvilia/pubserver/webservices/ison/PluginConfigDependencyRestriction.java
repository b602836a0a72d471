package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PluginConfigDependencyRestriction.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="PluginConfigDependencyRestriction">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="UNDEFINED"/>
 *     &lt;enumeration value="REQUIRES"/>
 *     &lt;enumeration value="REQUIRED_BY"/>
 *     &lt;enumeration value="OPTIONAL"/>
 *     &lt;enumeration value="PARENT"/>
 *     &lt;enumeration value="CONFIRM"/>
 *     &lt;enumeration value="CHILD"/>
 *     &lt;enumeration value="SIBLING"/>
 *     &lt;enumeration value="TWIN"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PluginConfigDependencyRestriction", namespace = "com.velvilia.pubserver.config.manager/20130620")
@XmlEnum
public enum PluginConfigDependencyRestriction {

	/**
	 * The constant names are the XML values, so a constant cannot be renamed without changing the
	 * schema value.
	 */
	UNDEFINED, REQUIRES, REQUIRED_BY, OPTIONAL, PARENT, CONFIRM, CHILD, SIBLING, TWIN;

	public String value() {
		return name();
	}

	public static PluginConfigDependencyRestriction fromValue(String v) {
		// An exact, case-sensitive match is required. An unknown value throws
		// IllegalArgumentException and null throws NullPointerException.
		return valueOf(v);
	}

}
