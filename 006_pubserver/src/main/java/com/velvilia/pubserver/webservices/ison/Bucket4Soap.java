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
 * <p>Java class for bucket4Soap complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="bucket4Soap">
 *   &lt;complexContent>
 *     &lt;extension base="{http://ison.webservice.pubserver.velvilia.com/}entity4Soap">
 *       &lt;sequence>
 *         &lt;element name="cords" type="{http://ison.webservice.pubserver.velvilia.com/}cord4Soap" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="entityBucketId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="keyValues" type="{http://ison.webservice.pubserver.velvilia.com/}keyValue4Soap" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="mediaAssets" type="{http://ison.webservice.pubserver.velvilia.com/}mediaAsset4Soap" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="prices" type="{http://ison.webservice.pubserver.velvilia.com/}price4Soap" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="subBuckets" type="{http://ison.webservice.pubserver.velvilia.com/}bucket4Soap" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="template" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="texts" type="{http://ison.webservice.pubserver.velvilia.com/}text4Soap" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bucket4Soap", propOrder = {
    "cords",
    "entityBucketId",
    "keyValues",
    "label",
    "mediaAssets",
    "prices",
    "subBuckets",
    "template",
    "texts"
})
public class Bucket4Soap
    extends Entity4Soap
{

    // With nillable set, a null entry inside the list is written as an element marked xsi:nil
    // rather than being dropped, so readers must expect null items.
    @XmlElement(nillable = true)
    protected List<Cord4Soap> cords;
    // Not nillable, so a null value leaves the element out entirely; the schema allows that
    // because it is optional.
    protected String entityBucketId;
    @XmlElement(nillable = true)
    protected List<KeyValue4Soap> keyValues;
    protected String label;
    @XmlElement(nillable = true)
    protected List<MediaAsset4Soap> mediaAssets;
    @XmlElement(nillable = true)
    protected List<Price4Soap> prices;
    @XmlElement(nillable = true)
    protected List<Bucket4Soap> subBuckets;
    // Optional element; null means the element is absent on the wire.
    protected String template;
    @XmlElement(nillable = true)
    protected List<Text4Soap> texts;

    /**
     * Gets the value of the cords property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the cords property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCords().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Cord4Soap }
     * 
     * 
     */
    public List<Cord4Soap> getCords() {
        // Lazy creation means this getter never returns null, but calling it on an unmarshalled
        // object with no cords elements replaces the null field with an empty list.
        if (cords == null) {
            cords = new ArrayList<Cord4Soap>();
        }
        // The same list object is returned on every call, so changes made by the caller are what
        // gets marshalled.
        return this.cords;
    }

    /**
     * Gets the value of the entityBucketId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEntityBucketId() {
        return entityBucketId;
    }

    /**
     * Sets the value of the entityBucketId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEntityBucketId(String value) {
        this.entityBucketId = value;
    }

    /**
     * Gets the value of the keyValues property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the keyValues property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKeyValues().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link KeyValue4Soap }
     * 
     * 
     */
    public List<KeyValue4Soap> getKeyValues() {
        // Lazy creation keeps callers from needing a null check; an absent keyValues element and
        // an empty list look the same to callers.
        if (keyValues == null) {
            keyValues = new ArrayList<KeyValue4Soap>();
        }
        return this.keyValues;
    }

    /**
     * Gets the value of the label property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the mediaAssets property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mediaAssets property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMediaAssets().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MediaAsset4Soap }
     * 
     * 
     */
    public List<MediaAsset4Soap> getMediaAssets() {
        // Creating the list here means getMediaAssets() never yields null, even when no
        // mediaAssets element was received.
        if (mediaAssets == null) {
            mediaAssets = new ArrayList<MediaAsset4Soap>();
        }
        return this.mediaAssets;
    }

    /**
     * Gets the value of the prices property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the prices property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPrices().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Price4Soap }
     * 
     * 
     */
    public List<Price4Soap> getPrices() {
        // Empty when no prices were sent; the list is allocated on first access and reused after
        // that.
        if (prices == null) {
            prices = new ArrayList<Price4Soap>();
        }
        return this.prices;
    }

    /**
     * Gets the value of the subBuckets property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the subBuckets property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSubBuckets().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Bucket4Soap }
     * 
     * 
     */
    public List<Bucket4Soap> getSubBuckets() {
        // Sub-buckets are Bucket4Soap again, so the structure nests recursively; each level
        // creates its own empty list on first access.
        if (subBuckets == null) {
            subBuckets = new ArrayList<Bucket4Soap>();
        }
        return this.subBuckets;
    }

    /**
     * Gets the value of the template property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTemplate() {
        return template;
    }

    /**
     * Sets the value of the template property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTemplate(String value) {
        this.template = value;
    }

    /**
     * Gets the value of the texts property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the texts property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTexts().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Text4Soap }
     * 
     * 
     */
    public List<Text4Soap> getTexts() {
        // Lazy creation: once this getter has been called the field is no longer null, and every
        // later call sees the same list.
        if (texts == null) {
            texts = new ArrayList<Text4Soap>();
        }
        return this.texts;
    }

}
