/*
 * Carries the descriptive information of a document as attributes of a single metadata element,
 * bound field by field by JAXB. Every value is a String, so JAXB applies no conversion, and a null
 * value leaves its attribute out of the output.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.Metadata;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Document information (title, author, description, keys, copyright), all attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metadata")
public class MetadataImpl implements Serializable, Metadata {
	private static final long serialVersionUID = 368963353562415826L;

	@XmlAttribute(name = "title")
	private String title;

	@XmlAttribute(name = "author")
	private String author;

	@XmlAttribute(name = "author_title")
	private String authorTitle;

	@XmlAttribute(name = "description")
	private String description;

	/**
	 * This field is read by getDescriptionAuthor and set through setDescrptionAuthor, which is
	 * declared last in the class.
	 */
	@XmlAttribute(name = "description_author")
	private String descriptionAuthor;

	/**
	 * The keys are kept as one string exactly as found in the attribute; nothing here splits them
	 * into separate keys.
	 */
	@XmlAttribute(name = "keys")
	private String keys;

	@XmlAttribute(name = "copyright")
	private String copyright;

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getAuthor() {
		return author;
	}

	@Override
	public void setAuthor(String author) {
		this.author = author;
	}

	@Override
	public String getAuthorTitle() {
		return authorTitle;
	}

	@Override
	public void setAuthorTitle(String authorTitle) {
		this.authorTitle = authorTitle;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getDescriptionAuthor() {
		return descriptionAuthor;
	}

	@Override
	public String getKeys() {
		return keys;
	}

	@Override
	public void setKeys(String keys) {
		this.keys = keys;
	}

	@Override
	public String getCopyright() {
		return copyright;
	}

	@Override
	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	/**
	 * JAXB does not use the accessors here, so this setter matters only to code that goes through
	 * the Metadata interface.
	 */
	@Override
	public void setDescrptionAuthor(final String descriptionAuthor) {
		this.descriptionAuthor = descriptionAuthor;
	}
}
