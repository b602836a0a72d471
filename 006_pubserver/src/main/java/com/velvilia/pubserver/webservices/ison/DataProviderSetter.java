package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for dataProviderSetter complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="dataProviderSetter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{com.velvilia.pubserver.dataprovider/20140213}queryMethod"/>
 *         &lt;element ref="{com.velvilia.pubserver.dataprovider/20140213}dataMappingMethod"/>
 *       &lt;/sequence>
 *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="dataformat" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataProviderSetter", namespace = "com.velvilia.pubserver.dataprovider/20140213", propOrder = { "queryMethod",
		"dataMappingMethod" })
public class DataProviderSetter {

	// The namespace must match the referenced dataprovider element, or this field is not bound
	// during unmarshal.
	@XmlElement(namespace = "com.velvilia.pubserver.dataprovider/20140213")
	protected PluginMethod queryMethod;
	@XmlElement(namespace = "com.velvilia.pubserver.dataprovider/20140213")
	protected PluginMethod dataMappingMethod;
	// Attributes fall outside propOrder, and their order in the output is not fixed by it.
	@XmlAttribute(name = "description")
	protected String description;
	@XmlAttribute(name = "dataformat")
	protected String dataformat;

	/**
	 * Gets the value of the queryMethod property.
	 * 
	 * @return possible object is {@link PluginMethod }
	 * 
	 */
	public PluginMethod getQueryMethod() {
		// This may return null if the element is missing from the input.
		return queryMethod;
	}

	/**
	 * Sets the value of the queryMethod property.
	 * 
	 * @param value
	 *            allowed object is {@link PluginMethod }
	 * 
	 */
	public void setQueryMethod(PluginMethod value) {
		// The instance is stored by reference and is not copied.
		this.queryMethod = value;
	}

	/**
	 * Gets the value of the dataMappingMethod property.
	 * 
	 * @return possible object is {@link PluginMethod }
	 * 
	 */
	public PluginMethod getDataMappingMethod() {
		return dataMappingMethod;
	}

	/**
	 * Sets the value of the dataMappingMethod property.
	 * 
	 * @param value
	 *            allowed object is {@link PluginMethod }
	 * 
	 */
	public void setDataMappingMethod(PluginMethod value) {
		this.dataMappingMethod = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the dataformat property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDataformat() {
		// This returns null when the attribute is absent.
		return dataformat;
	}

	/**
	 * Sets the value of the dataformat property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDataformat(String value) {
		this.dataformat = value;
	}

}
