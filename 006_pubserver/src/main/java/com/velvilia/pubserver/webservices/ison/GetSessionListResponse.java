package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * Java class for getSessionListResponse complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="getSessionListResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="pubServerSimpleSession4Soap" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSessionListResponse", propOrder = {
        "_return"
})
public class GetSessionListResponse {

    // Holds PubServerSimpleSession4Soap items from repeated "return" elements. Renaming the field
    // needs the propOrder entry changed along with it.
    @XmlElement(name = "return")
    protected List<PubServerSimpleSession4Soap> _return;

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
     * Objects of the following type(s) are allowed in the list {@link PubServerSimpleSession4Soap }
     */
    public List<PubServerSimpleSession4Soap> getReturn() {
        // Lazy creation means a response with no sessions yields an empty list, never null.
        if (_return == null) {
            _return = new ArrayList<PubServerSimpleSession4Soap>();
        }
        // The backing list is returned as is, so callers share it with the marshaller.
        return this._return;
    }

}
