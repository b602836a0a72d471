/*
 * Represents one text variable as a single XML element whose values are all attributes, bound
 * field by field by JAXB. Only uid and styleuid are primitive ints; they are always written and
 * read as 0 when missing. Every other setting is a String, including those whose names suggest
 * flags, such as delete_end_punctuation, include_extension and include_path. JAXB passes their
 * text through without parsing and omits them while null. No value is validated or checked against
 * another, and the accessors serve only code that uses the Textvariable interface.
 */
package com.velvilia.pubserver.metadata.xml.w2ml;

import com.velvilia.pubserver.metadata.w2ml.Textvariable;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A text variable of the document styles. All values are attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "textvariable")
public class TextvariableImpl implements Serializable, Textvariable {
	private static final long serialVersionUID = 1997493989740943250L;

	/**
	 * Unlike the string attributes, a zero uid is still written, because a primitive cannot be
	 * null.
	 */
	@XmlAttribute(name = "uid")
	private int uid;

	@XmlAttribute(name = "name")
	private String name;

	@XmlAttribute(name = "type")
	private String type;

	/**
	 * The style is referred to only by its uid as a plain int; nothing here resolves it, and an
	 * absent attribute reads as 0.
	 */
	@XmlAttribute(name = "styleuid")
	private int styleuid;

	@XmlAttribute(name = "content")
	private String content;

	@XmlAttribute(name = "text_before")
	private String textBefore;

	@XmlAttribute(name = "text_after")
	private String textAfter;

	@XmlAttribute(name = "scope")
	private String scope;

	@XmlAttribute(name = "use")
	private String use;

	/**
	 * This is kept as text rather than a boolean, so a value such as true, 1 or anything else is
	 * stored word for word and nothing here interprets it.
	 */
	@XmlAttribute(name = "delete_end_punctuation")
	private String deleteEndPunctuation;

	@XmlAttribute(name = "include_extension")
	private String includeExtension;

	@XmlAttribute(name = "include_path")
	private String includePath;

	/**
	 * This is stored as plain text; no date parsing happens on reading or writing.
	 */
	@XmlAttribute(name = "emperor_date")
	private String emperorDate;

	@XmlAttribute(name = "basetype")
	private String basetype;

	/**
	 * The formatter and default_value strings are copied word for word; nothing here applies the
	 * formatter or falls back to the default.
	 */
	@XmlAttribute(name = "formatter")
	private String formatter;

	@XmlAttribute(name = "default_value")
	private String defaultValue;

	@Override
	public int getUid() {
		return uid;
	}

	@Override
	public void setUid(int uid) {
		this.uid = uid;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int getStyleuid() {
		return styleuid;
	}

	@Override
	public void setStyleuid(int styleuid) {
		this.styleuid = styleuid;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String getTextBefore() {
		return textBefore;
	}

	@Override
	public void setTextBefore(String textBefore) {
		this.textBefore = textBefore;
	}

	@Override
	public String getTextAfter() {
		return textAfter;
	}

	@Override
	public void setTextAfter(String textAfter) {
		this.textAfter = textAfter;
	}

	@Override
	public String getScope() {
		return scope;
	}

	@Override
	public void setScope(String scope) {
		this.scope = scope;
	}

	@Override
	public String getUse() {
		return use;
	}

	@Override
	public void setUse(String use) {
		this.use = use;
	}

	@Override
	public String getDeleteEndPunctuation() {
		return deleteEndPunctuation;
	}

	@Override
	public void setDeleteEndPunctuation(String deleteEndPunctuation) {
		this.deleteEndPunctuation = deleteEndPunctuation;
	}

	@Override
	public String getIncludeExtension() {
		return includeExtension;
	}

	@Override
	public void setIncludeExtension(String includeExtension) {
		this.includeExtension = includeExtension;
	}

	@Override
	public String getIncludePath() {
		return includePath;
	}

	@Override
	public void setIncludePath(String includePath) {
		this.includePath = includePath;
	}

	@Override
	public String getEmperorDate() {
		return emperorDate;
	}

	@Override
	public void setEmperorDate(String emperorDate) {
		this.emperorDate = emperorDate;
	}

	@Override
	public String getBasetype() {
		return basetype;
	}

	@Override
	public void setBasetype(String basetype) {
		this.basetype = basetype;
	}

	@Override
	public String getFormatter() {
		return formatter;
	}

	@Override
	public void setFormatter(String formatter) {
		this.formatter = formatter;
	}

	@Override
	public String getDefaultValue() {
		return defaultValue;
	}

	@Override
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
