package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> 
 * 
 * 
 * <pre>
 * &lt;complexType name="proposedEntities">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="proposedEntity" type="{com.velvilia.pubserver.entity/20131129}proposedEntity" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "proposedEntities", namespace = "com.velvilia.pubserver.entity/20131129", propOrder = {
    "proposedEntity"
})
public class ProposedEntities {

    // The entries use the entity namespace.
    @XmlElement(namespace = "com.velvilia.pubserver.entity/20131129")
    protected List<ProposedEntity> proposedEntity;

    /**
     * Gets the value of the proposedEntity property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the proposedEntity property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProposedEntity().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProposedEntity }
     * 
     * 
     */
    public List<ProposedEntity> getProposedEntity() {
        // Created on first access, so this getter never returns null; entries are added through
        // the returned list.
        if (proposedEntity == null) {
            proposedEntity = new ArrayList<ProposedEntity>();
        }
        return this.proposedEntity;
    }

}
