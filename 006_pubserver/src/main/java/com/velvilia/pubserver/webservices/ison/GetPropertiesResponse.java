package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * Java class for getPropertiesResponse complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="getPropertiesResponse">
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
@XmlType(name = "getPropertiesResponse", propOrder = {
        "_return"
})
public class GetPropertiesResponse {

    // Optional single element; null means the response had no "return". Its type is the same as in
    // the numbered variant.
    @XmlElement(name = "return")
    protected ConfigFileProperties _return;

    /**
     * Gets the value of the return property.
     *
     * @return possible object is {@link ConfigFileProperties }
     */
    public ConfigFileProperties getReturn() {
        // Returns null when nothing was unmarshalled or set; there is no lazy default.
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is {@link ConfigFileProperties }
     */
    public void setReturn(ConfigFileProperties value) {
        // No copy is made; the given object, or null, is stored and later marshalled.
        this._return = value;
    }

}
