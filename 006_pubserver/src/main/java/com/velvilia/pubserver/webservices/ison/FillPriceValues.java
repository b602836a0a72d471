package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for fillPriceValues complex type. <br><br>
 * 
 * The following schema fragment specifies the expected content contained within this class. <br><br>
 * 
 * <pre>
 * &lt;complexType name="fillPriceValues">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="arg0" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="arg1" type="price4Soap" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *  
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fillPriceValues", propOrder = {
    "arg0",
    "arg1"
})
public class FillPriceValues {

	// The field names and their order in propOrder fix the element names and sequence on the wire,
	// so renaming or reordering them changes the message format.
	protected String arg0;
	// Both elements are optional in the schema, so either field may be null after unmarshalling
	// and callers must check before use.
	protected Price4Soap arg1;

	/**
	 * Gets the value of the arg0 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getArg0() {
		return arg0;
	}

	/**
	 * Sets the value of the arg0 property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setArg0(String value) {
		this.arg0 = value;
	}

	/**
	 * Gets the value of the arg1 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Price4Soap }
	 *     
	 */
	public Price4Soap getArg1() {
		return arg1;
	}

	/**
	 * Sets the value of the arg1 property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Price4Soap }
	 *     
	 */
	public void setArg1(Price4Soap value) {
		this.arg1 = value;
	}

}
