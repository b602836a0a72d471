package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getEntityModel2 complex type. <br><br>
 * 
 * The following schema fragment specifies the expected content contained within this class. <br><br>
 * 
 * <pre>
 * &lt;complexType name="getEntityModel2">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="arg0" type="client" minOccurs="0"/>
 *         &lt;element name="arg1" type="configFileProperties" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *  
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEntityModel2", propOrder = {
    "arg0",
    "arg1"
})
public class GetEntityModel2 {

	// Both elements are optional, so either may be null; the order in propOrder fixes arg0 before
	// arg1 on the wire.
	protected Client arg0;
	protected ConfigFileProperties arg1;

	/**
	 * Gets the value of the arg0 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Client }
	 *     
	 */
	public Client getArg0() {
		// May return null when the arg0 element was absent.
		return arg0;
	}

	/**
	 * Sets the value of the arg0 property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Client }
	 *     
	 */
	public void setArg0(Client value) {
		this.arg0 = value;
	}

	/**
	 * Gets the value of the arg1 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ConfigFileProperties }
	 *     
	 */
	public ConfigFileProperties getArg1() {
		return arg1;
	}

	/**
	 * Sets the value of the arg1 property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ConfigFileProperties }
	 *     
	 */
	public void setArg1(ConfigFileProperties value) {
		this.arg1 = value;
	}

}
