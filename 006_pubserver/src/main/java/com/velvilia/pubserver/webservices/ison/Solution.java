package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * 
 * 
 * <pre>
 * &lt;complexType name="solution">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="method" type="{com.velvilia.pubserver.plugin/20140213}pluginMethod" minOccurs="0"/>
 *         &lt;element name="solutionInstructions" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="solutionType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "solution", propOrder = { "label", "method",
		"solutionInstructions", "solutionType" })
public class Solution {

	// All fields are optional and may be null.
	protected String label;
	// method reuses PluginMethod, so it binds in the plugin namespace.
	protected PluginMethod method;
	protected String solutionInstructions;
	// solutionType is bound to an enum, though the schema lists it as a string; a value with no
	// matching constant cannot be mapped.
	protected SolutionType solutionType;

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
	 * Gets the value of the method property.
	 * 
	 * @return possible object is {@link PluginMethod }
	 * 
	 */
	public PluginMethod getMethod() {
		// May be null when the element was absent.
		return method;
	}

	/**
	 * Sets the value of the method property.
	 * 
	 * @param value
	 *            allowed object is {@link PluginMethod }
	 * 
	 */
	public void setMethod(PluginMethod value) {
		this.method = value;
	}

	/**
	 * Gets the value of the solutionInstructions property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSolutionInstructions() {
		return solutionInstructions;
	}

	/**
	 * Sets the value of the solutionInstructions property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSolutionInstructions(String value) {
		this.solutionInstructions = value;
	}

	/**
	 * Gets the value of the solutionType property.
	 * 
	 * @return possible object is {@link SolutionType }
	 * 
	 */
	public SolutionType getSolutionType() {
		return solutionType;
	}

	/**
	 * Sets the value of the solutionType property.
	 * 
	 * @param value
	 *            allowed object is {@link SolutionType }
	 * 
	 */
	public void setSolutionType(SolutionType value) {
		this.solutionType = value;
	}

}
