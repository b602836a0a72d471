package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getConfigListResponse complex type. <br><br>
 * 
 * The following schema fragment specifies the expected content contained within this class. <br><br>
 * 
 * <pre>
 * &lt;complexType name="getConfigListResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="configFileProperties" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *  
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getConfigListResponse", propOrder = {
    "_return"
})
public class GetConfigListResponse {

	// The field keeps the element name return, which is a Java keyword; each list entry becomes
	// one repeated return element.
	@XmlElement(name = "return")
	protected List<ConfigFileProperties> _return;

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
	 * link ConfigFileProperties }
	 * 
	 * 
	 */
	public List<ConfigFileProperties> getReturn() {
		// Created lazily so callers never see null; zero return elements gives an empty list, and
		// changes to it go into this object.
		if(_return == null) {
			_return = new ArrayList<ConfigFileProperties>();
		}
		return this._return;
	}

}
