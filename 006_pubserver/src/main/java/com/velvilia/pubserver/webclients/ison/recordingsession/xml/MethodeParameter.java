/*
 * Holds one parameter of a recorded call for JAXB: its name, a type name, and either a string
 * value or a list wrapper. Fields are bound directly in the element order name, type, value, list,
 * and getParameterValue turns the stored text into a typed object for replay.
 */
package com.velvilia.pubserver.webclients.ison.recordingsession.xml;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Parameter", propOrder = { "name", "type", "value", "list" })
@XmlRootElement(name = "MethodeParameter")
public class MethodeParameter implements Serializable {
	private static final long serialVersionUID = 3603813216890222947L;
	@XmlElement(required = true)
	protected String name = "";
	@XmlElement(required = true)
	protected String type = "";
	// Left null by default, unlike name and type, because getParameterValue treats null here as
	// the signal to fall back to the list.
	@XmlElement(required = true)
	private String value;

	@XmlElement(required = true)
	private ObjectWithList list;

	public String getName() {
		return name;
	}

	public void setName(String parameterName) {
		this.name = parameterName;
	}

	public String getType() {
		return type;
	}

	public void setType(String parameterType) {
		this.type = parameterType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	// Creates the wrapper on first access so callers can fill it without a null check.
	public ObjectWithList getList() {
		if (list == null) {
			list = new ObjectWithList();
		}
		return list;
	}

	public void setList(ObjectWithList list) {
		this.list = list;
	}

	// Binds through its getter rather than its field, and the elements are written inside a
	// wrapper element named ObjectWithList.
	@XmlRootElement
	public static class ObjectWithList implements Serializable {
		private static final long serialVersionUID = 8377743675899274172L;
			
		private List<Object> listElement;

		@XmlElementWrapper(name="ObjectWithList")
		@XmlElement
		public List<Object> getListElement() {
			return listElement;
		}

		public void setListElement(List<Object> listElement) {
			this.listElement = listElement;
		}
	}

	/**
	 * Converts the stored string value according to the declared type name;
	 * falls back to the list elements when no value is set.
	 */
	public Object getParameterValue() {
		// A set value wins over the list. For example, type java.lang.Integer with value 42 gives
		// Integer 42.
		if (value != null) {
			if ("java.lang.String".equals(getType())) {
				return value;
			} else if ("java.lang.Integer".equals(getType())) {
				// A non-numeric value such as "abc" throws NumberFormatException here, and it is
				// not caught.
				return Integer.valueOf(value);
			} else if ("java.lang.Boolean".equals(getType())) {
				// Any text other than "true", in any letter case, gives false.
				return Boolean.valueOf(value);
			} else {
				// Other type names, for example java.lang.Long, return the raw string unconverted.
				return value;
			}
		} else if (list != null) {
			return list.getListElement();
		} else {
			return null;
		}
	}
}
