package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for pluginType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="pluginType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="UNKNOWN"/>
 *     &lt;enumeration value="CONNECTOR"/>
 *     &lt;enumeration value="DATAMAPPING"/>
 *     &lt;enumeration value="DATAPROCESSING"/>
 *     &lt;enumeration value="SERVICE"/>
 *     &lt;enumeration value="DATAPROVIDER"/>
 *     &lt;enumeration value="ENTITYMANAGER"/>
 *     &lt;enumeration value="AUTHENTICATION"/>
 *     &lt;enumeration value="AUTHORIZATION"/>
 *     &lt;enumeration value="MANAGER"/>
 *     &lt;enumeration value="GUI"/>
 *     &lt;enumeration value="IMPORT"/>
 *     &lt;enumeration value="PUBLICATIONPLANNER"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "pluginType", namespace = "com.velvilia.pubserver.plugin/20140213")
@XmlEnum
public enum PluginType {

	/**
	 * Constant names are the XML values; renaming a constant changes the wire format.
	 */
	UNKNOWN, CONNECTOR, DATAMAPPING, DATAPROCESSING, SERVICE, DATAPROVIDER, ENTITYMANAGER, AUTHENTICATION, AUTHORIZATION, MANAGER, GUI, IMPORT, PUBLICATIONPLANNER;

	/**
	 * The XML value is the constant name, as there is no XmlEnumValue mapping.
	 */
	public String value() {
		return name();
	}

	/**
	 * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
	 * null; matching is case sensitive.
	 */
	public static PluginType fromValue(String v) {
		return valueOf(v);
	}

}
