package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for fillPriceValuesResponse complex type. <br><br>
 * 
 * The following schema fragment specifies the expected content contained within this class. <br><br>
 * 
 * <pre>
 * &lt;complexType name="fillPriceValuesResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="price4Soap" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *  
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fillPriceValuesResponse", propOrder = {
    "_return"
})
public class FillPriceValuesResponse {

	// The Java field cannot be named return because that is a keyword; the annotation keeps the
	// element name return on the wire.
	@XmlElement(name = "return")
	protected Price4Soap _return;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Price4Soap }
	 *     
	 */
	public Price4Soap getReturn() {
		// May return null, since the schema allows the return element to be absent.
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Price4Soap }
	 *     
	 */
	public void setReturn(Price4Soap value) {
		this._return = value;
	}

}
