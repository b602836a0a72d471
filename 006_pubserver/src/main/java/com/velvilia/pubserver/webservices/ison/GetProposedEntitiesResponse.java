package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * Java class for getProposedEntitiesResponse complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="getProposedEntitiesResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="proposedEntities" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProposedEntitiesResponse", propOrder = {
        "_return"
})
public class GetProposedEntitiesResponse {

    // Single optional "return" element; null when absent, so callers must check before use.
    @XmlElement(name = "return")
    protected ProposedEntities _return;

    /**
     * Gets the value of the return property.
     *
     * @return possible object is {@link ProposedEntities }
     */
    public ProposedEntities getReturn() {
        // No lazy creation here; a null result means no element was present.
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is {@link ProposedEntities }
     */
    public void setReturn(ProposedEntities value) {
        // Assigning null removes the "return" element from the marshalled output.
        this._return = value;
    }

}
