package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for keyValue4Soap complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="keyValue4Soap">
 *   &lt;complexContent>
 *     &lt;extension base="{}entity4Soap">
 *       &lt;sequence>
 *         &lt;element name="dataType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="entityKeyValueId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="key" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="keyLabel" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="refKeyValue" type="{}keyValue4Soap" minOccurs="0"/>
 *         &lt;element name="sequence" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="source" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="template" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "keyValue4Soap", propOrder = { "dataType", "entityKeyValueId", "key", "keyLabel", "refKeyValue", "sequence", "source", "template", "value" })
public class KeyValue4Soap extends Entity4Soap {

	// There are no binding annotations on these fields, so each one maps to an unqualified child
	// element of the same name, in the propOrder given on the class.
	protected String dataType;
	protected String entityKeyValueId;
	protected String key;
	protected String keyLabel;
	// refKeyValue is a nested element of this same type, so a chain of references is written out
	// inline. A chain that loops back to an object already in it cannot be written as a finite
	// tree.
	protected KeyValue4Soap refKeyValue;
	// The sequence element is a primitive int and always written, so an unset value goes out as 0.
	protected int sequence;
	protected String source;
	protected String template;
	protected String value;

	/**
	 * Gets the value of the dataType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDataType() {
		return dataType;
	}

	/**
	 * Sets the value of the dataType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDataType(String value) {
		this.dataType = value;
	}

	/**
	 * Gets the value of the entityKeyValueId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEntityKeyValueId() {
		return entityKeyValueId;
	}

	/**
	 * Sets the value of the entityKeyValueId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEntityKeyValueId(String value) {
		this.entityKeyValueId = value;
	}

	/**
	 * Gets the value of the key property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Sets the value of the key property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKey(String value) {
		this.key = value;
	}

	/**
	 * Gets the value of the keyLabel property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKeyLabel() {
		return keyLabel;
	}

	/**
	 * Sets the value of the keyLabel property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKeyLabel(String value) {
		this.keyLabel = value;
	}

	/**
	 * Gets the value of the refKeyValue property.
	 * 
	 * @return possible object is {@link KeyValue4Soap }
	 * 
	 */
	public KeyValue4Soap getRefKeyValue() {
		// This may be null: the schema marks refKeyValue with minOccurs 0.
		return refKeyValue;
	}

	/**
	 * Sets the value of the refKeyValue property.
	 * 
	 * @param value
	 *            allowed object is {@link KeyValue4Soap }
	 * 
	 */
	public void setRefKeyValue(KeyValue4Soap value) {
		this.refKeyValue = value;
	}

	/**
	 * Gets the value of the sequence property.
	 * 
	 */
	public int getSequence() {
		// Returns 0 unless a value was set, because the field is a primitive int.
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
	 * Gets the value of the source property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Sets the value of the source property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSource(String value) {
		this.source = value;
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
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setValue(String value) {
		this.value = value;
	}

}
