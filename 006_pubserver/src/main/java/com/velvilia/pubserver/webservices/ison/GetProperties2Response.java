package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * Java class for getProperties2Response complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="getProperties2Response">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="configFileProperties" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProperties2Response", propOrder = {
        "_return"
})
public class GetProperties2Response {

    // Single optional element (minOccurs 0), so this is null when the response carried no "return"
    // element. Callers must handle null.
    @XmlElement(name = "return")
    protected ConfigFileProperties _return;

    /**
     * Gets the value of the return property.
     *
     * @return possible object is {@link ConfigFileProperties }
     */
    public ConfigFileProperties getReturn() {
        // May return null; no default object is created, unlike the list-valued responses.
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is {@link ConfigFileProperties }
     */
    public void setReturn(ConfigFileProperties value) {
        // Setting null drops the "return" element when this object is marshalled.
        this._return = value;
    }

}
