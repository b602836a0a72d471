package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for entityDataReference complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="entityDataReference"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{com.velvilia.pubserver.plugin.entitydata/20131216}entityClassName" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="identifier" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="entityModelId" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="entityId" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entityDataReference", namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", propOrder = {
    "entityClassName"
})
public class EntityDataReference {

    // entityClassName is the only child element and sits in the entity-data namespace, so its XML
    // lives in a different namespace from the three attributes below. Changing that namespace
    // breaks matching on both read and write.
    @XmlElement(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
    protected String entityClassName;
    // The identifier is carried as an XML attribute, not as an element. A missing attribute reads
    // back as null.
    @XmlAttribute(name = "identifier")
    protected String identifier;
    // The attribute name must match the schema exactly. JAXB drops an attribute it does not
    // recognise without reporting it.
    @XmlAttribute(name = "entityModelId")
    protected String entityModelId;
    // Like the other attributes, entityId stays null when the attribute is absent. Callers must
    // check for null before using it.
    @XmlAttribute(name = "entityId")
    protected String entityId;

    /**
     * Gets the value of the entityClassName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEntityClassName() {
        // Returns null when the element was absent, because the schema allows zero occurrences.
        return entityClassName;
    }

    /**
     * Sets the value of the entityClassName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEntityClassName(String value) {
        this.entityClassName = value;
    }

    /**
     * Gets the value of the identifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Sets the value of the identifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdentifier(String value) {
        this.identifier = value;
    }

    /**
     * Gets the value of the entityModelId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEntityModelId() {
        return entityModelId;
    }

    /**
     * Sets the value of the entityModelId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEntityModelId(String value) {
        this.entityModelId = value;
    }

    /**
     * Gets the value of the entityId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEntityId() {
        return entityId;
    }

    /**
     * Sets the value of the entityId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEntityId(String value) {
        this.entityId = value;
    }

}
