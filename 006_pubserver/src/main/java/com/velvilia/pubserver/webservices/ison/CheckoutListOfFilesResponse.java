package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * ISON datastructure (Intermediate serialization object notation.
 * ISON is the intermediate serialization format which is being used to send
 * objects in Soap from and to the publisher plugins and all serverside plugins.  
 * 
 * 
 * <p>Java class for checkoutListOfFilesResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="checkoutListOfFilesResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://config.services.client.versionmanager.pubserver.velvilia.com/}stringKeyValueData" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkoutListOfFilesResponse", propOrder = {
    "_return"
})
public class CheckoutListOfFilesResponse {

    // The Java field has to be named _return because return is a keyword; the annotation maps it
    // back to the element name return, and the propOrder entry uses the field name _return.
    @XmlElement(name = "return")
    protected List<StringKeyValueData> _return;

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
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StringKeyValueData }
     * 
     * 
     */
    public List<StringKeyValueData> getReturn() {
        // getReturn() never returns null; a response with no return elements yields an empty list.
        if (_return == null) {
            _return = new ArrayList<StringKeyValueData>();
        }
        return this._return;
    }

}
