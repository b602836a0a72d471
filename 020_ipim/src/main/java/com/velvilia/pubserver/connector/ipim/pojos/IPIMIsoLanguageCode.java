/*
 * JAXB-bound, serializable bean that maps two XML attributes, length and separator, onto private
 * string fields through field access, so the getters and setters play no part in marshalling.
 */
package com.velvilia.pubserver.connector.ipim.pojos;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/*
 * JaxB XML class for Iso language code
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder={"length", "separator"})
public class IPIMIsoLanguageCode implements Serializable {
	/** Serial UID */
	private static final long serialVersionUID = 7478046730533496760L;
	
	/** ==== Fields ==== */
	
	@XmlAttribute(name="length")
	private String length;

	@XmlAttribute(name="separator")
	private String separator;
	
// =========== Getters & Setter ===========	
	public String getLength() {
		return length;
	}

	// The value is stored as given with no check, so a non-numeric length passes through
	// unchanged, and a null makes JAXB leave the attribute out when marshalling.
	public void setLength(String length) {
		this.length = length;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}
}
