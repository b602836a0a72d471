package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for sentStatus.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="sentStatus">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="OK"/>
 *     &lt;enumeration value="ERROR_AddressException"/>
 *     &lt;enumeration value="ERROR_SendFailedException"/>
 *     &lt;enumeration value="ERROR_MessagingException"/>
 *     &lt;enumeration value="ERROR_NamingException"/>
 *     &lt;enumeration value="ERROR_NoSuchProviderException"/>
 *     &lt;enumeration value="ERROR_UnknownException"/>
 *     &lt;enumeration value="ERROR_EmptySender"/>
 *     &lt;enumeration value="ERROR_EmptyRecipient"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "sentStatus")
@XmlEnum
public enum SentStatus {

	/**
	 * Each constant carries its XML string; only OK matches its constant name, the others are
	 * mapped by XmlEnumValue.
	 */
	OK("OK"),
    @XmlEnumValue("ERROR_AddressException")
	ERROR_ADDRESS_EXCEPTION("ERROR_AddressException"),
    @XmlEnumValue("ERROR_SendFailedException")
    ERROR_SEND_FAILED_EXCEPTION("ERROR_SendFailedException"),
    @XmlEnumValue("ERROR_MessagingException")
    ERROR_MESSAGING_EXCEPTION("ERROR_MessagingException"),
    @XmlEnumValue("ERROR_NamingException")
    ERROR_NAMING_EXCEPTION("ERROR_NamingException"),
    @XmlEnumValue("ERROR_NoSuchProviderException")
    ERROR_NO_SUCH_PROVIDER_EXCEPTION("ERROR_NoSuchProviderException"),
    @XmlEnumValue("ERROR_UnknownException")
    ERROR_UNKNOWN_EXCEPTION("ERROR_UnknownException"),
    @XmlEnumValue("ERROR_EmptySender")
    ERROR_EMPTY_SENDER("ERROR_EmptySender"),
    @XmlEnumValue("ERROR_EmptyRecipient")
    ERROR_EMPTY_RECIPIENT("ERROR_EmptyRecipient");

	private final String value;

	SentStatus(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Matching is exact and case sensitive on the XML string, not on the constant name.
	 */
	public static SentStatus fromValue(String v) {
		for (SentStatus c : SentStatus.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// An unknown string throws; a null argument finds no match and also throws
		// IllegalArgumentException.
		throw new IllegalArgumentException(v);
	}

}
