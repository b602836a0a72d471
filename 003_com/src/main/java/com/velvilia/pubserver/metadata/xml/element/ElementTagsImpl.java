/*
 * Carries two optional text values, placeholder and adjust, which JAXB binds as child elements of
 * the block that ElementPropertiesImpl writes for its tags field. Either value is left out of the
 * output when null.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.ElementTags;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "werk2")
@XmlAccessorType(XmlAccessType.FIELD)
public class ElementTagsImpl implements Serializable, ElementTags {
	private static final long serialVersionUID = 7125966701926452918L;

	@XmlElement(name = "placeholder")
	private String placeholder;
	
	@XmlElement(name = "adjust")
	private String adjust;

	public String getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public String getAdjust() {
		return adjust;
	}

	public void setAdjust(String adjust) {
		this.adjust = adjust;
	}
}
