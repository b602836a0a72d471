package com.velvilia.pubserver.plugins.errorcode;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * One language variant of an error text; the language is an attribute, the text is the element's
 * content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorCodeMessage implements Serializable {

	private static final long serialVersionUID = 4409265125914836221L;

	/**
	 * A language code, such as "EN" as ErrorCodeManagerTest sets it.
	 */
	@XmlAttribute
	private String language;

	@XmlValue
	private String message;

	/**
	 * JAXB needs the no-argument constructor.
	 */
	public ErrorCodeMessage() {

	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
