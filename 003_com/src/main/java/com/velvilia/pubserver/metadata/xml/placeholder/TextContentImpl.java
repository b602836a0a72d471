/*
 * Holds text content as a format attribute plus one nested content element. It also keeps the
 * content string in a field JAXB ignores, so text can be set before any element exists.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.placeholder.Content;
import com.velvilia.pubserver.metadata.placeholder.TextContent;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "textcontent", propOrder = { "format", "contentElement" })
public class TextContentImpl implements TextContent, Serializable {

	private static final long serialVersionUID = 799825910943877294L;
	@XmlAttribute(name = "format")
	private String format;
	@XmlElement(name = "content", type = ContentImpl.class)
	private Content contentElement;
	/** Kept in sync with the content of contentElement; not written to XML. */
	@XmlTransient
	private String content;

	@Override
	public String getFormat() {
		return format;
	}

	@Override
	public void setFormat(String format) {
		this.format = format;
	}

	// Reading prefers the element. After setContent("a") with no element, this returns "a"; once
	// setContentElement supplies an element holding "b", it returns "b".
	@Override
	public String getContent() {
		if (contentElement != null) {
			return contentElement.getContent();
		}
		return content;
	}

	@Override
	public void setContent(String content) {
		this.content = content;
		if (contentElement != null) {
			contentElement.setContent(content);
		}
	}

	@Override
	public Content getContentElement() {
		return contentElement;
	}

	// Passing null drops the element but keeps the last copied string, so getContent still returns
	// that string. Unmarshalling fills contentElement through field access and skips this copy,
	// but getContent reads the element first, so the result stays correct.
	@Override
	public void setContentElement(Content contentElement) {
		this.contentElement = contentElement;
		if (this.contentElement != null) {
			this.content = this.contentElement.getContent();
		}
	}
}
