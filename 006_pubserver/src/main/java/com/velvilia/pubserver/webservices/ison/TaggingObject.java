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
 * Java class for taggingObject complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="taggingObject">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="tags" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="tag" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "taggingObject", namespace = "com.velvilia.pubserver.tagging/20161102", propOrder = { "tags" })
@XmlSeeAlso({ DataProvider.class })
public abstract class TaggingObject {

	// tags is a wrapper element that holds repeated tag children. It is optional, so getTags() can
	// return null, and callers must check before calling getTag(). Its namespace must match the
	// one declared on the type.
	@XmlElement(namespace = "com.velvilia.pubserver.tagging/20161102")
	protected TaggingObject.Tags tags;

	/**
	 * Gets the value of the tags property.
	 * 
	 * @return possible object is {@link TaggingObject.Tags }
	 * 
	 */
	public TaggingObject.Tags getTags() {
		return tags;
	}

	/**
	 * Sets the value of the tags property.
	 * 
	 * @param value
	 *            allowed object is {@link TaggingObject.Tags }
	 * 
	 */
	public void setTags(TaggingObject.Tags value) {
		this.tags = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="tag" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "tag" })
	public static class Tags {

		// Each string becomes one tag element in the tagging namespace. The Tags type has an empty
		// name, so it exists only nested inside taggingObject.
		@XmlElement(namespace = "com.velvilia.pubserver.tagging/20161102")
		protected List<String> tag;

		/**
		 * Gets the value of the tag property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the tag property.
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link String }
		 * 
		 * 
		 */
		public List<String> getTag() {
			// The list is created on first access, so an absent or empty tags element yields an
			// empty list rather than null. The list is live, so additions show up at the next
			// marshalling.
			if (tag == null) {
				tag = new ArrayList<String>();
			}
			return this.tag;
		}

	}

}
