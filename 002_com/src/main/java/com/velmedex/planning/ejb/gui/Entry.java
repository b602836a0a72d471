/*
 * Holds one language and text pair that JAXB binds straight from the fields. The language is
 * written as an attribute and the text as the element's content. The setters return the instance,
 * so newInstance can build a filled entry in one chained expression. JAXB uses the public
 * no-argument constructor when reading.
 */
package com.velmedex.planning.ejb.gui;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * One language variant of a {@link Translation}: the language is an attribute, the translated text
 * is the element content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Entry implements Serializable {

	private static final long serialVersionUID = -4127716593052473619L;

	@XmlAttribute
	private String lang;

	@XmlValue
	private String value;

	public Entry() {

	}

	public static Entry newInstance(String lang, String value) {
		return new Entry().setLang(lang).setValue(value);
	}

	public String getLang() {
		return lang;
	}

	public Entry setLang(String lang) {
		this.lang = lang;
		return this;
	}

	public String getValue() {
		return value;
	}

	public Entry setValue(String value) {
		this.value = value;
		return this;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Entry [lang=");
		builder.append(lang);
		builder.append(", value=");
		builder.append(value);
		builder.append("]");
		return builder.toString();
	}

}
