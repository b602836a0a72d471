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
 * Java class for keyValue complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="keyValue">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{com.velvilia.pubserver.plugin.entitydata/20131216}connectorEntity" minOccurs="0"/>
 *         &lt;element ref="{com.velvilia.pubserver.plugin.entitydata/20131216}context" minOccurs="0"/>
 *         &lt;element ref="{com.velvilia.pubserver.plugin.entitydata/20131216}metaData" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{com.velvilia.pubserver.plugin.entitydata/20131216}subKeyValue" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{com.velvilia.pubserver.plugin.entitydata/20131216}contentMetaData" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="bucketId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="createdBy" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="createdOn" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="dataType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="entityKeyValueId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="groupIdentifier" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="identifier" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="key" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="keyLabel" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="keySymbol" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="origin" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="parentKeyValueId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="refKeyValueId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sequence" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="source" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="template" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="timestamp" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="updatedBy" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="updatedOn" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "keyValue", namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", propOrder = { "connectorEntity", "context", "metaData",
		"subKeyValue", "contentMetaData" })
public class KeyValue {

	// Child elements are bound in the entitydata namespace, not the default one, so a renamed or
	// unqualified element is not matched on unmarshal and is dropped.
	@XmlElement(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
	protected ConnectorEntity connectorEntity;
	@XmlElement(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
	protected Context context;
	// The metaData entries are themselves KeyValue objects, so one entry can carry its own
	// metadata and sub-values and the tree may nest to any depth.
	@XmlElement(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
	protected List<KeyValue> metaData;
	// The sub-values also use the KeyValue type, so they recurse the same way as metaData.
	@XmlElement(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
	protected List<KeyValue> subKeyValue;
	// With nillable set, a null item in this list is written as an element marked xsi:nil rather
	// than being left out.
	@XmlElement(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", nillable = true)
	protected List<ContentMetaData> contentMetaData;
	// Scalar properties are written as XML attributes, so a null field leaves its attribute out
	// entirely.
	@XmlAttribute(name = "bucketId")
	protected String bucketId;
	@XmlAttribute(name = "createdBy")
	protected String createdBy;
	// Unlike the other attributes, createdOn is typed as an xsd dateTime and not as a string, so
	// its text has to parse as an XML date-time.
	@XmlAttribute(name = "createdOn")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar createdOn;
	@XmlAttribute(name = "dataType")
	protected String dataType;
	@XmlAttribute(name = "entityKeyValueId")
	protected String entityKeyValueId;
	@XmlAttribute(name = "groupIdentifier")
	protected String groupIdentifier;
	@XmlAttribute(name = "identifier")
	protected String identifier;
	@XmlAttribute(name = "key")
	protected String key;
	@XmlAttribute(name = "keyLabel")
	protected String keyLabel;
	@XmlAttribute(name = "keySymbol")
	protected String keySymbol;
	@XmlAttribute(name = "origin")
	protected String origin;
	@XmlAttribute(name = "parentKeyValueId")
	protected String parentKeyValueId;
	@XmlAttribute(name = "refKeyValueId")
	protected String refKeyValueId;
	// The sequence attribute is a primitive int and required, so it cannot be absent: an unset
	// instance writes sequence="0".
	@XmlAttribute(name = "sequence", required = true)
	protected int sequence;
	@XmlAttribute(name = "source")
	protected String source;
	@XmlAttribute(name = "template")
	protected String template;
	// The timestamp attribute is a plain string, unlike createdOn and updatedOn, so no date format
	// is checked on it.
	@XmlAttribute(name = "timestamp")
	protected String timestamp;
	@XmlAttribute(name = "updatedBy")
	protected String updatedBy;
	// updatedOn is typed as an xsd dateTime, the same as createdOn.
	@XmlAttribute(name = "updatedOn")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar updatedOn;
	@XmlAttribute(name = "value")
	protected String value;
	@XmlAttribute(name = "version")
	protected String version;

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
	 * @param value
	 *            allowed object is {@link ConnectorEntity }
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
	 * @param value
	 *            allowed object is {@link Context }
	 * 
	 */
	public void setContext(Context value) {
		this.context = value;
	}

	/**
	 * Gets the value of the metaData property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there
	 * is not a <CODE>set</CODE> method for the metaData property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getMetaData().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link KeyValue }
	 * 
	 * 
	 */
	public List<KeyValue> getMetaData() {
		// The list is created on first access, so callers never get null and can add items
		// straight away. It also means that merely calling this getter turns a null field into an
		// empty list.
		if (metaData == null) {
			metaData = new ArrayList<KeyValue>();
		}
		// This returns the field itself and not a copy, so changes to the returned list change
		// this object.
		return this.metaData;
	}

	/**
	 * Gets the value of the subKeyValue property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there
	 * is not a <CODE>set</CODE> method for the subKeyValue property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getSubKeyValue().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link KeyValue }
	 * 
	 * 
	 */
	public List<KeyValue> getSubKeyValue() {
		// The list is created on first access, the same way as metaData, and the live list is
		// returned.
		if (subKeyValue == null) {
			subKeyValue = new ArrayList<KeyValue>();
		}
		return this.subKeyValue;
	}

	/**
	 * Gets the value of the contentMetaData property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there
	 * is not a <CODE>set</CODE> method for the contentMetaData property.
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
		// The list is created lazily and returned live, as with the other list properties.
		if (contentMetaData == null) {
			contentMetaData = new ArrayList<ContentMetaData>();
		}
		return this.contentMetaData;
	}

	/**
	 * Gets the value of the bucketId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBucketId() {
		return bucketId;
	}

	/**
	 * Sets the value of the bucketId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBucketId(String value) {
		this.bucketId = value;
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
	 * @param value
	 *            allowed object is {@link String }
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
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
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
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDataType(String value) {
		this.dataType = value;
	}

	/**
	 * Gets the value of the entityKeyValueId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEntityKeyValueId() {
		return entityKeyValueId;
	}

	/**
	 * Sets the value of the entityKeyValueId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEntityKeyValueId(String value) {
		this.entityKeyValueId = value;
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
	 * @param value
	 *            allowed object is {@link String }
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
	 * @param value
	 *            allowed object is {@link String }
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
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKey(String value) {
		this.key = value;
	}

	/**
	 * Gets the value of the keyLabel property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKeyLabel() {
		return keyLabel;
	}

	/**
	 * Sets the value of the keyLabel property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKeyLabel(String value) {
		this.keyLabel = value;
	}

	/**
	 * Gets the value of the keySymbol property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getKeySymbol() {
		return keySymbol;
	}

	/**
	 * Sets the value of the keySymbol property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setKeySymbol(String value) {
		this.keySymbol = value;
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
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrigin(String value) {
		this.origin = value;
	}

	/**
	 * Gets the value of the parentKeyValueId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getParentKeyValueId() {
		return parentKeyValueId;
	}

	/**
	 * Sets the value of the parentKeyValueId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setParentKeyValueId(String value) {
		this.parentKeyValueId = value;
	}

	/**
	 * Gets the value of the refKeyValueId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRefKeyValueId() {
		return refKeyValueId;
	}

	/**
	 * Sets the value of the refKeyValueId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRefKeyValueId(String value) {
		this.refKeyValueId = value;
	}

	/**
	 * Gets the value of the sequence property.
	 * 
	 */
	public int getSequence() {
		// The value is 0 when the attribute was never set, because the field is a primitive int.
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
	 * Gets the value of the source property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Sets the value of the source property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSource(String value) {
		this.source = value;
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
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTemplate(String value) {
		this.template = value;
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
	 * @param value
	 *            allowed object is {@link String }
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
	 * @param value
	 *            allowed object is {@link String }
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
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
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
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVersion(String value) {
		this.version = value;
	}

}
