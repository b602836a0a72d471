/*
 * Keeps a spread's preview as a file name plus raw image bytes, and JAXB reads and writes these
 * two fields directly as the filename and content elements of a spreadpreview document.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The preview image of a spread.
 */
@XmlRootElement(name = "spreadpreview")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpreadPreview extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = -2204754869879770625L;

	@XmlElement(name = "filename")
	private String filename;

	/**
	 * JAXB writes a byte array as base64 text, so content holds binary data in Java and base64 in
	 * the XML; the setter and getter pass the same array reference in and out.
	 */
	@XmlElement(name = "content")
	private byte[] content;

	public SpreadPreview() {
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

}
