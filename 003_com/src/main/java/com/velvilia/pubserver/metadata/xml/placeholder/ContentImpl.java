/*
 * Holds a text body with a format label; JAXB writes format as an attribute and the body as the
 * element's own text. There is no XmlRootElement, so it cannot be marshalled on its own as a
 * document root and appears as a child of another mapped type.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.placeholder.Content;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The content element of a text content: the format is an attribute, the body is the element text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "placeholdercontent")
public class ContentImpl implements Serializable, Content {
	private static final long serialVersionUID = -136191200445124034L;

	@XmlAttribute(name = "format")
	private String format;

	/**
	 * Because this field is the XmlValue, the type may have attributes but no child element
	 * fields.
	 */
	@XmlValue
	private String content;

	@Override
	public String getFormat() {
		return format;
	}

	@Override
	public void setFormat(String format) {
		this.format = format;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public void setContent(String content) {
		this.content = content;
	}
}
