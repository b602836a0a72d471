package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for entity4Soap complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="entity4Soap">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="assortment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="contentMetaDatas" type="contentMetaData4Soap" maxOccurs="unbounded" nillable="true" minOccurs="0"/>
 *         &lt;element name="country" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="groupIdentifier" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="identifier" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="language" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="market" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="publication" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="targetgroup" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="well" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entity4Soap", propOrder = { "assortment", "contentMetaDatas", "country", "groupIdentifier", "identifier",
		"language", "market", "publication", "targetgroup", "well" })
@XmlSeeAlso({ MediaAsset4Soap.class, Bucket4Soap.class, Cord4Soap.class, Price4Soap.class, KeyValue4Soap.class,
		ContentMetaData4Soap.class, Text4Soap.class })
public abstract class Entity4Soap {

	// The class is abstract, so only the subclasses listed in XmlSeeAlso are instantiated, and
	// xsi:type selects which one.
	protected String assortment;
	// A null entry in the list is written as a nil element.
	@XmlElement(nillable = true)
	protected List<ContentMetaData4Soap> contentMetaDatas;
	protected String country;
	protected String groupIdentifier;
	protected String identifier;
	protected String language;
	protected String market;
	protected String publication;
	// The element name is all lowercase, "targetgroup", unlike targetGroup in
	// DataProviderGetTester, so the two do not map to each other by name.
	protected String targetgroup;
	// Every element is optional and stays null when it is absent.
	protected String well;

	/**
	 * Gets the value of the assortment property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAssortment() {
		return assortment;
	}

	/**
	 * Sets the value of the assortment property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAssortment(String value) {
		this.assortment = value;
	}

	/**
	 * Gets the value of the contentMetaDatas property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the contentMetaDatas property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getContentMetaDatas().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ContentMetaData4Soap }
	 * 
	 * 
	 */
	public List<ContentMetaData4Soap> getContentMetaDatas() {
		// The list is created lazily, so this getter never returns null.
		if (contentMetaDatas == null) {
			contentMetaDatas = new ArrayList<ContentMetaData4Soap>();
		}
		// This is the live list, and changes made through it become part of the entity.
		return this.contentMetaDatas;
	}

	/**
	 * Gets the value of the country property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * Sets the value of the country property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCountry(String value) {
		this.country = value;
	}

	/**
	 * Gets the value of the groupIdentifier property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGroupIdentifier() {
		return groupIdentifier;
	}

	/**
	 * Sets the value of the groupIdentifier property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setGroupIdentifier(String value) {
		this.groupIdentifier = value;
	}

	/**
	 * Gets the value of the identifier property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Sets the value of the identifier property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIdentifier(String value) {
		this.identifier = value;
	}

	/**
	 * Gets the value of the language property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * Sets the value of the language property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLanguage(String value) {
		this.language = value;
	}

	/**
	 * Gets the value of the market property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMarket() {
		return market;
	}

	/**
	 * Sets the value of the market property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMarket(String value) {
		this.market = value;
	}

	/**
	 * Gets the value of the publication property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPublication() {
		return publication;
	}

	/**
	 * Sets the value of the publication property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPublication(String value) {
		this.publication = value;
	}

	/**
	 * Gets the value of the targetgroup property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTargetgroup() {
		// The getter keeps the lowercase "g" to match the element name "targetgroup".
		return targetgroup;
	}

	/**
	 * Sets the value of the targetgroup property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTargetgroup(String value) {
		this.targetgroup = value;
	}

	/**
	 * Gets the value of the well property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getWell() {
		return well;
	}

	/**
	 * Sets the value of the well property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setWell(String value) {
		this.well = value;
	}

}
