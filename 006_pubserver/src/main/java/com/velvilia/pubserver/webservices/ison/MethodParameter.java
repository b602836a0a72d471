package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for methodParameter complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="methodParameter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="typeArguments" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="defaultValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="listOfValues">
 *         &lt;simpleType>
 *           &lt;list itemType="{http://www.w3.org/2001/XMLSchema}string" />
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *       &lt;attribute name="source" type="{com.velvilia.pubserver.plugin/20140213}source" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "methodParameter", namespace = "com.velvilia.pubserver.plugin/20140213", propOrder = {
		"typeArguments" })
public class MethodParameter {

	// typeArguments is the only child element and so the only propOrder entry; every other field
	// is an attribute. nillable lets a null item be written as an element marked xsi:nil instead
	// of being dropped, so item positions survive the round trip.
	@XmlElement(namespace = "com.velvilia.pubserver.plugin/20140213", nillable = true)
	protected List<String> typeArguments;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "description")
	protected String description;
	@XmlAttribute(name = "defaultValue")
	protected String defaultValue;
	@XmlAttribute(name = "type")
	protected String type;
	// listOfValues is an xs:list attribute. Its items are joined with spaces into one attribute
	// value, so an item that contains whitespace is read back as several items.
	@XmlAttribute(name = "listOfValues")
	protected List<String> listOfValues;
	// All attributes are optional, so each of these fields is null when its attribute is absent.
	@XmlAttribute(name = "source")
	protected Source source;

	/**
	 * Gets the value of the typeArguments property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the typeArguments property.
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getTypeArguments() {
		// Because of this lazy creation, the getter never returns null. With no setter, callers
		// fill the list by adding to the returned reference. A first call on an object that never
		// had the element leaves it holding an empty list.
		if (typeArguments == null) {
			typeArguments = new ArrayList<String>();
		}
		return this.typeArguments;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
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
	 * Gets the value of the defaultValue property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets the value of the defaultValue property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDefaultValue(String value) {
		this.defaultValue = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Gets the value of the listOfValues property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the listOfValues property.
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getListOfValues() {
		// The lazy creation here works the same way: the getter never returns null, there is no
		// setter, and callers change the values only through the returned list.
		if (listOfValues == null) {
			listOfValues = new ArrayList<String>();
		}
		return this.listOfValues;
	}

	/**
	 * Gets the value of the source property.
	 * 
	 * @return possible object is {@link Source }
	 * 
	 */
	public Source getSource() {
		return source;
	}

	/**
	 * Sets the value of the source property.
	 * 
	 * @param value
	 *            allowed object is {@link Source }
	 * 
	 */
	public void setSource(Source value) {
		this.source = value;
	}

}
