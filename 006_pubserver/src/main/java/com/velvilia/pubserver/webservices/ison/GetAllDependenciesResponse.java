package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getAllDependenciesResponse complex type. <br><br>
 * 
 * The following schema fragment specifies the expected content contained within this class. <br><br>
 * 
 * <pre>
 * &lt;complexType name="getAllDependenciesResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *                 &lt;attribute name="restriction" type="PluginConfigDependencyRestriction" />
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
@XmlType(name = "getAllDependenciesResponse", propOrder = {
    "_return"
})
public class GetAllDependenciesResponse {

	// The field keeps the element name return, which is a Java keyword; each list entry becomes
	// one repeated return element.
	@XmlElement(name = "return")
	protected List<Return> _return;

	/**
	 * Gets the value of the return property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the return property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getReturn().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * link com.velvilia.pubserver.webservices.ison.GetAllDependenciesResponse.Return }
	 * 
	 * 
	 */
	public List<Return> getReturn() {
		// Created lazily so callers never see null; a response with no return elements yields an
		// empty list, and adds go straight into this object.
		if(_return == null) {
			_return = new ArrayList<Return>();
		}
		return this._return;
	}


	/**
	 * <p>
	 * Java class for anonymous complex type. <br><br>
	 * 
	 * The following schema fragment specifies the expected content contained within this class. <br><br>
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
	 *       &lt;attribute name="restriction" type="PluginConfigDependencyRestriction" />
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 *  
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Return {

		/**
		 * Written as an XML attribute, not a child element; typed anyURI in the schema but held as
		 * a plain String with no check here.
		 */
		@XmlAttribute(name = "name")
		@XmlSchemaType(name = "anyURI")
		protected String name;
		/**
		 * Also an attribute; null means the attribute is omitted from the output.
		 */
		@XmlAttribute(name = "restriction")
		protected PluginConfigDependencyRestriction restriction;

		/**
		 * Gets the value of the name property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the value of the name property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setName(String value) {
			this.name = value;
		}

		/**
		 * Gets the value of the restriction property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link PluginConfigDependencyRestriction }
		 *     
		 */
		public PluginConfigDependencyRestriction getRestriction() {
			return restriction;
		}

		/**
		 * Sets the value of the restriction property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link PluginConfigDependencyRestriction }
		 *     
		 */
		public void setRestriction(PluginConfigDependencyRestriction value) {
			this.restriction = value;
		}

	}

}
