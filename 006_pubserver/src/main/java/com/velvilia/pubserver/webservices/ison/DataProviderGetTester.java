package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for dataProviderGetTester complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="dataProviderGetTester">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="identifier" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="entityModel" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="entityIdentifier" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="resultEntityIdentifier" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="recordIdentifier" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="recordGroupIdentifier" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="searchstring" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="assortment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="country" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="language" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="well" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="publication" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="targetGroup" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="marketName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="resultClassName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataProviderGetTester", propOrder = { "identifier", "entityModel", "entityIdentifier", "resultEntityIdentifier",
		"recordIdentifier", "recordGroupIdentifier", "searchstring", "assortment", "country", "language", "well", "publication",
		"targetGroup", "marketName", "resultClassName" })
public class DataProviderGetTester {

	// Under FIELD access JAXB binds these fields directly, and the element order on the wire
	// follows propOrder, not the order of the declarations. Renaming a field changes its element
	// name, so the matching propOrder entry must be renamed as well.
	protected String identifier;
	protected String entityModel;
	protected String entityIdentifier;
	protected String resultEntityIdentifier;
	protected String recordIdentifier;
	protected String recordGroupIdentifier;
	// The lowercase "s" is part of the element name "searchstring". Changing the case breaks the
	// mapping to the schema.
	protected String searchstring;
	protected String assortment;
	protected String country;
	protected String language;
	protected String well;
	protected String publication;
	protected String targetGroup;
	protected String marketName;
	// Every element is optional (minOccurs 0). A field left null is omitted when marshalled and
	// stays null when the element is absent on unmarshal.
	protected String resultClassName;

	/**
	 * Gets the value of the identifier property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIdentifier() {
		// This returns null when the element was absent, so callers must handle null themselves.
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
		// Passing null drops the element from the marshalled output. No check is made on the
		// value.
		this.identifier = value;
	}

	/**
	 * Gets the value of the entityModel property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEntityModel() {
		return entityModel;
	}

	/**
	 * Sets the value of the entityModel property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEntityModel(String value) {
		this.entityModel = value;
	}

	/**
	 * Gets the value of the entityIdentifier property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	/**
	 * Sets the value of the entityIdentifier property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEntityIdentifier(String value) {
		this.entityIdentifier = value;
	}

	/**
	 * Gets the value of the resultEntityIdentifier property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getResultEntityIdentifier() {
		return resultEntityIdentifier;
	}

	/**
	 * Sets the value of the resultEntityIdentifier property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setResultEntityIdentifier(String value) {
		this.resultEntityIdentifier = value;
	}

	/**
	 * Gets the value of the recordIdentifier property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRecordIdentifier() {
		return recordIdentifier;
	}

	/**
	 * Sets the value of the recordIdentifier property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRecordIdentifier(String value) {
		this.recordIdentifier = value;
	}

	/**
	 * Gets the value of the recordGroupIdentifier property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRecordGroupIdentifier() {
		return recordGroupIdentifier;
	}

	/**
	 * Sets the value of the recordGroupIdentifier property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRecordGroupIdentifier(String value) {
		this.recordGroupIdentifier = value;
	}

	/**
	 * Gets the value of the searchstring property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSearchstring() {
		// This returns null when no search string was sent.
		return searchstring;
	}

	/**
	 * Sets the value of the searchstring property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSearchstring(String value) {
		this.searchstring = value;
	}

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
	 * Gets the value of the targetGroup property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTargetGroup() {
		return targetGroup;
	}

	/**
	 * Sets the value of the targetGroup property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTargetGroup(String value) {
		this.targetGroup = value;
	}

	/**
	 * Gets the value of the marketName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMarketName() {
		return marketName;
	}

	/**
	 * Sets the value of the marketName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMarketName(String value) {
		this.marketName = value;
	}

	/**
	 * Gets the value of the resultClassName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getResultClassName() {
		// The name is carried as a plain string. Nothing here checks that it names a real class.
		return resultClassName;
	}

	/**
	 * Sets the value of the resultClassName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setResultClassName(String value) {
		// The value is stored as given, including null or empty strings.
		this.resultClassName = value;
	}

}
