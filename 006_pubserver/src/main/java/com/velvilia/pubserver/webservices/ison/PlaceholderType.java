package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for placeholderType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="placeholderType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="TEXT"/>
 *     &lt;enumeration value="TEXTFRAME"/>
 *     &lt;enumeration value="IMAGEFRAME"/>
 *     &lt;enumeration value="MULTIFRAMES"/>
 *     &lt;enumeration value="TABLE"/>
 *     &lt;enumeration value="CROSSREF"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "placeholderType", namespace = "com.velvilia.comet.entity/20130823")
@XmlEnum
public enum PlaceholderType {

	/**
	 * The constant names are the XML values, so renaming one changes what is serialized.
	 */
	TEXT, TEXTFRAME, IMAGEFRAME, MULTIFRAMES, TABLE, CROSSREF;

	public String value() {
		return name();
	}

	public static PlaceholderType fromValue(String v) {
		// Throws IllegalArgumentException for unknown text and NullPointerException for null.
		return valueOf(v);
	}

}
