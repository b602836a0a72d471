package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for text4Soap complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="text4Soap">
 *   &lt;complexContent>
 *     &lt;extension base="{http://ison.webservice.pubserver.velvilia.com/}entity4Soap">
 *       &lt;sequence>
 *         &lt;element name="entityTextId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sequence" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="template" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="text" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "text4Soap", propOrder = { "entityTextId", "sequence", "template", "text" })
public class Text4Soap extends Entity4Soap {

	// These elements are marshalled after the inherited Entity4Soap elements, in propOrder order.
	// entityTextId, template and text are optional and may be null, and propOrder must list every
	// field of this class.
	protected String entityTextId;
	// sequence is a required int in the schema. As a primitive it defaults to 0 when absent, so a
	// missing sequence cannot be told apart from an explicit 0.
	protected int sequence;
	protected String template;
	protected String text;

	/**
	 * Gets the value of the entityTextId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEntityTextId() {
		return entityTextId;
	}

	/**
	 * Sets the value of the entityTextId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEntityTextId(String value) {
		this.entityTextId = value;
	}

	/**
	 * Gets the value of the sequence property.
	 * 
	 */
	public int getSequence() {
		return sequence;
	}

	/**
	 * Sets the value of the sequence property.
	 * 
	 */
	public void setSequence(int value) {
		this.sequence = value;
	}

	/**
	 * Gets the value of the template property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTemplate() {
		return template;
	}

	/**
	 * Sets the value of the template property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTemplate(String value) {
		this.template = value;
	}

	/**
	 * Gets the value of the text property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the value of the text property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setText(String value) {
		this.text = value;
	}

}
