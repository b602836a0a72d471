package com.velvilia.pubserver.webservices.ison;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for methodLogSettings complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="methodLogSettings">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="label" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="call" type="{com.velvilia.pubserver.plugin/20140213}logLevel" />
 *       &lt;attribute name="exceptions" type="{com.velvilia.pubserver.plugin/20140213}logLevel" />
 *       &lt;attribute name="parameters" type="{com.velvilia.pubserver.plugin/20140213}logLevel" />
 *       &lt;attribute name="constants" type="{com.velvilia.pubserver.plugin/20140213}logLevel" />
 *       &lt;attribute name="result" type="{com.velvilia.pubserver.plugin/20140213}logLevel" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "methodLogSettings", namespace = "com.velvilia.pubserver.plugin/20140213")
public class MethodLogSettings {

	/**
	 * All settings are optional attributes, so an absent attribute reads back as null and not as
	 * OFF.
	 */
	@XmlAttribute(name = "label")
	protected String label;
	/**
	 * The LogLevel attributes carry the enum constant names OFF, SHORT or DETAILED. Any other text
	 * in the XML does not map to a constant.
	 */
	@XmlAttribute(name = "call")
	protected LogLevel call;
	@XmlAttribute(name = "exceptions")
	protected LogLevel exceptions;
	@XmlAttribute(name = "parameters")
	protected LogLevel parameters;
	@XmlAttribute(name = "constants")
	protected LogLevel constants;
	@XmlAttribute(name = "result")
	protected LogLevel result;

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
	 * Gets the value of the call property.
	 * 
	 * @return possible object is {@link LogLevel }
	 * 
	 */
	public LogLevel getCall() {
		// May be null when the attribute was absent. Callers have to handle that case separately
		// from LogLevel.OFF.
		return call;
	}

	/**
	 * Sets the value of the call property.
	 * 
	 * @param value
	 *            allowed object is {@link LogLevel }
	 * 
	 */
	public void setCall(LogLevel value) {
		this.call = value;
	}

	/**
	 * Gets the value of the exceptions property.
	 * 
	 * @return possible object is {@link LogLevel }
	 * 
	 */
	public LogLevel getExceptions() {
		return exceptions;
	}

	/**
	 * Sets the value of the exceptions property.
	 * 
	 * @param value
	 *            allowed object is {@link LogLevel }
	 * 
	 */
	public void setExceptions(LogLevel value) {
		this.exceptions = value;
	}

	/**
	 * Gets the value of the parameters property.
	 * 
	 * @return possible object is {@link LogLevel }
	 * 
	 */
	public LogLevel getParameters() {
		return parameters;
	}

	/**
	 * Sets the value of the parameters property.
	 * 
	 * @param value
	 *            allowed object is {@link LogLevel }
	 * 
	 */
	public void setParameters(LogLevel value) {
		this.parameters = value;
	}

	/**
	 * Gets the value of the constants property.
	 * 
	 * @return possible object is {@link LogLevel }
	 * 
	 */
	public LogLevel getConstants() {
		return constants;
	}

	/**
	 * Sets the value of the constants property.
	 * 
	 * @param value
	 *            allowed object is {@link LogLevel }
	 * 
	 */
	public void setConstants(LogLevel value) {
		this.constants = value;
	}

	/**
	 * Gets the value of the result property.
	 * 
	 * @return possible object is {@link LogLevel }
	 * 
	 */
	public LogLevel getResult() {
		return result;
	}

	/**
	 * Sets the value of the result property.
	 * 
	 * @param value
	 *            allowed object is {@link LogLevel }
	 * 
	 */
	public void setResult(LogLevel value) {
		this.result = value;
	}

}
