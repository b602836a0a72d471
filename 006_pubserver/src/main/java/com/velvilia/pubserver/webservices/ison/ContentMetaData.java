package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for contentMetaData complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="contentMetaData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{com.velvilia.pubserver.plugin.entitydata/20131216}parentRef" minOccurs="0"/>
 *         &lt;element ref="{com.velvilia.pubserver.plugin.entitydata/20131216}connectorEntity" minOccurs="0"/>
 *         &lt;element ref="{com.velvilia.pubserver.plugin.entitydata/20131216}context" minOccurs="0"/>
 *         &lt;element name="contentMetaDataList" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element ref="{com.velvilia.pubserver.plugin.entitydata/20131216}contentMetaData" maxOccurs="unbounded" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="createdBy" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="createdOn" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="dataType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="entityContentMetaDataId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="groupIdentifier" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="identifier" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="key" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="origin" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sequence" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="timestamp" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="updatedBy" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="updatedOn" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contentMetaData", namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", propOrder = {
        "parentRef", "connectorEntity", "context", "contentMetaDataList"
})
public class ContentMetaData {

    // The four child elements are written in propOrder sequence: parentRef, connectorEntity,
    // context, then contentMetaDataList. Reordering the fields does not change the output, but
    // editing propOrder does.
    @XmlElement(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
    protected EntityDataReference parentRef;
    @XmlElement(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
    protected ConnectorEntity connectorEntity;
    @XmlElement(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
    protected Context context;
    // The nested list wrapper lets one entry hold further entries, so a tree of any depth can be
    // built. Its own entries use this same class.
    @XmlElement(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
    protected ContentMetaDataList contentMetaDataList;
    // Every remaining field maps to an attribute. A null attribute is left out of the output,
    // while the int sequence is always written.
    @XmlAttribute(name = "createdBy")
    protected String createdBy;
    // The dateTime schema type makes the calendar appear in XML Schema dateTime lexical form.
    @XmlAttribute(name = "createdOn")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createdOn;
    @XmlAttribute(name = "dataType")
    protected String dataType;
    @XmlAttribute(name = "entityContentMetaDataId")
    protected String entityContentMetaDataId;
    @XmlAttribute(name = "groupIdentifier")
    protected String groupIdentifier;
    @XmlAttribute(name = "identifier")
    protected String identifier;
    @XmlAttribute(name = "key")
    protected String key;
    @XmlAttribute(name = "origin")
    protected String origin;
    // The attribute is marked required in the schema, but because the field is a primitive int an
    // absent attribute reads back as 0 and cannot be told apart from an explicit 0.
    @XmlAttribute(name = "sequence", required = true)
    protected int sequence;
    // The timestamp is kept as a plain string, not as a dateTime, so nothing checks its format on
    // unmarshalling.
    @XmlAttribute(name = "timestamp")
    protected String timestamp;
    @XmlAttribute(name = "updatedBy")
    protected String updatedBy;
    @XmlAttribute(name = "updatedOn")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar updatedOn;
    @XmlAttribute(name = "value")
    protected String value;

    /**
     * Gets the value of the parentRef property.
     * 
     * @return possible object is {@link EntityDataReference }
     * 
     */
    public EntityDataReference getParentRef() {
        return parentRef;
    }

    /**
     * Sets the value of the parentRef property.
     * 
     * @param value allowed object is {@link EntityDataReference }
     * 
     */
    public void setParentRef(EntityDataReference value) {
        this.parentRef = value;
    }

    /**
     * Gets the value of the connectorEntity property.
     * 
     * @return possible object is {@link ConnectorEntity }
     * 
     */
    public ConnectorEntity getConnectorEntity() {
        return connectorEntity;
    }

    /**
     * Sets the value of the connectorEntity property.
     * 
     * @param value allowed object is {@link ConnectorEntity }
     * 
     */
    public void setConnectorEntity(ConnectorEntity value) {
        this.connectorEntity = value;
    }

    /**
     * Gets the value of the context property.
     * 
     * @return possible object is {@link Context }
     * 
     */
    public Context getContext() {
        return context;
    }

    /**
     * Sets the value of the context property.
     * 
     * @param value allowed object is {@link Context }
     * 
     */
    public void setContext(Context value) {
        this.context = value;
    }

    /**
     * Gets the value of the contentMetaDataList property.
     * 
     * @return possible object is {@link ContentMetaData.ContentMetaDataList }
     * 
     */
    public ContentMetaData.ContentMetaDataList getContentMetaDataList() {
        // This can return null when no contentMetaDataList element was present. Unlike the list
        // getters, it does not create an empty wrapper.
        return contentMetaDataList;
    }

    /**
     * Sets the value of the contentMetaDataList property.
     * 
     * @param value allowed object is {@link ContentMetaData.ContentMetaDataList }
     * 
     */
    public void setContentMetaDataList(ContentMetaData.ContentMetaDataList value) {
        this.contentMetaDataList = value;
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
     * Gets the value of the dataType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * Sets the value of the dataType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDataType(String value) {
        this.dataType = value;
    }

    /**
     * Gets the value of the entityContentMetaDataId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEntityContentMetaDataId() {
        return entityContentMetaDataId;
    }

    /**
     * Sets the value of the entityContentMetaDataId property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setEntityContentMetaDataId(String value) {
        this.entityContentMetaDataId = value;
    }

    /**
     * Gets the value of the groupIdentifier property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGroupIdentifier() {
        return groupIdentifier;
    }

    /**
     * Sets the value of the groupIdentifier property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setGroupIdentifier(String value) {
        this.groupIdentifier = value;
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
     * Gets the value of the key property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * Gets the value of the origin property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOrigin() {
        return origin;
    }

    /**
     * Sets the value of the origin property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setOrigin(String value) {
        this.origin = value;
    }

    /**
     * Gets the value of the sequence property.
     * 
     */
    public int getSequence() {
        // This returns 0 when the attribute was missing on input or was never set.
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
     * Gets the value of the timestamp property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setTimestamp(String value) {
        this.timestamp = value;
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

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{com.velvilia.pubserver.plugin.entitydata/20131216}contentMetaData" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "contentMetaData"
    })
    public static class ContentMetaDataList {

        // Each entry is a full contentMetaData element, so the nesting can recurse through this
        // list.
        @XmlElement(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
        protected List<ContentMetaData> contentMetaData;

        /**
         * Gets the value of the contentMetaData property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE>
         * method for the contentMetaData property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getContentMetaData().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link ContentMetaData }
         * 
         * 
         */
        public List<ContentMetaData> getContentMetaData() {
            // The list is created lazily on first access, so the getter never returns null even
            // when no child elements were read.
            if (contentMetaData == null) {
                contentMetaData = new ArrayList<ContentMetaData>();
            }
            // The live list is returned. Changes made through it are written out on the next
            // marshal.
            return this.contentMetaData;
        }

    }

}
