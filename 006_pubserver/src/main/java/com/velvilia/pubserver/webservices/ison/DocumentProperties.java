package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for documentProperties.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="documentProperties">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="CREATEDBY"/>
 *     &lt;enumeration value="ACTIVE"/>
 *     &lt;enumeration value="DESCRIPTION"/>
 *     &lt;enumeration value="NAME"/>
 *     &lt;enumeration value="FILENAME"/>
 *     &lt;enumeration value="PATH"/>
 *     &lt;enumeration value="CREATEDON"/>
 *     &lt;enumeration value="UPDATEDON"/>
 *     &lt;enumeration value="UPDATEDBY"/>
 *     &lt;enumeration value="TYPE"/>
 *     &lt;enumeration value="DELETED"/>
 *     &lt;enumeration value="ORIGIN"/>
 *     &lt;enumeration value="ORIGINVERSION"/>
 *     &lt;enumeration value="LOCKED"/>
 *     &lt;enumeration value="LOCKEDON"/>
 *     &lt;enumeration value="LOCKEDBY"/>
 *     &lt;enumeration value="LOCKREMOTEADDR"/>
 *     &lt;enumeration value="LOCKCLIENTID"/>
 *     &lt;enumeration value="LOCKTOKEN"/>
 *     &lt;enumeration value="HASH"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "documentProperties")
@XmlEnum
public enum DocumentProperties {

	/**
	 * The constant names are the exact XML values. Renaming a constant changes the accepted and
	 * emitted value.
	 */
	CREATEDBY, ACTIVE, DESCRIPTION, NAME, FILENAME, PATH, CREATEDON, UPDATEDON, UPDATEDBY, TYPE, DELETED, ORIGIN, ORIGINVERSION, LOCKED, LOCKEDON, LOCKEDBY, LOCKREMOTEADDR, LOCKCLIENTID, LOCKTOKEN, HASH;

	/**
	 * This returns the constant name unchanged, for example "LOCKTOKEN".
	 */
	public String value() {
		return name();
	}

	/**
	 * The match is exact and case-sensitive. Unknown or lowercase input throws
	 * IllegalArgumentException, and null throws NullPointerException.
	 */
	public static DocumentProperties fromValue(String v) {
		return valueOf(v);
	}

}
