/*
 * Carries a text frame's vertical alignment code and its text as two child elements, valign then
 * value, bound by field through JAXB.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.Textframe;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "textframe", propOrder = { "valign", "value" })
public class TextframeImpl implements Serializable, Textframe {

	private static final long serialVersionUID = 4129174441647907084L;
	// If the valign element is absent, it unmarshals as 0; if value is absent, the text stays
	// null.
	@XmlElement(name = "valign")
	private int valign;
	@XmlElement(name = "value")
	private String value;

	@Override
	public int getValign() {
		return valign;
	}

	@Override
	public void setValign(int valign) {
		this.valign = valign;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

}
