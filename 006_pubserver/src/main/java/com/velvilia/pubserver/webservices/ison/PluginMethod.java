package com.velvilia.pubserver.webservices.ison;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * 
 * 
 * <pre>
 * &lt;complexType name="pluginMethod">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="pluginMappedName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="methodName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="returnType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="returnTypeArguments" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="type" type="{com.velvilia.pubserver.plugin/20140213}methodType" minOccurs="0"/>
 *         &lt;element name="parameters" type="{com.velvilia.pubserver.plugin/20140213}methodParameter" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="log" type="{com.velvilia.pubserver.plugin/20140213}methodLogSettings" minOccurs="0"/>
 *         &lt;element name="comment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pluginMethod", namespace = "com.velvilia.pubserver.plugin/20140213", propOrder = {
		"pluginMappedName", "methodName", "label", "returnType",
		"returnTypeArguments", "description", "type", "parameters", "log",
		"comment" })
public class PluginMethod {

	// Every element here is in the plugin namespace; an element in another namespace does not bind
	// to these fields.
	@XmlElement(namespace = "com.velvilia.pubserver.plugin/20140213")
	protected String pluginMappedName;
	@XmlElement(namespace = "com.velvilia.pubserver.plugin/20140213")
	protected String methodName;
	@XmlElement(namespace = "com.velvilia.pubserver.plugin/20140213")
	protected String label;
	@XmlElement(namespace = "com.velvilia.pubserver.plugin/20140213")
	protected String returnType;
	// nillable lets null entries in the list be kept as nil elements.
	@XmlElement(namespace = "com.velvilia.pubserver.plugin/20140213", nillable = true)
	protected List<String> returnTypeArguments;
	@XmlElement(namespace = "com.velvilia.pubserver.plugin/20140213")
	protected String description;
	// type is optional; null means the element was absent.
	@XmlElement(namespace = "com.velvilia.pubserver.plugin/20140213")
	protected MethodType type;
	// Parameter order in the list is the order written to the XML, which matches the order of the
	// method parameters sent.
	@XmlElement(namespace = "com.velvilia.pubserver.plugin/20140213", nillable = true)
	protected List<MethodParameter> parameters;
	// log is optional and may be null.
	@XmlElement(namespace = "com.velvilia.pubserver.plugin/20140213")
	protected MethodLogSettings log;
	// comment is the last element in propOrder; changing that order changes the XML element
	// sequence.
	@XmlElement(namespace = "com.velvilia.pubserver.plugin/20140213")
	protected String comment;

	/**
	 * Gets the value of the pluginMappedName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPluginMappedName() {
		// May be null when the element was absent.
		return pluginMappedName;
	}

	/**
	 * Sets the value of the pluginMappedName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPluginMappedName(String value) {
		this.pluginMappedName = value;
	}

	/**
	 * Gets the value of the methodName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMethodName() {
		// May be null when the element was absent.
		return methodName;
	}

	/**
	 * Sets the value of the methodName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMethodName(String value) {
		this.methodName = value;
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
	 * Gets the value of the returnType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getReturnType() {
		return returnType;
	}

	/**
	 * Sets the value of the returnType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setReturnType(String value) {
		this.returnType = value;
	}

	/**
	 * Gets the value of the returnTypeArguments property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the returnTypeArguments property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getReturnTypeArguments().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getReturnTypeArguments() {
		// Created on first access, so this getter never returns null.
		if (returnTypeArguments == null) {
			returnTypeArguments = new ArrayList<String>();
		}
		return this.returnTypeArguments;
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
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link MethodType }
	 * 
	 */
	public MethodType getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link MethodType }
	 * 
	 */
	public void setType(MethodType value) {
		this.type = value;
	}

	/**
	 * Gets the value of the parameters property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the parameters property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getParameters().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link MethodParameter }
	 * 
	 * 
	 */
	public List<MethodParameter> getParameters() {
		// Created on first access; add parameters through the returned list since there is no
		// setter.
		if (parameters == null) {
			parameters = new ArrayList<MethodParameter>();
		}
		return this.parameters;
	}

	/**
	 * Gets the value of the log property.
	 * 
	 * @return possible object is {@link MethodLogSettings }
	 * 
	 */
	public MethodLogSettings getLog() {
		return log;
	}

	/**
	 * Sets the value of the log property.
	 * 
	 * @param value
	 *            allowed object is {@link MethodLogSettings }
	 * 
	 */
	public void setLog(MethodLogSettings value) {
		this.log = value;
	}

	/**
	 * Gets the value of the comment property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Sets the value of the comment property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setComment(String value) {
		this.comment = value;
	}

}
