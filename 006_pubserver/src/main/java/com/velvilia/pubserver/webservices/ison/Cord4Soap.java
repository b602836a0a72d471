package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for cord4Soap complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="cord4Soap">
 *   &lt;complexContent>
 *     &lt;extension base="{com.velvilia.pubserver.plugin.entitydata/20131216}entity4Soap">
 *       &lt;sequence>
 *         &lt;element name="contentBucket" type="{com.velvilia.pubserver.plugin.entitydata/20131216}bucket4Soap" minOccurs="0"/>
 *         &lt;element name="destinationBucket" type="{com.velvilia.pubserver.plugin.entitydata/20131216}bucket4Soap" minOccurs="0"/>
 *         &lt;element name="destinationLabel" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="entityCordId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="oryginalLabel" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sequence" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="sourceBucket" type="{com.velvilia.pubserver.plugin.entitydata/20131216}bucket4Soap" minOccurs="0"/>
 *         &lt;element name="sourceLabel" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="template" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cord4Soap", propOrder = {
        "contentBucket", "destinationBucket", "destinationLabel", "entityCordId", "label", "oryginalLabel", "sequence", "sourceBucket", "sourceLabel", "template"
})
public class Cord4Soap
        extends Entity4Soap {

    // The properties are child elements written after those of Entity4Soap in propOrder sequence.
    // The three Bucket4Soap fields are nested elements, not references.
    protected Bucket4Soap contentBucket;
    protected Bucket4Soap destinationBucket;
    protected String destinationLabel;
    protected String entityCordId;
    protected String label;
    // The name oryginalLabel is mapped to the element of the same spelling. Renaming the field
    // would rename the element and break existing payloads.
    protected String oryginalLabel;
    // A primitive int that is always written. It reads back as 0 when the element is absent.
    protected int sequence;
    // Source, destination and content buckets are separate fields, and each may be null on its
    // own.
    protected Bucket4Soap sourceBucket;
    protected String sourceLabel;
    protected String template;

    /**
     * Gets the value of the contentBucket property.
     * 
     * @return possible object is {@link Bucket4Soap }
     * 
     */
    public Bucket4Soap getContentBucket() {
        return contentBucket;
    }

    /**
     * Sets the value of the contentBucket property.
     * 
     * @param value allowed object is {@link Bucket4Soap }
     * 
     */
    public void setContentBucket(Bucket4Soap value) {
        this.contentBucket = value;
    }

    /**
     * Gets the value of the destinationBucket property.
     * 
     * @return possible object is {@link Bucket4Soap }
     * 
     */
    public Bucket4Soap getDestinationBucket() {
        return destinationBucket;
    }

    /**
     * Sets the value of the destinationBucket property.
     * 
     * @param value allowed object is {@link Bucket4Soap }
     * 
     */
    public void setDestinationBucket(Bucket4Soap value) {
        this.destinationBucket = value;
    }

    /**
     * Gets the value of the destinationLabel property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDestinationLabel() {
        return destinationLabel;
    }

    /**
     * Sets the value of the destinationLabel property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDestinationLabel(String value) {
        this.destinationLabel = value;
    }

    /**
     * Gets the value of the entityCordId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEntityCordId() {
        return entityCordId;
    }

    /**
     * Sets the value of the entityCordId property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setEntityCordId(String value) {
        this.entityCordId = value;
    }

    /**
     * Gets the value of the label property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the oryginalLabel property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOryginalLabel() {
        // This returns whatever was read from the oryginalLabel element, or null if it was absent.
        return oryginalLabel;
    }

    /**
     * Sets the value of the oryginalLabel property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setOryginalLabel(String value) {
        this.oryginalLabel = value;
    }

    /**
     * Gets the value of the sequence property.
     * 
     */
    public int getSequence() {
        // This returns 0 both for an explicit 0 and for a missing sequence element.
        return sequence;
    }

    /**
     * Sets the value of the sequence property.
     * 
     */
    public void setSequence(int value) {
        this.sequence = value;
    }

    /**
     * Gets the value of the sourceBucket property.
     * 
     * @return possible object is {@link Bucket4Soap }
     * 
     */
    public Bucket4Soap getSourceBucket() {
        return sourceBucket;
    }

    /**
     * Sets the value of the sourceBucket property.
     * 
     * @param value allowed object is {@link Bucket4Soap }
     * 
     */
    public void setSourceBucket(Bucket4Soap value) {
        this.sourceBucket = value;
    }

    /**
     * Gets the value of the sourceLabel property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSourceLabel() {
        return sourceLabel;
    }

    /**
     * Sets the value of the sourceLabel property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSourceLabel(String value) {
        this.sourceLabel = value;
    }

    /**
     * Gets the value of the template property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTemplate() {
        return template;
    }

    /**
     * Sets the value of the template property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setTemplate(String value) {
        this.template = value;
    }

}
