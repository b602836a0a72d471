package com.velvilia.pubserver.webservice.init;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Provides a service level configurable information.
 */
@XmlRootElement(namespace = "com.velvilia.plugin.gui.dashboard.models")
public class ConfigData implements Serializable {

	/**
	 * Kept fixed so instances serialized earlier still deserialize; changing it stops them from
	 * being read.
	 */
	private static final long serialVersionUID = -3614894935523521975L;
	private byte[] binaryContent;
	private String textContent;

	/**
	 * JAXB needs this no-argument constructor, and both contents start null.
	 */
	public ConfigData() {
	}

	/***
	 * Constructs a config wrapper with given string.
	 * 
	 * @param value
	 *            the text content
	 */
	public ConfigData(final String value) {
		// Each value constructor fills one content field and leaves the other null.
		this.setTextContent(value);
	}

	/***
	 * Constructs a config wrapper with given byte array.
	 * 
	 * @param value
	 *            the binary content
	 */
	public ConfigData(final byte[] value) {
		this.setBinaryContent(value);
	}

	/**
	 * @return the binaryContent
	 */
	public final byte[] getBinaryContent() {
		// Returns the stored array itself, so changes by the caller alter this object.
		return binaryContent;
	}

	/**
	 * @param value
	 *            the binaryContent to set
	 */
	public final void setBinaryContent(final byte[] value) {
		this.binaryContent = value;
	}

	/**
	 * @return the textContent
	 */
	public final String getTextContent() {
		return textContent;
	}

	/**
	 * @param value
	 *            the textContent to set
	 */
	public final void setTextContent(final String value) {
		this.textContent = value;
	}

}
