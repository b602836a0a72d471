package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * 
 * 
 * <pre>
 * &lt;complexType name="pluginInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="plugins" type="{com.velvilia.pubserver.plugin/20140213}pluginInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" type="http://www.w3.org/2001/XMLSchema:string" />
 *       &lt;attribute name="description" type="http://www.w3.org/2001/XMLSchema:string" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" type="{com.velvilia.pubserver.plugin/20140213}pluginType" />
 *       &lt;attribute name="classifier" type="{com.velvilia.pubserver.plugin/20140213}classifierType" />
 *       &lt;attribute name="active" use="required" type="http://www.w3.org/2001/XMLSchema:boolean" />
 *       &lt;attribute name="uid" type="http://www.w3.org/2001/XMLSchema:string" />
 *       &lt;attribute name="vendor" type="http://www.w3.org/2001/XMLSchema:string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pluginInfo", namespace = "com.velvilia.pubserver.plugin/20140213", propOrder = { "plugins" })
public class PluginInfo {

	// Nested plugins use the plugin namespace, and each nested entry is itself a PluginInfo, so
	// the structure can be a tree.
	@XmlElement(namespace = "com.velvilia.pubserver.plugin/20140213")
	protected List<PluginInfo> plugins;
	// The string attributes are optional; a null value leaves the attribute out.
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "description")
	protected String description;
	@XmlAttribute(name = "version")
	protected String version;
	// type and classifier are bound to enums; a value outside those enums cannot be mapped to a
	// constant.
	@XmlAttribute(name = "type")
	protected PluginType type;
	@XmlAttribute(name = "classifier")
	protected ClassifierType classifier;
	// active is a required attribute and a primitive, so it is always written and defaults to
	// false when unset.
	@XmlAttribute(name = "active", required = true)
	protected boolean active;
	// uid is carried as an attribute rather than an element, like the other scalar fields here.
	@XmlAttribute(name = "uid")
	protected String uid;
	@XmlAttribute(name = "vendor")
	protected String vendor;

	/**
	 * Gets the value of the plugins property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the plugins property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPlugins().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link PluginInfo }
	 * 
	 * 
	 */
	public List<PluginInfo> getPlugins() {
		// Created on first access, so this getter never returns null even when the XML held no
		// plugins elements.
		if (plugins == null) {
			plugins = new ArrayList<PluginInfo>();
		}
		return this.plugins;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		// May be null when the attribute was absent.
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(String value) {
		this.description = value;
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

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link PluginType }
	 * 
	 */
	public PluginType getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link PluginType }
	 * 
	 */
	public void setType(PluginType value) {
		this.type = value;
	}

	/**
	 * Gets the value of the classifier property.
	 * 
	 * @return possible object is {@link ClassifierType }
	 * 
	 */
	public ClassifierType getClassifier() {
		return classifier;
	}

	/**
	 * Sets the value of the classifier property.
	 * 
	 * @param value
	 *            allowed object is {@link ClassifierType }
	 * 
	 */
	public void setClassifier(ClassifierType value) {
		this.classifier = value;
	}

	/**
	 * Gets the value of the active property.
	 * 
	 */
	public boolean isActive() {
		// Returns false both for an explicit false and when the attribute was never set.
		return active;
	}

	/**
	 * Sets the value of the active property.
	 * 
	 */
	public void setActive(boolean value) {
		this.active = value;
	}

	/**
	 * Gets the value of the uid property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * Sets the value of the uid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUid(String value) {
		this.uid = value;
	}

	/**
	 * Gets the value of the vendor property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVendor() {
		return vendor;
	}

	/**
	 * Sets the value of the vendor property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVendor(String value) {
		this.vendor = value;
	}

}
