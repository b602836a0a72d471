package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 
 * <pre>
 * &lt;complexType name="sendEmailResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://ison.webservice.pubserver.velvilia.com/}sentStatus" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sendEmailResponse", propOrder = { "_return" })
public class SendEmailResponse {

	// The field is named _return because return is a Java keyword; the XML element is still named
	// return.
	@XmlElement(name = "return")
	protected SentStatus _return;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return possible object is {@link SentStatus }
	 * 
	 */
	public SentStatus getReturn() {
		// May be null when the response held no status.
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value
	 *            allowed object is {@link SentStatus }
	 * 
	 */
	public void setReturn(SentStatus value) {
		this._return = value;
	}

}
