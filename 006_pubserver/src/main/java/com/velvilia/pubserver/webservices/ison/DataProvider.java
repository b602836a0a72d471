package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for dataProvider complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="dataProvider">
 *   &lt;complexContent>
 *     &lt;extension base="{com.velvilia.pubserver.system/20131204}taggingObject">
 *       &lt;sequence>
 *         &lt;element ref="{com.velvilia.pubserver.dataprovider/20140213}dataProviderGetter" minOccurs="0"/>
 *         &lt;element ref="{com.velvilia.pubserver.dataprovider/20140213}dataProviderSetter" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="identifier" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="label" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="entityClass" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataProvider", namespace = "com.velvilia.pubserver.dataprovider/20140213", propOrder = {
        "dataProviderGetter", "dataProviderSetter"
})
public class DataProvider
        extends TaggingObject {

    // Getter and setter are child elements in the dataprovider namespace, written after the
    // TaggingObject content and in that order.
    @XmlElement(namespace = "com.velvilia.pubserver.dataprovider/20140213")
    protected DataProviderGetter dataProviderGetter;
    @XmlElement(namespace = "com.velvilia.pubserver.dataprovider/20140213")
    protected DataProviderSetter dataProviderSetter;
    // Identifier, label and entityClass are attributes that are left out when null.
    @XmlAttribute(name = "identifier")
    protected String identifier;
    @XmlAttribute(name = "label")
    protected String label;
    // The entityClass value is a plain string. It is not resolved or checked here.
    @XmlAttribute(name = "entityClass")
    protected String entityClass;

    /**
     * Gets the value of the dataProviderGetter property.
     * 
     * @return possible object is {@link DataProviderGetter }
     * 
     */
    public DataProviderGetter getDataProviderGetter() {
        // This returns null when no dataProviderGetter element was read.
        return dataProviderGetter;
    }

    /**
     * Sets the value of the dataProviderGetter property.
     * 
     * @param value allowed object is {@link DataProviderGetter }
     * 
     */
    public void setDataProviderGetter(DataProviderGetter value) {
        this.dataProviderGetter = value;
    }

    /**
     * Gets the value of the dataProviderSetter property.
     * 
     * @return possible object is {@link DataProviderSetter }
     * 
     */
    public DataProviderSetter getDataProviderSetter() {
        // This returns null when no dataProviderSetter element was read.
        return dataProviderSetter;
    }

    /**
     * Sets the value of the dataProviderSetter property.
     * 
     * @param value allowed object is {@link DataProviderSetter }
     * 
     */
    public void setDataProviderSetter(DataProviderSetter value) {
        this.dataProviderSetter = value;
    }

    /**
     * Gets the value of the identifier property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Sets the value of the identifier property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setIdentifier(String value) {
        this.identifier = value;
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
     * Gets the value of the entityClass property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEntityClass() {
        return entityClass;
    }

    /**
     * Sets the value of the entityClass property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setEntityClass(String value) {
        this.entityClass = value;
    }

}
