/*
 * JAXB bean for the generator element, implementing Generator: every value is a hyphenated
 * attribute bound directly to a field. All fields are reference types, so an attribute absent from
 * the input stays null and a null field is left out when writing.
 */
package com.velvilia.pubserver.metadata.xml;

import com.velvilia.pubserver.metadata.Generator;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The program that wrote a manifest: name, platform and date, and where the document was copied
 * from. All values are attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "generator")
public class GeneratorImpl implements Serializable, Generator {
	private static final long serialVersionUID = -309578761784130147L;

	@XmlAttribute(name = "name")
	private String name;

	@XmlAttribute(name = "platform")
	private String platform;

	/**
	 * JAXB converts a java.util.Date attribute with its built-in mapping to the xsd:dateTime text
	 * form.
	 */
	@XmlAttribute(name = "date")
	private Date date;

	/**
	 * Nothing here ties the two copied-from values together; each is set, read and written on its
	 * own.
	 */
	@XmlAttribute(name = "copied-from-id")
	private String copiedFromId;

	@XmlAttribute(name = "copied-from-path")
	private String copiedFromPath;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getPlatform() {
		return platform;
	}

	@Override
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	@Override
	public Date getDate() {
		return date;
	}

	@Override
	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public String getCopiedFromId() {
		return copiedFromId;
	}

	@Override
	public void setCopiedFromId(String copiedFromId) {
		this.copiedFromId = copiedFromId;
	}

	@Override
	public String getCopiedFromPath() {
		return copiedFromPath;
	}

	@Override
	public void setCopiedFromPath(String copiedFromPath) {
		this.copiedFromPath = copiedFromPath;
	}
}
