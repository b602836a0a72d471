package com.velvilia.pubserver.comet.bridge.entitydata.xmlsupply;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element "cscript-call": a plugin method call sent by a cscript stub through the
 * "cscriptproxy" list request. The parameters are written in call order, each with its xsi:type
 * (e.g. xs:string, xs:int, or "cscript-void" for a null value); returnType names the declared
 * result type of the called method.
 */
@XmlType(name = "cscript-call")
@XmlRootElement(name = "cscript-call")
@XmlSeeAlso(XmlVoid.class)
public class XmlCScriptMethodCall {

	private String pluginName;
	private String methodName;
	private String returnType;
	/**
	 * Starts empty, so a call without parameters writes an empty parameters wrapper instead of
	 * leaving it out.
	 */
	private List<Object> parameters = new ArrayList<Object>();

	@XmlAttribute(name = "plugin")
	public String getPluginName() {
		return pluginName;
	}

	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}

	@XmlAttribute(name = "method")
	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	@XmlAttribute(name = "returnType")
	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	/**
	 * Typed as Object, so each element carries its xsi:type. A class that JAXB does not know and
	 * XmlSeeAlso does not add fails to marshal. List order is the call order.
	 */
	@XmlElementWrapper(name = "parameters")
	@XmlElement(name = "parameter")
	public List<Object> getParameters() {
		return parameters;
	}

	/**
	 * Keeps the given list itself; null leaves the wrapper out when writing.
	 */
	public void setParameters(List<Object> parameters) {
		this.parameters = parameters;
	}
}
