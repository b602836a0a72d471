/*
 * Models one recorded method call for JAXB. The method name and recorded execution time are
 * attributes, the parameters are repeated parameter elements, and the result is a text element.
 * The empty propOrder leaves the order of child elements unfixed.
 */
package com.velvilia.pubserver.webclients.ison.recordingsession.xml;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "record")
public class Record implements Serializable {
	private static final long serialVersionUID = -1803819413550967774L;

	@XmlAttribute(name = "name", required = true)
	protected String methodeName = "";

	// Kept as text, and the replay logs it next to the freshly measured milliseconds without
	// parsing it.
	@XmlAttribute(name = "execution-time", required = true)
	protected String executionTime = "";

	@XmlElement(name = "parameter", required = true)
	protected List<MethodeParameter> parametes = null;

	@XmlElement(name = "result", required = true)
	protected String result;

	// Stores the given list itself rather than a copy, so later changes to that list show up in
	// this record.
	public Record(String methodName, List<MethodeParameter> parametes) {
		this.methodeName = methodName;
		this.parametes = parametes;
	}

	// JAXB needs this constructor to create instances while unmarshalling, and the fields keep
	// their defaults until they are filled.
	public Record() {
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMethodeName() {
		return methodeName;
	}

	public void setMethodeName(String methodeName) {
		this.methodeName = methodeName;
	}

	public List<MethodeParameter> getParametes() {
		return parametes;
	}

	public void setParametes(List<MethodeParameter> parametes) {
		this.parametes = parametes;
	}

	public String getExecutionTime() {
		return executionTime;
	}

	public void setExecutionTime(String executionTime) {
		this.executionTime = executionTime;
	}
}
