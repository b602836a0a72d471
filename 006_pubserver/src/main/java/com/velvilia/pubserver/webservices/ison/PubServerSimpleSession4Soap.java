package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * 
 * 
 * <pre>
 * &lt;complexType name="pubServerSimpleSession4Soap">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="host" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="lastAccessTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="sessionAttributes" type="{com.velvilia.pubserver.webservice.stringpair/20131203}stringKeyValueData" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="startTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pubServerSimpleSession4Soap", propOrder = { "host", "id",
		"lastAccessTime", "sessionAttributes", "startTimestamp" })
public class PubServerSimpleSession4Soap {

	protected String host;
	protected String id;
	// Bound as xs:dateTime; an XMLGregorianCalendar may carry no time zone, and this class does
	// not normalise it.
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar lastAccessTime;
	// Attributes are a list of key-value pairs, so duplicate keys are not rejected here.
	@XmlElement(nillable = true)
	protected List<StringKeyValueData> sessionAttributes;
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar startTimestamp;

	/**
	 * Gets the value of the host property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Sets the value of the host property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHost(String value) {
		this.host = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Gets the value of the lastAccessTime property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getLastAccessTime() {
		// May be null when the element was absent.
		return lastAccessTime;
	}

	/**
	 * Sets the value of the lastAccessTime property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setLastAccessTime(XMLGregorianCalendar value) {
		this.lastAccessTime = value;
	}

	/**
	 * Gets the value of the sessionAttributes property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the sessionAttributes property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getSessionAttributes().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link StringKeyValueData }
	 * 
	 * 
	 */
	public List<StringKeyValueData> getSessionAttributes() {
		// Created on first access, so this getter never returns null.
		if (sessionAttributes == null) {
			sessionAttributes = new ArrayList<StringKeyValueData>();
		}
		return this.sessionAttributes;
	}

	/**
	 * Gets the value of the startTimestamp property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getStartTimestamp() {
		return startTimestamp;
	}

	/**
	 * Sets the value of the startTimestamp property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setStartTimestamp(XMLGregorianCalendar value) {
		this.startTimestamp = value;
	}

}
