package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * Java class for getRecentConfigListRecusivelyResponse complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="getRecentConfigListRecusivelyResponse">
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
@XmlType(name = "getRecentConfigListRecusivelyResponse", propOrder = {
        "_return"
})
public class GetRecentConfigListRecusivelyResponse {

    // Maps the unbounded "return" sequence. Element name and propOrder must match the schema, or
    // binding fails to match the payload.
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
        // Lazy creation hides the difference between an absent list and an empty list; callers
        // always get a non-null list.
        if (_return == null) {
            _return = new ArrayList<ConfigFileProperties>();
        }
        // The same instance is returned on every call, and it is not a copy.
        return this._return;
    }

}
