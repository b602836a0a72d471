package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * Java class for getRevisonHistoryList2Response complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="getRevisonHistoryList2Response">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="configFileProperties" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRevisonHistoryList2Response", propOrder = {
        "_return"
})
public class GetRevisonHistoryList2Response {

    // Maps the unbounded "return" elements of configFileProperties, in order. The element name
    // must stay "return" to match the schema.
    @XmlElement(name = "return")
    protected List<ConfigFileProperties> _return;

    /**
     * Gets the value of the return property.
     * <p/>
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the return property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ConfigFileProperties }
     */
    public List<ConfigFileProperties> getReturn() {
        // Creates an empty list on first access, so an empty history never shows up as null.
        if (_return == null) {
            _return = new ArrayList<ConfigFileProperties>();
        }
        // Returns the live list; additions made by callers are serialized with this object.
        return this._return;
    }

}
