package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for context complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="context">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="assortmentName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="country" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="identifier" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="language" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="script" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="wellName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="publication" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="documentId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="targetGroup" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="marketName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="createdBy" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="createdOn" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="updatedBy" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="updatedOn" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "context", namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
public class Context {

    /**
     * Every property of this class is an XML attribute. The type has no child elements, so no
     * propOrder is declared.
     */
    @XmlAttribute(name = "assortmentName")
    protected String assortmentName;
    /**
     * Country, language and script are plain strings. Nothing here checks their format or letter
     * case.
     */
    @XmlAttribute(name = "country")
    protected String country;
    @XmlAttribute(name = "identifier")
    protected String identifier;
    @XmlAttribute(name = "language")
    protected String language;
    @XmlAttribute(name = "script")
    protected String script;
    @XmlAttribute(name = "wellName")
    protected String wellName;
    @XmlAttribute(name = "publication")
    protected String publication;
    @XmlAttribute(name = "documentId")
    protected String documentId;
    @XmlAttribute(name = "targetGroup")
    protected String targetGroup;
    @XmlAttribute(name = "marketName")
    protected String marketName;
    @XmlAttribute(name = "createdBy")
    protected String createdBy;
    /**
     * The createdOn and updatedOn fields are written in dateTime form through the schema type. The
     * createdBy and updatedBy fields stay free text.
     */
    @XmlAttribute(name = "createdOn")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createdOn;
    @XmlAttribute(name = "updatedBy")
    protected String updatedBy;
    /**
     * When both calendars are null, those attributes are left out entirely and no empty value is
     * written.
     */
    @XmlAttribute(name = "updatedOn")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar updatedOn;

    /**
     * Gets the value of the assortmentName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAssortmentName() {
        // This returns null when the attribute was absent. The same holds for every getter in this
        // class.
        return assortmentName;
    }

    /**
     * Sets the value of the assortmentName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setAssortmentName(String value) {
        // Passing null removes the attribute from the next marshalled output. The same holds for
        // every setter in this class.
        this.assortmentName = value;
    }

    /**
     * Gets the value of the country property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCountry() {
        return country;
    }

    /**
     * Sets the value of the country property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCountry(String value) {
        this.country = value;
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
     * Gets the value of the language property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Sets the value of the language property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setLanguage(String value) {
        this.language = value;
    }

    /**
     * Gets the value of the script property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getScript() {
        return script;
    }

    /**
     * Sets the value of the script property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setScript(String value) {
        this.script = value;
    }

    /**
     * Gets the value of the wellName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getWellName() {
        return wellName;
    }

    /**
     * Sets the value of the wellName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setWellName(String value) {
        this.wellName = value;
    }

    /**
     * Gets the value of the publication property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPublication() {
        return publication;
    }

    /**
     * Sets the value of the publication property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPublication(String value) {
        this.publication = value;
    }

    /**
     * Gets the value of the documentId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDocumentId() {
        return documentId;
    }

    /**
     * Sets the value of the documentId property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDocumentId(String value) {
        this.documentId = value;
    }

    /**
     * Gets the value of the targetGroup property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTargetGroup() {
        return targetGroup;
    }

    /**
     * Sets the value of the targetGroup property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setTargetGroup(String value) {
        this.targetGroup = value;
    }

    /**
     * Gets the value of the marketName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMarketName() {
        return marketName;
    }

    /**
     * Sets the value of the marketName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setMarketName(String value) {
        this.marketName = value;
    }

    /**
     * Gets the value of the createdBy property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Sets the value of the createdBy property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCreatedBy(String value) {
        this.createdBy = value;
    }

    /**
     * Gets the value of the createdOn property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getCreatedOn() {
        return createdOn;
    }

    /**
     * Sets the value of the createdOn property.
     * 
     * @param value allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setCreatedOn(XMLGregorianCalendar value) {
        this.createdOn = value;
    }

    /**
     * Gets the value of the updatedBy property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUpdatedBy() {
        return updatedBy;
    }

    /**
     * Sets the value of the updatedBy property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setUpdatedBy(String value) {
        this.updatedBy = value;
    }

    /**
     * Gets the value of the updatedOn property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getUpdatedOn() {
        return updatedOn;
    }

    /**
     * Sets the value of the updatedOn property.
     * 
     * @param value allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setUpdatedOn(XMLGregorianCalendar value) {
        this.updatedOn = value;
    }

}
