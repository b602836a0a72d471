package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for mediaAsset4Soap complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="mediaAsset4Soap">
 *   &lt;complexContent>
 *     &lt;extension base="{}entity4Soap">
 *       &lt;sequence>
 *         &lt;element name="entityMediaAssetId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="mediaObjects" type="{com.velvilia.pubserver.plugin.entitydata/20131216}mediaObject" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="sequence" type="{http://www.w3.org/2001/XMLSchema}int"/>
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
@XmlType(name = "mediaAsset4Soap", propOrder = { "entityMediaAssetId", "label", "mediaObjects", "sequence", "template" })
public class MediaAsset4Soap extends Entity4Soap {

	protected String entityMediaAssetId;
	protected String label;
	// With nillable set, a null entry in the list is written as an element marked xsi:nil rather
	// than being skipped.
	@XmlElement(nillable = true)
	protected List<MediaObject> mediaObjects;
	// The sequence element is a primitive int and always written, so an unset value goes out as 0.
	protected int sequence;
	protected String template;

	/**
	 * Gets the value of the entityMediaAssetId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEntityMediaAssetId() {
		return entityMediaAssetId;
	}

	/**
	 * Sets the value of the entityMediaAssetId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEntityMediaAssetId(String value) {
		this.entityMediaAssetId = value;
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
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLabel(String value) {
		this.label = value;
	}

	/**
	 * Gets the value of the mediaObjects property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there
	 * is not a <CODE>set</CODE> method for the mediaObjects property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getMediaObjects().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link MediaObject }
	 * 
	 * 
	 */
	public List<MediaObject> getMediaObjects() {
		// The list is created on first access and returned live, so adding items through the
		// getter updates this object.
		if (mediaObjects == null) {
			mediaObjects = new ArrayList<MediaObject>();
		}
		return this.mediaObjects;
	}

	/**
	 * Gets the value of the sequence property.
	 * 
	 */
	public int getSequence() {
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

}
