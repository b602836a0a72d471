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
 * Java class for mediaObject complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="mediaObject">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{com.velvilia.pubserver.plugin.entitydata/20131216}connectorEntity" minOccurs="0"/>
 *         &lt;element ref="{com.velvilia.pubserver.plugin.entitydata/20131216}metaData" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="createdBy" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="createdOn" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="filename" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="identifier" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="groupIdentifier" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="media" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="path" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="timestamp" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="url" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="updatedBy" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="updatedOn" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mediaObject", namespace = "com.velvilia.pubserver.plugin.entitydata/20131216", propOrder = { "connectorEntity", "metaData" })
public class MediaObject {

	// Child elements use the entitydata namespace, so unqualified elements in incoming XML are not
	// bound to these fields.
	@XmlElement(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
	protected ConnectorEntity connectorEntity;
	// The metadata entries are KeyValue trees, and each entry may nest further metadata and
	// sub-values.
	@XmlElement(namespace = "com.velvilia.pubserver.plugin.entitydata/20131216")
	protected List<KeyValue> metaData;
	@XmlAttribute(name = "createdBy")
	protected String createdBy;
	// createdOn is an xsd dateTime attribute, and it is left out of the output when null.
	@XmlAttribute(name = "createdOn")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar createdOn;
	@XmlAttribute(name = "filename")
	protected String filename;
	@XmlAttribute(name = "identifier")
	protected String identifier;
	@XmlAttribute(name = "groupIdentifier")
	protected String groupIdentifier;
	@XmlAttribute(name = "media")
	protected String media;
	@XmlAttribute(name = "path")
	protected String path;
	// The timestamp attribute is a plain string, so no date format is checked on it.
	@XmlAttribute(name = "timestamp")
	protected String timestamp;
	@XmlAttribute(name = "type")
	protected String type;
	@XmlAttribute(name = "url")
	protected String url;
	@XmlAttribute(name = "updatedBy")
	protected String updatedBy;
	// updatedOn is an xsd dateTime attribute, the same as createdOn.
	@XmlAttribute(name = "updatedOn")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar updatedOn;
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
		// The list is created lazily and the live list is returned. Calling the getter turns a
		// null field into an empty list.
		if (metaData == null) {
			metaData = new ArrayList<KeyValue>();
		}
		return this.metaData;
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
	 * Gets the value of the filename property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * Sets the value of the filename property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFilename(String value) {
		this.filename = value;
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
	 * Gets the value of the media property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMedia() {
		return media;
	}

	/**
	 * Sets the value of the media property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMedia(String value) {
		this.media = value;
	}

	/**
	 * Gets the value of the path property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Sets the value of the path property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPath(String value) {
		this.path = value;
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
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Gets the value of the url property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Sets the value of the url property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUrl(String value) {
		this.url = value;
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
