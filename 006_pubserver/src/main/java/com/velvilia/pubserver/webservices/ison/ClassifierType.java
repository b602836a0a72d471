package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * ISON datastructure (Intermediate serialization object notation.
 * ISON is the intermediate serialization format which is being used to send
 * objects in Soap from and to the publisher plugins and all serverside plugins.  
 * 
 * 
 * <p>Java class for classifierType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="classifierType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="PLUGIN"/>
 *     &lt;enumeration value="PLUGINLIB"/>
 *     &lt;enumeration value="UNDEFINED"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "classifierType", namespace = "com.velvilia.pubserver.plugin/20140213")
@XmlEnum
public enum ClassifierType {

    /**
     * Constant names are the XML values themselves, so renaming a constant changes the wire
     * format.
     */
    PLUGIN,
    PLUGINLIB,
    UNDEFINED;

    /**
     * Returns the constant's name unchanged, for example PLUGINLIB gives "PLUGINLIB".
     */
    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive and throws IllegalArgumentException for unknown text such as
     * "plugin", and NullPointerException for null.
     */
    public static ClassifierType fromValue(String v) {
        return valueOf(v);
    }

}
